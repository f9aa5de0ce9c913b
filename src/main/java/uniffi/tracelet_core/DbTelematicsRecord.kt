/*
 * Mutable data holder for one stored telematics event with severity, speed, measured value,
 * position, timestamp and a sync flag; only tripId may be null.
 */
package uniffi.tracelet_core

data class DbTelematicsRecord (
    var `id`: kotlin.Long, 
    var `eventType`: kotlin.String, 
    var `severity`: kotlin.Double, 
    var `speed`: kotlin.Double, 
    var `value`: kotlin.Double, 
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `timestamp`: kotlin.String, 
    var `synced`: kotlin.Boolean, 
    var `tripId`: kotlin.String?
) {
    companion object
}
