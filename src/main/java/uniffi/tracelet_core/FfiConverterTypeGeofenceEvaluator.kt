/*
 * Moves a GeofenceEvaluator across the boundary as a Long handle: lower passes the value from
 * uniffiCloneHandle, lift wraps a handle in a new GeofenceEvaluator, and read and write carry that
 * handle as one 8-byte long.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeGeofenceEvaluator: FfiConverter<GeofenceEvaluator, Long> {
    override fun lower(value: GeofenceEvaluator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): GeofenceEvaluator {
        return GeofenceEvaluator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): GeofenceEvaluator {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: GeofenceEvaluator) = 8UL

    override fun write(value: GeofenceEvaluator, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
