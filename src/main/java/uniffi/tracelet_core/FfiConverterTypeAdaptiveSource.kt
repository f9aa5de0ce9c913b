/*
 * Serializes AdaptiveSource as a 4-byte integer that holds its ordinal plus one.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeAdaptiveSource: FfiConverterRustBuffer<AdaptiveSource> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 1 selects the first constant, while 0 or too large a value makes the index
        // throw, and that is rethrown as a RuntimeException.
        AdaptiveSource.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AdaptiveSource) = 4UL

    override fun write(value: AdaptiveSource, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
