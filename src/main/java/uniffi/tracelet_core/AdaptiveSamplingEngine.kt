package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class AdaptiveSamplingEngine: Disposable, AutoCloseable, AdaptiveSamplingEngineInterface {

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the wrapper's own reference; the Rust object is freed only when this reaches
     * zero.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    constructor(baseDistanceFilter: kotlin.Double, elasticityMultiplier: kotlin.Double) :
        this(UniffiWithHandle, 
    kotlin.run {
    val status = UniffiRustCallStatus()
    val newHandle = UniffiLib.uniffi_tracelet_core_fn_constructor_adaptivesamplingengine_new(
        FfiConverterDouble.lower(baseDistanceFilter),FfiConverterDouble.lower(elasticityMultiplier),status
        )
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    newHandle
}
    )

    /**
    * This constructor can be used to instantiate a fake object. Any
    * attempt to actually use an object constructed this way will fail as there is no
    * connected Rust object.
    */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // If the wrapper becomes unreachable without destroy, the cleaner still frees the Rust
        // object.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Disconnect the object from the underlying Rust object.
     *
     * It can be called more than once, but once called, interacting with the object
     * causes an `IllegalStateException`.
     */
    override fun destroy() {
        // compareAndSet ensures repeated destroy calls drop the initial count only once.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    override fun close() {
        synchronized(this) {
            destroy()
        }
    }

    // Frees the Rust object once the wrapper is cleaned.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_tracelet_core_fn_free_adaptivesamplingengine(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * @suppress
     * 
     * Executes the given block with a cloned handle, incrementing
     * the call counter to prevent premature destruction. 
     * 
     * ⚠️ CRITICAL: the block MUST only use the handle once, and never store it for later use ⚠️
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Retry until the increment succeeds against an unchanged value; refuse at zero (already
        // destroyed) or at Long.MAX_VALUE (increment would overflow).
        do {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently
        try {
            // The block receives a fresh clone, never this.handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        return this.handle
                .also {
                    // A zero handle marks a NoHandle object, so there is no Rust object to clone.
                    if (it == 0.toLong()) {
                        throw InternalException("uniffiCloneHandle() called on NoHandle object");
                    }
                }
                .let {
                    val status = UniffiRustCallStatus()
                    val clonedHandle = UniffiLib.uniffi_tracelet_core_fn_clone_adaptivesamplingengine(it, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                    clonedHandle
                }
    }

    /**
     * Runs inside callWithHandle so a concurrent destroy cannot free the Rust object mid-call.
     */
    override fun `compute`(`context`: AdaptiveContext): AdaptiveSamplingResult {
        return FfiConverterTypeAdaptiveSamplingResult.lift(
        callWithHandle {
            val status = UniffiRustCallStatus()
            val returnValue = UniffiLib.uniffi_tracelet_core_fn_method_adaptivesamplingengine_compute(
                        it,
                        
        FfiConverterTypeAdaptiveContext.lower(`context`),status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            returnValue
        }
    )
    }

    companion object
}
