/*
 * Converts a DbAuditRecord to and from a ByteBuffer as five fields in a fixed order: three
 * strings, an Int, then a Long. The write and read methods walk the same sequence, and
 * allocationSize adds up the sizes of those five fields.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeDbAuditRecord: FfiConverterRustBuffer<DbAuditRecord> {
    override fun read(buf: ByteBuffer): DbAuditRecord {
        return DbAuditRecord(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: DbAuditRecord) = (
            FfiConverterString.allocationSize(value.`uuid`) +
            FfiConverterString.allocationSize(value.`auditHash`) +
            FfiConverterString.allocationSize(value.`auditPreviousHash`) +
            FfiConverterInt.allocationSize(value.`auditChainIndex`) +
            FfiConverterLong.allocationSize(value.`auditCreatedAt`)
    )

    /**
     * auditHash is written before auditPreviousHash, and read depends on that order to place the
     * two strings back. Both use the same converter, so nothing in the bytes tells them apart.
     */
    override fun write(value: DbAuditRecord, buf: ByteBuffer) {
            FfiConverterString.write(value.`uuid`, buf)
            FfiConverterString.write(value.`auditHash`, buf)
            FfiConverterString.write(value.`auditPreviousHash`, buf)
            FfiConverterInt.write(value.`auditChainIndex`, buf)
            FfiConverterLong.write(value.`auditCreatedAt`, buf)
    }
}
