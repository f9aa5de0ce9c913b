/*
 * Converts a DbTripRecord to and from a ByteBuffer as twelve fields in a fixed order. The order is
 * id, tripId, the start and end times as Longs, then distance, duration and average speed as
 * doubles, four optional coordinates and the synced flag. The write method emits that sequence,
 * read consumes it and builds the record by position, and allocationSize sums the same twelve
 * field sizes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeDbTripRecord: FfiConverterRustBuffer<DbTripRecord> {
    /**
     * The two Long reads after tripId become startedAtMs and then endedAtMs. The four
     * optional-double reads that follow become startLatitude, startLongitude, stopLatitude and
     * stopLongitude, in that order.
     */
    override fun read(buf: ByteBuffer): DbTripRecord {
        return DbTripRecord(
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Each of the four coordinates is sized with the optional-double converter, the same converter
     * write uses for it. The size therefore follows whether a start or stop coordinate is present
     * or null.
     */
    override fun allocationSize(value: DbTripRecord) = (
            FfiConverterLong.allocationSize(value.`id`) +
            FfiConverterString.allocationSize(value.`tripId`) +
            FfiConverterLong.allocationSize(value.`startedAtMs`) +
            FfiConverterLong.allocationSize(value.`endedAtMs`) +
            FfiConverterDouble.allocationSize(value.`distance`) +
            FfiConverterDouble.allocationSize(value.`duration`) +
            FfiConverterDouble.allocationSize(value.`averageSpeed`) +
            FfiConverterOptionalDouble.allocationSize(value.`startLatitude`) +
            FfiConverterOptionalDouble.allocationSize(value.`startLongitude`) +
            FfiConverterOptionalDouble.allocationSize(value.`stopLatitude`) +
            FfiConverterOptionalDouble.allocationSize(value.`stopLongitude`) +
            FfiConverterBoolean.allocationSize(value.`synced`)
    )

    override fun write(value: DbTripRecord, buf: ByteBuffer) {
            FfiConverterLong.write(value.`id`, buf)
            FfiConverterString.write(value.`tripId`, buf)
            FfiConverterLong.write(value.`startedAtMs`, buf)
            FfiConverterLong.write(value.`endedAtMs`, buf)
            FfiConverterDouble.write(value.`distance`, buf)
            FfiConverterDouble.write(value.`duration`, buf)
            FfiConverterDouble.write(value.`averageSpeed`, buf)
            FfiConverterOptionalDouble.write(value.`startLatitude`, buf)
            FfiConverterOptionalDouble.write(value.`startLongitude`, buf)
            FfiConverterOptionalDouble.write(value.`stopLatitude`, buf)
            FfiConverterOptionalDouble.write(value.`stopLongitude`, buf)
            FfiConverterBoolean.write(value.`synced`, buf)
    }
}
