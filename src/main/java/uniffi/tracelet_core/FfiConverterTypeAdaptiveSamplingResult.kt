/*
 * Reads and writes an AdaptiveSamplingResult as five Doubles (effectiveDistanceFilter,
 * baseDistanceFilter, activityFactor, batteryFactor and speedFactor), followed by source as
 * FfiConverterTypeAdaptiveSource encodes it. read passes values to the constructor in write's
 * order, and allocationSize sums the same six fields, so the buffer write fills is sized from the
 * same list.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeAdaptiveSamplingResult: FfiConverterRustBuffer<AdaptiveSamplingResult> {
    override fun read(buf: ByteBuffer): AdaptiveSamplingResult {
        // The first Double read becomes the constructor's first argument. Because all five share
        // one type, swapping lines here silently swaps values rather than failing to compile.
        return AdaptiveSamplingResult(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterTypeAdaptiveSource.read(buf),
        )
    }

    override fun allocationSize(value: AdaptiveSamplingResult) = (
            FfiConverterDouble.allocationSize(value.`effectiveDistanceFilter`) +
            FfiConverterDouble.allocationSize(value.`baseDistanceFilter`) +
            FfiConverterDouble.allocationSize(value.`activityFactor`) +
            FfiConverterDouble.allocationSize(value.`batteryFactor`) +
            FfiConverterDouble.allocationSize(value.`speedFactor`) +
            FfiConverterTypeAdaptiveSource.allocationSize(value.`source`)
    )

    override fun write(value: AdaptiveSamplingResult, buf: ByteBuffer) {
        FfiConverterDouble.write(value.`effectiveDistanceFilter`, buf)
        FfiConverterDouble.write(value.`baseDistanceFilter`, buf)
        FfiConverterDouble.write(value.`activityFactor`, buf)
        FfiConverterDouble.write(value.`batteryFactor`, buf)
        FfiConverterDouble.write(value.`speedFactor`, buf)
        FfiConverterTypeAdaptiveSource.write(value.`source`, buf)
    }
}
