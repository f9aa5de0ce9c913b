/*
 * JNA callback type taking callback data and a by-value F64 result.
 */
package uniffi.tracelet_core

/**
 * @suppress
 */
internal interface UniffiForeignFutureCompleteF64 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultF64.UniffiByValue,)
}
