/*
 * Serializes a LocationRecord as nine fields: two strings, six doubles and a boolean. read
 * rebuilds the record in the order write emits them. allocationSize totals the same fields so the
 * buffer is large enough before write starts.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeLocationRecord : FfiConverterRustBuffer<LocationRecord> {
    override fun read(buf: ByteBuffer): LocationRecord {
        // Named arguments tie each value to its field, but the buffer is still read in sequence.
        // This order, not the names, must mirror write.
        return LocationRecord(
            uuid = FfiConverterString.read(buf),
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
            timestamp = FfiConverterString.read(buf),
            accuracy = FfiConverterDouble.read(buf),
            speed = FfiConverterDouble.read(buf),
            heading = FfiConverterDouble.read(buf),
            altitude = FfiConverterDouble.read(buf),
            isMoving = FfiConverterBoolean.read(buf),
        )
    }

    /**
     * uuid and timestamp are strings, so unlike the numeric fields their size depends on their
     * content and is computed per record.
     */
    override fun allocationSize(value: LocationRecord): ULong = (
            FfiConverterString.allocationSize(value.uuid) +
                    FfiConverterDouble.allocationSize(value.latitude) +
                    FfiConverterDouble.allocationSize(value.longitude) +
                    FfiConverterString.allocationSize(value.timestamp) +
                    FfiConverterDouble.allocationSize(value.accuracy) +
                    FfiConverterDouble.allocationSize(value.speed) +
                    FfiConverterDouble.allocationSize(value.heading) +
                    FfiConverterDouble.allocationSize(value.altitude) +
                    FfiConverterBoolean.allocationSize(value.isMoving)
            )

    override fun write(
        value: LocationRecord,
        buf: ByteBuffer,
    ) {
        FfiConverterString.write(value.uuid, buf)
        FfiConverterDouble.write(value.latitude, buf)
        FfiConverterDouble.write(value.longitude, buf)
        FfiConverterString.write(value.timestamp, buf)
        FfiConverterDouble.write(value.accuracy, buf)
        FfiConverterDouble.write(value.speed, buf)
        FfiConverterDouble.write(value.heading, buf)
        FfiConverterDouble.write(value.altitude, buf)
        // isMoving is last on the wire. A new field must be added at the same position in read,
        // allocationSize and write.
        FfiConverterBoolean.write(value.isMoving, buf)
    }
}
