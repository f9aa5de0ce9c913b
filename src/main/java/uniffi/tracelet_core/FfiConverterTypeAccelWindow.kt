/*
 * Converts an AccelWindow record to and from a buffer as six fields in fixed order: four Doubles
 * (meanG, variance, peakG, dominantCadenceHz), a UInt sampleCount and a Long durationMs. read
 * passes them positionally to the constructor, write emits them in the same order, and
 * allocationSize sums each field's size.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeAccelWindow: FfiConverterRustBuffer<AccelWindow> {
    override fun read(buf: ByteBuffer): AccelWindow {
        // Argument order must match write, since the fields carry no tags.
        return AccelWindow(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: AccelWindow) = (
            FfiConverterDouble.allocationSize(value.`meanG`) +
            FfiConverterDouble.allocationSize(value.`variance`) +
            FfiConverterDouble.allocationSize(value.`peakG`) +
            FfiConverterDouble.allocationSize(value.`dominantCadenceHz`) +
            FfiConverterUInt.allocationSize(value.`sampleCount`) +
            FfiConverterLong.allocationSize(value.`durationMs`)
    )

    override fun write(value: AccelWindow, buf: ByteBuffer) {
        FfiConverterDouble.write(value.`meanG`, buf)
        FfiConverterDouble.write(value.`variance`, buf)
        FfiConverterDouble.write(value.`peakG`, buf)
        FfiConverterDouble.write(value.`dominantCadenceHz`, buf)
        FfiConverterUInt.write(value.`sampleCount`, buf)
        FfiConverterLong.write(value.`durationMs`, buf)
    }
}
