/*
 * Converts a HealthState to and from a ByteBuffer as two Booleans, a String and a Double, in that
 * order. read, allocationSize and write must list the fields in the same sequence so that a
 * written value decodes back field for field.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeHealthState: FfiConverterRustBuffer<HealthState> {
    override fun read(buf: ByteBuffer): HealthState {
        return HealthState(
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    /**
     * Adds up the four field sizes, so a buffer of this size holds exactly what write emits.
     */
    override fun allocationSize(value: HealthState) = (
            FfiConverterBoolean.allocationSize(value.`isTracking`) +
            FfiConverterBoolean.allocationSize(value.`isMoving`) +
            FfiConverterString.allocationSize(value.`currentActivity`) +
            FfiConverterDouble.allocationSize(value.`batteryLevel`)
    )

    override fun write(value: HealthState, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.`isTracking`, buf)
        FfiConverterBoolean.write(value.`isMoving`, buf)
        FfiConverterString.write(value.`currentActivity`, buf)
        FfiConverterDouble.write(value.`batteryLevel`, buf)
    }
}
