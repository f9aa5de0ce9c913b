/*
 * Mutable thresholds for the driving-event detector; TelematicsEngine's constructor takes them
 * optionally, and null there means the engine's default thresholds.
 */
package uniffi.tracelet_core

/**
 * Thresholds of the driving-event detector.
 */
data class TelematicsConfig (
    var `harshBrakingG`: kotlin.Double, 
    var `harshAccelerationG`: kotlin.Double, 
    var `harshCorneringG`: kotlin.Double, 
    var `speedLimitKmh`: kotlin.Double, 
    var `speedingToleranceKmh`: kotlin.Double, 
    var `speedingMinDurationMs`: kotlin.Long, 
    var `minSpeedForEventsKmh`: kotlin.Double, 
    var `eventDebounceMs`: kotlin.Long
) {
    companion object
}
