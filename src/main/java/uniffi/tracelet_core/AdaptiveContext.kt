/*
 * Mutable input record passed to AdaptiveSamplingEngine.compute: battery state, detected activity
 * with its confidence, and speed.
 */
package uniffi.tracelet_core

data class AdaptiveContext (
    var `batteryLevel`: kotlin.Double, 
    var `isCharging`: kotlin.Boolean, 
    var `activityType`: ActivityType, 
    var `activityConfidence`: ActivityConfidence, 
    var `speed`: kotlin.Double
) {
    companion object
}
