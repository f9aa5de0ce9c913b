package uniffi.tracelet_core

/**
 * A privacy zone.
 */
data class CorePrivacyZone (
    /**
     * Unique identifier.
     */
    var `identifier`: kotlin.String, 
    /**
     * Center latitude.
     */
    var `latitude`: kotlin.Double, 
    /**
     * Center longitude.
     */
    var `longitude`: kotlin.Double, 
    /**
     * Radius in meters.
     */
    var `radius`: kotlin.Double, 
    /**
     * Event action to apply.
     */
    var `action`: kotlin.Int, 
    /**
     * Degraded accuracy in meters.
     */
    var `degradedAccuracyMeters`: kotlin.Double
) {
    /**
     * Empty companion object so extension functions can be declared on CorePrivacyZone.Companion.
     */
    companion object
}
