package uniffi.tracelet_core

/**
 * The outcome of verifying an audit chain; brokenAt* name the first bad entry.
 */
data class AuditVerificationResult (
    var `isValid`: kotlin.Boolean, 
    var `totalRecords`: kotlin.Int, 
    var `verifiedRecords`: kotlin.Int, 
    var `brokenAtIndex`: kotlin.Int?, 
    var `brokenAtUuid`: kotlin.String?, 
    var `error`: kotlin.String?
) {
    companion object
}
