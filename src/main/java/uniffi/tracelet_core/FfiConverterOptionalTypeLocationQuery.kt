/*
 * Maps a LocationQuery or null to and from RustBuffer bytes, using one leading byte to mark
 * presence and FfiConverterTypeLocationQuery for the body.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeLocationQuery: FfiConverterRustBuffer<LocationQuery?> {
    override fun read(buf: ByteBuffer): LocationQuery? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLocationQuery.read(buf)
    }

    override fun allocationSize(value: LocationQuery?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLocationQuery.allocationSize(value)
        }
    }

    override fun write(value: LocationQuery?, buf: ByteBuffer) {
        // A null value writes only the 0 tag, which matches the 1-byte size reported for it.
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLocationQuery.write(value, buf)
        }
    }
}
