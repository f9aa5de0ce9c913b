/*
 * Encodes an AuditRecordWithLocation field by field: hash, previousHash, chainIndex, a hasLocation
 * flag, then an optional LocationRecord. read, allocationSize and write walk the fields in one
 * shared order, so a buffer produced by write can be consumed by read.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAuditRecordWithLocation: FfiConverterRustBuffer<AuditRecordWithLocation> {
    override fun read(buf: ByteBuffer): AuditRecordWithLocation {
        return AuditRecordWithLocation(
            hash = FfiConverterString.read(buf),
            previousHash = FfiConverterString.read(buf),
            chainIndex = FfiConverterInt.read(buf),
            hasLocation = FfiConverterBoolean.read(buf),
            location = FfiConverterOptionalTypeLocationRecord.read(buf),
        )
    }

    /**
     * The location term is computed from the value itself, so totals can differ between records.
     */
    override fun allocationSize(value: AuditRecordWithLocation) = (
            FfiConverterString.allocationSize(value.hash) +
            FfiConverterString.allocationSize(value.previousHash) +
            FfiConverterInt.allocationSize(value.chainIndex) +
            FfiConverterBoolean.allocationSize(value.hasLocation) +
            FfiConverterOptionalTypeLocationRecord.allocationSize(value.location)
    )

    override fun write(value: AuditRecordWithLocation, buf: ByteBuffer) {
        FfiConverterString.write(value.hash, buf)
        FfiConverterString.write(value.previousHash, buf)
        FfiConverterInt.write(value.chainIndex, buf)
        // hasLocation is stored separately from location and written as given, with no check
        // against whether location is null.
        FfiConverterBoolean.write(value.hasLocation, buf)
        FfiConverterOptionalTypeLocationRecord.write(value.location, buf)
    }
}
