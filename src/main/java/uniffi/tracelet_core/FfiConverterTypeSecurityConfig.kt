/*
 * Serializes a SecurityConfig to and from a RustBuffer byte stream as one Boolean field,
 * encryptDatabase.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeSecurityConfig: FfiConverterRustBuffer<SecurityConfig> {
    override fun read(buf: ByteBuffer): SecurityConfig {
        return SecurityConfig(
            encryptDatabase = FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: SecurityConfig): ULong = (
            FfiConverterBoolean.allocationSize(value.encryptDatabase)
    )

    /**
     * Must write exactly the field that read consumes, or the reader drifts out of step.
     */
    override fun write(value: SecurityConfig, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.encryptDatabase, buf)
    }
}
