/*
 * Record returned by compute: the effective distance filter next to its base value, three separate
 * factors, and the AdaptiveSource tag.
 */
package uniffi.tracelet_core

data class AdaptiveSamplingResult (
    var `effectiveDistanceFilter`: kotlin.Double, 
    var `baseDistanceFilter`: kotlin.Double, 
    var `activityFactor`: kotlin.Double, 
    var `batteryFactor`: kotlin.Double, 
    var `speedFactor`: kotlin.Double, 
    var `source`: AdaptiveSource
) {
    companion object
}
