/*
 * Reads and writes a list of DbTripRecord as an Int count followed by the encoded elements, so
 * allocationSize, write and read must all agree on that count-then-items layout.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDbTripRecord: FfiConverterRustBuffer<List<DbTripRecord>> {
    override fun read(buf: ByteBuffer): List<DbTripRecord> {
        val len = buf.getInt()
        return List<DbTripRecord>(len) {
            FfiConverterTypeDbTripRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DbTripRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDbTripRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DbTripRecord>, buf: ByteBuffer) {
        // The count goes first so that read knows how many elements to decode.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDbTripRecord.write(it, buf)
        }
    }
}
