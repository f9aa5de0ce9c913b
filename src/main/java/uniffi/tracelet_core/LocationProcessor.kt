/*
 * Wraps a native location processor that is reached through an opaque Long handle, forwarding each
 * method through uniffiRustCall with arguments lowered and results lifted by FfiConverter objects.
 * Every call goes through callWithHandle, which raises callCounter for the length of the call and
 * passes the native side a handle from uniffiCloneHandle. The counter starts at 1 for the owner's
 * own reference, and destroy or close gives that reference up. Whichever decrement brings the
 * counter to zero runs cleanable.clean(), which executes UniffiCleanAction to free the native
 * object. After that point, every further call throws IllegalStateException.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class LocationProcessor : Disposable, AutoCloseable, LocationProcessorInterface {

    /**
     * Makes sure destroy gives up the initial count only once, so repeated destroy or close calls
     * never push the counter below the calls still in flight.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Counts the owner reference plus calls in progress. For example, an idle object holds 1, and
     * one running call raises it to 2. If destroy runs during that call, the counter drops to 1,
     * and the call's finally block then drops it to 0 and frees the native object.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * The handle is 0 only for objects built with NoHandle, and both UniffiCleanAction and
     * uniffiCloneHandle check for that value.
     */
    protected val handle: Long
    /**
     * This is null for NoHandle objects, so the safe-call clean() invocations do nothing for them.
     */
    protected val cleanable: UniffiCleaner.Cleanable?

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // UniffiCleanAction is a nested, non-inner class that captures only the handle, so the
        // registered action holds no reference back to this wrapper.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Instantiates an object that is not connected to any Rust object. Any
     * attempt to actually use an object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    /**
     * The native constructor's returned handle feeds the UniffiWithHandle constructor. The lowered
     * arguments are positional, so their order must match the native function exactly. Swapping
     * two Int or Double settings still compiles but silently misassigns them.
     */
    constructor(
        distanceFilter: kotlin.Double, 
        disableElasticity: kotlin.Boolean, 
        elasticityMultiplier: kotlin.Double, 
        enableAdaptiveMode: kotlin.Boolean, 
        trackingAccuracyThreshold: kotlin.Int, 
        filterPolicy: kotlin.Int, 
        maxImpliedSpeed: kotlin.Int, 
        odometerAccuracyThreshold: kotlin.Int, 
        rejectMockLocations: kotlin.Boolean, 
        mockDetectionLevel: kotlin.Int, 
        enableSparseUpdates: kotlin.Boolean, 
        sparseDistanceThreshold: kotlin.Double, 
        sparseMaxIdleSeconds: kotlin.Int
    ) :
        this(
        UniffiWithHandle,
        uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_constructor_locationprocessor_new(
        FfiConverterDouble.lower(distanceFilter),
        FfiConverterBoolean.lower(disableElasticity),
        FfiConverterDouble.lower(elasticityMultiplier),
        FfiConverterBoolean.lower(enableAdaptiveMode),
        FfiConverterInt.lower(trackingAccuracyThreshold),
        FfiConverterInt.lower(filterPolicy),
        FfiConverterInt.lower(maxImpliedSpeed),
        FfiConverterInt.lower(odometerAccuracyThreshold),
        FfiConverterBoolean.lower(rejectMockLocations),
        FfiConverterInt.lower(mockDetectionLevel),
        FfiConverterBoolean.lower(enableSparseUpdates),
        FfiConverterDouble.lower(sparseDistanceThreshold),
        FfiConverterInt.lower(sparseMaxIdleSeconds),
        _status)
}
        )

    /**
     * Disconnect the object from the underlying Rust object.
     *
     * It can be called more than once, but once called, interacting with the object
     * causes an `IllegalStateException`.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The native object is freed here only when no call is in progress. Otherwise the
                // last running call's finally block does it.
                cleanable?.clean()
            }
        }
    }

    /**
     * Only close is synchronized. destroy itself relies on the atomic compareAndSet, so calling it
     * directly is equally guarded against double release.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Admits the call only while the counter is nonzero, raising it by one so a concurrent destroy
     * cannot free the native object while block runs. The count is restored even when block
     * throws.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The loop rereads and retries whenever another thread changed the counter between get
            // and compareAndSet, so no increment is lost.
            val c = this.callCounter.get()
            // A value of zero means the initial count was released and every call has finished, so
            // the native object is already freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing to increment at Long.MAX_VALUE keeps the counter from wrapping negative.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh handle from uniffiCloneHandle instead of the stored one.
            // For a NoHandle object, the exception thrown there still passes through the finally
            // block below.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran during this call, this decrement is the one that reaches zero.
                cleanable?.clean()
            }
        }
    }

    // Frees the Rust object behind the given handle.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Runs at most once, through cleanable.clean(), when the counter reaches zero.
         */
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall() { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_locationprocessor(handle, status)
            }
        }
    }

    /**
     * Asks the native side to clone the stored handle, throwing InternalException first for
     * NoHandle objects so that a 0 handle is never sent across.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_tracelet_core_fn_clone_locationprocessor(handle, status)
        }
    }

    /**
     * The getters all follow one pattern: callWithHandle keeps the object alive, uniffiRustCall
     * performs the native call with status checking, and the converter lifts the raw result into a
     * Kotlin value.
     */
    public override fun `accuracyFloor`(): kotlin.Int
        = 
        FfiConverterInt.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_accuracy_floor(
            it, _status)
}
        }
        )
    
        

    public override fun `currentTuning`(): LocationTuning
        = 
        FfiConverterTypeLocationTuning.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_current_tuning(
            it, _status)
}
        }
        )
    
        

    public override fun `hasLastLocation`(): kotlin.Boolean
        = 
        FfiConverterBoolean.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_has_last_location(
            it, _status)
}
        }
        )
    
        

    public override fun `idleEscapeSeconds`(): kotlin.Int
        = 
        FfiConverterInt.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_idle_escape_seconds(
            it, _status)
}
        }
        )
    
        

    public override fun `lastEffectiveSpeed`(): kotlin.Double
        = 
        FfiConverterDouble.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_last_effective_speed(
            it, _status)
}
        }
        )
    
        

    /**
     * Sends one fix to the native processor and lifts the returned LocationProcessorResult. A null
     * adaptiveContext is valid and is encoded by the optional converter rather than rejected.
     */
    public override fun `process`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `accuracy`: kotlin.Double, `speed`: kotlin.Double, `timestampMs`: kotlin.Long, `isMock`: kotlin.Boolean, `adaptiveContext`: AdaptiveContext?): LocationProcessorResult
        = 
        FfiConverterTypeLocationProcessorResult.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_process(
            it, 
            FfiConverterDouble.lower(`latitude`),
            FfiConverterDouble.lower(`longitude`),
            FfiConverterDouble.lower(`accuracy`),
            FfiConverterDouble.lower(`speed`),
            FfiConverterLong.lower(`timestampMs`),
            FfiConverterBoolean.lower(`isMock`),
            FfiConverterOptionalTypeAdaptiveContext.lower(`adaptiveContext`),
            _status)
}
        }
        )
    
        

    /**
     * Methods without a result take Unit as the value of callWithHandle's expression body.
     */
    public override fun `reset`()
        = 
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_reset(
            it, _status)
}
        }
    
        

    public override fun `resetOdometerAnchor`()
        = 
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_reset_odometer_anchor(
            it, _status)
}
        }
    
        

    public override fun `restoreBaseTuning`()
        = 
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_restore_base_tuning(
            it, _status)
}
        }
    
        

    /**
     * The tuning record is lowered by FfiConverterTypeLocationTuning before crossing to the native
     * side.
     */
    public override fun `retune`(`tuning`: LocationTuning)
        = 
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_retune(
            it, 
            FfiConverterTypeLocationTuning.lower(`tuning`),
            _status)
}
        }
    
        

    /**
     * The metres value is passed through unchanged as an Int, with no range check on the Kotlin
     * side.
     */
    public override fun `setAccuracyFloor`(`metres`: kotlin.Int)
        = 
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_set_accuracy_floor(
            it, 
            FfiConverterInt.lower(`metres`),
            _status)
}
        }
    
        

    public override fun `setBaseTuning`(`tuning`: LocationTuning)
        = 
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_set_base_tuning(
            it, 
            FfiConverterTypeLocationTuning.lower(`tuning`),
            _status)
}
        }
    
        

    public override fun `setIdleEscapeSeconds`(`seconds`: kotlin.Int)
        = 
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_set_idle_escape_seconds(
            it, 
            FfiConverterInt.lower(`seconds`),
            _status)
}
        }
    
        

    /**
     * Like setIdleEscapeSeconds, this forwards seconds without validation, leaving any range rules
     * to the native implementation.
     */
    public override fun `setStaleAnchorSeconds`(`seconds`: kotlin.Int)
        = 
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_set_stale_anchor_seconds(
            it, 
            FfiConverterInt.lower(`seconds`),
            _status)
}
        }
    
        

    public override fun `staleAnchorSeconds`(): kotlin.Int
        = 
        FfiConverterInt.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_stale_anchor_seconds(
            it, _status)
}
        }
        )
    
        

    /**
     * An empty companion object still lets extension functions be declared on
     * LocationProcessor.Companion.
     */
    companion object
}
