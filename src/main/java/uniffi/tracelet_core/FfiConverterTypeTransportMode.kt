/*
 * Carries a TransportMode as a four-byte Int, its ordinal plus one, so the third constant (ordinal
 * 2) is written as 3.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeTransportMode: FfiConverterRustBuffer<TransportMode> {
    override fun read(buf: ByteBuffer) =
        try {
            // An Int of 0, or any Int past the constant count, indexes out of range and becomes a
            // RuntimeException.
            TransportMode.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: TransportMode) = 4UL

    override fun write(value: TransportMode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
