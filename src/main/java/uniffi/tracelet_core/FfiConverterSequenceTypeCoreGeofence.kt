/*
 * Converts geofence lists to and from a byte buffer, pairing an int count with per-geofence
 * encoding by FfiConverterTypeCoreGeofence; read, write and allocationSize all follow the same
 * count-then-items layout.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCoreGeofence: FfiConverterRustBuffer<List<CoreGeofence>> {
    override fun read(buf: ByteBuffer): List<CoreGeofence> {
        val len = buf.getInt()
        return List<CoreGeofence>(len) {
            FfiConverterTypeCoreGeofence.read(buf)
        }
    }

    /**
     * For example, two geofences of sizes a and b need 4 + a + b bytes.
     */
    override fun allocationSize(value: List<CoreGeofence>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeCoreGeofence.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CoreGeofence>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCoreGeofence.write(it, buf)
        }
    }
}
