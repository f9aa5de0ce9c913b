package uniffi.tracelet_core

/**
 * Result of a privacy evaluation for a location.
 */
data class PrivacyEvaluationResult(
    
    /**
     * The matching zone's action code, or null if no zone matched.
     */
    var `action`: kotlin.Int?, 
    
    /**
     * The matching zone's identifier, or null.
     */
    var `matchedZoneId`: kotlin.String?, 
    
    /**
     * If the action degrades the location, the degraded accuracy in meters.
     */
    var `degradedAccuracyMeters`: kotlin.Double?
) {
    /**
     * Empty, but needed for companion extensions. The equality of this data class includes all
     * three nullable fields.
     */
    companion object
}
