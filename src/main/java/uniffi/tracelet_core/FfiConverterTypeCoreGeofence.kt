/*
 * Converts a CoreGeofence to and from the native byte buffer, writing its ten fields in a fixed
 * sequence: identifier, center and radius, polygon vertices, optional extras, three notify flags
 * and the loitering delay. The string, the vertex sequence and the optional string have variable
 * length, so the encoded size depends on the value and allocationSize must be computed from it.
 * Read order has to mirror write order exactly, since nothing in the buffer marks field
 * boundaries.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeCoreGeofence: FfiConverterRustBuffer<CoreGeofence> {
    override fun read(buf: ByteBuffer): CoreGeofence {
        // Constructor arguments are positional, and the three Booleans look the same on the wire,
        // so reordering them would silently swap the entry, exit and dwell flags.
        return CoreGeofence(
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterSequenceTypeCoordinate.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    override fun allocationSize(value: CoreGeofence) = (
            FfiConverterString.allocationSize(value.`identifier`) +
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterDouble.allocationSize(value.`radius`) +
            FfiConverterSequenceTypeCoordinate.allocationSize(value.`vertices`) +
            FfiConverterOptionalString.allocationSize(value.`extras`) +
            FfiConverterBoolean.allocationSize(value.`notifyOnEntry`) +
            FfiConverterBoolean.allocationSize(value.`notifyOnExit`) +
            FfiConverterBoolean.allocationSize(value.`notifyOnDwell`) +
            FfiConverterInt.allocationSize(value.`loiteringDelay`)
    )

    override fun write(value: CoreGeofence, buf: ByteBuffer) {
            FfiConverterString.write(value.`identifier`, buf)
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
            FfiConverterDouble.write(value.`radius`, buf)
            FfiConverterSequenceTypeCoordinate.write(value.`vertices`, buf)
            FfiConverterOptionalString.write(value.`extras`, buf)
            FfiConverterBoolean.write(value.`notifyOnEntry`, buf)
            FfiConverterBoolean.write(value.`notifyOnExit`, buf)
            FfiConverterBoolean.write(value.`notifyOnDwell`, buf)
            FfiConverterInt.write(value.`loiteringDelay`, buf)
    }
}
