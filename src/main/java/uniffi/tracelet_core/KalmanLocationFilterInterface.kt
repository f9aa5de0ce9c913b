/*
 * Declares the operations KalmanLocationFilter implements: turning a fix into a LatLng, querying
 * speed and initialization, and resetting.
 */
package uniffi.tracelet_core

public interface KalmanLocationFilterInterface {
    
    fun estimatedSpeed(): kotlin.Double
    
    fun isInitialized(): kotlin.Boolean
    
    fun process(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `accuracy`: kotlin.Double, `timestampMs`: kotlin.Long): LatLng
    
    fun reset()
    
    companion object
}
