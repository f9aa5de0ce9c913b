package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * Enum variants cross the boundary as 1-based ordinals in a 4-byte int.
 */
internal object FfiConverterTypeCoordinatorAction: FfiConverterRustBuffer<CoordinatorAction> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting 1 maps wire value 1 to the first variant; 0 or anything past the variant
        // count goes out of range.
        CoordinatorAction.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CoordinatorAction) = 4UL

    override fun write(value: CoordinatorAction, buf: ByteBuffer) {
        // The wire value depends on declaration order, so reordering the enum changes the meaning
        // of stored and sent values.
        buf.putInt(value.ordinal + 1)
    }
}
