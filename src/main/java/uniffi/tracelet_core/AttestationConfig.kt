package uniffi.tracelet_core

/**
 * Device attestation settings.
 */
data class AttestationConfig (
    var `enabled`: kotlin.Boolean
) {
    companion object
}
