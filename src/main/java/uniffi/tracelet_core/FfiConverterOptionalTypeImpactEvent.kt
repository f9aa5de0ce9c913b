/*
 * Carries an optional ImpactEvent across the boundary: write emits 0 or 1 and then the event, read
 * reverses this, and allocationSize reserves the matching byte count.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeImpactEvent: FfiConverterRustBuffer<ImpactEvent?> {
    override fun read(buf: ByteBuffer): ImpactEvent? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeImpactEvent.read(buf)
    }

    override fun allocationSize(value: ImpactEvent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For example, an event whose delegate size is 40 needs 41 bytes.
            return 1UL + FfiConverterTypeImpactEvent.allocationSize(value)
        }
    }

    override fun write(value: ImpactEvent?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeImpactEvent.write(value, buf)
        }
    }
}
