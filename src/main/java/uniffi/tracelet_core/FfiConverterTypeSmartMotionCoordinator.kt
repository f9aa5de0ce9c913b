/*
 * Passes SmartMotionCoordinator objects across the FFI boundary as a Long handle, either directly
 * through lower and lift or inside a buffer through read and write.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * Handle-based [SmartMotionCoordinator] converter.
 */
public object FfiConverterTypeSmartMotionCoordinator: FfiConverter<SmartMotionCoordinator, Long> {
    override fun lower(value: SmartMotionCoordinator): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): SmartMotionCoordinator = SmartMotionCoordinator(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): SmartMotionCoordinator {
        return lift(buf.getLong())
    }

    /**
     * Always 8 bytes, the width of the Long handle that write puts.
     */
    override fun allocationSize(value: SmartMotionCoordinator): ULong = 8UL

    override fun write(value: SmartMotionCoordinator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
