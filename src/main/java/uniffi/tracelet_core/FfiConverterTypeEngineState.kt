/*
 * Moves an EngineState across the boundary as a Long handle: lower passes the value from
 * uniffiCloneHandle, lift wraps a handle in a new EngineState, and read and write carry that
 * handle as one 8-byte long.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeEngineState: FfiConverter<EngineState, Long> {
    override fun lower(value: EngineState): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): EngineState {
        return EngineState(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): EngineState {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: EngineState) = 8UL

    override fun write(value: EngineState, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
