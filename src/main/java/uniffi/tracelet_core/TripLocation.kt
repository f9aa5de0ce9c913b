package uniffi.tracelet_core

/**
 * Where a trip started or stopped.
 */
data class TripLocation (
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double
) {
    companion object
}
