/*
 * Sealed set of typed errors from the native core: ErrorHandler's lift decodes an error buffer
 * into one of the three variants, and each variant's message is its v1 text prefixed with v1=.
 */
package uniffi.tracelet_core

/**
 * The core's typed error; each variant carries its message in v1.
 */
sealed class TraceletException : kotlin.Exception() {
    class Database(val `v1`: kotlin.String) : TraceletException() {
        override val message
            get() = "v1=${ `v1` }"
    }

    class Network(val `v1`: kotlin.String) : TraceletException() {
        override val message
            get() = "v1=${ `v1` }"
    }

    class Config(val `v1`: kotlin.String) : TraceletException() {
        override val message
            get() = "v1=${ `v1` }"
    }

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<TraceletException> {
        override fun lift(error_buf: RustBuffer.ByValue): TraceletException =
            FfiConverterTypeTraceletError.lift(error_buf)
    }
}
