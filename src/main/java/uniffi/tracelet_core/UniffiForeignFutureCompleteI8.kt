/*
 * JNA callback type taking callback data and a by-value I8 result.
 */
package uniffi.tracelet_core

/**
 * @suppress
 */
internal interface UniffiForeignFutureCompleteI8 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI8.UniffiByValue,)
}
