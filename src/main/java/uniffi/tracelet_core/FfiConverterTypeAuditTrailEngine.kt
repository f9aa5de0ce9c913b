/*
 * Passes AuditTrailEngine objects across the boundary as a 64-bit handle rather than as encoded
 * field data.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAuditTrailEngine: FfiConverter<AuditTrailEngine, Long> {
    override fun lower(value: AuditTrailEngine): Long {
        // lower returns uniffiCloneHandle's result, and write puts that same Long into the buffer.
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): AuditTrailEngine {
        return AuditTrailEngine(UniffiWithHandle, value)
    }

    /**
     * Takes eight bytes, matching allocationSize, and wraps them through lift in a new
     * AuditTrailEngine.
     */
    override fun read(buf: ByteBuffer): AuditTrailEngine {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: AuditTrailEngine) = 8UL

    override fun write(value: AuditTrailEngine, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
