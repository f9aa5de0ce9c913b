package uniffi.tracelet_core

// Picks the tracking mode from the speed and accelerometer moving states.
public interface SmartMotionCoordinatorInterface {
    
    fun `evaluateConfigurationChange`(`useGeofences`: kotlin.Boolean): CoordinatorAction
    
    fun `isAccelMoving`(): kotlin.Boolean
    
    fun `isSpeedMoving`(): kotlin.Boolean
    
    fun `onAccelStateChange`(`isMoving`: kotlin.Boolean): CoordinatorAction
    
    fun `onSpeedStateChange`(`isMoving`: kotlin.Boolean): CoordinatorAction
    
    /**
     * The mode tracking is in now (after acting on a switch).
     */
    fun `setCurrentMode`(`mode`: TrackingMode)
    
    fun `setUseGeofencesWhenStationary`(`useGeofences`: kotlin.Boolean)
    
    companion object
}
