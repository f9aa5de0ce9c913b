/*
 * Holds one location fix: a string id and string timestamp, latitude and longitude, accuracy,
 * speed, heading, altitude, and a moving flag, all non-null.
 */
package uniffi.tracelet_core

data class LocationRecord (
    var uuid: kotlin.String,
    var latitude: kotlin.Double,
    var longitude: kotlin.Double,
    var timestamp: kotlin.String,
    var accuracy: kotlin.Double,
    var speed: kotlin.Double,
    var heading: kotlin.Double,
    var altitude: kotlin.Double,
    var isMoving: kotlin.Boolean
) {
    companion object
}
