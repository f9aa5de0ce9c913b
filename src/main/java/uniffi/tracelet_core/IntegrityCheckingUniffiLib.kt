/*
 * Binds a set of no-argument native functions from the tracelet_core library and, on first access
 * of this object, runs the contract-version and per-API checksum checks through them. The external
 * declarations are bound by name through JNA direct mapping, so each Kotlin name must equal the
 * exported symbol exactly. All the work happens in init, in a fixed order: register, then the
 * contract check, then the checksum check. Any exception there aborts initialization of the object
 * itself.
 */
package uniffi.tracelet_core

import com.sun.jna.Native

/**
 * The library's contract version and one checksum per function, method and constructor. It is
 * registered and checked before UniffiLib binds the calls, so a mismatched library fails here
 * with a RuntimeException instead of at some later call.
 */
internal object IntegrityCheckingUniffiLib {
    /**
     * Kotlin runs this once, under the JVM's class-initialization lock, on first use of the
     * object. An exception thrown here reaches the caller wrapped in ExceptionInInitializerError,
     * and later accesses get NoClassDefFoundError rather than a retry.
     */
    init {
        // This must precede both checks: until register binds the external methods, calling any of
        // them throws UnsatisfiedLinkError. A library that lacks one of the declared symbols
        // already fails at this call.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName("tracelet_core"))
        // The contract version comes first, so a library built against another contract is
        // rejected before any checksum is read.
        uniffiCheckContractApiVersion(this)
        // Passes this object so the checker can call the checksum functions declared below.
        uniffiCheckApiChecksums(this)
    }

    /**
     * This is the only Int here; every other declaration returns a Short. JNA reads the native
     * return at the declared width, so changing a type here misreads the value.
     */
    external fun ffi_tracelet_core_uniffi_contract_version(): Int

    /**
     * Eight checksums for top-level functions, each named uniffi_tracelet_core_checksum_func_ plus
     * the function name. None takes arguments, so reading them allocates, lowers and frees no
     * buffer, and each returns a 16-bit Short.
     */
    external fun uniffi_tracelet_core_checksum_func_haversine(): Short

    external fun uniffi_tracelet_core_checksum_func_is_point_in_polygon(): Short

    external fun uniffi_tracelet_core_checksum_func_compute_accel_window(): Short

    external fun uniffi_tracelet_core_checksum_func_tuning_for_transport_mode(): Short

    external fun uniffi_tracelet_core_checksum_func_build_canonical_string(): Short

    external fun uniffi_tracelet_core_checksum_func_compute_genesis_hash(): Short

    external fun uniffi_tracelet_core_checksum_func_sha256(): Short

    external fun uniffi_tracelet_core_checksum_func_trips_sync_json(): Short

    /**
     * Four checksums for crashmodel methods, named checksum_method_ plus object and method in
     * lower case. Renaming one here requires the same rename of the exported symbol, or register
     * in init fails.
     */
    external fun uniffi_tracelet_core_checksum_method_crashmodel_feature_names(): Short

    external fun uniffi_tracelet_core_checksum_method_crashmodel_is_crash(): Short

    external fun uniffi_tracelet_core_checksum_method_crashmodel_predict_proba(): Short

    external fun uniffi_tracelet_core_checksum_method_crashmodel_tree_count(): Short

    /**
     * Eight impactdetector method checksums, in alphabetical order like the other groups. That
     * order does not affect binding, which JNA does by method name alone.
     */
    external fun uniffi_tracelet_core_checksum_method_impactdetector_cancel(): Short

    external fun uniffi_tracelet_core_checksum_method_impactdetector_check_confirmations(): Short

    external fun uniffi_tracelet_core_checksum_method_impactdetector_confirm(): Short

    external fun uniffi_tracelet_core_checksum_method_impactdetector_corroborate_barometric(): Short

    external fun uniffi_tracelet_core_checksum_method_impactdetector_corroborate_dv(): Short

    external fun uniffi_tracelet_core_checksum_method_impactdetector_on_impact_window(): Short

    external fun uniffi_tracelet_core_checksum_method_impactdetector_pending_count(): Short

