/*
 * Converts a ClassifierConfig to and from the native byte buffer as a Long dwell time followed by
 * a Double confidence, in that fixed order for read, write and size.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeClassifierConfig: FfiConverterRustBuffer<ClassifierConfig> {
    override fun read(buf: ByteBuffer): ClassifierConfig {
        return ClassifierConfig(
            FfiConverterLong.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    /**
     * Both fields are fixed-width, so the size never depends on the values.
     */
    override fun allocationSize(value: ClassifierConfig) = (
            FfiConverterLong.allocationSize(value.`modeSwitchDwellMs`) +
            FfiConverterDouble.allocationSize(value.`minConfidence`)
    )

    override fun write(value: ClassifierConfig, buf: ByteBuffer) {
            FfiConverterLong.write(value.`modeSwitchDwellMs`, buf)
            FfiConverterDouble.write(value.`minConfidence`, buf)
    }
}
