/*
 * Reads and writes AttestationConfig as its single enabled boolean and leaves the encoding and
 * size to FfiConverterBoolean.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAttestationConfig: FfiConverterRustBuffer<AttestationConfig> {
    override fun read(buf: ByteBuffer): AttestationConfig {
        return AttestationConfig(
            enabled = FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: AttestationConfig) = (
            FfiConverterBoolean.allocationSize(value.enabled)
    )

    /**
     * Writes the one field read expects, so adding a field to AttestationConfig needs matching
     * changes in all three methods.
     */
    override fun write(value: AttestationConfig, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.enabled, buf)
    }
}
