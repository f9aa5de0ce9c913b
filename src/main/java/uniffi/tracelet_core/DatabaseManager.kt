/*
 * Wraps a native database object reached through UniFFI and exposes its location, trip, geofence,
 * privacy-zone, telematics, log, audit and encryption operations as Kotlin methods. Each method
 * runs inside callWithHandle, which bumps callCounter so the native object can't be freed mid-call
 * and hands the block a cloned handle. The block lowers the Kotlin arguments to FFI values, calls
 * the matching UniffiLib function with a fresh UniffiRustCallStatus and checks that status.
 * Results are then lifted back to Kotlin types. callCounter starts at 1 for the owner; destroy or
 * close drops that share, and whichever decrement reaches zero runs the registered clean action
 * that frees the native object.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Each instance owns one native handle. All public operations use the shared status-checking path,
 * and instances can be closed with Kotlin's use because the class is AutoCloseable.
 */
open class DatabaseManager: Disposable, AutoCloseable, DatabaseManagerInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Creates an object with no connected Rust object. Any attempt to actually
     * use an object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle with a null cleanable means destroy frees nothing, and any method call
        // fails inside uniffiCloneHandle with InternalException.
        this.handle = 0L
        this.cleanable = null
    }

    // Lowers dbPath and asks the native constructor for a handle before delegating. If the status
    // check throws TraceletException, the delegated constructor never runs, so no instance exists
    // and nothing is registered for cleanup.
    constructor(`dbPath`: kotlin.String) :
        this(
    UniffiWithHandle,
    kotlin.run {
        val _status = UniffiRustCallStatus()
        val _handle = UniffiLib.uniffi_tracelet_core_fn_constructor_databasemanager_new(FfiConverterString.lower(`dbPath`), _status)
        uniffiCheckCallStatus(TraceletException, _status)
        _handle
    }
    )

    // Holds the native handle for the object's whole life and is never reassigned. Zero marks a
    // NoHandle instance.
    protected val handle: Long

    // Is null only for NoHandle instances, which is why every clean call uses a safe call.
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1, which stands for the owner's reference, and gains one per call in flight.
    // Example: after creation it is 1; a running call makes it 2; destroy during that call drops
    // it to 1; the call's finally drops it to 0 and frees the native object.
    private val callCounter = AtomicLong(1)

    // If a call is still running, destroy only removes the owner's share, and the free happens in
    // callWithHandle's finally once that call ends.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaching zero here means no call is in flight, so the native object is freed at
                // once.
                cleanable?.clean()
            }
        }
    }

    // Delegates to destroy. A second close does nothing because destroy's compareAndSet lets only
    // one caller through.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Every public method funnels through here. The block gets a handle from uniffiCloneHandle
    // instead of the stored field, and the counter stays raised for as long as the block runs.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy already ran and the last in-flight call has finished, so the
            // native object may be gone. Refusing here keeps a freed handle from being used.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Adding one more at Long.MAX_VALUE would wrap the counter negative and break the zero
            // test that decides when to free.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The finally runs even when the block throws, so a failed native call still returns
            // its share of the counter.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaching zero here means destroy was called while this call was running, so this
                // call's exit performs the deferred free.
                cleanable?.clean()
            }
        }
    }

    // Frees the Rust object; a zero handle has nothing to free.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Runs at most once per clean action when cleanable.clean() is called. A failed free is
         * checked with the null error handler, so it is not mapped to TraceletException.
         */
        override fun run() {
            // NoHandle instances register no action, but the check also keeps a zero handle from
            // ever reaching the native free function.
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_tracelet_core_fn_free_databasemanager(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    // Asks the native side for a clone of the stored handle. callWithHandle passes that clone to
    // the native method instead of the stored value.
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.uniffi_tracelet_core_fn_clone_databasemanager(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    // The native result is an optional string, so null is lifted back as Kotlin null. The status
    // is checked with the null handler, so no TraceletException is declared.
    override fun `activeTripId`(): kotlin.String? =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_active_trip_id(
            it, _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _result
    }.let {
        FfiConverterOptionalString.lift(it)
    }
    

    
    // This and the other clear, delete and destroy methods pass only the handle and return no
    // value. A failure shows up as TraceletException from the status check.
    @Throws(TraceletException::class)override fun `clearAuditTrail`() =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_audit_trail(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    @Throws(TraceletException::class)override fun `clearGeofences`() =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_geofences(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // maxId is lowered unchanged as a 64-bit value. The native side decides which rows fall within
    // the bound.
    @Throws(TraceletException::class)override fun `clearLocationsUpTo`(`maxId`: kotlin.Long) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_locations_up_to(
            it,
            FfiConverterLong.lower(`maxId`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    @Throws(TraceletException::class)override fun `clearLogs`() =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_logs(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    @Throws(TraceletException::class)override fun `clearPrivacyZones`() =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_privacy_zones(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    @Throws(TraceletException::class)override fun `clearTelematicsEvents`() =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_telematics_events(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // The payload bytes are lowered as a byte array. The result is an optional byte array, so a
    // native null comes back as Kotlin null, and failures use the null handler instead of
    // TraceletException.
    override fun `decryptPayload`(`payload`: kotlin.ByteArray): kotlin.ByteArray? =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_decrypt_payload(
            it,
            FfiConverterByteArray.lower(`payload`),
            _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _result
    }.let {
        FfiConverterOptionalByteArray.lift(it)
    }
    

    
    // The identifier string is lowered and passed as the key for the native delete. Both this
    // method and deletePrivacyZone report failures as TraceletException.
    @Throws(TraceletException::class)override fun `deleteGeofence`(`identifier`: kotlin.String) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_delete_geofence(
            it,
            FfiConverterString.lower(`identifier`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    @Throws(TraceletException::class)override fun `deletePrivacyZone`(`identifier`: kotlin.String) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_delete_privacy_zone(
            it,
            FfiConverterString.lower(`identifier`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // Removes one location by numeric id, whereas destroyLocations sends no argument beyond the
    // handle.
    @Throws(TraceletException::class)override fun `destroyLocation`(`id`: kotlin.Long) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_destroy_location(
            it,
            FfiConverterLong.lower(`id`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    @Throws(TraceletException::class)override fun `destroyLocations`() =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_destroy_locations(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // Works like decryptPayload in reverse. Plaintext bytes go in and optional ciphertext bytes
    // come back, with null passed through as Kotlin null.
    override fun `encryptPayload`(`plaintext`: kotlin.ByteArray): kotlin.ByteArray? =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_encrypt_payload(
            it,
            FfiConverterByteArray.lower(`plaintext`),
            _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _result
    }.let {
        FfiConverterOptionalByteArray.lift(it)
    }
    

    
    // The argument is a signed Int, but the returned count is lifted as an unsigned UInt, so
    // callers receive a kotlin.UInt, not an Int.
    @Throws(TraceletException::class)override fun `enforceMaxLocationRecords`(`maxRecords`: kotlin.Int): kotlin.UInt =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_enforce_max_location_records(
            it,
            FfiConverterInt.lower(`maxRecords`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterUInt.lift(it)
    }
    

    
    // The native result is a serialized sequence, and FfiConverterSequenceTypeDbAuditRecord lifts
    // it into a Kotlin List of records.
    @Throws(TraceletException::class)override fun `getAuditTrail`(): List<DbAuditRecord> =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_audit_trail(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterSequenceTypeDbAuditRecord.lift(it)
    }
    

    
    @Throws(TraceletException::class)override fun `getGeofences`(): List<CoreGeofence> =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_geofences(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterSequenceTypeCoreGeofence.lift(it)
    }
    

    
    // The native side may find nothing for the uuid, so the result is lifted through the optional
    // converter and can be null.
    @Throws(TraceletException::class)override fun `getLocationForAudit`(`uuid`: kotlin.String): DbLocationRecord? =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_location_for_audit(
            it,
            FfiConverterString.lower(`uuid`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterOptionalTypeDbLocationRecord.lift(it)
    }
    

    
    // A null query is still lowered through the optional converter, so the native function
    // receives an explicit "no query" value rather than being skipped.
    @Throws(TraceletException::class)override fun `getLocationsBatch`(`query`: LocationQuery?): List<DbLocationRecord> =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_locations_batch(
            it,
            FfiConverterOptionalTypeLocationQuery.lower(`query`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterSequenceTypeDbLocationRecord.lift(it)
    }
    

    
    // The native count is lifted as a signed Int.
    @Throws(TraceletException::class)override fun `getLocationsCount`(): kotlin.Int =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_locations_count(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterInt.lift(it)
    }
    

    
    // limit is lowered unchanged as an Int, and the native side applies it when choosing how many
    // entries to return.
    @Throws(TraceletException::class)override fun `getLogs`(`limit`: kotlin.Int): List<LogEntry> =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_logs(
            it,
            FfiConverterInt.lower(`limit`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterSequenceTypeLogEntry.lift(it)
    }
    

    
    @Throws(TraceletException::class)override fun `getPrivacyZones`(): List<CorePrivacyZone> =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_privacy_zones(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterSequenceTypeCorePrivacyZone.lift(it)
    }
    

    
    // Shares its argument and result types with getTelematicsHistory, and each calls its own
    // native function with the same limit handling.
    @Throws(TraceletException::class)override fun `getTelematicsEvents`(`limit`: kotlin.Int): List<DbTelematicsRecord> =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_telematics_events(
            it,
            FfiConverterInt.lower(`limit`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterSequenceTypeDbTelematicsRecord.lift(it)
    }
    

    
    @Throws(TraceletException::class)override fun `getTelematicsHistory`(`limit`: kotlin.Int): List<DbTelematicsRecord> =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_telematics_history(
            it,
            FfiConverterInt.lower(`limit`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterSequenceTypeDbTelematicsRecord.lift(it)
    }
    

    
    // Lists come back as DbTripRecord sequences, the same lifted type that getUnsyncedTrips
    // returns.
    @Throws(TraceletException::class)override fun `getTrips`(`limit`: kotlin.Int): List<DbTripRecord> =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_trips(
            it,
            FfiConverterInt.lower(`limit`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterSequenceTypeDbTripRecord.lift(it)
    }
    

    
    @Throws(TraceletException::class)override fun `getUnsyncedTrips`(`limit`: kotlin.Int): List<DbTripRecord> =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_unsynced_trips(
            it,
            FfiConverterInt.lower(`limit`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterSequenceTypeDbTripRecord.lift(it)
    }
    

    
    // The four values are lowered positionally, so their order must match the native function's
    // parameter order. uuid, hash and prevHash are all plain strings and would not be caught if
    // swapped.
    @Throws(TraceletException::class)override fun `insertAuditTrail`(`uuid`: kotlin.String, `hash`: kotlin.String, `prevHash`: kotlin.String, `index`: kotlin.Int) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_audit_trail(
            it,
            FfiConverterString.lower(`uuid`),
            FfiConverterString.lower(`hash`),
            FfiConverterString.lower(`prevHash`),
            FfiConverterInt.lower(`index`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // radius and vertices are both sent. vertices goes through the optional sequence converter, so
    // a null list is passed as absent, and extras is likewise an optional string.
    @Throws(TraceletException::class)override fun `insertGeofence`(`identifier`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `radius`: kotlin.Double, `vertices`: List<Coordinate>?, `extras`: kotlin.String?, `notifyOnEntry`: kotlin.Boolean, `notifyOnExit`: kotlin.Boolean, `notifyOnDwell`: kotlin.Boolean, `loiteringDelay`: kotlin.Int) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_geofence(
            it,
            FfiConverterString.lower(`identifier`),
            FfiConverterDouble.lower(`lat`),
            FfiConverterDouble.lower(`lng`),
            FfiConverterDouble.lower(`radius`),
            FfiConverterOptionalSequenceTypeCoordinate.lower(`vertices`),
            FfiConverterOptionalString.lower(`extras`),
            FfiConverterBoolean.lower(`notifyOnEntry`),
            FfiConverterBoolean.lower(`notifyOnExit`),
            FfiConverterBoolean.lower(`notifyOnDwell`),
            FfiConverterInt.lower(`loiteringDelay`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // Sixteen values are lowered positionally after the handle, and the order must match the
    // native signature. The nullable strings go through the optional converter, and the native
    // result is lifted to a Long.
    @Throws(TraceletException::class)override fun `insertLocation`(`uuid`: kotlin.String?, `lat`: kotlin.Double, `lng`: kotlin.Double, `acc`: kotlin.Double, `speed`: kotlin.Double, `heading`: kotlin.Double, `altitude`: kotlin.Double, `isMock`: kotlin.Boolean, `isMoving`: kotlin.Boolean, `activity`: kotlin.String, `activityConfidence`: kotlin.Int, `routeContext`: kotlin.String?, `timestampOverride`: kotlin.String?, `eventType`: kotlin.String?, `eventPayload`: kotlin.String?, `address`: kotlin.String?): kotlin.Long =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_location(
            it,
            FfiConverterOptionalString.lower(`uuid`),
            FfiConverterDouble.lower(`lat`),
            FfiConverterDouble.lower(`lng`),
            FfiConverterDouble.lower(`acc`),
            FfiConverterDouble.lower(`speed`),
            FfiConverterDouble.lower(`heading`),
            FfiConverterDouble.lower(`altitude`),
            FfiConverterBoolean.lower(`isMock`),
            FfiConverterBoolean.lower(`isMoving`),
            FfiConverterString.lower(`activity`),
            FfiConverterInt.lower(`activityConfidence`),
            FfiConverterOptionalString.lower(`routeContext`),
            FfiConverterOptionalString.lower(`timestampOverride`),
            FfiConverterOptionalString.lower(`eventType`),
            FfiConverterOptionalString.lower(`eventPayload`),
            FfiConverterOptionalString.lower(`address`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterLong.lift(it)
    }
    

    
    // level, message and source are lowered as three plain strings in that order, with no checks
    // on the Kotlin side.
    @Throws(TraceletException::class)override fun `insertLog`(`level`: kotlin.String, `message`: kotlin.String, `source`: kotlin.String) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_log(
            it,
            FfiConverterString.lower(`level`),
            FfiConverterString.lower(`message`),
            FfiConverterString.lower(`source`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // action is passed as a raw Int with no Kotlin-side check of its range, and degradedAccuracy
    // travels as a Double beside it.
    @Throws(TraceletException::class)override fun `insertPrivacyZone`(`identifier`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `radius`: kotlin.Double, `action`: kotlin.Int, `degradedAccuracy`: kotlin.Double) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_privacy_zone(
            it,
            FfiConverterString.lower(`identifier`),
            FfiConverterDouble.lower(`lat`),
            FfiConverterDouble.lower(`lng`),
            FfiConverterDouble.lower(`radius`),
            FfiConverterInt.lower(`action`),
            FfiConverterDouble.lower(`degradedAccuracy`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // Lowers six values in order and lifts the native result to a Long.
    @Throws(TraceletException::class)override fun `insertTelematicsEvent`(`eventType`: kotlin.String, `severity`: kotlin.Double, `speed`: kotlin.Double, `value`: kotlin.Double, `lat`: kotlin.Double, `lng`: kotlin.Double): kotlin.Long =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_telematics_event(
            it,
            FfiConverterString.lower(`eventType`),
            FfiConverterDouble.lower(`severity`),
            FfiConverterDouble.lower(`speed`),
            FfiConverterDouble.lower(`value`),
            FfiConverterDouble.lower(`lat`),
            FfiConverterDouble.lower(`lng`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterLong.lift(it)
    }
    

    
    // The whole TripData record is lowered in one converter call, and the native result is lifted
    // to a Boolean.
    @Throws(TraceletException::class)override fun `insertTrip`(`trip`: TripData): kotlin.Boolean =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_trip(
            it,
            FfiConverterTypeTripData.lower(`trip`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterBoolean.lift(it)
    }
    

    
    // The native answer is lifted as a Boolean, and a failure is reported as TraceletException
    // instead of a default value.
    @Throws(TraceletException::class)override fun `isEmpty`(): kotlin.Boolean =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_is_empty(
            it, _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterBoolean.lift(it)
    }
    

    
    // maxId is sent unchanged, and the native side decides which telematics rows it marks.
    // markTripsSynced works the same way for trips.
    @Throws(TraceletException::class)override fun `markTelematicsSynced`(`maxId`: kotlin.Long) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_mark_telematics_synced(
            it,
            FfiConverterLong.lower(`maxId`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    @Throws(TraceletException::class)override fun `markTripsSynced`(`maxId`: kotlin.Long) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_mark_trips_synced(
            it,
            FfiConverterLong.lower(`maxId`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // maxDays is lowered as an Int. The returned count is lifted as a UInt, unlike the two
    // pruneSynced methods, which return ULong.
    @Throws(TraceletException::class)override fun `pruneLocationsOlderThan`(`maxDays`: kotlin.Int): kotlin.UInt =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_prune_locations_older_than(
            it,
            FfiConverterInt.lower(`maxDays`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterUInt.lift(it)
    }
    

    
    // Returns no count, unlike pruneLocationsOlderThan. Only the status check reports an outcome.
    @Throws(TraceletException::class)override fun `pruneLogs`(`limit`: kotlin.Int) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_prune_logs(
            it,
            FfiConverterInt.lower(`limit`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    @Throws(TraceletException::class)override fun `pruneLogsOlderThan`(`maxDays`: kotlin.Int) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_prune_logs_older_than(
            it,
            FfiConverterInt.lower(`maxDays`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    }
    

    
    // keep is sent as an Int, and the result is lifted as a ULong, so counts fit the unsigned
    // 64-bit range.
    @Throws(TraceletException::class)override fun `pruneSyncedTelematics`(`keep`: kotlin.Int): kotlin.ULong =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_prune_synced_telematics(
            it,
            FfiConverterInt.lower(`keep`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterULong.lift(it)
    }
    

    
    @Throws(TraceletException::class)override fun `pruneSyncedTrips`(`keep`: kotlin.Int): kotlin.ULong =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_prune_synced_trips(
            it,
            FfiConverterInt.lower(`keep`),
            _status)
    uniffiCheckCallStatus(TraceletException, _status)
    _result
    }.let {
        FfiConverterULong.lift(it)
    }
    

    
    // null is allowed and is lowered through the optional converter. The status is checked with
    // the null handler, so no TraceletException is declared.
    override fun `setActiveTripId`(`tripId`: kotlin.String?) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_set_active_trip_id(
            it,
            FfiConverterOptionalString.lower(`tripId`),
            _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    

    
    // The key string is lowered and sent as is. Errors go through the null handler, so this method
    // declares no TraceletException.
    override fun `setEncryptionKey`(`key`: kotlin.String) =
        callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_set_encryption_key(
            it,
            FfiConverterString.lower(`key`),
            _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    
    

    
    companion object
    
}
