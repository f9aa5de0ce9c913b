package uniffi.tracelet_core

/**
 * Turns the error_buf of an error status into the exception the caller throws.
 */
interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
