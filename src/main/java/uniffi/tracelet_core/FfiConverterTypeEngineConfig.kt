/*
 * Serializes an EngineConfig to and from a byte buffer by handing each of its eight nested config
 * sections to that section's own converter in a fixed order. read builds the object positionally
 * from consecutive reads, and write emits the sections in the same sequence. allocationSize adds
 * up the sections' sizes. All three must list the sections identically, or a value written here
 * will not read back correctly.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeEngineConfig: FfiConverterRustBuffer<EngineConfig> {
    override fun read(buf: ByteBuffer): EngineConfig {
        // The arguments are positional, and each read consumes the next bytes of buf, so this
        // order must match both the constructor's parameter order and the order in write; moving
        // one section in only one place shifts every later section onto the wrong bytes.
        return EngineConfig(
            FfiConverterTypeGeoConfig.read(buf),
            FfiConverterTypeMotionConfig.read(buf),
            FfiConverterTypeHttpConfig.read(buf),
            FfiConverterTypeGeofenceConfig.read(buf),
            FfiConverterTypePersistenceConfig.read(buf),
            FfiConverterTypeAuditConfig.read(buf),
            FfiConverterTypeSecurityConfig.read(buf),
            FfiConverterTypeAttestationConfig.read(buf),
        )
    }


    override fun allocationSize(value: EngineConfig) = (
            FfiConverterTypeGeoConfig.allocationSize(value.`geo`) +
            FfiConverterTypeMotionConfig.allocationSize(value.`motion`) +
            FfiConverterTypeHttpConfig.allocationSize(value.`http`) +
            FfiConverterTypeGeofenceConfig.allocationSize(value.`geofence`) +
            FfiConverterTypePersistenceConfig.allocationSize(value.`persistence`) +
            FfiConverterTypeAuditConfig.allocationSize(value.`audit`) +
            FfiConverterTypeSecurityConfig.allocationSize(value.`security`) +
            FfiConverterTypeAttestationConfig.allocationSize(value.`attestation`)
    )

    override fun write(value: EngineConfig, buf: ByteBuffer) {
            FfiConverterTypeGeoConfig.write(value.`geo`, buf)
            FfiConverterTypeMotionConfig.write(value.`motion`, buf)
            FfiConverterTypeHttpConfig.write(value.`http`, buf)
            FfiConverterTypeGeofenceConfig.write(value.`geofence`, buf)
            FfiConverterTypePersistenceConfig.write(value.`persistence`, buf)
            FfiConverterTypeAuditConfig.write(value.`audit`, buf)
            FfiConverterTypeSecurityConfig.write(value.`security`, buf)
            FfiConverterTypeAttestationConfig.write(value.`attestation`, buf)
    }
}
