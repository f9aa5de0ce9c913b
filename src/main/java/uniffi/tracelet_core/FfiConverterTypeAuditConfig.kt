/*
 * Converts AuditConfig to and from its buffer form by reading, sizing and writing only its enabled
 * boolean.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAuditConfig: FfiConverterRustBuffer<AuditConfig> {
    override fun read(buf: ByteBuffer): AuditConfig {
        return AuditConfig(
            enabled = FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: AuditConfig) = (
            FfiConverterBoolean.allocationSize(value.enabled)
    )

    /**
     * Writes the single boolean read expects, so the encoded size equals FfiConverterBoolean's
     * size for it.
     */
    override fun write(value: AuditConfig, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.enabled, buf)
    }
}
