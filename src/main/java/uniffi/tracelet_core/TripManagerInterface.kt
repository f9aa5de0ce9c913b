/*
 * Declares the trip operations that TripManager implements, each forwarding to a native function
 * through a call-counted handle.
 */
package uniffi.tracelet_core

// Trip manager facade over the native tracelet core.
public interface TripManagerInterface {
    
    fun `currentTripId`(): kotlin.String?
    
    fun `isTripActive`(): kotlin.Boolean
    
    fun `onLocationReceived`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `timestampMs`: kotlin.Long)
    
    /**
     * Yields null, or a Started or Ended transition carrying trip details.
     */
    fun `onMotionStateChanged`(`isMoving`: kotlin.Boolean, `latitude`: kotlin.Double?, `longitude`: kotlin.Double?, `timestampMs`: kotlin.Long, `nowMs`: kotlin.Long): TripTransition?
    
    fun `reset`()
    
    companion object
}
