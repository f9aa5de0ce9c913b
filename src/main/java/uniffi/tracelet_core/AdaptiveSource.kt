/*
 * Three-value tag carried in the source field of AdaptiveSamplingResult.
 */
package uniffi.tracelet_core

enum class AdaptiveSource {
    
    ACTIVITY,
    SPEED,
    STATIC;
    companion object
}
