/*
 * Moves an EventDispatcher across the boundary as a Long handle: lower passes the value from
 * uniffiCloneHandle, lift wraps a handle in a new EventDispatcher, and read and write carry it as
 * one 8-byte long.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeEventDispatcher: FfiConverter<EventDispatcher, Long> {
    override fun lower(value: EventDispatcher): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): EventDispatcher {
        return EventDispatcher(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): EventDispatcher {
        return lift(buf.getLong())
    }

    /**
     * This is fixed at 8 because write emits exactly one long and read consumes exactly one.
     */
    override fun allocationSize(value: EventDispatcher) = 8UL

    override fun write(value: EventDispatcher, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
