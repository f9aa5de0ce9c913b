/*
 * Encodes and decodes a DbLocationRecord with eighteen fields through a ByteBuffer in one fixed
 * order. The order is id, an optional uuid, timestamp, six doubles, two booleans, activity and its
 * confidence, then a run of required and optional strings ending with tripId. The write and read
 * methods follow that order, and allocationSize sums the matching per-field sizes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeDbLocationRecord: FfiConverterRustBuffer<DbLocationRecord> {
    /**
     * Constructor arguments are positional, so the order of reads must match both write and the
     * record's constructor. For example, the third Double read becomes accuracy, because latitude
     * and longitude come first. Swapping two reads of the same type would raise no error here but
     * would put values into the wrong fields.
     */
    override fun read(buf: ByteBuffer): DbLocationRecord {
        return DbLocationRecord(
            FfiConverterLong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Sizes each field with the same converter that write uses for it. A nullable field such as
     * uuid or address is therefore sized by the optional-string converter and not the plain one.
     */
    override fun allocationSize(value: DbLocationRecord) = (
            FfiConverterLong.allocationSize(value.`id`) +
            FfiConverterOptionalString.allocationSize(value.`uuid`) +
            FfiConverterString.allocationSize(value.`timestamp`) +
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterDouble.allocationSize(value.`accuracy`) +
            FfiConverterDouble.allocationSize(value.`speed`) +
            FfiConverterDouble.allocationSize(value.`heading`) +
            FfiConverterDouble.allocationSize(value.`altitude`) +
            FfiConverterBoolean.allocationSize(value.`isMock`) +
            FfiConverterBoolean.allocationSize(value.`isMoving`) +
            FfiConverterString.allocationSize(value.`activity`) +
            FfiConverterInt.allocationSize(value.`activityConfidence`) +
            FfiConverterOptionalString.allocationSize(value.`routeContext`) +
            FfiConverterString.allocationSize(value.`eventType`) +
            FfiConverterOptionalString.allocationSize(value.`eventPayload`) +
            FfiConverterOptionalString.allocationSize(value.`address`) +
            FfiConverterOptionalString.allocationSize(value.`tripId`)
    )

    /**
     * Writes fields in the order read expects. The fields uuid, routeContext, eventPayload,
     * address and tripId go through the optional converter, so they may be null. The fields
     * timestamp, activity and eventType use the plain string converter, so they must be non-null.
     */
    override fun write(value: DbLocationRecord, buf: ByteBuffer) {
            FfiConverterLong.write(value.`id`, buf)
            FfiConverterOptionalString.write(value.`uuid`, buf)
            FfiConverterString.write(value.`timestamp`, buf)
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
            FfiConverterDouble.write(value.`accuracy`, buf)
            FfiConverterDouble.write(value.`speed`, buf)
            FfiConverterDouble.write(value.`heading`, buf)
            FfiConverterDouble.write(value.`altitude`, buf)
            FfiConverterBoolean.write(value.`isMock`, buf)
            FfiConverterBoolean.write(value.`isMoving`, buf)
            FfiConverterString.write(value.`activity`, buf)
            FfiConverterInt.write(value.`activityConfidence`, buf)
            FfiConverterOptionalString.write(value.`routeContext`, buf)
            FfiConverterString.write(value.`eventType`, buf)
            FfiConverterOptionalString.write(value.`eventPayload`, buf)
            FfiConverterOptionalString.write(value.`address`, buf)
            FfiConverterOptionalString.write(value.`tripId`, buf)
    }
}
