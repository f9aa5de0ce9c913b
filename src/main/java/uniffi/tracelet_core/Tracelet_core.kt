/*
 * Bridges Kotlin callers to the native tracelet_core library over a shared call-status protocol.
 * Each outgoing call gets a fresh UniffiRustCallStatus that the native side fills in.
 * uniffiCheckCallStatus then turns an error, a panic or an unknown code into an exception before
 * any result is lifted into a Kotlin value. In the other direction, uniffiTraitInterfaceCall and
 * its typed variant run Kotlin code on the native side's behalf and record the outcome in the
 * status they are handed. At startup the library name can be overridden by a system property, and
 * a contract version plus one checksum per exported symbol must match or loading stops with a
 * RuntimeException. The top-level functions all follow one pattern: lower the arguments through
 * FfiConverter objects, call the native symbol, check the status, lift the result.
 */
package uniffi.tracelet_core

import kotlin.Byte
import kotlin.Long

/**
 * Code written into a status when a Kotlin callback throws an exception of the expected type E,
 * meaning error_buf holds that error in lowered form.
 */
const val UNIFFI_CALL_ERROR: Byte = 1

/**
 * In this file Kotlin never writes this code itself. A callback that completes normally leaves the
 * status code as it arrived.
 */
internal const val UNIFFI_CALL_SUCCESS: Byte = 0

/**
 * Code written when a callback throws anything other than the expected type. In that case
 * error_buf holds the exception's stack trace as a string rather than a typed error.
 */
const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2

// Make a Rust call that is not expected to return a typed error.
internal inline fun <U> uniffiRustCall(
    callback: (UniffiRustCallStatus) -> U,
): U {
    // Functions sent through here have no typed error of their own, so the handler type is fixed
    // to InternalException. Whatever this handler's lift builds from an error status is what the
    // caller sees thrown.
    // Because both functions are inline, the callback body is copied into each call site. The
    // status is still checked only after the callback has returned.
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

// Run the callback with a fresh `UniffiRustCallStatus` and check the status afterwards.
internal inline fun <U, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U,
): U {
    // Making a new status for every call means a code or buffer left by an earlier call can never
    // affect this call's check.
    val status = UniffiRustCallStatus()
    // The native function records its outcome in the status it is passed. The value it returns is
    // held here, but it is not yet known to be valid.
    val returnValue = callback(status)
    // If this check throws, returnValue is dropped and never reaches the caller. Wrappers such as
    // computeGenesisHash therefore never lift the result of a failed call.
    uniffiCheckCallStatus(errorHandler, status)
    // Reached only after uniffiCheckCallStatus returns normally, which happens only in the success
    // branch, because every other branch throws.
    return returnValue
}

// Check `status` and throw an error if the call wasn't successful.
internal fun <E : Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    // The cases are tested in a fixed order: success, then expected error, then panic. A status
    // matching none of them is still turned into an exception rather than ignored.
    if (status.isSuccess()) {
        // On success, error_buf is never read.
        return
    } else if (status.isError()) {
        // The handler passed in decides how error_buf is decoded and which exception type E is
        // built from it. This function only throws what the handler returns.
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // When the rust code sees a panic, it tries to construct a rustbuffer with the message.  But if that
        // code panics, then it just sends back an empty buffer.
        if (status.error_buf.len > 0) {
            // A non-empty panic buffer is read as a string, and that text becomes the exception
            // message.
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            // When the buffer is empty there is nothing to decode, so a fixed message is used and
            // no lift is attempted.
            throw InternalException("Rust panic")
        }
    } else {
        // The raw code is put into the message so the unrecognised value shows up in the exception
        // itself.
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}

// Run a Kotlin callback on behalf of Rust and report any exception as an unexpected
// error carrying its stack trace.
fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    // makeCall runs first and its value goes straight to writeReturn. An exception from either one
    // is caught here, so a failure while writing the result is also reported through the status.
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Formatting the stack trace is guarded separately, so even if that step fails, the status
        // still gets a code and an empty message instead of letting a second exception escape.
        val stackTrace =
            try {
                e.stackTraceToString()
            } catch (t: Throwable) {
                ""
            }
        // The code and the buffer are set only in this catch branch. When the call succeeds,
        // neither field is changed.
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        // The stack trace is lowered into a new buffer. After that, error_buf carries the only
        // description of the failure.
        callStatus.error_buf = FfiConverterString.lower(stackTrace)
    }
}

