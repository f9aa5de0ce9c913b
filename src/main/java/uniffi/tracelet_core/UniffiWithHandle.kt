package uniffi.tracelet_core

/**
 * Marker argument of the object constructors that wrap a handle the native side returned.
 *
 * @suppress
 */
object UniffiWithHandle
