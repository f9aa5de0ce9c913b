/*
 * Serializes a LocationTuning as one Double followed by three Ints, with read, allocationSize and
 * write sharing that order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeLocationTuning : FfiConverterRustBuffer<LocationTuning> {
    override fun read(buf: ByteBuffer): LocationTuning {
        // distanceFilter is the only Double; the three thresholds are Ints. Reading any of them
        // with the wrong converter would misalign everything after it.
        return LocationTuning(
            distanceFilter = FfiConverterDouble.read(buf),
            trackingAccuracyThreshold = FfiConverterInt.read(buf),
            odometerAccuracyThreshold = FfiConverterInt.read(buf),
            maxImpliedSpeed = FfiConverterInt.read(buf),
        )
    }

    /**
     * Sum of the four field sizes, used to size the buffer before write.
     */
    override fun allocationSize(value: LocationTuning): ULong = (
            FfiConverterDouble.allocationSize(value.distanceFilter) +
                    FfiConverterInt.allocationSize(value.trackingAccuracyThreshold) +
                    FfiConverterInt.allocationSize(value.odometerAccuracyThreshold) +
                    FfiConverterInt.allocationSize(value.maxImpliedSpeed)
            )

    override fun write(
        value: LocationTuning,
        buf: ByteBuffer,
    ) {
        FfiConverterDouble.write(value.distanceFilter, buf)
        FfiConverterInt.write(value.trackingAccuracyThreshold, buf)
        FfiConverterInt.write(value.odometerAccuracyThreshold, buf)
        FfiConverterInt.write(value.maxImpliedSpeed, buf)
    }
}
