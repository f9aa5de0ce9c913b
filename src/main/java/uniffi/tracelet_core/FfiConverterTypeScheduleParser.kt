/*
 * Moves a ScheduleParser across the boundary as a single Long handle. lift wraps the handle, and
 * lower obtains one from uniffiCloneHandle.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeScheduleParser: FfiConverter<ScheduleParser, Long> {
    override fun lift(value: Long): ScheduleParser {
        return ScheduleParser(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): ScheduleParser {
        return lift(buf.getLong())
    }

    override fun lower(value: ScheduleParser): Long {
        return value.uniffiCloneHandle()
    }

    /**
     * Matches the single putLong in write; read consumes the same 8 bytes with getLong.
     */
    override fun allocationSize(value: ScheduleParser) = 8UL

    override fun write(value: ScheduleParser, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
