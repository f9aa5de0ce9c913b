/*
 * Wraps a native crash-detection model object, held as a Long handle, and exposes its queries to
 * Kotlin. Two companion factories build the native object, one from an encrypted blob plus key and
 * one from a JSON string. Each query method lowers its arguments and calls a native function with
 * a cloned handle inside callWithHandle, then lifts the result back. A call counter that starts at
 * 1 keeps the native object alive while calls are running: each call raises it for its duration,
 * and destroy drops the initial count once. Whichever decrement reaches zero runs the cleaner that
 * frees the handle, and after that every call throws IllegalStateException.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class CrashModel : Disposable, AutoCloseable, CrashModelInterface
{

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleanup action is given only the handle, never this wrapper, so registering it does
        // not keep the wrapper reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Constructor for cases where the object hasn't been constructed on the Rust side.
     */
    constructor(noHandle: NoHandle) {
        // A zero handle marks an object with no native counterpart. The clean action skips freeing
        // it, and uniffiCloneHandle throws, so every query method fails on such an object.
        this.handle = 0L
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the reference this wrapper owns, and each running call adds 1. For example,
    // if destroy runs during one call, the count goes from 2 to 1, and that call's finally block
    // takes it from 1 to 0 and cleans.
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // cleanable is null only for NoHandle objects, so nothing is released for them.
                cleanable?.clean()
            }
        }
    }

    // The compare-and-set in destroy already turns a second close or destroy into a no-op, so a
    // use block may close an object that was already destroyed.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // The loop reads the counter and refuses zero (already released) and Long.MAX_VALUE (the
    // increment would overflow). It retries when another thread changes the value between the read
    // and the compare-and-set.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone, not the stored handle. If cloning throws, the
            // finally block still undoes the increment.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in flight, this decrement is the last one,
                // and the native object is freed here instead of in destroy.
                cleanable?.clean()
            }
        }
    }

    // Holds only the handle, so the cleanup action does not capture `this`.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
                val status = UniffiRustCallStatus()
                // The status is checked right after the free call, with the null error handler
                // instead of TraceletException.
                UniffiLib.uniffi_tracelet_core_fn_free_crashmodel(handle, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    // Fails with InternalException before any native call when the object was built with NoHandle.
    // Otherwise it asks the native side to clone the stored handle and returns the new value once
    // the status passes.
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_tracelet_core_fn_clone_crashmodel(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    companion object {
        /**
         * Both factories pass their lowered inputs to a native constructor. They check the status
         * with TraceletException as the handler and wrap the returned handle through
         * FfiConverterTypeCrashModel.lift.
         */
        @Throws(TraceletException::class)
        fun `fromEncrypted`(`blob`: kotlin.ByteArray, `key`: kotlin.ByteArray): CrashModel {
            val status = UniffiRustCallStatus()
            val newHandle = UniffiLib.uniffi_tracelet_core_fn_constructor_crashmodel_from_encrypted(FfiConverterByteArray.lower(`blob`),
                FfiConverterByteArray.lower(`key`), status)
            uniffiCheckCallStatus(TraceletException, status)
            return FfiConverterTypeCrashModel.lift(newHandle)
        }
        
        @Throws(TraceletException::class)
        fun `fromJson`(`json`: kotlin.String): CrashModel {
            val status = UniffiRustCallStatus()
            val newHandle = UniffiLib.uniffi_tracelet_core_fn_constructor_crashmodel_from_json(FfiConverterString.lower(`json`), status)
            uniffiCheckCallStatus(TraceletException, status)
            return FfiConverterTypeCrashModel.lift(newHandle)
        }
        

    }

    // Each query follows one pattern: the native call and its status check run inside
    // callWithHandle, and the raw result is lifted by the matching converter after the counter has
    // already been released.
    override fun `featureNames`(): List<kotlin.String> {
            return FfiConverterSequenceString.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val buffer = UniffiLib.uniffi_tracelet_core_fn_method_crashmodel_feature_names(it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        buffer
    }
)
    }
    
    override fun `isCrash`(`features`: List<kotlin.Double>, `threshold`: kotlin.Double): kotlin.Boolean {
            return FfiConverterBoolean.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_tracelet_core_fn_method_crashmodel_is_crash(it, FfiConverterSequenceDouble.lower(`features`),
            FfiConverterDouble.lower(`threshold`), status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    }
)
    }
    
    override fun `predictProba`(`features`: List<kotlin.Double>): kotlin.Double {
            return FfiConverterDouble.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_tracelet_core_fn_method_crashmodel_predict_proba(it, FfiConverterSequenceDouble.lower(`features`), status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    }
)
    }
    
    override fun `treeCount`(): kotlin.UInt {
            return FfiConverterUInt.lift(
    callWithHandle {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_tracelet_core_fn_method_crashmodel_tree_count(it, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        result
    }
)
    }
    
    

}
