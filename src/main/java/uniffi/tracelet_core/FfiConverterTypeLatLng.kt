/*
 * Serializes a LatLng into a buffer as two doubles, latitude then longitude, and back again. The
 * read, write and allocationSize methods must all walk the fields in that same order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeLatLng : FfiConverterRustBuffer<LatLng> {
    override fun read(buf: ByteBuffer): LatLng {
        return LatLng(
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: LatLng): ULong = (
            FfiConverterDouble.allocationSize(value.latitude) +
                    FfiConverterDouble.allocationSize(value.longitude)
            )

    override fun write(
        value: LatLng,
        buf: ByteBuffer,
    ) {
        // Latitude goes first to match the order read expects.
        FfiConverterDouble.write(value.latitude, buf)
        FfiConverterDouble.write(value.longitude, buf)
    }
}
