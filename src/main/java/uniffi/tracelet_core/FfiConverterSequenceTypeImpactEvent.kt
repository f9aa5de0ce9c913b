/*
 * Converts a list of ImpactEvent to and from a buffer, prefixing the elements with their count as
 * a 4-byte Int and passing each element to FfiConverterTypeImpactEvent.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeImpactEvent: FfiConverterRustBuffer<List<ImpactEvent>> {
    override fun read(buf: ByteBuffer): List<ImpactEvent> {
        val len = buf.getInt()
        // Elements are decoded one after another from buf's current position, so the result keeps
        // the order in which they were written.
        return List<ImpactEvent>(len) {
            FfiConverterTypeImpactEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<ImpactEvent>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeImpactEvent.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ImpactEvent>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeImpactEvent.write(it, buf)
        }
    }
}
