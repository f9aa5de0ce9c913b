/*
 * Contract implemented by AdaptiveSamplingEngine: map an AdaptiveContext to an
 * AdaptiveSamplingResult.
 */
package uniffi.tracelet_core

interface AdaptiveSamplingEngineInterface {
    
    fun `compute`(`context`: AdaptiveContext): AdaptiveSamplingResult
    
    companion object
}
