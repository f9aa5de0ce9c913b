/*
 * Binds Kotlin to the native tracelet_core library through JNA direct mapping. The UniffiLib
 * object loads the library once, registers every external function below, and holds a shared
 * cleaner. The functions fall into families with one calling shape each: constructors and clone
 * functions return Long handles, free functions release them, method functions take a handle
 * first, and free-standing functions take none. Compound values cross as RustBuffer.ByValue and
 * numbers as JVM primitives. Apart from future polling, cancelling and freeing, every call also
 * takes a UniffiRustCallStatus that the native side fills in, so callers must check it before
 * trusting a result.
 */
package uniffi.tracelet_core

import com.sun.jna.FunctionMapper
import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.NativeLibrary

/**
 * A Kotlin object is initialized on first access, so the library is loaded and bound the first
 * time any member here is touched. After that, the external functions can be called directly from
 * any thread. If loading or registration throws, the object's initialization fails and no function
 * here is usable.
 */
internal object UniffiLib {
    /**
     * Runs exactly once, before any external function can be called. Registration must finish
     * first, because calling an external function that JNA has not bound fails at call time.
     */
    init {
        // This bare reference forces the IntegrityCheckingUniffiLib object to be initialized
        // before registration, so its initializer, and any failure it raises, comes first.
        // Removing the line would skip that initialization unless something else touches the
        // object.
        IntegrityCheckingUniffiLib
        // The functions are internal, so Kotlin gives their JVM names a "$module" suffix; the
        // mapper binds each one to its symbol, the name without that suffix.
        val mapper = FunctionMapper { _, method -> method.name.substringBefore('$') }
        // The mapper reaches JNA only through this options map. Without it, JNA would look up
        // symbols under the mangled JVM names, and registration would find none of them.
        val options = mapOf(Library.OPTION_FUNCTION_MAPPER to mapper)
        // Native.register with a class binds each external function of UniffiLib to the symbol
        // named by the mapper, inside the library that NativeLibrary.getInstance loads. Every
        // signature below must match its native counterpart in argument order and width. A
        // mismatch is not caught here; it corrupts arguments or results at call time.
        Native.register(UniffiLib::class.java, NativeLibrary.getInstance(findLibraryName("tracelet_core"), options))
    }

    /**
     * Created on first use by UniffiCleaner.create and then shared by all callers. Kotlin's
     * default lazy is synchronized, so concurrent first accesses still yield one instance.
     */
    internal val CLEANER: UniffiCleaner by lazy {
        UniffiCleaner.create()
    }

