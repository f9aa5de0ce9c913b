package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps one native detector handle. The handle is freed through destroy() or close(), or by the
 * cleaner once this wrapper is no longer reachable.
 */
open class ImpactDetector : Disposable, AutoCloseable, ImpactDetectorInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action captures only the handle, so the native object is still released if
        // destroy() is never called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle with a null cleanable means nothing is ever freed. Any method call gets
        // past the counter check but then throws in uniffiCloneHandle.
        this.handle = 0L
        this.cleanable = null
    }

    constructor(config: ImpactConfig?) :
        this(
    UniffiWithHandle,
    kotlin.run {
        val status = UniffiRustCallStatus()
        val newHandle = UniffiLib.uniffi_tracelet_core_fn_constructor_impactdetector_new(
            FfiConverterOptionalTypeImpactConfig.lower(config), status)
        // The status is checked before the handle is wrapped, so a failed native constructor
        // throws and no cleaner is registered.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        newHandle
    }
        )

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the owner's own reference, and each in-flight call adds 1. destroy() removes
    // the owner's 1, so whichever of destroy() or the last finishing call reaches 0 frees the
    // object. Example: two calls running, then destroy(): 3 -> 2, then the calls end 2 -> 1 -> 0,
    // and the second call frees it.
    private val callCounter = AtomicLong(1L)

    // A static inner class instead of a closure, so `this` is not captured
    // by the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle has no native object behind it, so there is nothing to free.
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_tracelet_core_fn_free_impactdetector(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This is null for NoHandle objects, so destroying one frees nothing.
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // After the first call, repeated close() calls do nothing because destroy() runs its body
        // only once.
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy() has run and no call holds the object, so it may already be
            // freed and no handle may be used.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing past Long.MAX_VALUE would wrap to a negative count and break the zero
            // check.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone of the handle, never the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Note: Don't use this directly when calling uniffi functions.  Instead, call
    // `callWithHandle`.  That will fail if the object has already been destroyed.
    fun uniffiCloneHandle(): Long {
        // Zero is the NoHandle marker, meaning there is no native object to clone.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.uniffi_tracelet_core_fn_clone_impactdetector(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    // Cancel pending entry with matching id. Returns `true` if a
    // pending was removed.
    override fun `cancel`(`id`: kotlin.Long): kotlin.Boolean =
    FfiConverterBoolean.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_cancel(
        it,  FfiConverterLong.lower(`id`),status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    result
    }
    )
    
    // Confirms every pending entry that is due at `nowMs` and returns
    // the resulting events.
    override fun `checkConfirmations`(`nowMs`: kotlin.Long): List<ImpactEvent> =
    FfiConverterSequenceTypeImpactEvent.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_check_confirmations(
        it,  FfiConverterLong.lower(`nowMs`),status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    result
    }
    )
    
    override fun `confirm`(`id`: kotlin.Long, `nowMs`: kotlin.Long): ImpactEvent? =
    FfiConverterOptionalTypeImpactEvent.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_confirm(
        it,  FfiConverterLong.lower(`id`),
        FfiConverterLong.lower(`nowMs`),status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    result
    }
    )
    
    override fun `corroborateBarometric`(`pressureDeltaHpa`: kotlin.Double, `nowMs`: kotlin.Long): kotlin.Boolean =
    FfiConverterBoolean.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_corroborate_barometric(
        it,  FfiConverterDouble.lower(`pressureDeltaHpa`),
        FfiConverterLong.lower(`nowMs`),status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    result
    }
    )
    
    override fun `corroborateDv`(`speedAfterMps`: kotlin.Double, `nowMs`: kotlin.Long): kotlin.Boolean =
    FfiConverterBoolean.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_corroborate_dv(
        it,  FfiConverterDouble.lower(`speedAfterMps`),
        FfiConverterLong.lower(`nowMs`),status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    result
    }
    )
    
    override fun `onImpactWindow`(`peakG`: kotlin.Double, `speedBeforeMps`: kotlin.Double, `gyroPeakDps`: kotlin.Double, `wasInFreeFall`: kotlin.Boolean, `postImpactStill`: kotlin.Boolean, `isOnFoot`: kotlin.Boolean, `latitude`: kotlin.Double, `longitude`: kotlin.Double, `nowMs`: kotlin.Long, `crashProba`: kotlin.Double, `crashProbaThreshold`: kotlin.Double): ImpactEvent? =
    FfiConverterOptionalTypeImpactEvent.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_on_impact_window(
        it,  FfiConverterDouble.lower(`peakG`),
        FfiConverterDouble.lower(`speedBeforeMps`),
        FfiConverterDouble.lower(`gyroPeakDps`),
        FfiConverterBoolean.lower(`wasInFreeFall`),
        FfiConverterBoolean.lower(`postImpactStill`),
        FfiConverterBoolean.lower(`isOnFoot`),
        FfiConverterDouble.lower(`latitude`),
        FfiConverterDouble.lower(`longitude`),
        FfiConverterLong.lower(`nowMs`),
        FfiConverterDouble.lower(`crashProba`),
        FfiConverterDouble.lower(`crashProbaThreshold`),status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    result
    }
    )
    
    // Number of currently-pending windows.
    override fun `pendingCount`(): kotlin.UInt =
    FfiConverterUInt.lift(
    callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_pending_count(
        it, status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    result
    }
    )
    
    // Cancel every pending entry.
    override fun `reset`() {
    // The native call returns no value, so no result is lifted.
    callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_reset(
        it, status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
    }
    
// Empty, but it lets extension functions attach to the companion.
companion object
}
