/*
 * Converts a TripWaypoint as latitude, longitude and timestampMs, in that order, passing each
 * field to the double or long converter. allocationSize adds the three field sizes, so a buffer
 * can be sized before write fills it.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeTripWaypoint: FfiConverterRustBuffer<TripWaypoint> {
    override fun read(buf: ByteBuffer): TripWaypoint {
        return TripWaypoint(
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
            timestampMs = FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: TripWaypoint) = (
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterLong.allocationSize(value.`timestampMs`)
    )

    /**
     * The write order must match read.
     */
    override fun write(value: TripWaypoint, buf: ByteBuffer) {
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
            FfiConverterLong.write(value.`timestampMs`, buf)
    }
}
