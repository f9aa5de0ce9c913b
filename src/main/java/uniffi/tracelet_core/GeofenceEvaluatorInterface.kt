/*
 * Declares the geofence operations that GeofenceEvaluator implements by forwarding each call
 * through callWithHandle to native functions; every method may throw InternalException.
 */
package uniffi.tracelet_core

interface GeofenceEvaluatorInterface {
    @Throws(InternalException::class)
    
    fun `clear`()
    @Throws(InternalException::class)
    
    fun `clearIndex`()
    /**
     * Returns the transitions computed for one position and accuracy against the supplied geofence
     * list.
     */
    @Throws(InternalException::class)
    
    fun `evaluateProximity`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `accuracy`: kotlin.Double, `geofences`: List<CoreGeofence>): List<GeofenceTransition>
    @Throws(InternalException::class)
    
    fun `indexGeofences`(`geofences`: List<CoreGeofence>)
    @Throws(InternalException::class)
    
    fun `removeGeofence`(`identifier`: kotlin.String)
    
    companion object
}