    /**
     * Each clone function takes a live handle and returns a second Long handle to the same native
     * object. Both the original and the returned handle then have to be passed to the matching
     * free function once each. The family repeats for every exported object type, one function per
     * type.
     */
    internal external fun uniffi_tracelet_core_fn_clone_adaptivesamplingengine(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_audittrailengine(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_batterybudgetengine(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_crashmodel(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_databasemanager(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_enginestate(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_eventdispatcher(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_geofenceevaluator(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_impactdetector(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_kalmanlocationfilter(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_locationprocessor(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_privacyzoneevaluator(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_scheduleparser(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_smartmotioncoordinator(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_telematicsengine(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_transportmodeclassifier(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_clone_tripmanager(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * Constructors return a new handle, which the caller owns until it passes it to the matching
     * free function. Plain numeric settings such as baseDistanceFilter and elasticityMultiplier
     * cross as Double, with no serialization.
     */
    internal external fun uniffi_tracelet_core_fn_constructor_adaptivesamplingengine_new(`baseDistanceFilter`: Double, `elasticityMultiplier`: Double, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * deviceId and initialLatestHash are serialized into RustBuffers, while initialChainIndex
     * crosses as an Int. Together they let the engine start from an existing chain position
     * instead of an empty one.
     */
    internal external fun uniffi_tracelet_core_fn_constructor_audittrailengine_new(`deviceId`: RustBuffer.ByValue, `initialChainIndex`: Int, `initialLatestHash`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * initialPeriodicInterval crosses as a RustBuffer, unlike the other numeric settings, so the
     * caller serializes it rather than passing a primitive. The same shape appears again in
     * batterybudgetengine_set_configured.
     */
    internal external fun uniffi_tracelet_core_fn_constructor_batterybudgetengine_new(`targetBudgetPerHour`: Double, `initialDistanceFilter`: Double, `initialAccuracyIndex`: Int, `initialPeriodicInterval`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * CrashModel has two constructors, and both return the same kind of handle. This one takes an
     * encrypted blob and a key, each as a RustBuffer. If the inputs are rejected, the status is
     * set and the returned handle must not be used.
     */
    internal external fun uniffi_tracelet_core_fn_constructor_crashmodel_from_encrypted(`blob`: RustBuffer.ByValue, `key`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * The JSON alternative takes a single serialized string. It yields a handle that the
     * crashmodel methods below accept just like one from from_encrypted.
     */
    internal external fun uniffi_tracelet_core_fn_constructor_crashmodel_from_json(`json`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * dbPath is a serialized string. Any failure, such as an unopenable path, is reported only
     * through the call status, not through the returned Long.
     */
    internal external fun uniffi_tracelet_core_fn_constructor_databasemanager_new(`dbPath`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_constructor_enginestate_new(`uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * db and state cross as Long, the type used for handles, not as serialized buffers. Each must
     * therefore be a live handle when this is called, and the caller keeps its own obligation to
     * free whatever handle it passed.
     */
    internal external fun uniffi_tracelet_core_fn_constructor_eventdispatcher_new(`db`: Long, `state`: Long, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_constructor_geofenceevaluator_new(`uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_constructor_impactdetector_new(`config`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_constructor_kalmanlocationfilter_new(`uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * This is the longest constructor signature, and JNA matches it purely by position.
     * Reordering, adding or removing a parameter must be mirrored exactly on the native side.
     * Flags such as disableElasticity and rejectMockLocations cross as Byte, and counts and levels
     * cross as Int.
     */
    internal external fun uniffi_tracelet_core_fn_constructor_locationprocessor_new(`distanceFilter`: Double, `disableElasticity`: Byte, `elasticityMultiplier`: Double, `enableAdaptiveMode`: Byte, `trackingAccuracyThreshold`: Int, `filterPolicy`: Int, `maxImpliedSpeed`: Int, `odometerAccuracyThreshold`: Int, `rejectMockLocations`: Byte, `mockDetectionLevel`: Int, `enableSparseUpdates`: Byte, `sparseDistanceThreshold`: Double, `sparseMaxIdleSeconds`: Int, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_constructor_privacyzoneevaluator_new(`uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_constructor_scheduleparser_new(`uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * The flag crosses as a Byte. The same setting can be changed later through
     * smartmotioncoordinator_set_use_geofences_when_stationary without building a new coordinator.
     */
    internal external fun uniffi_tracelet_core_fn_constructor_smartmotioncoordinator_new(`useGeofencesWhenStationary`: Byte, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_constructor_telematicsengine_new(`config`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_constructor_transportmodeclassifier_new(`config`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_constructor_tripmanager_new(`uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * Each free function releases the native object behind a handle. It must be called once per
     * handle obtained from a constructor or clone. After the call, that handle must not be passed
     * to any function here again, including clone.
     */
    internal external fun uniffi_tracelet_core_fn_free_adaptivesamplingengine(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_audittrailengine(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_batterybudgetengine(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_crashmodel(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_databasemanager(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_enginestate(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_eventdispatcher(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_geofenceevaluator(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_impactdetector(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_kalmanlocationfilter(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_locationprocessor(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_privacyzoneevaluator(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_scheduleparser(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_smartmotioncoordinator(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_telematicsengine(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_transportmodeclassifier(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_free_tripmanager(`handle`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * Free-standing functions take no handle and keep no object state on this side. Inputs that
     * are not plain numbers, such as previousHash and loc, are serialized into RustBuffers, and
     * the result comes back in a RustBuffer that the caller must decode.
     */
    internal external fun uniffi_tracelet_core_fn_func_build_canonical_string(`previousHash`: RustBuffer.ByValue, `chainIndex`: Int, `loc`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * magnitudesG is a serialized list, and durationMs is a raw Long alongside it.
     */
    internal external fun uniffi_tracelet_core_fn_func_compute_accel_window(`magnitudesG`: RustBuffer.ByValue, `durationMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_func_compute_genesis_hash(`deviceId`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * The only function in this group with all-primitive arguments and a primitive result. No
     * buffer needs to be allocated or freed around it, but the status still has to be checked.
     */
    internal external fun uniffi_tracelet_core_fn_func_haversine(`lat1`: Double, `lon1`: Double, `lat2`: Double, `lon2`: Double, `uniffiOutErr`: UniffiRustCallStatus): Double
    
    /**
     * The answer crosses as a Byte rather than a Boolean, so the caller converts it. The polygon's
     * vertices arrive as one serialized RustBuffer, not as separate coordinates.
     */
    internal external fun uniffi_tracelet_core_fn_func_is_point_in_polygon(`lat`: Double, `lng`: Double, `vertices`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_func_sha256(`input`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_func_trips_sync_json(`trips`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_func_tuning_for_transport_mode(`mode`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * Method functions take the object's handle as their first argument, ptr, followed by the
     * method's own arguments in declaration order. The handle must come from a constructor or
     * clone and must not have been freed yet.
     */
    internal external fun uniffi_tracelet_core_fn_method_adaptivesamplingengine_compute(`ptr`: Long, `context`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_audittrailengine_generate_next_hash(`ptr`: Long, `loc`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * Returns Unit, so the call status is the only signal of failure.
     */
    internal external fun uniffi_tracelet_core_fn_method_audittrailengine_reset_state(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_audittrailengine_verify_chain(`ptr`: Long, `records`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * Getters such as this and distance_filter return primitives directly. periodic_interval and
     * throttle_state return RustBuffers that need decoding and freeing.
     */
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_accuracy_index(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_clear_throttle(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_distance_filter(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Double
    
    /**
     * Time crosses as a Long named nowMs, and the result is serialized. process_sample below
     * follows the same shape, with a Double battery level added ahead of the time.
     */
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_note_charging(`ptr`: Long, `nowMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_periodic_interval(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_process_sample(`ptr`: Long, `batteryLevel`: Double, `nowMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_reset(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * Takes the same trio of values as the constructor's initial settings, with periodicInterval
     * again as a RustBuffer. This lets a live engine be reconfigured without replacing its handle.
     */
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_set_configured(`ptr`: Long, `distanceFilter`: Double, `accuracyIndex`: Int, `periodicInterval`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_set_level_quantum_percent(`ptr`: Long, `quantum`: Double, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_throttle_level(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    internal external fun uniffi_tracelet_core_fn_method_batterybudgetengine_throttle_state(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_crashmodel_feature_names(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * features is a serialized buffer, and the verdict comes back as a Byte. predict_proba below
     * takes the same features without a threshold and returns the raw Double instead.
     */
    internal external fun uniffi_tracelet_core_fn_method_crashmodel_is_crash(`ptr`: Long, `features`: RustBuffer.ByValue, `threshold`: Double, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_method_crashmodel_predict_proba(`ptr`: Long, `features`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Double
    
    internal external fun uniffi_tracelet_core_fn_method_crashmodel_tree_count(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_active_trip_id(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_clear_audit_trail(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_clear_geofences(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * Takes a row id bound, maxId, as a Long rather than a count or a time.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_clear_locations_up_to(`ptr`: Long, `maxId`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_clear_logs(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_clear_privacy_zones(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_clear_telematics_events(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * encrypt_payload and decrypt_payload both pass data in and out as RustBuffers. Each returned
     * buffer must be freed by the caller after it is read, like every other RustBuffer result.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_decrypt_payload(`ptr`: Long, `payload`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_delete_geofence(`ptr`: Long, `identifier`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_delete_privacy_zone(`ptr`: Long, `identifier`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_destroy_location(`ptr`: Long, `id`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_destroy_locations(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_encrypt_payload(`ptr`: Long, `plaintext`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * maxRecords goes in as an Int and an Int comes back. prune_locations_older_than has the same
     * shape, with a day count as input.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_enforce_max_location_records(`ptr`: Long, `maxRecords`: Int, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_audit_trail(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_geofences(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_location_for_audit(`ptr`: Long, `uuid`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_locations_batch(`ptr`: Long, `query`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_locations_count(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    /**
     * The list getters with a limit take it as an Int and return the whole list serialized in a
     * single RustBuffer.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_logs(`ptr`: Long, `limit`: Int, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_privacy_zones(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_telematics_events(`ptr`: Long, `limit`: Int, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_telematics_history(`ptr`: Long, `limit`: Int, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_trips(`ptr`: Long, `limit`: Int, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_get_unsynced_trips(`ptr`: Long, `limit`: Int, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * Stores one chain entry. Its identifiers and hashes are serialized strings, and its position
     * is an Int.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_insert_audit_trail(`ptr`: Long, `uuid`: RustBuffer.ByValue, `hash`: RustBuffer.ByValue, `prevHash`: RustBuffer.ByValue, `index`: Int, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * Circle fields (lat, lng, radius) cross as Doubles and vertices as a serialized buffer. The
     * three notify flags are Bytes in the order entry, exit, dwell, which must not be swapped
     * because JNA matches by position.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_insert_geofence(`ptr`: Long, `identifier`: RustBuffer.ByValue, `lat`: Double, `lng`: Double, `radius`: Double, `vertices`: RustBuffer.ByValue, `extras`: RustBuffer.ByValue, `notifyOnEntry`: Byte, `notifyOnExit`: Byte, `notifyOnDwell`: Byte, `loiteringDelay`: Int, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * Returns a Long from the insert. Many optional-looking fields, such as activity,
     * routeContext, timestampOverride and address, cross as RustBuffers, so each must be
     * serialized even when it carries no value.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_insert_location(`ptr`: Long, `uuid`: RustBuffer.ByValue, `lat`: Double, `lng`: Double, `acc`: Double, `speed`: Double, `heading`: Double, `altitude`: Double, `isMock`: Byte, `isMoving`: Byte, `activity`: RustBuffer.ByValue, `activityConfidence`: Int, `routeContext`: RustBuffer.ByValue, `timestampOverride`: RustBuffer.ByValue, `eventType`: RustBuffer.ByValue, `eventPayload`: RustBuffer.ByValue, `address`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_insert_log(`ptr`: Long, `level`: RustBuffer.ByValue, `message`: RustBuffer.ByValue, `source`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_insert_privacy_zone(`ptr`: Long, `identifier`: RustBuffer.ByValue, `lat`: Double, `lng`: Double, `radius`: Double, `action`: Int, `degradedAccuracy`: Double, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_insert_telematics_event(`ptr`: Long, `eventType`: RustBuffer.ByValue, `severity`: Double, `speed`: Double, `value`: Double, `lat`: Double, `lng`: Double, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    /**
     * Unlike the other inserts, the whole trip crosses as one serialized buffer, and a Byte comes
     * back.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_insert_trip(`ptr`: Long, `trip`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_is_empty(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    /**
     * mark_telematics_synced and mark_trips_synced both take a maxId Long. The matching
     * prune_synced functions take a keep count and return a Long.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_mark_telematics_synced(`ptr`: Long, `maxId`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_mark_trips_synced(`ptr`: Long, `maxId`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_prune_locations_older_than(`ptr`: Long, `maxDays`: Int, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_prune_logs(`ptr`: Long, `limit`: Int, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_prune_logs_older_than(`ptr`: Long, `maxDays`: Int, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_prune_synced_telematics(`ptr`: Long, `keep`: Int, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_prune_synced_trips(`ptr`: Long, `keep`: Int, `uniffiOutErr`: UniffiRustCallStatus): Long
    
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_set_active_trip_id(`ptr`: Long, `tripId`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * The key crosses as a RustBuffer. Because the manager also exposes encrypt_payload and
     * decrypt_payload, a maintainer changing call order should make sure this runs first wherever
     * those depend on it.
     */
    internal external fun uniffi_tracelet_core_fn_method_databasemanager_set_encryption_key(`ptr`: Long, `key`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_enginestate_get_config(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_enginestate_get_health(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_enginestate_get_route_context(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * Headers, route context and JSON configuration all cross as serialized buffers. Only
     * set_tracking takes a primitive, as a Byte flag.
     */
    internal external fun uniffi_tracelet_core_fn_method_enginestate_set_dynamic_headers(`ptr`: Long, `headers`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_enginestate_set_route_context(`ptr`: Long, `json`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_enginestate_set_tracking(`ptr`: Long, `tracking`: Byte, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_enginestate_update_config(`ptr`: Long, `newConfig`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_enginestate_update_config_from_json(`ptr`: Long, `json`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * Coordinates and motion values cross as Doubles, and the mock and moving flags as Bytes. The
     * timestamp is a serialized buffer rather than a Long, so it must be encoded even when absent.
     */
    internal external fun uniffi_tracelet_core_fn_method_eventdispatcher_on_location_update(`ptr`: Long, `uuid`: RustBuffer.ByValue, `lat`: Double, `lng`: Double, `accuracy`: Double, `speed`: Double, `heading`: Double, `altitude`: Double, `isMock`: Byte, `isMoving`: Byte, `timestamp`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_method_geofenceevaluator_clear(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_geofenceevaluator_clear_index(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * The current position and its accuracy are passed as Doubles. The geofence list is serialized
     * per call, and the evaluation result comes back in a RustBuffer.
     */
    internal external fun uniffi_tracelet_core_fn_method_geofenceevaluator_evaluate_proximity(`ptr`: Long, `latitude`: Double, `longitude`: Double, `accuracy`: Double, `geofences`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_geofenceevaluator_index_geofences(`ptr`: Long, `geofences`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_geofenceevaluator_remove_geofence(`ptr`: Long, `identifier`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * Pending events are addressed by a Long id. cancel answers with a Byte, while confirm returns
     * a serialized result and also needs the current time as nowMs.
     */
    internal external fun uniffi_tracelet_core_fn_method_impactdetector_cancel(`ptr`: Long, `id`: Long, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_method_impactdetector_check_confirmations(`ptr`: Long, `nowMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_impactdetector_confirm(`ptr`: Long, `id`: Long, `nowMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_impactdetector_corroborate_barometric(`ptr`: Long, `pressureDeltaHpa`: Double, `nowMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_method_impactdetector_corroborate_dv(`ptr`: Long, `speedAfterMps`: Double, `nowMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    /**
     * The argument list mixes twelve values of four kinds: Doubles for measurements and
     * thresholds, Bytes for the three state flags, a Long for nowMs, and the handle first. JNA
     * passes them by position only.
     */
    internal external fun uniffi_tracelet_core_fn_method_impactdetector_on_impact_window(`ptr`: Long, `peakG`: Double, `speedBeforeMps`: Double, `gyroPeakDps`: Double, `wasInFreeFall`: Byte, `postImpactStill`: Byte, `isOnFoot`: Byte, `latitude`: Double, `longitude`: Double, `nowMs`: Long, `crashProba`: Double, `crashProbaThreshold`: Double, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_impactdetector_pending_count(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    internal external fun uniffi_tracelet_core_fn_method_impactdetector_reset(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_kalmanlocationfilter_estimated_speed(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Double
    
    internal external fun uniffi_tracelet_core_fn_method_kalmanlocationfilter_is_initialized(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    /**
     * Position and accuracy go in as Doubles, time as timestampMs, and the filtered output comes
     * back serialized. is_initialized and estimated_speed read state without taking a fix.
     */
    internal external fun uniffi_tracelet_core_fn_method_kalmanlocationfilter_process(`ptr`: Long, `latitude`: Double, `longitude`: Double, `accuracy`: Double, `timestampMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_kalmanlocationfilter_reset(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_accuracy_floor(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_current_tuning(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_has_last_location(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_idle_escape_seconds(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_last_effective_speed(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Double
    
    /**
     * Unlike the Kalman filter's process, this one also takes speed, a mock flag as a Byte, and
     * adaptiveContext as a serialized buffer. That buffer sits between isMock and the status
     * argument.
     */
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_process(`ptr`: Long, `latitude`: Double, `longitude`: Double, `accuracy`: Double, `speed`: Double, `timestampMs`: Long, `isMock`: Byte, `adaptiveContext`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_reset(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_reset_odometer_anchor(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_restore_base_tuning(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * retune and set_base_tuning both take a serialized tuning, the same kind of value
     * current_tuning returns. restore_base_tuning takes no argument.
     */
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_retune(`ptr`: Long, `tuning`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_set_accuracy_floor(`ptr`: Long, `metres`: Int, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_set_base_tuning(`ptr`: Long, `tuning`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_set_idle_escape_seconds(`ptr`: Long, `seconds`: Int, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_set_stale_anchor_seconds(`ptr`: Long, `seconds`: Int, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_locationprocessor_stale_anchor_seconds(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Int
    
    internal external fun uniffi_tracelet_core_fn_method_privacyzoneevaluator_degrade_coordinates(`ptr`: Long, `lat`: Double, `lng`: Double, `accuracyMeters`: Double, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_privacyzoneevaluator_evaluate(`ptr`: Long, `latitude`: Double, `longitude`: Double, `zones`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    /**
     * Both scheduleparser methods take the schedules serialized, the time as a Long, and the
     * offset as an Int in seconds. calculate_next_alarms returns a buffer, while
     * is_within_schedule returns a Byte.
     */
    internal external fun uniffi_tracelet_core_fn_method_scheduleparser_calculate_next_alarms(`ptr`: Long, `schedules`: RustBuffer.ByValue, `timestampMs`: Long, `tzOffsetSeconds`: Int, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_scheduleparser_is_within_schedule(`ptr`: Long, `schedules`: RustBuffer.ByValue, `timestampMs`: Long, `tzOffsetSeconds`: Int, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_evaluate_configuration_change(`ptr`: Long, `useGeofences`: Byte, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_accel_moving(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_speed_moving(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    /**
     * Accel and speed state changes each take a Byte flag and return a serialized result. The
     * is_accel_moving and is_speed_moving getters return Bytes.
     */
    internal external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_accel_state_change(`ptr`: Long, `isMoving`: Byte, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_speed_state_change(`ptr`: Long, `isMoving`: Byte, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_current_mode(`ptr`: Long, `mode`: RustBuffer.ByValue, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_use_geofences_when_stationary(`ptr`: Long, `useGeofences`: Byte, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_telematicsengine_current_score(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Double
    
    /**
     * Takes one fix as primitives and returns a serialized result. current_score reads a Double
     * without feeding a fix.
     */
    internal external fun uniffi_tracelet_core_fn_method_telematicsengine_process_fix(`ptr`: Long, `speed`: Double, `heading`: Double, `latitude`: Double, `longitude`: Double, `timestampMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_telematicsengine_reset(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * The sensor window is serialized, while speed and time are primitives. current_mode returns a
     * serialized value.
     */
    internal external fun uniffi_tracelet_core_fn_method_transportmodeclassifier_classify(`ptr`: Long, `window`: RustBuffer.ByValue, `speedMps`: Double, `nowMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_transportmodeclassifier_current_mode(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_transportmodeclassifier_reset(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    internal external fun uniffi_tracelet_core_fn_method_tripmanager_current_trip_id(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_tripmanager_is_trip_active(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Byte
    
    internal external fun uniffi_tracelet_core_fn_method_tripmanager_on_location_received(`ptr`: Long, `latitude`: Double, `longitude`: Double, `timestampMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * Here latitude and longitude cross as RustBuffers, not Doubles as in on_location_received.
     * Callers must serialize them, and the two signatures are not interchangeable.
     */
    internal external fun uniffi_tracelet_core_fn_method_tripmanager_on_motion_state_changed(`ptr`: Long, `isMoving`: Byte, `latitude`: RustBuffer.ByValue, `longitude`: RustBuffer.ByValue, `timestampMs`: Long, `nowMs`: Long, `uniffiOutErr`: UniffiRustCallStatus): RustBuffer.ByValue
    
    internal external fun uniffi_tracelet_core_fn_method_tripmanager_reset(`ptr`: Long, `uniffiOutErr`: UniffiRustCallStatus): Unit
    
    /**
     * Future functions come in sets of poll, cancel, free and complete per result type. The caller
     * polls with a continuation callback and callbackData until the future is ready, then calls
     * complete to read the result and status, and finally calls free once. The handle is a Long
     * future handle, not an object handle.
     */
    internal external fun ffi_tracelet_core_rust_future_poll_u8(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    /**
     * Cancel takes no status argument and returns nothing, so it reports no failure here. The
     * future handle still has to be freed afterwards.
     */
    internal external fun ffi_tracelet_core_rust_future_cancel_u8(
        `handle`: Long,
    ): Unit
    
    /**
     * Releases the future. After this the handle must not be polled, completed or cancelled.
     */
    internal external fun ffi_tracelet_core_rust_future_free_u8(
        `handle`: Long,
    ): Unit
    
    /**
     * Complete is the only future call that takes a status, so errors from the async work surface
     * here. The result is meaningful only when that status reports success.
     */
    internal external fun ffi_tracelet_core_rust_future_complete_u8(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Byte
    
    /**
     * Signed and unsigned variants of the same width share one JVM type. i8 and u8 both return
     * Byte, and only the caller's decoding tells them apart.
     */
    internal external fun ffi_tracelet_core_rust_future_poll_i8(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_i8(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_i8(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_complete_i8(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Byte
    
    internal external fun ffi_tracelet_core_rust_future_poll_u16(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_u16(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_u16(
        `handle`: Long,
    ): Unit
    
    /**
     * 16-bit results, signed or unsigned, arrive as Short.
     */
    internal external fun ffi_tracelet_core_rust_future_complete_u16(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Short
    
    internal external fun ffi_tracelet_core_rust_future_poll_i16(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_i16(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_i16(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_complete_i16(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Short
    
    internal external fun ffi_tracelet_core_rust_future_poll_u32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_u32(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_u32(
        `handle`: Long,
    ): Unit
    
    /**
     * A u32 result above Int.MAX_VALUE arrives as a negative Int. For example, 4,000,000,000 comes
     * back as -294,967,296 and must be reinterpreted, for instance with toUInt, to recover it.
     */
    internal external fun ffi_tracelet_core_rust_future_complete_u32(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Int
    
    internal external fun ffi_tracelet_core_rust_future_poll_i32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_i32(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_i32(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_complete_i32(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Int
    
    internal external fun ffi_tracelet_core_rust_future_poll_u64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_u64(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_u64(
        `handle`: Long,
    ): Unit
    
    /**
     * A u64 result of 2^63 arrives as Long.MIN_VALUE. Values at or above 2^63 need the same
     * unsigned reinterpretation as the 32-bit case.
     */
    internal external fun ffi_tracelet_core_rust_future_complete_u64(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Long
    
    internal external fun ffi_tracelet_core_rust_future_poll_i64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_i64(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_i64(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_complete_i64(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Long
    
    internal external fun ffi_tracelet_core_rust_future_poll_f32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_f32(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_f32(
        `handle`: Long,
    ): Unit
    
    /**
     * f32 results cross as Float, not Double. Widening happens only if the caller converts.
     */
    internal external fun ffi_tracelet_core_rust_future_complete_f32(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Float
    
    internal external fun ffi_tracelet_core_rust_future_poll_f64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_f64(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_f64(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_complete_f64(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Double
    
    internal external fun ffi_tracelet_core_rust_future_poll_rust_buffer(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_rust_buffer(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_rust_buffer(
        `handle`: Long,
    ): Unit
    
    /**
     * The completed RustBuffer belongs to the caller, like any other returned buffer, and must be
     * passed to ffi_tracelet_core_rustbuffer_free after decoding.
     */
    internal external fun ffi_tracelet_core_rust_future_complete_rust_buffer(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    
    internal external fun ffi_tracelet_core_rust_future_poll_void(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_cancel_void(
        `handle`: Long,
    ): Unit
    
    internal external fun ffi_tracelet_core_rust_future_free_void(
        `handle`: Long,
    ): Unit
    
    /**
     * Returns Unit, so success or failure of a void future is known only from the status written
     * here.
     */
    internal external fun ffi_tracelet_core_rust_future_complete_void(
        `handle`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Unit
    
    /**
     * Allocates a native buffer of the requested size in bytes. Allocation failure is reported
     * through the status.
     */
    internal external fun ffi_tracelet_core_rustbuffer_alloc(
        `size`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    
    /**
     * Builds a RustBuffer from ForeignBytes passed by value. The returned buffer must later be
     * freed with ffi_tracelet_core_rustbuffer_free.
     */
    internal external fun ffi_tracelet_core_rustbuffer_from_bytes(
        `bytes`: ForeignBytes.ByValue,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    
    /**
     * Each RustBuffer received from this library must go through this function exactly once.
     * Freeing a buffer twice, or reading it after it is freed, is not detected on this side.
     */
    internal external fun ffi_tracelet_core_rustbuffer_free(
        `buf`: RustBuffer.ByValue,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): Unit
    
    /**
     * Grows a buffer by at least additional bytes and returns the resulting buffer. The caller
     * continues with the returned value and must not reuse the argument afterwards.
     */
    internal external fun ffi_tracelet_core_rustbuffer_reserve(
        `buf`: RustBuffer.ByValue,
        `additional`: Long,
        `uniffiOutErr`: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    
}
