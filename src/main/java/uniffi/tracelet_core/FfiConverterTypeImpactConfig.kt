/*
 * Encodes an ImpactConfig into a ByteBuffer and rebuilds it field by field as two Booleans, three
 * Doubles, a Long and a final Double. read passes the decoded values to the constructor by
 * position. Its order, the sizes added in allocationSize and the writes in write must therefore
 * stay aligned.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeImpactConfig: FfiConverterRustBuffer<ImpactConfig> {
    override fun read(buf: ByteBuffer): ImpactConfig {
        return ImpactConfig(
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: ImpactConfig) = (
            FfiConverterBoolean.allocationSize(value.`enableCrash`) +
            FfiConverterBoolean.allocationSize(value.`enableFall`) +
            FfiConverterDouble.allocationSize(value.`crashGThreshold`) +
            FfiConverterDouble.allocationSize(value.`crashMinSpeedKmh`) +
            FfiConverterDouble.allocationSize(value.`fallGThreshold`) +
            FfiConverterLong.allocationSize(value.`confirmWindowMs`) +
            FfiConverterDouble.allocationSize(value.`minConfidence`)
    )

    override fun write(value: ImpactConfig, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.`enableCrash`, buf)
        FfiConverterBoolean.write(value.`enableFall`, buf)
        FfiConverterDouble.write(value.`crashGThreshold`, buf)
        FfiConverterDouble.write(value.`crashMinSpeedKmh`, buf)
        FfiConverterDouble.write(value.`fallGThreshold`, buf)
        // confirmWindowMs is the only field that goes through the Long converter, and read decodes
        // the sixth value with that same converter to match.
        FfiConverterLong.write(value.`confirmWindowMs`, buf)
        FfiConverterDouble.write(value.`minConfidence`, buf)
    }
}
