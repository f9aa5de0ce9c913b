package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps a native object reached through handle. callCounter holds one reference for the object
 * itself plus one per call in progress, and the native free runs only when the count drops to
 * zero.
 */
public open class PrivacyZoneEvaluator: Disposable, AutoCloseable, PrivacyZoneEvaluatorInterface {
  /**
   * Handle 0 means there is no native side: cleanable is null, so destroy frees nothing, and
   * uniffiCloneHandle throws.
   */
  constructor(noHandle: NoHandle) {
    this.handle = 0L
    this.cleanable = null
  }

  protected val handle: Long
  protected val cleanable: UniffiCleaner.Cleanable?

  private val wasDestroyed = AtomicBoolean(false)
  /**
   * Starts at 1 for the object's own reference, which destroy gives up. 0 means the handle may
   * already be freed.
   */
  private val callCounter = AtomicLong(1L)

  constructor(withHandle: UniffiWithHandle, handle: Long) {
    this.handle = handle
    this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
  }

  public constructor(): this(UniffiWithHandle, uniffiRustCall() { status: uniffi.tracelet_core.UniffiRustCallStatus ->
      UniffiLib.uniffi_tracelet_core_fn_constructor_privacyzoneevaluator_new(status)
  })

  companion object {}

  override fun destroy() {
    // Only allow a single call to this method.
    // TODO: maybe we should log a warning if called more than once?
    if (this.wasDestroyed.compareAndSet(false, true)) {
        // This decrement aligns with the AtomicLong initializer in our constructor.
        if (this.callCounter.decrementAndGet() == 0L) {
            // Frees now only if no call is in progress. Otherwise the finally block of the last
            // running call frees it.
            this.cleanable?.clean()
        }
    }
  }

  /**
   * A second close does nothing because wasDestroyed is already true.
   */
  @Synchronized
  override fun close() {
      this.destroy()
  }

  internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R  {
      // Check and increment the callCounter atomically.
      while (true) {
          val c = callCounter.get()
          if (c == 0L) {
              throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
          }
          // Refuses to increment at Long.MAX_VALUE, so the count can never wrap negative and miss
          // zero.
          if (c == Long.MAX_VALUE) {
              throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
          }
          // Now we can actually do the CAS.
          if (callCounter.compareAndSet(c, c + 1L)) {
              break
          }
      }

      // Now we can safely do the method call without the handle being freed concurrently.
      try {
          // The block gets a clone of handle, not handle itself. The count stays raised across
          // both the clone and the call. Example: count 1, a call raises it to 2, destroy during
          // the call lowers it to 1, and the finally block lowers it to 0 and frees.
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
                if (handle == 0.toLong()) {
                    // Fake object created with `NoHandle`, don't try to free.
                    return
                }
                uniffiRustCall { status ->
                    UniffiLib.uniffi_tracelet_core_fn_free_privacyzoneevaluator(handle, status)
                }
            }
        }

    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
                UniffiLib.uniffi_tracelet_core_fn_clone_privacyzoneevaluator(handle, status)
        }
    }

    /**
     * Throws IllegalStateException if called after destroy or close.
     */
    override fun `degradeCoordinates`(`lat`: kotlin.Double, `lng`: kotlin.Double, `accuracyMeters`: kotlin.Double): Coordinate =
        FfiConverterTypeCoordinate.lift(callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_privacyzoneevaluator_degrade_coordinates(it,
        FfiConverterDouble.lower(`lat`),
        FfiConverterDouble.lower(`lng`),
        FfiConverterDouble.lower(`accuracyMeters`),_status)
}
    })
    

    /**
     * Zones are serialized as one sequence. An empty list is still passed through.
     */
    override fun `evaluate`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `zones`: List<CorePrivacyZone>): PrivacyEvaluationResult =
        FfiConverterTypePrivacyEvaluationResult.lift(callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_privacyzoneevaluator_evaluate(it,
        FfiConverterDouble.lower(`latitude`),
        FfiConverterDouble.lower(`longitude`),
        FfiConverterSequenceTypeCorePrivacyZone.lower(`zones`),_status)
}
    })
}
