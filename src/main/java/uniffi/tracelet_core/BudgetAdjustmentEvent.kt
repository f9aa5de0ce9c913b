/*
 * Carries the current battery drain, the target budget and replacement tracking settings; the
 * periodic interval may be null.
 */
package uniffi.tracelet_core

data class BudgetAdjustmentEvent (
    var `currentBatteryDrain`: Double, 
    var `targetBudget`: Double, 
    var `newDistanceFilter`: Double, 
    var `newDesiredAccuracy`: Int, 
    var `newPeriodicInterval`: Int?
) {
    companion object
}
