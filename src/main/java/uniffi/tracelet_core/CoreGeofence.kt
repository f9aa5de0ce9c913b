/*
 * Describes a geofence by identifier, center, radius and a vertex list, plus entry, exit and dwell
 * notification flags, a loitering delay and nullable extras text.
 */
package uniffi.tracelet_core

data class CoreGeofence (
    var `identifier`: String, 
    var `latitude`: Double, 
    var `longitude`: Double, 
    var `radius`: Double, 
    var `vertices`: List<Coordinate>, 
    var `extras`: String?, 
    var `notifyOnEntry`: Boolean, 
    var `notifyOnExit`: Boolean, 
    var `notifyOnDwell`: Boolean, 
    var `loiteringDelay`: Int
) {
    companion object
}
