/*
 * Serializes a PrivacyEvaluationResult whose three fields are all nullable, each through an
 * optional converter. The order is action, zone id, then degraded accuracy.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypePrivacyEvaluationResult: FfiConverterRustBuffer<PrivacyEvaluationResult> {
    override fun read(buf: ByteBuffer): PrivacyEvaluationResult {
        return PrivacyEvaluationResult(
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalDouble.read(buf),
        )
    }

    /**
     * Each optional adds a 1-byte presence flag before any value. An all-null result takes 3
     * bytes, and one with only action set takes 1 + 4 + 1 + 1 = 7.
     */
    override fun allocationSize(value: PrivacyEvaluationResult) = (
            FfiConverterOptionalInt.allocationSize(value.`action`) +
            FfiConverterOptionalString.allocationSize(value.`matchedZoneId`) +
            FfiConverterOptionalDouble.allocationSize(value.`degradedAccuracyMeters`)
    )

    override fun write(value: PrivacyEvaluationResult, buf: ByteBuffer) {
        FfiConverterOptionalInt.write(value.`action`, buf)
        FfiConverterOptionalString.write(value.`matchedZoneId`, buf)
        FfiConverterOptionalDouble.write(value.`degradedAccuracyMeters`, buf)
    }
}
