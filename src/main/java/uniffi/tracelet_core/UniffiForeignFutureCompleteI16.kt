/*
 * JNA callback type taking callback data and a by-value I16 result.
 */
package uniffi.tracelet_core

/**
 * @suppress
 */
internal interface UniffiForeignFutureCompleteI16 : com.sun.jna.Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI16.UniffiByValue,)
}
