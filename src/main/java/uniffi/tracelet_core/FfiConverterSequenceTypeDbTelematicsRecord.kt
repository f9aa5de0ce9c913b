/*
 * Converts a list of DbTelematicsRecord to and from a buffer as a 4-byte count followed by the
 * elements back to back, each written or read by FfiConverterTypeDbTelematicsRecord.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDbTelematicsRecord: FfiConverterRustBuffer<List<DbTelematicsRecord>> {
    override fun read(buf: ByteBuffer): List<DbTelematicsRecord> {
        val len = buf.getInt()
        // Reads len elements in sequence, and each call advances buf past one record; an empty
        // list was written as a zero count and reads back empty.
        return List<DbTelematicsRecord>(len) {
            FfiConverterTypeDbTelematicsRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DbTelematicsRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDbTelematicsRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DbTelematicsRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDbTelematicsRecord.write(it, buf)
        }
    }
}
