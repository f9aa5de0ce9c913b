/*
 * Holds three mutable geofence settings as a data class value.
 */
package uniffi.tracelet_core

data class GeofenceConfig(
    var geofenceInitialTrigger: Boolean, 
    var geofenceInitialTriggerEntry: Boolean, 
    var geofenceProximityRadius: Int
) {
    companion object
}
