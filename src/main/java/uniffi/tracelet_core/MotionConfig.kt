package uniffi.tracelet_core

/**
 * Motion detection configuration.
 */
data class MotionConfig(
    
    /**
     * Minutes of continuous stillness before transitioning to stationary.
     */
    var `stopTimeout`: kotlin.Int, 
    
    /**
     * Delay in milliseconds before transitioning to moving state.
     */
    var `motionTriggerDelay`: kotlin.Int, 
    
    /**
     * Disable the activity recognition API (walk/run/bike detection).
     */
    var `disableMotionActivityUpdates`: kotlin.Boolean, 
    
    /**
     * Disable stop detection.
     */
    var `disableStopDetection`: kotlin.Boolean, 
    
    /**
     * Shake detection threshold. 0 = disabled.
     */
    var `shakeThreshold`: kotlin.Double, 
    
    /**
     * Whether the device is currently in motion.
     */
    var `isMoving`: kotlin.Boolean, 
    
    /**
     * Interval in milliseconds between activity recognition polls.
     */
    var `activityRecognitionInterval`: kotlin.Int, 
    
    /**
     * Minimum confidence level for activity changes (0-100).
     */
    var `minimumActivityRecognitionConfidence`: kotlin.Int, 
    
    /**
     * Delay in seconds after activity has been stationary before
     * considering the device stopped.
     */
    var `stopDetectionDelay`: kotlin.Int, 
    
    /**
     * Whether to enable stop detector state machine for precise motion transitions.
     */
    var `stopOnStationary`: kotlin.Boolean, 
    
    /**
     * Stationary radius in meters. Location within this radius = stationary.
     */
    var `stationaryRadius`: kotlin.Double, 
    
    /**
     * Use SLC (Significant Location Change) exclusively for zero-GPS standby.
     */
    var `useSignificantChangesOnly`: kotlin.Boolean, 
    
    /**
     * Vincenty still threshold in meters.
     * Max displacement in meters to consider "still" when source GPS is available.
     */
    var `stillThreshold`: kotlin.Double, 
    
    /**
     * Number of consecutive fixes below `still_threshold` needed to trigger
     * stop-watch + SLC standby.
     */
    var `stillSampleCount`: kotlin.Int, 
    
    /**
     * Motion detection mode.
     * 0 = SLC_ONLY, 1 = SLC_AND_ACCELEROMETER
     */
    var `motionDetectionMode`: kotlin.Int, 
    
    /**
     * Vincenty moving threshold in m/s.
     * Speed at or above this value (with accuracy < 200m) counts as moving.
     */
    var `speedMovingThreshold`: kotlin.Double, 
    
    /**
     * Vincenty stationary threshold in m/s.
     * Speed below this value (with accuracy < 200m) counts as stationary.
     */
    var `speedStationaryThreshold`: kotlin.Double, 
    
    /**
     * Vincenty dead zone delay in seconds.
     * Duration that speed must remain below threshold before stopping.
     */
    var `speedStationaryDelay`: kotlin.Int, 
    
    /**
     * Stationary tracking mode.
     * 0 = SLC_ONLY, 1 = SLC_AND_PERIODIC
     */
    var `stationaryTrackingMode`: kotlin.Int, 
    
    /**
     * Periodic tracking interval in seconds.
     */
    var `stationaryPeriodicInterval`: kotlin.Int, 
    
    /**
     * Location accuracy for periodic tracking.
     */
    var `stationaryPeriodicAccuracy`: kotlin.Int, 
    
    /**
     * Speed wake-from-stationary confirmation count.
     * Number of consecutive speed readings \>= `speed_moving_threshold`
     * with accuracy \< 200m needed to confirm wake from stationary.
     */
    var `speedWakeConfirmCount`: kotlin.Int
) {
    /**
     * Kept even though empty, because Kotlin only allows companion extensions such as
     * MotionConfig.Companion.foo() when the class declares a companion. Every property is a var in
     * a data class, so equals and hashCode change when a field is mutated, and an instance used as
     * a map key or set element must not be changed. The time fields use different units:
     * stopTimeout in minutes, motionTriggerDelay and activityRecognitionInterval in milliseconds,
     * and stopDetectionDelay, speedStationaryDelay and stationaryPeriodicInterval in seconds. For
     * example, five minutes is 5 in stopTimeout but 300 in stopDetectionDelay.
     */
    companion object
}
