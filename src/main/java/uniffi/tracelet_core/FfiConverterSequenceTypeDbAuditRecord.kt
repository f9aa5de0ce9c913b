/*
 * Reads and writes lists of DbAuditRecord in a byte buffer as a 4-byte count followed by each
 * record encoded by FfiConverterTypeDbAuditRecord, with allocationSize giving the total bytes that
 * layout needs.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDbAuditRecord: FfiConverterRustBuffer<List<DbAuditRecord>> {
    override fun read(buf: ByteBuffer): List<DbAuditRecord> {
        val len = buf.getInt()
        return List<DbAuditRecord>(len) {
            FfiConverterTypeDbAuditRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DbAuditRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDbAuditRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DbAuditRecord>, buf: ByteBuffer) {
        // value.size is stored as a signed 32-bit int, which read then takes as the number of
        // records to decode.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDbAuditRecord.write(it, buf)
        }
    }
}
