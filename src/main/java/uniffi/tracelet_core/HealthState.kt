/*
 * Mutable record of tracking and motion flags, the current activity name and a battery level.
 */
package uniffi.tracelet_core

data class HealthState (
    var `isTracking`: kotlin.Boolean
    , 
        var `isMoving`: kotlin.Boolean
        , 
        var `currentActivity`: kotlin.String
        , 
        var `batteryLevel`: kotlin.Double
        
)  {
    
    companion object
    
}
