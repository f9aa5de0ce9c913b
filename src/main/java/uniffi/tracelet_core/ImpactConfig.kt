package uniffi.tracelet_core

/**
 * Impact-detection configuration.
 *
 * Call sites can override individual fields before forwarding to the detector.
 */
data class ImpactConfig (
    /**
     * Master switch for crash detection.
     */
    var enableCrash: kotlin.Boolean , 
    /**
     * Master switch for fall detection.
     */
    var enableFall: kotlin.Boolean , 
    /**
     * Crash: minimum total acceleration in g (L2 norm) to consider an event.
     */
    var crashGThreshold: kotlin.Double , 
    /**
     * Crash: speed must be above this threshold (km/h) within the window.
     */
    var crashMinSpeedKmh: kotlin.Double , 
    /**
     * Fall: acceleration must be below this threshold (g) within the window.
     */
    var fallGThreshold: kotlin.Double , 
    /**
     * Maximum window between sub-signals (shock → GPS stop) in milliseconds.
     */
    var confirmWindowMs: kotlin.Long , 
    /**
     * Confidence gate: minimum confidence to emit an [`ImpactEvent`].
     */
    var minConfidence: kotlin.Double 
) {
    
    /**
     * The empty companion object lets helpers be declared as extensions on ImpactConfig.Companion,
     * so they read as ImpactConfig.name() calls without adding members to this class.
     */
    companion object
}
