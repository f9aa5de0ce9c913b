package uniffi.tracelet_core

// Trip waypoint: a location with its timestamp
data class TripWaypoint (
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `timestampMs`: kotlin.Long
) {
    
    /**
     * An empty companion object still lets extension functions be declared on
     * TripWaypoint.Companion.
     */
    companion object
}
