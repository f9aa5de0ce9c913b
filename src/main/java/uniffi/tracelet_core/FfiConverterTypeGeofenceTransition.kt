/*
 * Serializes a GeofenceTransition as two strings, identifier then action, with read,
 * allocationSize and write all following that order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeGeofenceTransition: FfiConverterRustBuffer<GeofenceTransition> {
    override fun read(buf: ByteBuffer): GeofenceTransition {
        // Both fields are strings, so a mismatched order between read and write would silently
        // swap identifier and action instead of failing.
        return GeofenceTransition(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }


    override fun allocationSize(value: GeofenceTransition) = (
            FfiConverterString.allocationSize(value.`identifier`) +
            FfiConverterString.allocationSize(value.`action`)
    )

    override fun write(value: GeofenceTransition, buf: ByteBuffer) {
            FfiConverterString.write(value.`identifier`, buf)
            FfiConverterString.write(value.`action`, buf)
    }
}
