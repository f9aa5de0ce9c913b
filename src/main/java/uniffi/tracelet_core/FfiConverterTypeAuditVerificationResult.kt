/*
 * Encodes an AuditVerificationResult as isValid, totalRecords and verifiedRecords, followed by the
 * optional brokenAtIndex, brokenAtUuid and error. Each field goes through its own converter, and
 * read, allocationSize and write share that exact order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAuditVerificationResult: FfiConverterRustBuffer<AuditVerificationResult> {
    override fun read(buf: ByteBuffer): AuditVerificationResult {
        return AuditVerificationResult(
            isValid = FfiConverterBoolean.read(buf),
            totalRecords = FfiConverterInt.read(buf),
            verifiedRecords = FfiConverterInt.read(buf),
            brokenAtIndex = FfiConverterOptionalInt.read(buf),
            brokenAtUuid = FfiConverterOptionalString.read(buf),
            error = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The total sums every field's size, and the three optional entries are sized from their
     * actual values, whether null or set.
     */
    override fun allocationSize(value: AuditVerificationResult) = (
            FfiConverterBoolean.allocationSize(value.isValid) +
            FfiConverterInt.allocationSize(value.totalRecords) +
            FfiConverterInt.allocationSize(value.verifiedRecords) +
            FfiConverterOptionalInt.allocationSize(value.brokenAtIndex) +
            FfiConverterOptionalString.allocationSize(value.brokenAtUuid) +
            FfiConverterOptionalString.allocationSize(value.error)
    )

    override fun write(value: AuditVerificationResult, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.isValid, buf)
        FfiConverterInt.write(value.totalRecords, buf)
        FfiConverterInt.write(value.verifiedRecords, buf)
        // The optional fields come last, each written through its optional converter, so a null
        // index, UUID or error is still encoded in its slot.
        FfiConverterOptionalInt.write(value.brokenAtIndex, buf)
        FfiConverterOptionalString.write(value.brokenAtUuid, buf)
        FfiConverterOptionalString.write(value.error, buf)
    }
}
