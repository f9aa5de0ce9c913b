/*
 * Converts an optional LocationRecord using a single discriminator byte ahead of the record data;
 * write and allocationSize describe the same bytes, so the two must stay consistent.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeLocationRecord: FfiConverterRustBuffer<LocationRecord?> {
    override fun read(buf: ByteBuffer): LocationRecord? {
        // Reading the tag advances the buffer by one byte before any record data is read.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLocationRecord.read(buf)
    }

    override fun allocationSize(value: LocationRecord?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLocationRecord.allocationSize(value)
        }
    }

    override fun write(value: LocationRecord?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLocationRecord.write(value, buf)
        }
    }
}
