/*
 * Moves a KalmanLocationFilter across the boundary as a Long handle. lower and lift convert it
 * directly, while read and write carry the same handle as one 8-byte Long in a buffer.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeKalmanLocationFilter: FfiConverter<KalmanLocationFilter, Long> {
    override fun lower(value: KalmanLocationFilter): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): KalmanLocationFilter {
        return KalmanLocationFilter(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): KalmanLocationFilter {
        // Handles are always passed as 8 bytes.
        return lift(buf.getLong())
    }

    override fun allocationSize(value: KalmanLocationFilter) = 8UL

    override fun write(value: KalmanLocationFilter, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
