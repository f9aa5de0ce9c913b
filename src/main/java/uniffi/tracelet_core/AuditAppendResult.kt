package uniffi.tracelet_core

/**
 * The hash of a new audit-chain entry and its link.
 */
data class AuditAppendResult (
    var `hash`: kotlin.String, 
    var `previousHash`: kotlin.String, 
    var `chainIndex`: kotlin.Int
) {
    companion object
}
