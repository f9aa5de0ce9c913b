/*
 * Nullable BudgetAdjustmentEvent codec: a one-byte presence tag, 0 or 1, then the event as
 * FfiConverterTypeBudgetAdjustmentEvent encodes it. Skipping the tag would misread the event's
 * first field, so read always consumes it before delegating.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeBudgetAdjustmentEvent: FfiConverterRustBuffer<BudgetAdjustmentEvent?> {
    override fun read(buf: ByteBuffer): BudgetAdjustmentEvent? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBudgetAdjustmentEvent.read(buf)
    }

    override fun allocationSize(value: BudgetAdjustmentEvent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeBudgetAdjustmentEvent.allocationSize(value)
        }
    }

    override fun write(value: BudgetAdjustmentEvent?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBudgetAdjustmentEvent.write(value, buf)
        }
    }
}
