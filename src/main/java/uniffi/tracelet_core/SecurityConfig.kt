package uniffi.tracelet_core

/**
 * Database security settings.
 */
data class SecurityConfig (
    var `encryptDatabase`: kotlin.Boolean
) {
    companion object
}
