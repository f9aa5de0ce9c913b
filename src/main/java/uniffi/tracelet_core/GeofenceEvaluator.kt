package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class GeofenceEvaluator: Disposable, AutoCloseable, GeofenceEvaluatorInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     * This is public since it is used internally by UniFFI.
     * Project code should use the no-argument constructor.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Frees the handle if the object becomes unreachable without destroy; the action holds
        // only the handle, so it does not keep this object reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Creates an object without a native handle; nothing is freed for it.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the object's own reference; each call in progress adds 1, and the handle is
    // freed when the count reaches 0.
    private val callCounter: AtomicLong = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Repeated close calls are harmless because destroy acts only once.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing past MAX_VALUE would wrap negative, so the count would never reach 0
            // and the handle would never be freed.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone from uniffiCloneHandle, not the stored handle; on a
            // NoHandle object this throws InternalException.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran during the call, this last decrement frees the handle. Example:
                // 1, two calls make 3, destroy makes 2, both calls return: 1, then 0 and clean.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A handle of 0 marks an object built with NoHandle.
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_tracelet_core_fn_free_geofenceevaluator(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_tracelet_core_fn_clone_geofenceevaluator(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    
// The status is checked before the handle is stored, so a failed native constructor throws and
// registers no cleaner.
@Throws(InternalException::class)
    constructor() :
        this(UniffiWithHandle, 
    kotlin.run {
    val _status = UniffiRustCallStatus()
    val _newHandle = UniffiLib.uniffi_tracelet_core_fn_constructor_geofenceevaluator_new(
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _newHandle
}
    )

    



    
    @Throws(InternalException::class) override fun `clear`() =
    callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_clear(
        it, _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    



    
    @Throws(InternalException::class) override fun `clearIndex`() =
    callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_clear_index(
        it, _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    



    
    @Throws(InternalException::class) override fun `evaluateProximity`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `accuracy`: kotlin.Double, `geofences`: List<CoreGeofence>): List<GeofenceTransition> =
    FfiConverterSequenceTypeGeofenceTransition.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val _value = UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_evaluate_proximity(
        it, 
        FfiConverterDouble.lower(`latitude`),
        FfiConverterDouble.lower(`longitude`),
        FfiConverterDouble.lower(`accuracy`),
        FfiConverterSequenceTypeCoreGeofence.lower(`geofences`),_status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _value
    })
    



    
    @Throws(InternalException::class) override fun `indexGeofences`(`geofences`: List<CoreGeofence>) =
    callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_index_geofences(
        it, 
        FfiConverterSequenceTypeCoreGeofence.lower(`geofences`),_status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    



    
    @Throws(InternalException::class) override fun `removeGeofence`(`identifier`: kotlin.String) =
    callWithHandle {
    val _status = UniffiRustCallStatus()
    UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_remove_geofence(
        it, 
        FfiConverterString.lower(`identifier`),_status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    



    
    companion object
    
}
