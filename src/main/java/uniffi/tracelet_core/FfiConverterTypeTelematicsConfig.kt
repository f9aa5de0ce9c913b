/*
 * Reads and writes a TelematicsConfig as eight fields in one buffer. Read, allocationSize and
 * write all walk the fields in the same order: three harsh-event thresholds, speed limit, speeding
 * tolerance, speeding minimum duration, minimum speed for events and event debounce.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeTelematicsConfig: FfiConverterRustBuffer<TelematicsConfig> {
    override fun read(buf: ByteBuffer): TelematicsConfig {
        // The arguments are named, but they are evaluated top to bottom, so this list's order is
        // the order in which bytes are taken from the buffer.
        return TelematicsConfig(
            harshBrakingG = FfiConverterDouble.read(buf),
            harshAccelerationG = FfiConverterDouble.read(buf),
            harshCorneringG = FfiConverterDouble.read(buf),
            speedLimitKmh = FfiConverterDouble.read(buf),
            speedingToleranceKmh = FfiConverterDouble.read(buf),
            speedingMinDurationMs = FfiConverterLong.read(buf),
            minSpeedForEventsKmh = FfiConverterDouble.read(buf),
            eventDebounceMs = FfiConverterLong.read(buf),
        )
    }

    /**
     * Sums six Double sizes and two Long sizes, matching the Long fields in sixth and eighth
     * place.
     */
    override fun allocationSize(value: TelematicsConfig): ULong = (
            FfiConverterDouble.allocationSize(value.harshBrakingG) +
            FfiConverterDouble.allocationSize(value.harshAccelerationG) +
            FfiConverterDouble.allocationSize(value.harshCorneringG) +
            FfiConverterDouble.allocationSize(value.speedLimitKmh) +
            FfiConverterDouble.allocationSize(value.speedingToleranceKmh) +
            FfiConverterLong.allocationSize(value.speedingMinDurationMs) +
            FfiConverterDouble.allocationSize(value.minSpeedForEventsKmh) +
            FfiConverterLong.allocationSize(value.eventDebounceMs)
    )

    override fun write(value: TelematicsConfig, buf: ByteBuffer) {
        FfiConverterDouble.write(value.harshBrakingG, buf)
        FfiConverterDouble.write(value.harshAccelerationG, buf)
        FfiConverterDouble.write(value.harshCorneringG, buf)
        FfiConverterDouble.write(value.speedLimitKmh, buf)
        FfiConverterDouble.write(value.speedingToleranceKmh, buf)
        FfiConverterLong.write(value.speedingMinDurationMs, buf)
        FfiConverterDouble.write(value.minSpeedForEventsKmh, buf)
        FfiConverterLong.write(value.eventDebounceMs, buf)
    }
}
