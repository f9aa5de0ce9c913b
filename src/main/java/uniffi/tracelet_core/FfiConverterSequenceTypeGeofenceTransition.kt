/*
 * Encodes a list of GeofenceTransition as its size followed by every transition in order, and
 * decodes the same layout, leaving the per-element work to FfiConverterTypeGeofenceTransition.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeGeofenceTransition: FfiConverterRustBuffer<List<GeofenceTransition>> {
    override fun read(buf: ByteBuffer): List<GeofenceTransition> {
        val len = buf.getInt()
        return List<GeofenceTransition>(len) {
            FfiConverterTypeGeofenceTransition.read(buf)
        }
    }

    override fun allocationSize(value: List<GeofenceTransition>): ULong {
        val sizeForLength = 4UL
        // Element sizes can differ, so each element is sized separately; three elements of 8 bytes
        // each give 4 + 24 = 28 bytes.
        val sizeForItems = value.map { FfiConverterTypeGeofenceTransition.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<GeofenceTransition>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeGeofenceTransition.write(it, buf)
        }
    }
}
