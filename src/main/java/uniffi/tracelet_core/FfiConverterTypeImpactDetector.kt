/*
 * Passes an ImpactDetector across the boundary as a Long handle, either directly through lower and
 * lift or inside a buffer as one 8-byte value.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeImpactDetector: FfiConverter<ImpactDetector, Long> {
    override fun lower(value: ImpactDetector): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): ImpactDetector {
        return ImpactDetector(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): ImpactDetector {
        // Handles are always passed as 8 bytes.
        return lift(buf.getLong())
    }

    /**
     * Fixed to match the single putLong in write.
     */
    override fun allocationSize(value: ImpactDetector) = 8UL

    override fun write(value: ImpactDetector, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
