/*
 * Mutable data holder for one stored location fix: position, motion, activity, event details and
 * an optional trip link.
 */
package uniffi.tracelet_core

/**
 * Only uuid, routeContext, eventPayload, address and tripId may be null; every other field must be
 * given, since none has a default, and data-class equality compares all of them, id included.
 */
data class DbLocationRecord (
    var `id`: kotlin.Long, 
    var `uuid`: kotlin.String?, 
    var `timestamp`: kotlin.String, 
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `accuracy`: kotlin.Double, 
    var `speed`: kotlin.Double, 
    var `heading`: kotlin.Double, 
    var `altitude`: kotlin.Double, 
    var `isMock`: kotlin.Boolean, 
    var `isMoving`: kotlin.Boolean, 
    var `activity`: kotlin.String, 
    var `activityConfidence`: kotlin.Int, 
    var `routeContext`: kotlin.String?, 
    var `eventType`: kotlin.String, 
    var `eventPayload`: kotlin.String?, 
    var `address`: kotlin.String?, 
    var `tripId`: kotlin.String?
) {
    companion object
}
