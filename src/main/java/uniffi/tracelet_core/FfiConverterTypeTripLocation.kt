/*
 * Converts a TripLocation to and from a ByteBuffer as latitude then longitude, each through
 * FfiConverterDouble. read and write must use this same field order, and allocationSize adds the
 * two field sizes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeTripLocation: FfiConverterRustBuffer<TripLocation> {
    override fun read(buf: ByteBuffer): TripLocation {
        return TripLocation(
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: TripLocation) = (
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`)
    )

    /**
     * The write order must match read.
     */
    override fun write(value: TripLocation, buf: ByteBuffer) {
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
    }
}
