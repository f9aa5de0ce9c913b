/*
 * Carries one stored trip as a mutable value; only the four start and stop coordinates may be
 * null.
 */
package uniffi.tracelet_core

data class DbTripRecord (
    var `id`: kotlin.Long, 
    var `tripId`: kotlin.String, 
    var `startedAtMs`: kotlin.Long, 
    var `endedAtMs`: kotlin.Long, 
    var `distance`: kotlin.Double, 
    var `duration`: kotlin.Double, 
    var `averageSpeed`: kotlin.Double, 
    var `startLatitude`: kotlin.Double?, 
    var `startLongitude`: kotlin.Double?, 
    var `stopLatitude`: kotlin.Double?, 
    var `stopLongitude`: kotlin.Double?, 
    var `synced`: kotlin.Boolean
) {
    /**
     * The empty companion lets callers attach extension functions.
     */
    companion object
}
