/*
 * Wraps a native (Rust) battery-budget engine that is reached through a Long handle, and forwards
 * each interface method through uniffiRustCall, lowering arguments and lifting results with
 * FfiConverter types. Its lifetime rests on callCounter: it starts at 1 for the owner,
 * callWithHandle adds one for each call in flight, and destroy removes the owner's one exactly
 * once. Whichever decrement reaches zero runs cleanable, which frees the native object. Objects
 * built with NoHandle have handle 0 and no cleanable, so cloning throws and freeing is skipped.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class BatteryBudgetEngine: Disposable, AutoCloseable, BatteryBudgetEngineInterface
{
    // Native handle for this object; 0 marks a fake built with NoHandle, and is checked by both
    // uniffiCloneHandle and the clean action.
    protected val handle: Long
    // Null only for NoHandle objects; otherwise registered with the cleaner, so the native free
    // also runs if the wrapper becomes unreachable without destroy.
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Value 1 means alive with no call running, each running call adds one, and 0 means freed,
    // after which callWithHandle throws.
    private val callCounter = AtomicLong(1)

    // The native constructor returns a handle that goes to the internal constructor; a null
    // initialPeriodicInterval is passed through the optional converter rather than rejected.
    constructor(targetBudgetPerHour: kotlin.Double, initialDistanceFilter: kotlin.Double, initialAccuracyIndex: kotlin.Int, initialPeriodicInterval: kotlin.Int?) :
        this(UniffiWithHandle, 
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_constructor_batterybudgetengine_new(
        FfiConverterDouble.lower(targetBudgetPerHour),FfiConverterDouble.lower(initialDistanceFilter),FfiConverterInt.lower(initialAccuracyIndex),FfiConverterOptionalInt.lower(initialPeriodicInterval),_status)
})
    


    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    // The clean action is given only the handle value, so the cleaner can still run it after this
    // wrapper is unreachable.
    internal constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // With one call in flight the counter is 2, so destroy takes it to 1 and the free waits until
    // that call's finally block reaches 0.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Lets the object be used with `use {}`; repeated closes are harmless because destroy acts
    // only once.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Example: with the counter at 1, a call raises it to 2, runs block, then drops it back to 1;
    // if destroy ran meanwhile, the drop reaches 0 and frees.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses rather than let the increment wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // block gets a fresh clone from uniffiCloneHandle, not the stored handle.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * May be reached through clean() or by the cleaner itself.
         */
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall() { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_batterybudgetengine(handle, status)
            }
        }
    }

    // Each call asks the native side for a new handle, which is what every method passes as `it`;
    // throws InternalException for NoHandle objects.
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_tracelet_core_fn_clone_batterybudgetengine(handle, status)
        }
    }

    // No primary constructor declared for this class.

    
    override fun `accuracyIndex`(): kotlin.Int {
            // The value is read from the native object on each call, not cached here.
            return FfiConverterInt.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_accuracy_index(
        it,_status)
}
        }
            )
    }
    

    
    // Returns Unit; any failure surfaces from uniffiRustCall.
    override fun `clearThrottle`() =
        
    callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_clear_throttle(
        it,_status)
}
    }
    

    
    override fun `distanceFilter`(): kotlin.Double {
            return FfiConverterDouble.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_distance_filter(
        it,_status)
}
        }
            )
    }
    

    
    // Returns null when the native side reports no adjustment; nowMs is passed through as a Long.
    override fun `noteCharging`(`nowMs`: kotlin.Long): BudgetAdjustmentEvent? {
            return FfiConverterOptionalTypeBudgetAdjustmentEvent.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_note_charging(
        it,FfiConverterLong.lower(`nowMs`),_status)
}
        }
            )
    }
    

    
    override fun `periodicInterval`(): kotlin.Int? {
            return FfiConverterOptionalInt.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_periodic_interval(
        it,_status)
}
        }
            )
    }
    

    
    // Passes batteryLevel and nowMs on each sample and returns an adjustment event or null.
    override fun `processSample`(`batteryLevel`: kotlin.Double, `nowMs`: kotlin.Long): BudgetAdjustmentEvent? {
            return FfiConverterOptionalTypeBudgetAdjustmentEvent.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_process_sample(
        it,FfiConverterDouble.lower(`batteryLevel`),FfiConverterLong.lower(`nowMs`),_status)
}
        }
            )
    }
    

    
    override fun `reset`() =
        
    callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_reset(
        it,_status)
}
    }
    

    
    // A null periodicInterval is sent through the optional converter.
    override fun `setConfigured`(`distanceFilter`: kotlin.Double, `accuracyIndex`: kotlin.Int, `periodicInterval`: kotlin.Int?) =
        
    callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_set_configured(
        it,FfiConverterDouble.lower(`distanceFilter`),FfiConverterInt.lower(`accuracyIndex`),FfiConverterOptionalInt.lower(`periodicInterval`),_status)
}
    }
    

    
    override fun `setLevelQuantumPercent`(`quantum`: kotlin.Double) =
        
    callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_set_level_quantum_percent(
        it,FfiConverterDouble.lower(`quantum`),_status)
}
    }
    

    
    override fun `throttleLevel`(): kotlin.Int {
            return FfiConverterInt.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_throttle_level(
        it,_status)
}
        }
            )
    }
    

    
    // The native state is lifted into a BudgetThrottleState value.
    override fun `throttleState`(): BudgetThrottleState {
            return FfiConverterTypeBudgetThrottleState.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_throttle_state(
        it,_status)
}
        }
            )
    }
    

    companion object

}
