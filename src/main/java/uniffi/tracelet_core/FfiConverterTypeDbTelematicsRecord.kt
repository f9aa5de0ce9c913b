/*
 * Converts a DbTelematicsRecord to and from a ByteBuffer as ten fields in a fixed order: id,
 * eventType, five doubles, timestamp, the synced flag and an optional tripId. The write and read
 * methods follow the same sequence, and allocationSize totals the sizes of exactly those ten
 * fields.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeDbTelematicsRecord: FfiConverterRustBuffer<DbTelematicsRecord> {
    /**
     * The five Double reads in a row map by position to severity, speed, value, latitude and
     * longitude. Reordering either this list or write would shift those values into other fields
     * without any error.
     */
    override fun read(buf: ByteBuffer): DbTelematicsRecord {
        return DbTelematicsRecord(
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: DbTelematicsRecord) = (
            FfiConverterLong.allocationSize(value.`id`) +
            FfiConverterString.allocationSize(value.`eventType`) +
            FfiConverterDouble.allocationSize(value.`severity`) +
            FfiConverterDouble.allocationSize(value.`speed`) +
            FfiConverterDouble.allocationSize(value.`value`) +
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterString.allocationSize(value.`timestamp`) +
            FfiConverterBoolean.allocationSize(value.`synced`) +
            FfiConverterOptionalString.allocationSize(value.`tripId`)
    )

    /**
     * tripId is the only nullable field. It is written last through the optional converter, and
     * read takes it last in the same way.
     */
    override fun write(value: DbTelematicsRecord, buf: ByteBuffer) {
            FfiConverterLong.write(value.`id`, buf)
            FfiConverterString.write(value.`eventType`, buf)
            FfiConverterDouble.write(value.`severity`, buf)
            FfiConverterDouble.write(value.`speed`, buf)
            FfiConverterDouble.write(value.`value`, buf)
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
            FfiConverterString.write(value.`timestamp`, buf)
            FfiConverterBoolean.write(value.`synced`, buf)
            FfiConverterOptionalString.write(value.`tripId`, buf)
    }
}
