package uniffi.tracelet_core

/**
 * Marker argument of the object constructors that build an object with no native side.
 *
 * @suppress
 */
object NoHandle
