package uniffi.tracelet_core

// Driving-event detector over successive fixes.
public interface TelematicsEngineInterface {
    
    /**
     * Driving score, 100 down to 0 as events are found.
     */
    fun `currentScore`(): kotlin.Double
    
    /**
     * Speed in m/s, heading in degrees (negative when unknown). Returns the events this fix ends.
     */
    fun `processFix`(`speed`: kotlin.Double, `heading`: kotlin.Double, `latitude`: kotlin.Double, `longitude`: kotlin.Double, `timestampMs`: kotlin.Long): List<DrivingEvent>
    
    fun `reset`()
    
    companion object
}
