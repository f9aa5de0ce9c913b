/*
 * Converts a TripStart field by field, in a fixed order: tripId, startedAtMs, then the optional
 * startLocation. read, write and allocationSize all go through the fields in that order, so they
 * share one buffer layout.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeTripStart: FfiConverterRustBuffer<TripStart> {
    override fun read(buf: ByteBuffer): TripStart {
        return TripStart(
            tripId = FfiConverterString.read(buf),
            startedAtMs = FfiConverterLong.read(buf),
            startLocation = FfiConverterOptionalTypeTripLocation.read(buf),
        )
    }

    override fun allocationSize(value: TripStart) = (
            FfiConverterString.allocationSize(value.`tripId`) +
            FfiConverterLong.allocationSize(value.`startedAtMs`) +
            FfiConverterOptionalTypeTripLocation.allocationSize(value.`startLocation`)
    )

    /**
     * A field added here needs the same position in read and allocationSize.
     */
    override fun write(value: TripStart, buf: ByteBuffer) {
            FfiConverterString.write(value.`tripId`, buf)
            FfiConverterLong.write(value.`startedAtMs`, buf)
            FfiConverterOptionalTypeTripLocation.write(value.`startLocation`, buf)
    }
}
