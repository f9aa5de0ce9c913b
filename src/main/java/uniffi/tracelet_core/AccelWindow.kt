/*
 * Mutable data class summarizing one window of acceleration samples, with generated equality,
 * hashing and copy.
 */
package uniffi.tracelet_core

data class AccelWindow (
    var `meanG`: kotlin.Double, 
    var `variance`: kotlin.Double, 
    var `peakG`: kotlin.Double, 
    var `dominantCadenceHz`: kotlin.Double, 
    var `sampleCount`: kotlin.UInt, 
    var `durationMs`: kotlin.Long
) {
    companion object
}
