package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Engine state.
 *
 * Responsibilities:
 * - Own the current [EngineConfig]
 * - Manage tracking state
 * - Report the health state
 * - Store route context
 * - Manage dynamic headers
 *
 * Uses an atomic call-counter lifecycle to prevent use-after-free:
 * every method that touches the Rust handle increments a counter; [destroy]
 * only frees the handle when the counter reaches zero.
 */
public open class EngineState: Disposable, AutoCloseable, EngineStateInterface {

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The registered action frees the handle if the object is collected without destroy or
        // close.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object.
     *
     * Objects created this way have no Rust handle; calls that need one throw [InternalException].
     * @param noHandle Construction strategy for an object without a Rust handle.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle marks a fake object: uniffiCloneHandle throws and the clean action does
        // nothing.
        this.handle = 0
        this.cleanable = null
    }

    constructor() :
        this(
    UniffiWithHandle,
    kotlin.run {
        val status = UniffiRustCallStatus()
        val newHandle = UniffiLib.uniffi_tracelet_core_fn_constructor_enginestate_new(status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        newHandle
    })

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference. Each running call adds 1, and destroy removes
     * the initial 1, so the handle is freed only when both are gone.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // The flag makes destroy act once. A second call would otherwise decrement again and could
        // free the handle while a call still holds it.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Drop the initial count of 1; free the handle once no call is running
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the callCounter atomically
        // Since we can't do this with an atomic boolean in Kotlin, we have to use a while loop and
        // compare and set in a loop.
        while (true) {
            val c = this.callCounter.get()
            // Zero means destroy has dropped the last count, so the handle may already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Keeps c + 1 from wrapping round to Long.MIN_VALUE.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            // Now we can safely do the method call without the handle being freed concurrently
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }

        try {
            // Each call receives a fresh clone made from the stored handle, never the stored
            // handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // Release the count taken above
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (this.handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.uniffi_tracelet_core_fn_clone_enginestate(this.handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    /** Get a snapshot of the current config. */
    override fun `getConfig`(): EngineConfig {
            return callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_tracelet_core_fn_method_enginestate_get_config(it, status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
    }.let {
        // Lifting runs after the count has been released and works only on the returned value.
        FfiConverterTypeEngineConfig.lift(it)
    }
    }

    /** Get the current health state. */
    override fun `getHealth`(): HealthState {
            return callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_tracelet_core_fn_method_enginestate_get_health(it, status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
    }.let {
        FfiConverterTypeHealthState.lift(it)
    }
    }

    override fun `getRouteContext`(): kotlin.String? {
            return callWithHandle {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.uniffi_tracelet_core_fn_method_enginestate_get_route_context(it, status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    value
    }.let {
        FfiConverterOptionalString.lift(it)
    }
    }

    override fun `setRouteContext`(`json`: kotlin.String?) =
        callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_enginestate_set_route_context(it, FfiConverterOptionalString.lower(`json`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }


    /** Set dynamic headers. */
    override fun `setDynamicHeaders`(`headers`: Map<kotlin.String, kotlin.String>) =
        callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_enginestate_set_dynamic_headers(it, FfiConverterMapStringString.lower(`headers`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }


    /** Set tracking enabled/disabled. */
    override fun `setTracking`(`tracking`: kotlin.Boolean) =
        callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_enginestate_set_tracking(it, FfiConverterBoolean.lower(`tracking`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }


    /** Replace the full config. */
    override fun `updateConfig`(`newConfig`: EngineConfig) =
        callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_enginestate_update_config(it, FfiConverterTypeEngineConfig.lower(`newConfig`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }


    /** Update the config from JSON. */
    @Throws(TraceletException::class)
    override fun `updateConfigFromJson`(`json`: kotlin.String) =
        callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_enginestate_update_config_from_json(it, FfiConverterString.lower(`json`), status)
    // Uses the TraceletException handler, so a failed update surfaces as TraceletException instead
    // of going through the generic error handler used by the other methods.
    uniffiCheckCallStatus(TraceletException.ErrorHandler, status)
    }


    /**
     * Nested rather than inner, and holding only the handle, so the action keeps no reference that
     * would stop the EngineState being collected.
     */
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Objects without a Rust handle have nothing to free
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_tracelet_core_fn_free_enginestate(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    public companion object

}
