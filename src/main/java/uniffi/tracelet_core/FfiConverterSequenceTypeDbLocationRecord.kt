/*
 * Serializes a list of DbLocationRecord as a 4-byte count followed by each element in order, with
 * FfiConverterTypeDbLocationRecord handling every element, and read expects exactly the layout
 * that write produces.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDbLocationRecord: FfiConverterRustBuffer<List<DbLocationRecord>> {
    override fun read(buf: ByteBuffer): List<DbLocationRecord> {
        val len = buf.getInt()
        return List<DbLocationRecord>(len) {
            FfiConverterTypeDbLocationRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DbLocationRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDbLocationRecord.allocationSize(it) }.sum()
        // For two elements sized 20 and 30 bytes, this gives 4 + 50 = 54 bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DbLocationRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDbLocationRecord.write(it, buf)
        }
    }
}
