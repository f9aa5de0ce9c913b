/*
 * Declares the storage operations of a database manager: locations, trips, telematics events,
 * geofences, privacy zones, logs, an audit trail, payload encryption and the active trip id. Reads
 * return lists or nullable single records, and most writes return nothing. A few calls return
 * unsigned counts, such as UInt from enforceMaxLocationRecords and ULong from the synced-pruning
 * calls.
 */
package uniffi.tracelet_core

interface DatabaseManagerInterface {
    
    fun `activeTripId`(): kotlin.String?
    
    fun `clearAuditTrail`()
    
    fun `clearGeofences`()
    
    /**
     * clearLocationsUpTo, markTelematicsSynced and markTripsSynced each take a single Long maxId
     * bound rather than a list of ids.
     */
    fun `clearLocationsUpTo`(`maxId`: kotlin.Long)
    
    fun `clearLogs`()
    
    fun `clearPrivacyZones`()
    
    fun `clearTelematicsEvents`()
    
    /**
     * Both decryptPayload and encryptPayload return a nullable ByteArray, so callers must handle
     * null instead of assuming a result.
     */
    fun `decryptPayload`(`payload`: kotlin.ByteArray): kotlin.ByteArray?
    
    fun `deleteGeofence`(`identifier`: kotlin.String)
    
    fun `deletePrivacyZone`(`identifier`: kotlin.String)
    
    fun `destroyLocation`(`id`: kotlin.Long)
    
    fun `destroyLocations`()
    
    fun `encryptPayload`(`plaintext`: kotlin.ByteArray): kotlin.ByteArray?
    
    fun `enforceMaxLocationRecords`(`maxRecords`: kotlin.Int): kotlin.UInt
    
    fun `getAuditTrail`(): List<DbAuditRecord>
    
    fun `getGeofences`(): List<CoreGeofence>
    
    fun `getLocationForAudit`(`uuid`: kotlin.String): DbLocationRecord?
    
    fun `getLocationsBatch`(`query`: LocationQuery?): List<DbLocationRecord>
    
    fun `getLocationsCount`(): kotlin.Int
    
    fun `getLogs`(`limit`: kotlin.Int): List<LogEntry>
    
    fun `getPrivacyZones`(): List<CorePrivacyZone>
    
    fun `getTelematicsEvents`(`limit`: kotlin.Int): List<DbTelematicsRecord>
    
    fun `getTelematicsHistory`(`limit`: kotlin.Int): List<DbTelematicsRecord>
    
    fun `getTrips`(`limit`: kotlin.Int): List<DbTripRecord>
    
    fun `getUnsyncedTrips`(`limit`: kotlin.Int): List<DbTripRecord>
    
    fun `insertAuditTrail`(`uuid`: kotlin.String, `hash`: kotlin.String, `prevHash`: kotlin.String, `index`: kotlin.Int)
    
    /**
     * vertices and extras are nullable and may be omitted. The three notify flags and
     * loiteringDelay must always be given.
     */
    fun `insertGeofence`(`identifier`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `radius`: kotlin.Double, `vertices`: List<Coordinate>?, `extras`: kotlin.String?, `notifyOnEntry`: kotlin.Boolean, `notifyOnExit`: kotlin.Boolean, `notifyOnDwell`: kotlin.Boolean, `loiteringDelay`: kotlin.Int)
    
    /**
     * uuid, routeContext, timestampOverride, eventType, eventPayload and address are nullable, but
     * every numeric reading and both activity fields are required. The call returns a Long.
     */
    fun `insertLocation`(`uuid`: kotlin.String?, `lat`: kotlin.Double, `lng`: kotlin.Double, `acc`: kotlin.Double, `speed`: kotlin.Double, `heading`: kotlin.Double, `altitude`: kotlin.Double, `isMock`: kotlin.Boolean, `isMoving`: kotlin.Boolean, `activity`: kotlin.String, `activityConfidence`: kotlin.Int, `routeContext`: kotlin.String?, `timestampOverride`: kotlin.String?, `eventType`: kotlin.String?, `eventPayload`: kotlin.String?, `address`: kotlin.String?): kotlin.Long
    
    fun `insertLog`(`level`: kotlin.String, `message`: kotlin.String, `source`: kotlin.String)
    
    /**
     * Takes the six values CorePrivacyZone holds, in the same order, with degradedAccuracy
     * matching its degradedAccuracyMeters.
     */
    fun `insertPrivacyZone`(`identifier`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `radius`: kotlin.Double, `action`: kotlin.Int, `degradedAccuracy`: kotlin.Double)
    
    fun `insertTelematicsEvent`(`eventType`: kotlin.String, `severity`: kotlin.Double, `speed`: kotlin.Double, `value`: kotlin.Double, `lat`: kotlin.Double, `lng`: kotlin.Double): kotlin.Long
    
    fun `insertTrip`(`trip`: TripData): kotlin.Boolean
    
    fun `isEmpty`(): kotlin.Boolean
    
    fun `markTelematicsSynced`(`maxId`: kotlin.Long)
    
    fun `markTripsSynced`(`maxId`: kotlin.Long)
    
    fun `pruneLocationsOlderThan`(`maxDays`: kotlin.Int): kotlin.UInt
    
    fun `pruneLogs`(`limit`: kotlin.Int)
    
    fun `pruneLogsOlderThan`(`maxDays`: kotlin.Int)
    
    fun `pruneSyncedTelematics`(`keep`: kotlin.Int): kotlin.ULong
    
    fun `pruneSyncedTrips`(`keep`: kotlin.Int): kotlin.ULong
    
    /**
     * tripId is nullable, matching the String? that activeTripId returns.
     */
    fun `setActiveTripId`(`tripId`: kotlin.String?)
    
    /**
     * Takes the key as a String, whereas CrashModel.fromEncrypted takes its key as a ByteArray.
     */
    fun `setEncryptionKey`(`key`: kotlin.String)
    
    
    companion object
}
