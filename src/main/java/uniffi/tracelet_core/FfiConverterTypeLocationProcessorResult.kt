/*
 * Converts a LocationProcessorResult to and from a buffer as twelve fields in a fixed sequence:
 * four booleans, six doubles and two optional strings, mixed together. The buffer carries no field
 * names. So read, allocationSize and write must list the fields identically, and any mismatch
 * shifts every later value.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeLocationProcessorResult : FfiConverterRustBuffer<LocationProcessorResult> {
    /**
     * Arguments are positional, so this list must follow the constructor's parameter order.
     * Swapping two doubles such as odometerDelta and distance would still compile but return the
     * wrong values.
     */
    override fun read(buf: ByteBuffer): LocationProcessorResult =
        LocationProcessorResult(
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )

    /**
     * Adds up the size of every field so the buffer can be sized before write. The two optional
     * strings make the total vary from one result to the next.
     */
    override fun allocationSize(value: LocationProcessorResult) =
        (
            FfiConverterBoolean.allocationSize(value.`accepted`) +
                FfiConverterDouble.allocationSize(value.`effectiveSpeed`) +
                FfiConverterDouble.allocationSize(value.`odometerDelta`) +
                FfiConverterDouble.allocationSize(value.`distance`) +
                FfiConverterOptionalString.allocationSize(value.`reason`) +
                FfiConverterOptionalString.allocationSize(value.`errorMessage`) +
                FfiConverterBoolean.allocationSize(value.`isError`) +
                FfiConverterDouble.allocationSize(value.`effectiveDistanceFilter`) +
                FfiConverterDouble.allocationSize(value.`anchorAgeSeconds`) +
                FfiConverterDouble.allocationSize(value.`accuracy`) +
                FfiConverterBoolean.allocationSize(value.`idleEscape`) +
                FfiConverterBoolean.allocationSize(value.`anchorReseeded`)
        )

    override fun write(value: LocationProcessorResult, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.`accepted`, buf)
        FfiConverterDouble.write(value.`effectiveSpeed`, buf)
        FfiConverterDouble.write(value.`odometerDelta`, buf)
        FfiConverterDouble.write(value.`distance`, buf)
        // Reason and errorMessage are both optional and go through the optional string converter,
        // so either may be absent.
        FfiConverterOptionalString.write(value.`reason`, buf)
        FfiConverterOptionalString.write(value.`errorMessage`, buf)
        FfiConverterBoolean.write(value.`isError`, buf)
        FfiConverterDouble.write(value.`effectiveDistanceFilter`, buf)
        FfiConverterDouble.write(value.`anchorAgeSeconds`, buf)
        FfiConverterDouble.write(value.`accuracy`, buf)
        FfiConverterBoolean.write(value.`idleEscape`, buf)
        FfiConverterBoolean.write(value.`anchorReseeded`, buf)
    }
}
