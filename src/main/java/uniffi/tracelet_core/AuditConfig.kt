package uniffi.tracelet_core

/**
 * Audit trail settings.
 */
data class AuditConfig (
    var `enabled`: kotlin.Boolean
) {
    companion object
}
