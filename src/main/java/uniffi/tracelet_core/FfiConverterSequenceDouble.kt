/*
 * Converts a list of doubles to and from a byte buffer as a 4-byte element count followed by each
 * element in list order, with FfiConverterDouble handling every element.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceDouble: FfiConverterRustBuffer<List<Double>> {
    override fun read(buf: ByteBuffer): List<Double> {
        val len = buf.getInt()
        return List<Double>(len) {
            FfiConverterDouble.read(buf)
        }
    }

    override fun allocationSize(value: List<Double>): ULong {
        // An empty list still takes these 4 bytes, so its size is 4.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterDouble.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Double>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterDouble.write(it, buf)
        }
    }
}
