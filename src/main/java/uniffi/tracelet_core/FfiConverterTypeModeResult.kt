/*
 * Encodes a ModeResult into a byte buffer and back as three fields in a fixed order: transport
 * mode, confidence, then the changed flag. allocationSize adds up the same three sizes, so the
 * buffer fits what write puts into it.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeModeResult: FfiConverterRustBuffer<ModeResult> {
    override fun read(buf: ByteBuffer): ModeResult {
        // The constructor arguments are positional, so this read order must match both
        // ModeResult's parameter order and the order used in write.
        return ModeResult(
            FfiConverterTypeTransportMode.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: ModeResult) = (
            FfiConverterTypeTransportMode.allocationSize(value.`mode`) +
            FfiConverterDouble.allocationSize(value.`confidence`) +
            FfiConverterBoolean.allocationSize(value.`changed`)
    )

    override fun write(value: ModeResult, buf: ByteBuffer) {
        FfiConverterTypeTransportMode.write(value.`mode`, buf)
        FfiConverterDouble.write(value.`confidence`, buf)
        FfiConverterBoolean.write(value.`changed`, buf)
    }
}
