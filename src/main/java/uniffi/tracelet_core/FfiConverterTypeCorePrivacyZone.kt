/*
 * Converts a CorePrivacyZone to and from the native byte buffer as identifier, center, radius, an
 * Int action code and a degraded accuracy in meters, in that order for read, write and size.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeCorePrivacyZone: FfiConverterRustBuffer<CorePrivacyZone> {
    override fun read(buf: ByteBuffer): CorePrivacyZone {
        return CorePrivacyZone(
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    /**
     * Only the identifier string varies in length and the other five fields are fixed-width, so
     * two zones differ in encoded size only through their identifiers.
     */
    override fun allocationSize(value: CorePrivacyZone) = (
            FfiConverterString.allocationSize(value.`identifier`) +
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterDouble.allocationSize(value.`radius`) +
            FfiConverterInt.allocationSize(value.`action`) +
            FfiConverterDouble.allocationSize(value.`degradedAccuracyMeters`)
    )

    override fun write(value: CorePrivacyZone, buf: ByteBuffer) {
            FfiConverterString.write(value.`identifier`, buf)
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
            FfiConverterDouble.write(value.`radius`, buf)
            FfiConverterInt.write(value.`action`, buf)
            FfiConverterDouble.write(value.`degradedAccuracyMeters`, buf)
    }
}
