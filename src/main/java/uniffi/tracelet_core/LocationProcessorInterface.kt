/*
 * Declares the contract for a stateful location processor: process judges one fix, given its
 * speed, mock flag and optional adaptive context, and returns a LocationProcessorResult, while the
 * remaining members read, set or reset its tuning, limits and anchors.
 */
package uniffi.tracelet_core

interface LocationProcessorInterface {
    fun `accuracyFloor`(): kotlin.Int
    fun `currentTuning`(): LocationTuning
    fun `hasLastLocation`(): kotlin.Boolean
    fun `idleEscapeSeconds`(): kotlin.Int
    fun `lastEffectiveSpeed`(): kotlin.Double
    fun `process`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `accuracy`: kotlin.Double, `speed`: kotlin.Double, `timestampMs`: kotlin.Long, `isMock`: kotlin.Boolean, `adaptiveContext`: AdaptiveContext?): LocationProcessorResult
    fun `reset`()
    fun `resetOdometerAnchor`()
    fun `restoreBaseTuning`()
    fun `retune`(`tuning`: LocationTuning)
    fun `setAccuracyFloor`(`metres`: kotlin.Int)
    fun `setBaseTuning`(`tuning`: LocationTuning)
    fun `setIdleEscapeSeconds`(`seconds`: kotlin.Int)
    fun `setStaleAnchorSeconds`(`seconds`: kotlin.Int)
    fun `staleAnchorSeconds`(): kotlin.Int
    
    companion object
}
