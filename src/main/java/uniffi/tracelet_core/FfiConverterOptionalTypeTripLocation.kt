/*
 * Reads, writes and sizes nullable TripLocation values; each encoding starts with a tag byte, and
 * only a present location adds TripLocation bytes after it.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTripLocation: FfiConverterRustBuffer<TripLocation?> {
    override fun read(buf: ByteBuffer): TripLocation? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTripLocation.read(buf)
    }

    override fun allocationSize(value: TripLocation?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTripLocation.allocationSize(value)
        }
    }

    override fun write(value: TripLocation?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Tag 1 tells read to delegate the remaining bytes.
            buf.put(1)
            FfiConverterTypeTripLocation.write(value, buf)
        }
    }
}
