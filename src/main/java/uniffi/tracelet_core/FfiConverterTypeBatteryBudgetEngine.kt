/*
 * Passes BatteryBudgetEngine objects across the boundary as a 64-bit handle rather than as encoded
 * field data.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeBatteryBudgetEngine: FfiConverter<BatteryBudgetEngine, Long> {
    override fun lower(value: BatteryBudgetEngine): Long {
        // lower returns uniffiCloneHandle's result, and write stores that Long in the buffer.
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): BatteryBudgetEngine {
        return BatteryBudgetEngine(UniffiWithHandle, value)
    }

    /**
     * Consumes exactly eight bytes, matching allocationSize, and turns them through lift into a
     * new BatteryBudgetEngine.
     */
    override fun read(buf: ByteBuffer): BatteryBudgetEngine {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: BatteryBudgetEngine) = 8UL

    override fun write(value: BatteryBudgetEngine, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
