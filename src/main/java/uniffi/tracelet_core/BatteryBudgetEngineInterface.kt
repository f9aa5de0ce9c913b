/*
 * Declares the operations of a battery budget engine, covering configuration, samples, charging
 * notes and throttle queries, which BatteryBudgetEngine implements by forwarding each call to its
 * native object.
 */
package uniffi.tracelet_core

interface BatteryBudgetEngineInterface {
    
    fun `accuracyIndex`(): kotlin.Int
    
    fun `clearThrottle`()
    
    fun `distanceFilter`(): kotlin.Double
    
    /**
     * Both event methods return null when no adjustment is reported.
     */
    fun `noteCharging`(`nowMs`: kotlin.Long): BudgetAdjustmentEvent?
    
    fun `periodicInterval`(): kotlin.Int?
    
    fun `processSample`(`batteryLevel`: kotlin.Double, `nowMs`: kotlin.Long): BudgetAdjustmentEvent?
    
    fun `reset`()
    
    fun `setConfigured`(`distanceFilter`: kotlin.Double, `accuracyIndex`: kotlin.Int, `periodicInterval`: kotlin.Int?)
    
    fun `setLevelQuantumPercent`(`quantum`: kotlin.Double)
    
    fun `throttleLevel`(): kotlin.Int
    
    fun `throttleState`(): BudgetThrottleState
    
    companion object
}
