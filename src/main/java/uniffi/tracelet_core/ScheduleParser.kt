package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Uses the same counted-handle scheme as PrivacyZoneEvaluator: callCounter starts at 1, and the
 * native free runs once it reaches zero.
 */
public open class ScheduleParser: Disposable, AutoCloseable, ScheduleParserInterface {
  /**
   * A zero handle with a null cleanable means destroy never frees anything, and any method call
   * throws an InternalException.
   */
  constructor(noHandle: NoHandle) {
    this.handle = 0L
    this.cleanable = null
  }

  protected val handle: Long
  protected val cleanable: UniffiCleaner.Cleanable?

  private val wasDestroyed = AtomicBoolean(false)
  /**
   * Holds 1 for the object itself plus one per call in progress. At 0 no new call may start.
   */
  private val callCounter = AtomicLong(1L)

  constructor(withHandle: UniffiWithHandle, handle: Long) {
    this.handle = handle
    this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
  }

  public constructor(): this(UniffiWithHandle, uniffiRustCall() { status: uniffi.tracelet_core.UniffiRustCallStatus ->
      UniffiLib.uniffi_tracelet_core_fn_constructor_scheduleparser_new(status)
  })

  companion object {}

  override fun destroy() {
    // Only allow a single call to this method.
    // TODO: maybe we should log a warning if called more than once?
    if (this.wasDestroyed.compareAndSet(false, true)) {
        // This decrement aligns with the AtomicLong initializer in our constructor.
        if (this.callCounter.decrementAndGet() == 0L) {
            // Runs only if no call is in progress. Otherwise the finally block of the last running
            // call frees the handle.
            this.cleanable?.clean()
        }
    }
  }

  /**
   * Calling close more than once is harmless, since destroy acts only on its first call.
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
          // Stops at Long.MAX_VALUE so the increment cannot overflow to a negative count.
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
          // The counter is held until the block returns or throws, so destroy cannot free the
          // handle between the clone and the native call.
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
                    UniffiLib.uniffi_tracelet_core_fn_free_scheduleparser(handle, status)
                }
            }
        }

    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
                UniffiLib.uniffi_tracelet_core_fn_clone_scheduleparser(handle, status)
        }
    }

    /**
     * schedules goes across as a string sequence, timestampMs as a Long and tzOffsetSeconds as an
     * Int.
     */
    override fun `calculateNextAlarms`(`schedules`: List<String>, `timestampMs`: kotlin.Long, `tzOffsetSeconds`: kotlin.Int): ScheduleAlarms =
        FfiConverterTypeScheduleAlarms.lift(callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_scheduleparser_calculate_next_alarms(it,
        FfiConverterSequenceString.lower(`schedules`),
        FfiConverterLong.lower(`timestampMs`),
        FfiConverterInt.lower(`tzOffsetSeconds`),_status)
}
    })
    

    /**
     * Takes the same arguments as calculateNextAlarms, but the native side returns only a Boolean.
     */
    override fun `isWithinSchedule`(`schedules`: List<String>, `timestampMs`: kotlin.Long, `tzOffsetSeconds`: kotlin.Int): kotlin.Boolean =
        FfiConverterBoolean.lift(callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_scheduleparser_is_within_schedule(it,
        FfiConverterSequenceString.lower(`schedules`),
        FfiConverterLong.lower(`timestampMs`),
        FfiConverterInt.lower(`tzOffsetSeconds`),_status)
}
    })
}
