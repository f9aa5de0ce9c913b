package uniffi.tracelet_core

/**
 * A point as latitude and longitude.
 */
data class LatLng (
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double
) {
    companion object
}
