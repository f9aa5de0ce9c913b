package uniffi.tracelet_core

/**
 * The Kotlin-facing methods of the native impact detector. ImpactDetector implements each one by
 * forwarding through a counted handle.
 */
interface ImpactDetectorInterface {
    
    // Cancel pending entry with matching id. Returns `true` if a
    // pending was removed.
    fun `cancel`(`id`: kotlin.Long): kotlin.Boolean
    
    // Confirms every pending entry that is due at `nowMs` and returns
    // the resulting events.
    fun `checkConfirmations`(`nowMs`: kotlin.Long): List<ImpactEvent>
    
    fun `confirm`(`id`: kotlin.Long, `nowMs`: kotlin.Long): ImpactEvent?
    
    fun `corroborateBarometric`(`pressureDeltaHpa`: kotlin.Double, `nowMs`: kotlin.Long): kotlin.Boolean
    
    fun `corroborateDv`(`speedAfterMps`: kotlin.Double, `nowMs`: kotlin.Long): kotlin.Boolean
    
    fun `onImpactWindow`(`peakG`: kotlin.Double, `speedBeforeMps`: kotlin.Double, `gyroPeakDps`: kotlin.Double, `wasInFreeFall`: kotlin.Boolean, `postImpactStill`: kotlin.Boolean, `isOnFoot`: kotlin.Boolean, `latitude`: kotlin.Double, `longitude`: kotlin.Double, `nowMs`: kotlin.Long, `crashProba`: kotlin.Double, `crashProbaThreshold`: kotlin.Double): ImpactEvent?
    
    // Number of currently-pending windows.
    fun `pendingCount`(): kotlin.UInt
    
    // Cancel every pending entry.
    fun `reset`()
    
    /**
     * Empty, but it gives extension functions a companion to attach to.
     */
    companion object
}
