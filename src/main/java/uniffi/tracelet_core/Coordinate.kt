/*
 * Holds one point's latitude and longitude as mutable, value-compared doubles.
 */
package uniffi.tracelet_core

/**
 * A polygon vertex.
 */
data class Coordinate (
    var `lat`: kotlin.Double, 
    var `lng`: kotlin.Double
) {
    companion object
}
