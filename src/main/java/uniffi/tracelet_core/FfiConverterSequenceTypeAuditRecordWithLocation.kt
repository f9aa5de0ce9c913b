/*
 * Moves lists of AuditRecordWithLocation through a byte buffer. write puts the list size as an int
 * and then each record via FfiConverterTypeAuditRecordWithLocation, read rebuilds the list in the
 * same order, and allocationSize gives the bytes write needs.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAuditRecordWithLocation: FfiConverterRustBuffer<List<AuditRecordWithLocation>> {
    override fun read(buf: ByteBuffer): List<AuditRecordWithLocation> {
        val len = buf.getInt()
        return List<AuditRecordWithLocation>(len) {
            FfiConverterTypeAuditRecordWithLocation.read(buf)
        }
    }

    override fun allocationSize(value: List<AuditRecordWithLocation>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAuditRecordWithLocation.allocationSize(it) }.sum()
        // This total must equal what write puts in the buffer: 4 for the count plus each record's
        // own size.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AuditRecordWithLocation>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAuditRecordWithLocation.write(it, buf)
        }
    }
}
