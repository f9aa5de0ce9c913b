package uniffi.tracelet_core

// Transport-mode classifier over accelerometer windows and speed.
public interface TransportModeClassifierInterface {
    
    /**
     * The mode after this window; changed is true when it switched.
     */
    fun `classify`(`window`: AccelWindow, `speedMps`: kotlin.Double, `nowMs`: kotlin.Long): ModeResult
    
    fun `currentMode`(): TransportMode
    
    fun `reset`()
    
    companion object
}
