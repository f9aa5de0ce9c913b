/*
 * Serializes a GeoConfig of twenty scalar fields (nine Ints, five Doubles and six Booleans) to and
 * from a byte buffer by handing each field to its primitive converter. read fills the constructor
 * positionally, write emits the fields in the same sequence, and allocationSize adds each field's
 * size. read tells fields apart only by their position, so the three sequences must stay aligned
 * field for field; a single mismatch makes every later field decode from the wrong bytes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeGeoConfig: FfiConverterRustBuffer<GeoConfig> {
    override fun read(buf: ByteBuffer): GeoConfig {
        // Each argument takes the next value from buf, so the converter kinds here must line up
        // with write's sequence; for example, swapping distanceFilter (a Double) and
        // locationTimeout (an Int) in write alone would make read interpret a Double's bytes as an
        // Int and misalign everything after it.
        return GeoConfig(
            FfiConverterInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }


    /**
     * The sum of the twenty per-field sizes must equal the number of bytes write emits for the
     * same value, so each term must use the same converter and field as the matching write line.
     */
    override fun allocationSize(value: GeoConfig) = (
            FfiConverterInt.allocationSize(value.`desiredAccuracy`) +
            FfiConverterDouble.allocationSize(value.`distanceFilter`) +
            FfiConverterDouble.allocationSize(value.`stationaryRadius`) +
            FfiConverterInt.allocationSize(value.`locationTimeout`) +
            FfiConverterBoolean.allocationSize(value.`disableElasticity`) +
            FfiConverterDouble.allocationSize(value.`elasticityMultiplier`) +
            FfiConverterBoolean.allocationSize(value.`enableAdaptiveMode`) +
            FfiConverterBoolean.allocationSize(value.`enableTimestampMeta`) +
            FfiConverterBoolean.allocationSize(value.`enableSparseUpdates`) +
            FfiConverterDouble.allocationSize(value.`sparseDistanceThreshold`) +
            FfiConverterInt.allocationSize(value.`stopAfterElapsedMinutes`) +
            FfiConverterInt.allocationSize(value.`maxMonitoredGeofences`) +
            FfiConverterInt.allocationSize(value.`periodicLocationInterval`) +
            FfiConverterInt.allocationSize(value.`periodicDesiredAccuracy`) +
            FfiConverterInt.allocationSize(value.`sparseMaxIdleSeconds`) +
            FfiConverterDouble.allocationSize(value.`batteryBudgetPerHour`) +
            FfiConverterBoolean.allocationSize(value.`enableDeadReckoning`) +
            FfiConverterInt.allocationSize(value.`deadReckoningActivationDelay`) +
            FfiConverterInt.allocationSize(value.`deadReckoningMaxDuration`) +
            FfiConverterBoolean.allocationSize(value.`resolveAddress`)
    )

    /**
     * The field order here defines the layout that read expects, with Ints, Doubles and Booleans
     * interleaved exactly as in read's argument list.
     */
    override fun write(value: GeoConfig, buf: ByteBuffer) {
            FfiConverterInt.write(value.`desiredAccuracy`, buf)
            FfiConverterDouble.write(value.`distanceFilter`, buf)
            FfiConverterDouble.write(value.`stationaryRadius`, buf)
            FfiConverterInt.write(value.`locationTimeout`, buf)
            FfiConverterBoolean.write(value.`disableElasticity`, buf)
            FfiConverterDouble.write(value.`elasticityMultiplier`, buf)
            FfiConverterBoolean.write(value.`enableAdaptiveMode`, buf)
            FfiConverterBoolean.write(value.`enableTimestampMeta`, buf)
            FfiConverterBoolean.write(value.`enableSparseUpdates`, buf)
            FfiConverterDouble.write(value.`sparseDistanceThreshold`, buf)
            FfiConverterInt.write(value.`stopAfterElapsedMinutes`, buf)
            FfiConverterInt.write(value.`maxMonitoredGeofences`, buf)
            FfiConverterInt.write(value.`periodicLocationInterval`, buf)
            FfiConverterInt.write(value.`periodicDesiredAccuracy`, buf)
            FfiConverterInt.write(value.`sparseMaxIdleSeconds`, buf)
            FfiConverterDouble.write(value.`batteryBudgetPerHour`, buf)
            FfiConverterBoolean.write(value.`enableDeadReckoning`, buf)
            FfiConverterInt.write(value.`deadReckoningActivationDelay`, buf)
            FfiConverterInt.write(value.`deadReckoningMaxDuration`, buf)
            // resolveAddress is the last field; a new field must be added at the same position in
            // read, allocationSize and write to keep the layout consistent.
            FfiConverterBoolean.write(value.`resolveAddress`, buf)
    }
}
