/*
 * Nullable list of Coordinate: a byte of 0 for null, else 1 followed by
 * FfiConverterSequenceTypeCoordinate's encoding. allocationSize returns 1 for null and one more
 * than the inner size otherwise, matching what write puts.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalSequenceTypeCoordinate: FfiConverterRustBuffer<List<Coordinate>?> {
    override fun read(buf: ByteBuffer): List<Coordinate>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeCoordinate.read(buf)
    }

    override fun allocationSize(value: List<Coordinate>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeCoordinate.allocationSize(value)
        }
    }

    override fun write(value: List<Coordinate>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeCoordinate.write(value, buf)
        }
    }
}
