/*
 * Converts TelematicsEngine objects to and from a Long handle, and puts or gets that handle as
 * eight bytes when the engine travels inside a buffer.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTelematicsEngine: FfiConverter<TelematicsEngine, Long> {
    override fun lower(value: TelematicsEngine): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): TelematicsEngine = TelematicsEngine(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): TelematicsEngine {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: TelematicsEngine): ULong = 8UL

    override fun write(value: TelematicsEngine, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
