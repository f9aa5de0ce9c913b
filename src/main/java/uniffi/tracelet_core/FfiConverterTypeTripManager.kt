package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeTripManager: FfiConverter<TripManager, Long> {
    override fun lower(value: TripManager): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): TripManager {
        return TripManager(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): TripManager {
        // Handles are always read as 8 bytes.
        return lift(buf.getLong())
    }

    /**
     * Must stay 8 to match getLong and putLong, or the buffer is sized wrong for the handle.
     */
    override fun allocationSize(value: TripManager) = 8UL

    override fun write(value: TripManager, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
