/*
 * Records a throttle level, its tracking settings and the last drain measurement; every field is a
 * var, and equality compares all nine.
 */
package uniffi.tracelet_core

data class BudgetThrottleState (
    var `level`: Int, 
    var `distanceFilter`: Double, 
    var `desiredAccuracy`: Int, 
    var `periodicInterval`: Int?, 
    var `cadenceMultiplier`: Double, 
    var `trackingAccuracyFloor`: Int, 
    var `lastDrain`: Double, 
    var `lastMeasurementSeconds`: Double, 
    var `lastMeasurementResolution`: Double
) {
    companion object
}
