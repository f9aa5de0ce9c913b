package uniffi.tracelet_core

/**
 * Called by the native side when a polled future may make progress.
 *
 * @suppress
 */
internal interface UniffiRustFutureContinuationCallback : com.sun.jna.Callback {
    fun callback(`data`: Long, `pollResult`: Byte)
}
