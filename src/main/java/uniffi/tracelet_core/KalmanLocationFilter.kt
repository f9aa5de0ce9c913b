package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class KalmanLocationFilter: Disposable, AutoCloseable, KalmanLocationFilterInterface {
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() drops, and each call in progress
     * adds one. The handle is freed only when the count reaches 0, by whichever side gets there
     * last.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * withHandle only selects this overload; the caller hands over ownership of handle, which is
     * registered here to be freed.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleanable holds the free action; destroy() and the last finishing call both reach it
        // through clean().
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Instantiates a fake object with no connected Rust object. Any attempt to
     * actually use an object constructed this way will fail.
     */
    public constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    /**
     * Allocates a new Rust filter and takes ownership of its handle.
     */
    public constructor() :
        this(
            UniffiWithHandle,
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_kalmanlocationfilter_new(
                    _status
                )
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
                cleanable?.clean()
            }
        }
    }

    /**
     * This only serializes close() calls; destroy() is already guarded by its own compare-and-set.
     */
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
            // Refuse rather than wrap to a negative count, which would slip past the zero check.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone of the handle, never the stored one. On a NoHandle
            // object this throws InternalException before the block runs.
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
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall() { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_kalmanlocationfilter(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_tracelet_core_fn_clone_kalmanlocationfilter(handle, status)
        }
    }

    override fun `estimatedSpeed`(): kotlin.Double {
        return FfiConverterDouble.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.uniffi_tracelet_core_fn_method_kalmanlocationfilter_estimated_speed(
                        it,
                        _status
                    )
                }
            }
        )
    }

    override fun `isInitialized`(): kotlin.Boolean {
        return FfiConverterBoolean.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.uniffi_tracelet_core_fn_method_kalmanlocationfilter_is_initialized(
                        it,
                        _status
                    )
                }
            }
        )
    }

    /**
     * Arguments are lowered in the order the FFI function expects: latitude, longitude, accuracy,
     * timestampMs.
     */
    override fun `process`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `accuracy`: kotlin.Double, `timestampMs`: kotlin.Long): LatLng {
        return FfiConverterTypeLatLng.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.uniffi_tracelet_core_fn_method_kalmanlocationfilter_process(
                        it,
                        FfiConverterDouble.lower(`latitude`),FfiConverterDouble.lower(`longitude`),FfiConverterDouble.lower(`accuracy`),FfiConverterLong.lower(`timestampMs`),
                        _status
                    )
                }
            }
        )
    }

    override fun `reset`() {
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_kalmanlocationfilter_reset(
                    it,
                    _status
                )
            }
        }
    }

    companion object
}
