/*
 * Holds one processed fix's outcome: acceptance, speed, distance and odometer figures, anchor
 * state and error details; every property is a mutable var and counts in data-class equality.
 */
package uniffi.tracelet_core

data class LocationProcessorResult (
    var `accepted`: kotlin.Boolean, 
    var `effectiveSpeed`: kotlin.Double, 
    var `odometerDelta`: kotlin.Double, 
    var `distance`: kotlin.Double, 
    var `reason`: kotlin.String?, 
    var `errorMessage`: kotlin.String?, 
    var `isError`: kotlin.Boolean, 
    var `effectiveDistanceFilter`: kotlin.Double, 
    var `anchorAgeSeconds`: kotlin.Double, 
    var `accuracy`: kotlin.Double, 
    var `idleEscape`: kotlin.Boolean, 
    var `anchorReseeded`: kotlin.Boolean
) {
    companion object
}
