/*
 * JNA callback type taking callback data and a by-value F32 result.
 */
package uniffi.tracelet_core

/**
 * @suppress
 */
internal interface UniffiForeignFutureCompleteF32 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultF32.UniffiByValue,)
}
