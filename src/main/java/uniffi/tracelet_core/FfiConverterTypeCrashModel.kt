/*
 * Moves CrashModel objects across the native boundary as 64-bit handles, and allocationSize is 8
 * to match the single putLong.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * Passes a CrashModel across the boundary as a cloned 64-bit handle.
 */
internal object FfiConverterTypeCrashModel: FfiConverter<CrashModel, Long> {
    override fun lower(value: CrashModel): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): CrashModel {
        // Wraps the received handle in a new CrashModel without cloning it again.
        return CrashModel(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): CrashModel {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: CrashModel) = 8UL

    override fun write(value: CrashModel, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
