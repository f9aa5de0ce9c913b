/*
 * Packs the 22 fields of a MotionConfig into a byte buffer and unpacks them with no tags or
 * lengths between fields, so only position tells which field a value belongs to. read,
 * allocationSize and write each walk the fields in one shared order. The code on the other side of
 * the buffer must use that same order. allocationSize gives the buffer size that write then fills.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeMotionConfig: FfiConverterRustBuffer<MotionConfig> {
    override fun read(buf: ByteBuffer): MotionConfig {
        // Twelve Int, five Boolean and five Double reads feed the constructor by position. If two
        // neighbours of the same type were swapped, such as stopTimeout and motionTriggerDelay,
        // they would still decode without error but land in the wrong fields.
        return MotionConfig(
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    /**
     * The total is the same for every MotionConfig. With uniffi's 4-byte Int, 8-byte Double and
     * 1-byte Boolean it comes to 12×4 + 5×8 + 5×1 = 93 bytes, and it must not fall short of what
     * write emits.
     */
    override fun allocationSize(value: MotionConfig) = (
            FfiConverterInt.allocationSize(value.`stopTimeout`) +
            FfiConverterInt.allocationSize(value.`motionTriggerDelay`) +
            FfiConverterBoolean.allocationSize(value.`disableMotionActivityUpdates`) +
            FfiConverterBoolean.allocationSize(value.`disableStopDetection`) +
            FfiConverterDouble.allocationSize(value.`shakeThreshold`) +
            FfiConverterBoolean.allocationSize(value.`isMoving`) +
            FfiConverterInt.allocationSize(value.`activityRecognitionInterval`) +
            FfiConverterInt.allocationSize(value.`minimumActivityRecognitionConfidence`) +
            FfiConverterInt.allocationSize(value.`stopDetectionDelay`) +
            FfiConverterBoolean.allocationSize(value.`stopOnStationary`) +
            FfiConverterDouble.allocationSize(value.`stationaryRadius`) +
            FfiConverterBoolean.allocationSize(value.`useSignificantChangesOnly`) +
            FfiConverterDouble.allocationSize(value.`stillThreshold`) +
            FfiConverterInt.allocationSize(value.`stillSampleCount`) +
            FfiConverterInt.allocationSize(value.`motionDetectionMode`) +
            FfiConverterDouble.allocationSize(value.`speedMovingThreshold`) +
            FfiConverterDouble.allocationSize(value.`speedStationaryThreshold`) +
            FfiConverterInt.allocationSize(value.`speedStationaryDelay`) +
            FfiConverterInt.allocationSize(value.`stationaryTrackingMode`) +
            FfiConverterInt.allocationSize(value.`stationaryPeriodicInterval`) +
            FfiConverterInt.allocationSize(value.`stationaryPeriodicAccuracy`) +
            FfiConverterInt.allocationSize(value.`speedWakeConfirmCount`)
    )

    /**
     * Field order here mirrors read term by term. A new field has to go in at the same position in
     * read, allocationSize and write.
     */
    override fun write(value: MotionConfig, buf: ByteBuffer) {
        FfiConverterInt.write(value.`stopTimeout`, buf)
        FfiConverterInt.write(value.`motionTriggerDelay`, buf)
        FfiConverterBoolean.write(value.`disableMotionActivityUpdates`, buf)
        FfiConverterBoolean.write(value.`disableStopDetection`, buf)
        // This Double comes fifth, after two Booleans, so values sit packed back to back with no
        // alignment padding.
        FfiConverterDouble.write(value.`shakeThreshold`, buf)
        FfiConverterBoolean.write(value.`isMoving`, buf)
        FfiConverterInt.write(value.`activityRecognitionInterval`, buf)
        FfiConverterInt.write(value.`minimumActivityRecognitionConfidence`, buf)
        FfiConverterInt.write(value.`stopDetectionDelay`, buf)
        FfiConverterBoolean.write(value.`stopOnStationary`, buf)
        FfiConverterDouble.write(value.`stationaryRadius`, buf)
        FfiConverterBoolean.write(value.`useSignificantChangesOnly`, buf)
        FfiConverterDouble.write(value.`stillThreshold`, buf)
        FfiConverterInt.write(value.`stillSampleCount`, buf)
        // motionDetectionMode and stationaryTrackingMode travel as plain Int codes, and this
        // converter passes any value through without checking its range.
        FfiConverterInt.write(value.`motionDetectionMode`, buf)
        FfiConverterDouble.write(value.`speedMovingThreshold`, buf)
        FfiConverterDouble.write(value.`speedStationaryThreshold`, buf)
        FfiConverterInt.write(value.`speedStationaryDelay`, buf)
        FfiConverterInt.write(value.`stationaryTrackingMode`, buf)
        FfiConverterInt.write(value.`stationaryPeriodicInterval`, buf)
        FfiConverterInt.write(value.`stationaryPeriodicAccuracy`, buf)
        FfiConverterInt.write(value.`speedWakeConfirmCount`, buf)
    }
}
