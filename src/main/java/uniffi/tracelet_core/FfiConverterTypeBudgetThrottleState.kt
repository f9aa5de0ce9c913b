/*
 * Serializes a BudgetThrottleState to and from the flat byte buffer that crosses the native
 * boundary, writing its nine fields one after another with no tags or padding. Read, write and
 * allocationSize must list the fields in the same order, because the reader recovers each field
 * purely from its position.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeBudgetThrottleState: FfiConverterRustBuffer<BudgetThrottleState> {
    override fun read(buf: ByteBuffer): BudgetThrottleState {
        // Arguments are positional, so this sequence must match both the constructor's parameter
        // order and the write order below; swapping an Int and a Double would shift every later
        // field.
        return BudgetThrottleState(
            FfiConverterInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    /**
     * The size is the sum of the per-field sizes, and the optional interval adds a presence flag
     * plus an Int only when it is set.
     */
    override fun allocationSize(value: BudgetThrottleState) = (
            FfiConverterInt.allocationSize(value.`level`) +
            FfiConverterDouble.allocationSize(value.`distanceFilter`) +
            FfiConverterInt.allocationSize(value.`desiredAccuracy`) +
            FfiConverterOptionalInt.allocationSize(value.`periodicInterval`) +
            FfiConverterDouble.allocationSize(value.`cadenceMultiplier`) +
            FfiConverterInt.allocationSize(value.`trackingAccuracyFloor`) +
            FfiConverterDouble.allocationSize(value.`lastDrain`) +
            FfiConverterDouble.allocationSize(value.`lastMeasurementSeconds`) +
            FfiConverterDouble.allocationSize(value.`lastMeasurementResolution`)
    )

    override fun write(value: BudgetThrottleState, buf: ByteBuffer) {
            FfiConverterInt.write(value.`level`, buf)
            FfiConverterDouble.write(value.`distanceFilter`, buf)
            FfiConverterInt.write(value.`desiredAccuracy`, buf)
            FfiConverterOptionalInt.write(value.`periodicInterval`, buf)
            FfiConverterDouble.write(value.`cadenceMultiplier`, buf)
            FfiConverterInt.write(value.`trackingAccuracyFloor`, buf)
            FfiConverterDouble.write(value.`lastDrain`, buf)
            FfiConverterDouble.write(value.`lastMeasurementSeconds`, buf)
            FfiConverterDouble.write(value.`lastMeasurementResolution`, buf)
    }
}
