/*
 * Carries a LocationProcessor as one Long handle. lift and lower pass the handle directly, while
 * read and write pack it into a buffer.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeLocationProcessor : FfiConverter<LocationProcessor, Long> {

    /**
     * Sends whatever handle uniffiCloneHandle returns; lift wraps a received handle in a new
     * LocationProcessor through the UniffiWithHandle constructor.
     */
    override fun lower(value: LocationProcessor): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): LocationProcessor = LocationProcessor(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): LocationProcessor = lift(buf.getLong())

    /**
     * A constant 8 bytes, matching the single Long that read and write move.
     */
    override fun allocationSize(value: LocationProcessor) = 8UL

    override fun write(value: LocationProcessor, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
