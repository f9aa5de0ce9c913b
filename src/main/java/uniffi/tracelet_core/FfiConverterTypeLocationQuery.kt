/*
 * Serializes a LocationQuery as five optional fields in one fixed order: two Longs, two Ints and a
 * Boolean.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeLocationQuery : FfiConverterRustBuffer<LocationQuery> {
    override fun read(buf: ByteBuffer): LocationQuery {
        // Every field is read through an optional converter, so a query with no fields set still
        // decodes. The order here must match write.
        return LocationQuery(
            startTimeMs = FfiConverterOptionalLong.read(buf),
            endTimeMs = FfiConverterOptionalLong.read(buf),
            limit = FfiConverterOptionalInt.read(buf),
            offset = FfiConverterOptionalInt.read(buf),
            orderDescending = FfiConverterOptionalBoolean.read(buf),
        )
    }

    /**
     * Each field's size comes from its optional converter, so the total depends on which fields
     * are set rather than being a constant.
     */
    override fun allocationSize(value: LocationQuery): ULong = (
            FfiConverterOptionalLong.allocationSize(value.startTimeMs) +
                    FfiConverterOptionalLong.allocationSize(value.endTimeMs) +
                    FfiConverterOptionalInt.allocationSize(value.limit) +
                    FfiConverterOptionalInt.allocationSize(value.offset) +
                    FfiConverterOptionalBoolean.allocationSize(value.orderDescending)
            )

    override fun write(
        value: LocationQuery,
        buf: ByteBuffer,
    ) {
        FfiConverterOptionalLong.write(value.startTimeMs, buf)
        FfiConverterOptionalLong.write(value.endTimeMs, buf)
        FfiConverterOptionalInt.write(value.limit, buf)
        FfiConverterOptionalInt.write(value.offset, buf)
        FfiConverterOptionalBoolean.write(value.orderDescending, buf)
    }
}
