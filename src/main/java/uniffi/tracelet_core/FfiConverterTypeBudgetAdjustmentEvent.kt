/*
 * Encodes a BudgetAdjustmentEvent as three doubles (currentBatteryDrain, targetBudget,
 * newDistanceFilter), an int newDesiredAccuracy and an optional int newPeriodicInterval. read,
 * allocationSize and write must list these in one order, since the buffer carries only values and
 * no field names.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeBudgetAdjustmentEvent: FfiConverterRustBuffer<BudgetAdjustmentEvent> {
    override fun read(buf: ByteBuffer): BudgetAdjustmentEvent {
        return BudgetAdjustmentEvent(
            currentBatteryDrain = FfiConverterDouble.read(buf),
            targetBudget = FfiConverterDouble.read(buf),
            newDistanceFilter = FfiConverterDouble.read(buf),
            newDesiredAccuracy = FfiConverterInt.read(buf),
            newPeriodicInterval = FfiConverterOptionalInt.read(buf),
        )
    }

    /**
     * The sum is the byte count write produces for this value, which lets the buffer be sized
     * before writing.
     */
    override fun allocationSize(value: BudgetAdjustmentEvent) = (
            FfiConverterDouble.allocationSize(value.currentBatteryDrain) +
            FfiConverterDouble.allocationSize(value.targetBudget) +
            FfiConverterDouble.allocationSize(value.newDistanceFilter) +
            FfiConverterInt.allocationSize(value.newDesiredAccuracy) +
            FfiConverterOptionalInt.allocationSize(value.newPeriodicInterval)
    )

    override fun write(value: BudgetAdjustmentEvent, buf: ByteBuffer) {
        FfiConverterDouble.write(value.currentBatteryDrain, buf)
        FfiConverterDouble.write(value.targetBudget, buf)
        FfiConverterDouble.write(value.newDistanceFilter, buf)
        FfiConverterInt.write(value.newDesiredAccuracy, buf)
        // newPeriodicInterval is last and optional, so a null interval still passes through
        // FfiConverterOptionalInt like a set one.
        FfiConverterOptionalInt.write(value.newPeriodicInterval, buf)
    }
}