// Like `uniffiTraitInterfaceCall`, but exceptions of type `E` are lowered with
// `lowerError` and reported as expected errors.
inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue,
) {
    // As in uniffiTraitInterfaceCall, the status is changed only when an exception occurs. A
    // successful call only runs writeReturn.
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // E is reified so that this inline body can test the caught exception's runtime type. Only
        // an exception that is both an Exception and an E takes the typed branch.
        if (e is E) {
            // Code 1 marks this as an expected error, so error_buf must hold the lowered E rather
            // than a stack trace.
            callStatus.code = UNIFFI_CALL_ERROR
            // lowerError alone decides the layout of the buffer. This function stores whatever
            // lowerError returns without inspecting it.
            callStatus.error_buf = lowerError(e)
        } else {
            // Any exception that is not an E is handled exactly as in uniffiTraitInterfaceCall:
            // its stack trace text is stored with the unexpected-error code.
            val stackTrace =
                try {
                    e.stackTraceToString()
                } catch (t: Throwable) {
                    ""
                }
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.lower(stackTrace)
        }
    }
}

// Initial value and increment amount for handles.
// These ensure that Kotlin-generated handles always have the lowest bit set
private const val UNIFFI_HANDLEMAP_INITIAL: Long = 1

/**
 * Adding 2 to an odd number always gives another odd number. Starting from 1 therefore yields 1,
 * 3, 5 and so on, and the lowest bit stays set for every value in the sequence.
 */
private const val UNIFFI_HANDLEMAP_DELTA: Long = 2

@Synchronized
internal fun findLibraryName(componentName: String): String {
    // The property name includes componentName. For example, a componentName of tracelet_core
    // reads uniffi.component.tracelet_core.libraryOverride.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    // Any non-null value is returned unchanged, and no check is made that it names a loadable
    // library.
    if (libOverride != null) {
        return libOverride
    }
    // Without an override, this fixed name is returned no matter which componentName was passed.
    return "tracelet_core"
}

/**
 * Compares one integer reported by the native library with the value 30 held here. Any difference
 * throws a RuntimeException; a match returns with no other effect.
 */
internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Contract version these bindings were generated for
    val bindingsContractVersion = 30
    // Contract version reported by the native library
    val scaffoldingContractVersion = lib.ffi_tracelet_core_uniffi_contract_version()
    // Only exact equality passes. A library reporting 29 or 31 fails just as any other value
    // would.
    if (bindingsContractVersion != scaffoldingContractVersion) {
        throw RuntimeException(
            "UniFFI contract version mismatch: try cleaning and rebuilding your project",
        )
    }
}

