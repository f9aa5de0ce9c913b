package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class TripManager: Disposable, AutoCloseable, TripManagerInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        // Registers a clean action that frees the handle if this object becomes unreachable before
        // destroy() is called.
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // Zero marks an object with no native side: the clean action skips it and
        // uniffiCloneHandle() throws.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * @suppress
     */
    constructor() :
        this(UniffiWithHandle, 
    
    uniffiRustCall() { status ->
    UniffiLib.`uniffi_tracelet_core_fn_constructor_tripmanager_new`(status)
})
    
    /**
     * Releases the native object once no calls are in flight.
     * Once this method is called, any further calls to the object will fail.
     */
    override fun destroy() {
        // Only the first destroy() drops the initial reference, so repeated destroy() or close()
        // calls cannot push the count below the number of running calls.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Frees now if no call is running; otherwise the last call to finish in
            // callWithHandle frees it.
            if (this.callCounter.decrementAndGet() == 0.toLong()) {
                this.cleanable?.clean()
            }
        }
    }
    
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * @suppress
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Keeps c + 1 from wrapping around to Long.MIN_VALUE.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a cloned handle, never this.handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Zero comes only from the NoHandle constructor.
            if (this.handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.`uniffi_tracelet_core_fn_free_tripmanager`(this.handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            // Note: it's important to call the correct clone function — the one corresponding to the UDL type.
            UniffiLib.`uniffi_tracelet_core_fn_clone_tripmanager`(handle, status)
        }
    }

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, which destroy() releases, and each running call
    // adds 1. For example, with two calls running the count is 3; destroy() makes it 2, and the
    // second call to finish takes it to 0 and frees the handle.
    private val callCounter = AtomicLong(1L)
    
    
    
    
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?
    
    
    override fun `currentTripId`(): kotlin.String? =
        FfiConverterOptionalString.lift(
        callWithHandle { handle ->
            uniffiRustCall() { status ->
                UniffiLib.`uniffi_tracelet_core_fn_method_tripmanager_current_trip_id`(
                    handle,
                    status,
                )
            }
        }
    )

    
    override fun `isTripActive`(): kotlin.Boolean =
        FfiConverterBoolean.lift(
        callWithHandle { handle ->
            uniffiRustCall() { status ->
                UniffiLib.`uniffi_tracelet_core_fn_method_tripmanager_is_trip_active`(
                    handle,
                    status,
                )
            }
        }
    )

    
    override fun `onLocationReceived`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `timestampMs`: kotlin.Long) =
        callWithHandle { handle ->
            uniffiRustCall() { status ->
                UniffiLib.`uniffi_tracelet_core_fn_method_tripmanager_on_location_received`(
                    handle,
                    FfiConverterDouble.lower(`latitude`),
                    FfiConverterDouble.lower(`longitude`),
                    FfiConverterLong.lower(`timestampMs`),
                    status,
                )
            }
        }

    
    // Latitude and longitude may each be null on their own. The result is null, Started or Ended.
    override fun `onMotionStateChanged`(`isMoving`: kotlin.Boolean, `latitude`: kotlin.Double?, `longitude`: kotlin.Double?, `timestampMs`: kotlin.Long, `nowMs`: kotlin.Long): TripTransition? =
        FfiConverterOptionalTypeTripTransition.lift(
        callWithHandle { handle ->
            uniffiRustCall() { status ->
                UniffiLib.`uniffi_tracelet_core_fn_method_tripmanager_on_motion_state_changed`(
                    handle,
                    FfiConverterBoolean.lower(`isMoving`),FfiConverterOptionalDouble.lower(`latitude`),FfiConverterOptionalDouble.lower(`longitude`),FfiConverterLong.lower(`timestampMs`),FfiConverterLong.lower(`nowMs`),
                    status,
                )
            }
        }
    )

    
    override fun `reset`() =
        callWithHandle { handle ->
            uniffiRustCall() { status ->
                UniffiLib.`uniffi_tracelet_core_fn_method_tripmanager_reset`(
                    handle,
                    status,
                )
            }
        }

    
    companion object
    
}
