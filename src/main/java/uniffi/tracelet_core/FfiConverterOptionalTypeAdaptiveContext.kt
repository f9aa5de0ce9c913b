/*
 * Nullable AdaptiveContext: write puts 0 for null, or 1 followed by the record's fields via
 * FfiConverterTypeAdaptiveContext, and read undoes this by taking the tag byte first and returning
 * null when it is 0.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeAdaptiveContext: FfiConverterRustBuffer<AdaptiveContext?> {
    override fun read(buf: ByteBuffer): AdaptiveContext? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // Any nonzero tag reads a full record.
        return FfiConverterTypeAdaptiveContext.read(buf)
    }

    override fun allocationSize(value: AdaptiveContext?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeAdaptiveContext.allocationSize(value)
        }
    }

    override fun write(value: AdaptiveContext?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAdaptiveContext.write(value, buf)
        }
    }
}
