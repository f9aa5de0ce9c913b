package uniffi.tracelet_core

/**
 * For calls with no typed error: an error status can only be a bug, so the buffer is freed and an
 * InternalException reported.
 */
object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
