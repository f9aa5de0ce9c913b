package uniffi.tracelet_core

// Details of a trip that has begun
data class TripStart (
    var `tripId`: kotlin.String, 
    var `startedAtMs`: kotlin.Long, 
    var `startLocation`: TripLocation?
) {
    
    /**
     * An empty companion object still lets extension functions be declared on TripStart.Companion.
     */
    companion object
}
