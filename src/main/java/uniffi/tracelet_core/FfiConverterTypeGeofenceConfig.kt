/*
 * Serializes a GeofenceConfig as two Booleans followed by an Int, handing each to its primitive
 * converter; read, allocationSize and write must keep this order because read assigns values by
 * position.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeGeofenceConfig: FfiConverterRustBuffer<GeofenceConfig> {
    override fun read(buf: ByteBuffer): GeofenceConfig {
        // The two Boolean reads are told apart only by order: swapping them would exchange
        // geofenceInitialTrigger and geofenceInitialTriggerEntry without raising any error.
        return GeofenceConfig(
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
        )
    }


    override fun allocationSize(value: GeofenceConfig) = (
            FfiConverterBoolean.allocationSize(value.`geofenceInitialTrigger`) +
            FfiConverterBoolean.allocationSize(value.`geofenceInitialTriggerEntry`) +
            FfiConverterInt.allocationSize(value.`geofenceProximityRadius`)
    )

    override fun write(value: GeofenceConfig, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`geofenceInitialTrigger`, buf)
            FfiConverterBoolean.write(value.`geofenceInitialTriggerEntry`, buf)
            FfiConverterInt.write(value.`geofenceProximityRadius`, buf)
    }
}
