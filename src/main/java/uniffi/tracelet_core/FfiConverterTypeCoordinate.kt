/*
 * Encodes a Coordinate as latitude followed by longitude, two Doubles back to back, in the same
 * order for read, write and size.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeCoordinate: FfiConverterRustBuffer<Coordinate> {
    override fun read(buf: ByteBuffer): Coordinate {
        return Coordinate(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    /**
     * Two fixed-width Doubles, so every Coordinate takes 16 bytes whatever its values.
     */
    override fun allocationSize(value: Coordinate) = (
            FfiConverterDouble.allocationSize(value.`lat`) +
            FfiConverterDouble.allocationSize(value.`lng`)
    )

    override fun write(value: Coordinate, buf: ByteBuffer) {
            FfiConverterDouble.write(value.`lat`, buf)
            FfiConverterDouble.write(value.`lng`, buf)
    }
}
