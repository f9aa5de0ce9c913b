/*
 * Encodes a TrackingMode as a four-byte Int equal to its ordinal plus one.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeTrackingMode: FfiConverterRustBuffer<TrackingMode> {
    override fun read(buf: ByteBuffer) =
        try {
            // Read subtracts one, so an Int of 0 or one above the constant count gives an
            // out-of-range index, which is rethrown below.
            TrackingMode.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: TrackingMode) = 4UL

    override fun write(value: TrackingMode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
