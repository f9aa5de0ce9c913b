/*
 * Writes and reads an optional DbLocationRecord as a presence byte, 0 for absent and 1 for
 * present, followed by the record's bytes from FfiConverterTypeDbLocationRecord when present.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeDbLocationRecord: FfiConverterRustBuffer<DbLocationRecord?> {
    override fun read(buf: ByteBuffer): DbLocationRecord? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeDbLocationRecord.read(buf)
    }

    override fun allocationSize(value: DbLocationRecord?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size is the tag byte plus the record's encoded size, so a null value takes
            // exactly 1 byte.
            return 1UL + FfiConverterTypeDbLocationRecord.allocationSize(value)
        }
    }

    override fun write(value: DbLocationRecord?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeDbLocationRecord.write(value, buf)
        }
    }
}
