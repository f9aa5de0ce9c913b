package uniffi.tracelet_core

/**
 * An audit-chain entry and, when present, the location it covers.
 */
data class AuditRecordWithLocation (
    var `hash`: kotlin.String, 
    var `previousHash`: kotlin.String, 
    var `chainIndex`: kotlin.Int, 
    var `hasLocation`: kotlin.Boolean, 
    var `location`: LocationRecord?
) {
    companion object
}
