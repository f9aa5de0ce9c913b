/*
 * Groups tuning values: a decimal distance filter plus integer accuracy thresholds and an
 * implied-speed limit.
 */
package uniffi.tracelet_core

data class LocationTuning (
    var distanceFilter: kotlin.Double,
    var trackingAccuracyThreshold: kotlin.Int,
    var odometerAccuracyThreshold: kotlin.Int,
    var maxImpliedSpeed: kotlin.Int
) {
    companion object
}
