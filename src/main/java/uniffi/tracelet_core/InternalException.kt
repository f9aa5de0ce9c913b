package uniffi.tracelet_core

/**
 * A panic, an unexpected status, or misuse such as calling a NoHandle object.
 */
class InternalException(message: String) : kotlin.Exception(message)
