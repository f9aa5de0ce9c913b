/*
 * JNA callback type taking callback data and a by-value I64 result.
 */
package uniffi.tracelet_core

/**
 * @suppress
 */
internal interface UniffiForeignFutureCompleteI64 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI64.UniffiByValue,)
}