// Compare the checksum of every exported function against the value these bindings expect.
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    // Each check reads one value from the native library and compares it with a constant stored
    // here. The first mismatch throws and skips every check after it. Every failure uses the same
    // message, so the exception does not say which symbol failed.
    if (lib.uniffi_tracelet_core_checksum_func_haversine() != 15996.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_is_point_in_polygon() != 16595.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_compute_accel_window() != 29960.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_tuning_for_transport_mode() != 24165.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_build_canonical_string() != 7071.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // toShort() makes both sides of each comparison a Short. Every literal in this list lies
    // between -32768 and 32767, so the conversion never changes a value, and negative literals are
    // compared with their sign kept.
    if (lib.uniffi_tracelet_core_checksum_func_compute_genesis_hash() != (-12647).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_sha256() != 14625.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_trips_sync_json() != (-19631).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Methods on each object type are checked one symbol per method, in the same way as the free
    // functions above.
    if (lib.uniffi_tracelet_core_checksum_method_crashmodel_feature_names() != 11927.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_crashmodel_is_crash() != 128.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_crashmodel_predict_proba() != (-22425).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_crashmodel_tree_count() != 12953.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_cancel() != (-23093).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_check_confirmations() != 9379.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_confirm() != (-14467).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_corroborate_barometric() != 3195.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_corroborate_dv() != (-24408).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_on_impact_window() != 21586.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_pending_count() != (-2122).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_reset() != (-7676).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_kalmanlocationfilter_estimated_speed() != (-1376).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_kalmanlocationfilter_is_initialized() != (-24189).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_kalmanlocationfilter_process() != 7091.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_kalmanlocationfilter_reset() != (-7863).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_adaptivesamplingengine_compute() != 3823.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_accuracy_floor() != 20065.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_current_tuning() != 27721.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_has_last_location() != 24404.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_idle_escape_seconds() != (-717).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_last_effective_speed() != 13698.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_process() != 9433.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_reset() != (-31327).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_reset_odometer_anchor() != 15510.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_restore_base_tuning() != 17132.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_retune() != 24226.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_set_accuracy_floor() != (-20563).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_set_base_tuning() != 15053.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_set_idle_escape_seconds() != (-27233).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_set_stale_anchor_seconds() != (-7491).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_stale_anchor_seconds() != (-15217).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_scheduleparser_calculate_next_alarms() != (-27719).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_scheduleparser_is_within_schedule() != 16562.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_telematicsengine_current_score() != 11738.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_telematicsengine_process_fix() != 30835.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_telematicsengine_reset() != 5304.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_transportmodeclassifier_classify() != (-12699).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_transportmodeclassifier_current_mode() != (-258).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_transportmodeclassifier_reset() != 4812.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_tripmanager_current_trip_id() != 22248.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_tripmanager_is_trip_active() != (-18262).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_tripmanager_on_location_received() != 23895.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_tripmanager_on_motion_state_changed() != (-19518).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_tripmanager_reset() != 31344.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Adding, renaming or removing an exported method means its check here must change to match,
    // or initialization fails at the first differing value.
    if (lib.uniffi_tracelet_core_checksum_method_audittrailengine_generate_next_hash() != 5395.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_audittrailengine_reset_state() != (-23601).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_audittrailengine_verify_chain() != (-26995).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_active_trip_id() != 20167.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_audit_trail() != 16473.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_geofences() != (-21996).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_locations_up_to() != 905.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_logs() != 12719.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_privacy_zones() != (-3046).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_telematics_events() != 26123.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_decrypt_payload() != 4464.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_delete_geofence() != 14855.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_delete_privacy_zone() != 13424.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_destroy_location() != (-5380).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_destroy_locations() != (-23564).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_encrypt_payload() != (-13267).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_enforce_max_location_records() != (-11182).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_audit_trail() != (-6352).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_geofences() != 31028.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_location_for_audit() != 22657.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_locations_batch() != (-2624).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_locations_count() != 21495.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_logs() != (-17146).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_privacy_zones() != (-3575).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_telematics_events() != (-11354).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_telematics_history() != (-11249).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_trips() != 26085.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_unsynced_trips() != 12780.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_audit_trail() != 2860.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_geofence() != (-17900).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_location() != (-18253).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_log() != (-21645).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_privacy_zone() != (-27273).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_telematics_event() != (-19891).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_trip() != (-14278).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_is_empty() != 5940.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_mark_telematics_synced() != (-27477).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_mark_trips_synced() != (-10904).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_prune_locations_older_than() != (-27438).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_prune_logs() != 30299.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_prune_logs_older_than() != 10098.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_prune_synced_telematics() != 11319.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_prune_synced_trips() != (-23185).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_set_active_trip_id() != (-14120).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_set_encryption_key() != 2884.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Each object type's methods form one run of checks, and the object types follow one after
    // another. The order only decides which mismatch is reported first.
    if (lib.uniffi_tracelet_core_checksum_method_eventdispatcher_on_location_update() != 12158.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_clear() != 7402.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_clear_index() != (-27702).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_evaluate_proximity() != (-26416).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_index_geofences() != 2949.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_remove_geofence() != (-19050).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_privacyzoneevaluator_degrade_coordinates() != (-26051).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_privacyzoneevaluator_evaluate() != 16097.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_accuracy_index() != (-186).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_clear_throttle() != (-6450).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_distance_filter() != (-12041).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_note_charging() != 7111.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_periodic_interval() != (-25575).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_process_sample() != 360.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_reset() != 26283.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_set_configured() != 17271.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_set_level_quantum_percent() != 4188.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_throttle_level() != (-13352).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_throttle_state() != 12592.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_get_config() != (-28989).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_get_health() != (-21417).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_get_route_context() != (-6019).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_set_dynamic_headers() != 9455.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_set_route_context() != 24909.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_set_tracking() != 2515.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_update_config() != 7370.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_update_config_from_json() != 16970.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_evaluate_configuration_change() != (-23028).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_accel_moving() != (-3597).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_speed_moving() != (-15121).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_accel_state_change() != 22813.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_speed_state_change() != (-11997).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_current_mode() != (-22431).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_use_geofences_when_stationary() != 15189.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Constructor symbols go through the same comparison as functions and methods, so an object
    // type can fail the check even if all of its methods match.
    if (lib.uniffi_tracelet_core_checksum_constructor_crashmodel_from_encrypted() != (-5784).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_crashmodel_from_json() != 16401.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_impactdetector_new() != (-8585).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_kalmanlocationfilter_new() != (-20580).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_adaptivesamplingengine_new() != 3978.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_locationprocessor_new() != 1269.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_scheduleparser_new() != (-29135).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_telematicsengine_new() != 15489.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_transportmodeclassifier_new() != 21163.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_tripmanager_new() != (-11644).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_audittrailengine_new() != 16361.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_databasemanager_new() != (-690).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_eventdispatcher_new() != 19.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_geofenceevaluator_new() != (-9720).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_privacyzoneevaluator_new() != 8853.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_batterybudgetengine_new() != (-28526).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_enginestate_new() != 17691.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // This is the last check. Returning normally from this function means every compared value
    // matched.
    if (lib.uniffi_tracelet_core_checksum_constructor_smartmotioncoordinator_new() != 13932.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * @suppress
 */
fun uniffiEnsureInitialized() {
    // Kotlin initializes an object the first time it is accessed, so these bare references only
    // have an effect on the first call. IntegrityCheckingUniffiLib is referenced before UniffiLib,
    // so it is initialized first.
    IntegrityCheckingUniffiLib
    // Reference both library objects so that they are initialized.
    UniffiLib
}

// Run `block` on this object and destroy it afterwards, ignoring errors from `destroy()`.
inline fun <T : Disposable?, R> T.use(block: (T) -> R) =
    try {
        // The block's result becomes the value of the whole try expression. destroy runs whether
        // the block returns normally or throws.
        block(this)
    } finally {
        // Because destroy is wrapped, an exception from it can never replace the block's result or
        // the block's own exception. When the receiver is null, the safe call skips destroy.
        try {
            // N.B. our implementation is on the nullable type `Disposable?`.
            this?.destroy()
        } catch (e: Throwable) {
            // swallow
        }
    }

// Prefer java.lang.ref.Cleaner when it is available, otherwise fall back to the JNA cleaner.
internal fun UniffiCleaner.Companion.create(): UniffiCleaner =
    try {
        // Class.forName only checks whether the class can be loaded. The Class object it returns
        // is not used.
        Class.forName("java.lang.ref.Cleaner")
        // Reached only when the class was found.
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        // Only ClassNotFoundException leads to the fallback. Other errors thrown by the lookup
        // propagate to the caller.
        UniffiJnaCleaner()
    }

/**
 * Compute the Haversine distance between two coordinates.
 */
fun haversine(
    lat1: Double,
    lon1: Double,
    lat2: Double,
    lon2: Double,
): Double =
    FfiConverterDouble.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_tracelet_core_fn_func_haversine(
                FfiConverterDouble.lower(lat1),
                FfiConverterDouble.lower(lon1),
                FfiConverterDouble.lower(lat2),
                FfiConverterDouble.lower(lon2),
                _status,
            )
        },
    )

/**
 * Check if a point is inside the polygon given by `vertices`.
 */
fun isPointInPolygon(
    lat: Double,
    lng: Double,
    vertices: List<Coordinate>,
): Boolean =
    FfiConverterBoolean.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_tracelet_core_fn_func_is_point_in_polygon(
                FfiConverterDouble.lower(lat),
                FfiConverterDouble.lower(lng),
                FfiConverterSequenceTypeCoordinate.lower(vertices),
                _status,
            )
        },
    )

/**
 * Compute accelerometer impact window statistics from a buffer of
 * acceleration magnitude samples.
 */
fun computeAccelWindow(
    magnitudesG: List<Double>,
    durationMs: Long,
): AccelWindow =
    FfiConverterTypeAccelWindow.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_tracelet_core_fn_func_compute_accel_window(
                FfiConverterSequenceDouble.lower(magnitudesG),
                FfiConverterLong.lower(durationMs),
                _status,
            )
        },
    )

/**
 * Get the recommended tuning preset for a transport mode, or null if there is none.
 */
fun tuningForTransportMode(mode: TransportMode): LocationTuning? =
    FfiConverterOptionalTypeLocationTuning.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_tracelet_core_fn_func_tuning_for_transport_mode(
                FfiConverterTypeTransportMode.lower(mode),
                _status,
            )
        },
    )

