/*
 * Serializes AdaptiveContext as batteryLevel (Double), isCharging (Boolean), activityType and
 * activityConfidence as 4-byte enum Ints, then speed (Double), one after another with no field
 * markers. read rebuilds the record by passing them positionally to the constructor in that order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeAdaptiveContext: FfiConverterRustBuffer<AdaptiveContext> {
    override fun read(buf: ByteBuffer): AdaptiveContext {
        // Reading a field out of order shifts every later field.
        return AdaptiveContext(
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypeActivityType.read(buf),
            FfiConverterTypeActivityConfidence.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    /**
     * The two enums add 8 bytes between the other fields.
     */
    override fun allocationSize(value: AdaptiveContext) = (
            FfiConverterDouble.allocationSize(value.`batteryLevel`) +
            FfiConverterBoolean.allocationSize(value.`isCharging`) +
            FfiConverterTypeActivityType.allocationSize(value.`activityType`) +
            FfiConverterTypeActivityConfidence.allocationSize(value.`activityConfidence`) +
            FfiConverterDouble.allocationSize(value.`speed`)
    )

    override fun write(value: AdaptiveContext, buf: ByteBuffer) {
        FfiConverterDouble.write(value.`batteryLevel`, buf)
        FfiConverterBoolean.write(value.`isCharging`, buf)
        FfiConverterTypeActivityType.write(value.`activityType`, buf)
        FfiConverterTypeActivityConfidence.write(value.`activityConfidence`, buf)
        FfiConverterDouble.write(value.`speed`, buf)
    }
}
