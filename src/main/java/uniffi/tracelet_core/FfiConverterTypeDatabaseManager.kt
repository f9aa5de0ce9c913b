/*
 * Converts DatabaseManager objects to and from 64-bit handles, either directly through lower and
 * lift or inside a byte buffer through read and write, which simply call those two around getLong
 * and putLong.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * Passes a DatabaseManager across the boundary as a cloned 64-bit handle.
 */
internal object FfiConverterTypeDatabaseManager: FfiConverter<DatabaseManager, Long> {
    override fun lower(value: DatabaseManager): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): DatabaseManager {
        return DatabaseManager(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): DatabaseManager {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: DatabaseManager) = 8UL

    override fun write(value: DatabaseManager, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
