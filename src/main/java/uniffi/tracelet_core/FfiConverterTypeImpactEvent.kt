/*
 * Converts an ImpactEvent to and from a ByteBuffer as a String, a Long, five Doubles and two
 * Longs, in that order. read passes the decoded values to the ImpactEvent constructor by position,
 * while allocationSize and write name the same fields. All three must keep one sequence.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeImpactEvent: FfiConverterRustBuffer<ImpactEvent> {
    override fun read(buf: ByteBuffer): ImpactEvent {
        return ImpactEvent(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: ImpactEvent) = (
            FfiConverterString.allocationSize(value.`kind`) +
            FfiConverterLong.allocationSize(value.`id`) +
            FfiConverterDouble.allocationSize(value.`confidence`) +
            FfiConverterDouble.allocationSize(value.`peakG`) +
            FfiConverterDouble.allocationSize(value.`speedBefore`) +
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterLong.allocationSize(value.`timestampMs`) +
            FfiConverterLong.allocationSize(value.`confirmDeadlineMs`)
    )

    override fun write(value: ImpactEvent, buf: ByteBuffer) {
        FfiConverterString.write(value.`kind`, buf)
        FfiConverterLong.write(value.`id`, buf)
        FfiConverterDouble.write(value.`confidence`, buf)
        FfiConverterDouble.write(value.`peakG`, buf)
        FfiConverterDouble.write(value.`speedBefore`, buf)
        // latitude and longitude are consecutive Doubles, so swapping them here or in read would
        // exchange the coordinates without any decoding error.
        FfiConverterDouble.write(value.`latitude`, buf)
        FfiConverterDouble.write(value.`longitude`, buf)
        // timestampMs and confirmDeadlineMs close the record as two Longs and must stay in this
        // order to match the last two reads.
        FfiConverterLong.write(value.`timestampMs`, buf)
        FfiConverterLong.write(value.`confirmDeadlineMs`, buf)
    }
}
