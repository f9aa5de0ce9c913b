/*
 * Serializes a LogEntry as a Long id followed by four strings: level, message, timestamp and
 * source.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeLogEntry : FfiConverterRustBuffer<LogEntry> {
    /**
     * Constructor arguments are positional, so the four strings must stay in the order write emits
     * them, or the fields swap without any error.
     */
    override fun read(buf: ByteBuffer): LogEntry =
        LogEntry(
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )

    /**
     * Depends on the contents of the four strings, so it is computed for each entry.
     */
    override fun allocationSize(value: LogEntry) =
        (
            FfiConverterLong.allocationSize(value.`id`) +
                FfiConverterString.allocationSize(value.`level`) +
                FfiConverterString.allocationSize(value.`message`) +
                FfiConverterString.allocationSize(value.`timestamp`) +
                FfiConverterString.allocationSize(value.`source`)
        )

    override fun write(value: LogEntry, buf: ByteBuffer) {
        FfiConverterLong.write(value.`id`, buf)
        FfiConverterString.write(value.`level`, buf)
        FfiConverterString.write(value.`message`, buf)
        FfiConverterString.write(value.`timestamp`, buf)
        FfiConverterString.write(value.`source`, buf)
    }
}
