/*
 * Acts as the optional LocationTuning codec: a leading byte of 0 means no tuning and ends the
 * value, while 1 means a LocationTuning encoding follows, handled by
 * FfiConverterTypeLocationTuning.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeLocationTuning: FfiConverterRustBuffer<LocationTuning?> {
    override fun read(buf: ByteBuffer): LocationTuning? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLocationTuning.read(buf)
    }

    override fun allocationSize(value: LocationTuning?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One extra byte on top of the tuning's own size covers the tag.
            return 1UL + FfiConverterTypeLocationTuning.allocationSize(value)
        }
    }

    override fun write(value: LocationTuning?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLocationTuning.write(value, buf)
        }
    }
}
