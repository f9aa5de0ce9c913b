/*
 * Mutable value type of a finished trip whose equality covers all eight fields; startLocation and
 * stopLocation may be null.
 */
package uniffi.tracelet_core

/**
 * A finished trip.
 */
data class TripData (
    var `tripId`: kotlin.String, 
    var `distanceMeters`: kotlin.Double, 
    var `durationSeconds`: kotlin.Double, 
    var `startedAtMs`: kotlin.Long, 
    var `endedAtMs`: kotlin.Long, 
    var `startLocation`: TripLocation?, 
    var `stopLocation`: TripLocation?, 
    var `waypoints`: List<TripWaypoint>
) {
    companion object
}
