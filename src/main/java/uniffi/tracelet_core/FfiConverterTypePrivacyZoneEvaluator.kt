/*
 * Passes a PrivacyZoneEvaluator across the boundary as one Long handle rather than by its fields.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypePrivacyZoneEvaluator: FfiConverter<PrivacyZoneEvaluator, Long> {
    override fun lift(value: Long): PrivacyZoneEvaluator {
        // Wraps the handle without checking it.
        return PrivacyZoneEvaluator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): PrivacyZoneEvaluator {
        return lift(buf.getLong())
    }

    override fun lower(value: PrivacyZoneEvaluator): Long {
        // Returns whatever uniffiCloneHandle yields, so each lower or write asks the object for a
        // handle again.
        return value.uniffiCloneHandle()
    }

    override fun allocationSize(value: PrivacyZoneEvaluator) = 8UL

    override fun write(value: PrivacyZoneEvaluator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
