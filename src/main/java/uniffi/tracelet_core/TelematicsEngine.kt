package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class TelematicsEngine: Disposable, AutoCloseable, TelematicsEngineInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        // Frees the handle if this object becomes unreachable before destroy() is called.
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // Zero marks an object with no native side: the clean action skips it.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Without a config the engine uses its default thresholds.
     */
    constructor(`config`: TelematicsConfig?) :
        this(UniffiWithHandle, 
    
    uniffiRustCall() { status ->
    UniffiLib.`uniffi_tracelet_core_fn_constructor_telematicsengine_new`(FfiConverterOptionalTypeTelematicsConfig.lower(`config`), status)
})
    
    /**
     * Releases the native object once no calls are in flight.
     * Once this method is called, any further calls to the object will fail.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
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
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block gets a cloned handle, never this.handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    // A static inner class, so the cleanable's action does not capture `this`.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (this.handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.`uniffi_tracelet_core_fn_free_telematicsengine`(this.handle, status)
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
            UniffiLib.`uniffi_tracelet_core_fn_clone_telematicsengine`(handle, status)
        }
    }

    private val wasDestroyed = AtomicBoolean(false)
    // 1 for the object's own reference (released by destroy()) plus 1 per running call.
    private val callCounter = AtomicLong(1L)
    
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?
    
    
    override fun `currentScore`(): kotlin.Double =
        FfiConverterDouble.lift(
        callWithHandle { handle ->
            uniffiRustCall() { status ->
                UniffiLib.`uniffi_tracelet_core_fn_method_telematicsengine_current_score`(
                    handle,
                    status,
                )
            }
        }
    )

    
    override fun `processFix`(`speed`: kotlin.Double, `heading`: kotlin.Double, `latitude`: kotlin.Double, `longitude`: kotlin.Double, `timestampMs`: kotlin.Long): List<DrivingEvent> =
        FfiConverterSequenceTypeDrivingEvent.lift(
        callWithHandle { handle ->
            uniffiRustCall() { status ->
                UniffiLib.`uniffi_tracelet_core_fn_method_telematicsengine_process_fix`(
                    handle,
                    FfiConverterDouble.lower(`speed`),FfiConverterDouble.lower(`heading`),FfiConverterDouble.lower(`latitude`),FfiConverterDouble.lower(`longitude`),FfiConverterLong.lower(`timestampMs`),
                    status,
                )
            }
        }
    )

    
    override fun `reset`() =
        callWithHandle { handle ->
            uniffiRustCall() { status ->
                UniffiLib.`uniffi_tracelet_core_fn_method_telematicsengine_reset`(
                    handle,
                    status,
                )
            }
        }


    companion object
    
}
