/*
 * Wraps a native dispatcher behind a Long handle and forwards location updates to it through
 * onLocationUpdate. Lifetime is counted in callCounter: a call through callWithHandle holds a
 * count while it runs, and destroy() gives up the object's own. Whichever step brings the count to
 * 0 runs the cleanable, freeing the native object; the cleaner also frees it if the wrapper
 * becomes unreachable first. NoHandle objects carry handle 0 and free nothing.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The native core's event dispatcher: built on a DatabaseManager and an EngineState, it stores
 * locations while tracking is on.
 */
open class EventDispatcher: Disposable, AutoCloseable, EventDispatcherInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registration ties freeing the native object to the cleanable, which destroy() and
        // callWithHandle trigger once the count reaches 0.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // UniffiCleanAction and uniffiCloneHandle test for 0; with no cleanable, destroy() frees
        // nothing native.
        this.handle = 0L
        this.cleanable = null
    }

    // The native side keeps its own references to both objects.
    constructor(`db`: DatabaseManager, `state`: EngineState) :
        this(UniffiWithHandle, 
    
    uniffiRustCall() { status ->
    UniffiLib.`uniffi_tracelet_core_fn_constructor_eventdispatcher_new`(
        FfiConverterTypeDatabaseManager.lower(`db`),FfiConverterTypeEngineState.lower(`state`),status)
})
    
    override fun destroy() {
        // compareAndSet lets only the first destroy() or close() drop the object's own count;
        // later ones do nothing.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Example: idle, the counter goes 1 to 0 and cleans now; with one call running it goes
            // 2 to 1 and that call's finally cleans.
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
        // Retrying compareAndSet raises the counter only from a value above 0, so no call starts
        // once cleanup has begun.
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
            return block(this.uniffiCloneHandle())
        } finally {
            // The last call to finish after destroy() brings the count to 0 and frees the native
            // object.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (this.handle == 0.toLong()) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.`uniffi_tracelet_core_fn_free_eventdispatcher`(this.handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // A NoHandle object throws here, so every method call on one fails inside callWithHandle.
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.`uniffi_tracelet_core_fn_clone_eventdispatcher`(handle, status)
        }
    }

    private val wasDestroyed = AtomicBoolean(false)
    // 1 for the object's own reference (released by destroy()) plus 1 per running call.
    private val callCounter = AtomicLong(1L)
    
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?
    
    
    @Throws(TraceletException::class)
    override fun `onLocationUpdate`(`uuid`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `accuracy`: kotlin.Double, `speed`: kotlin.Double, `heading`: kotlin.Double, `altitude`: kotlin.Double, `isMock`: kotlin.Boolean, `isMoving`: kotlin.Boolean, `timestamp`: kotlin.String?): kotlin.Boolean =
        FfiConverterBoolean.lift(
        callWithHandle { handle ->
            uniffiRustCallWithError(TraceletException) { status ->
                UniffiLib.`uniffi_tracelet_core_fn_method_eventdispatcher_on_location_update`(
                    handle,
                    FfiConverterString.lower(`uuid`),FfiConverterDouble.lower(`lat`),FfiConverterDouble.lower(`lng`),FfiConverterDouble.lower(`accuracy`),FfiConverterDouble.lower(`speed`),FfiConverterDouble.lower(`heading`),FfiConverterDouble.lower(`altitude`),FfiConverterBoolean.lower(`isMock`),FfiConverterBoolean.lower(`isMoving`),FfiConverterOptionalString.lower(`timestamp`),
                    status,
                )
            }
        }
    )

    
    companion object
    
}