/**
 * Build the canonical string for a location record at `chainIndex`,
 * linked to `previousHash`.
 */
fun buildCanonicalString(
    previousHash: String,
    chainIndex: Int,
    loc: LocationRecord,
): String =
    FfiConverterString.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_tracelet_core_fn_func_build_canonical_string(
                FfiConverterString.lower(previousHash),
                FfiConverterInt.lower(chainIndex),
                FfiConverterTypeLocationRecord.lower(loc),
                _status,
            )
        },
    )

/**
 * deviceId is lowered to a native string and the native function runs with a fresh status. The
 * status is checked before FfiConverterString.lift reads the returned buffer, so a failed call
 * throws instead of producing a string.
 */
fun computeGenesisHash(deviceId: String): String =
    FfiConverterString.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_tracelet_core_fn_func_compute_genesis_hash(
                FfiConverterString.lower(deviceId),
                _status,
            )
        },
    )

/**
 * Same path as computeGenesisHash: input is lowered, the native function runs, the status is
 * checked, and the buffer is lifted as a String. The format of the text is decided on the native
 * side; this wrapper only converts the buffer.
 */
fun sha256(input: String): String =
    FfiConverterString.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_tracelet_core_fn_func_sha256(
                FfiConverterString.lower(input),
                _status,
            )
        },
    )

/**
 * Build the trips sync JSON body from a batch of trip records.
 */
fun tripsSyncJson(trips: List<DbTripRecord>): String =
    FfiConverterString.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_tracelet_core_fn_func_trips_sync_json(
                FfiConverterSequenceTypeDbTripRecord.lower(trips),
                _status,
            )
        },
    )