    external fun uniffi_tracelet_core_checksum_method_impactdetector_reset(): Short

    /**
     * Four kalmanlocationfilter method checksums. A declaration with no matching export makes
     * register in init fail for the whole object, not just this entry.
     */
    external fun uniffi_tracelet_core_checksum_method_kalmanlocationfilter_estimated_speed(): Short

    external fun uniffi_tracelet_core_checksum_method_kalmanlocationfilter_is_initialized(): Short

    external fun uniffi_tracelet_core_checksum_method_kalmanlocationfilter_process(): Short

    external fun uniffi_tracelet_core_checksum_method_kalmanlocationfilter_reset(): Short

    /**
     * adaptivesamplingengine contributes a single method checksum, for compute.
     */
    external fun uniffi_tracelet_core_checksum_method_adaptivesamplingengine_compute(): Short

    /**
     * Fifteen locationprocessor method checksums, including both halves of the accuracy_floor,
     * idle_escape_seconds and stale_anchor_seconds getter and setter pairs, each with its own
     * symbol.
     */
    external fun uniffi_tracelet_core_checksum_method_locationprocessor_accuracy_floor(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_current_tuning(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_has_last_location(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_idle_escape_seconds(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_last_effective_speed(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_process(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_reset(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_reset_odometer_anchor(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_restore_base_tuning(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_retune(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_set_accuracy_floor(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_set_base_tuning(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_set_idle_escape_seconds(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_set_stale_anchor_seconds(): Short

    external fun uniffi_tracelet_core_checksum_method_locationprocessor_stale_anchor_seconds(): Short

    /**
     * Two scheduleparser method checksums, each read as a 16-bit Short.
     */
    external fun uniffi_tracelet_core_checksum_method_scheduleparser_calculate_next_alarms(): Short

    external fun uniffi_tracelet_core_checksum_method_scheduleparser_is_within_schedule(): Short

    /**
     * Three telematicsengine method checksums: current_score, process_fix and reset.
     */
    external fun uniffi_tracelet_core_checksum_method_telematicsengine_current_score(): Short

    external fun uniffi_tracelet_core_checksum_method_telematicsengine_process_fix(): Short

    external fun uniffi_tracelet_core_checksum_method_telematicsengine_reset(): Short

    /**
     * Three transportmodeclassifier method checksums, for classify, current_mode and reset.
     */
    external fun uniffi_tracelet_core_checksum_method_transportmodeclassifier_classify(): Short

    external fun uniffi_tracelet_core_checksum_method_transportmodeclassifier_current_mode(): Short

    external fun uniffi_tracelet_core_checksum_method_transportmodeclassifier_reset(): Short

    /**
     * Five tripmanager method checksums. Like every declaration here, they take no arguments and
     * need no instance, so they can be called before any object has been constructed.
     */
    external fun uniffi_tracelet_core_checksum_method_tripmanager_current_trip_id(): Short

    external fun uniffi_tracelet_core_checksum_method_tripmanager_is_trip_active(): Short

    external fun uniffi_tracelet_core_checksum_method_tripmanager_on_location_received(): Short

    external fun uniffi_tracelet_core_checksum_method_tripmanager_on_motion_state_changed(): Short

    external fun uniffi_tracelet_core_checksum_method_tripmanager_reset(): Short

    /**
     * Three audittrailengine method checksums.
     */
    external fun uniffi_tracelet_core_checksum_method_audittrailengine_generate_next_hash(): Short

    external fun uniffi_tracelet_core_checksum_method_audittrailengine_reset_state(): Short

    external fun uniffi_tracelet_core_checksum_method_audittrailengine_verify_chain(): Short

    /**
     * Forty-two databasemanager method checksums, the largest group, running alphabetically from
     * active_trip_id to set_encryption_key. A new declaration here must follow the same naming
     * form to bind.
     */
    external fun uniffi_tracelet_core_checksum_method_databasemanager_active_trip_id(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_audit_trail(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_geofences(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_locations_up_to(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_logs(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_privacy_zones(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_telematics_events(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_decrypt_payload(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_delete_geofence(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_delete_privacy_zone(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_destroy_location(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_destroy_locations(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_encrypt_payload(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_enforce_max_location_records(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_audit_trail(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_geofences(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_location_for_audit(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_locations_batch(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_locations_count(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_logs(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_privacy_zones(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_telematics_events(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_telematics_history(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_trips(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_get_unsynced_trips(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_audit_trail(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_geofence(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_location(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_log(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_privacy_zone(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_telematics_event(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_trip(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_is_empty(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_mark_telematics_synced(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_mark_trips_synced(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_prune_locations_older_than(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_prune_logs(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_prune_logs_older_than(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_prune_synced_telematics(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_prune_synced_trips(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_set_active_trip_id(): Short

    external fun uniffi_tracelet_core_checksum_method_databasemanager_set_encryption_key(): Short

    /**
     * eventdispatcher has one method checksum, for on_location_update.
     */
    external fun uniffi_tracelet_core_checksum_method_eventdispatcher_on_location_update(): Short

    /**
     * Five geofenceevaluator method checksums.
     */
    external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_clear(): Short

    external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_clear_index(): Short

    external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_evaluate_proximity(): Short

    external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_index_geofences(): Short

    external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_remove_geofence(): Short

    /**
     * Two privacyzoneevaluator method checksums.
     */
    external fun uniffi_tracelet_core_checksum_method_privacyzoneevaluator_degrade_coordinates(): Short

    external fun uniffi_tracelet_core_checksum_method_privacyzoneevaluator_evaluate(): Short

    /**
     * Eleven batterybudgetengine method checksums, the third-largest group after databasemanager
     * and locationprocessor.
     */
    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_accuracy_index(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_clear_throttle(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_distance_filter(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_note_charging(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_periodic_interval(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_process_sample(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_reset(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_set_configured(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_set_level_quantum_percent(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_throttle_level(): Short

    external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_throttle_state(): Short

    /**
     * Eight enginestate method checksums, with update_config and update_config_from_json as
     * separate entries and separate symbols.
     */
    external fun uniffi_tracelet_core_checksum_method_enginestate_get_config(): Short

    external fun uniffi_tracelet_core_checksum_method_enginestate_get_health(): Short

    external fun uniffi_tracelet_core_checksum_method_enginestate_get_route_context(): Short

    external fun uniffi_tracelet_core_checksum_method_enginestate_set_dynamic_headers(): Short

    external fun uniffi_tracelet_core_checksum_method_enginestate_set_route_context(): Short

    external fun uniffi_tracelet_core_checksum_method_enginestate_set_tracking(): Short

    external fun uniffi_tracelet_core_checksum_method_enginestate_update_config(): Short

    external fun uniffi_tracelet_core_checksum_method_enginestate_update_config_from_json(): Short

    /**
     * Seven smartmotioncoordinator method checksums, which have the longest symbol names here and
     * are still bound by exact name.
     */
    external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_evaluate_configuration_change(): Short

    external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_accel_moving(): Short

    external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_speed_moving(): Short

    external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_accel_state_change(): Short

    external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_speed_state_change(): Short

    external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_current_mode(): Short

    external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_use_geofences_when_stationary(): Short

    /**
     * Eighteen constructor checksums for seventeen objects, named checksum_constructor_ plus
     * object and constructor. crashmodel alone has two, from_encrypted and from_json, and every
     * other object has only new.
     */
    external fun uniffi_tracelet_core_checksum_constructor_crashmodel_from_encrypted(): Short

    external fun uniffi_tracelet_core_checksum_constructor_crashmodel_from_json(): Short

    external fun uniffi_tracelet_core_checksum_constructor_impactdetector_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_kalmanlocationfilter_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_adaptivesamplingengine_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_locationprocessor_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_scheduleparser_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_telematicsengine_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_transportmodeclassifier_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_tripmanager_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_audittrailengine_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_databasemanager_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_eventdispatcher_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_geofenceevaluator_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_privacyzoneevaluator_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_batterybudgetengine_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_enginestate_new(): Short

    external fun uniffi_tracelet_core_checksum_constructor_smartmotioncoordinator_new(): Short
}
