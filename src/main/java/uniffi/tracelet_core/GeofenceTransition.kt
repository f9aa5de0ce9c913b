/*
 * Pairs a geofence identifier with an action string; evaluateProximity returns a list of these.
 */
package uniffi.tracelet_core

data class GeofenceTransition (
    var `identifier`: kotlin.String
    , 
        var `action`: kotlin.String
        
)  {
    
    companion object
    
}
