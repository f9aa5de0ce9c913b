/*
 * Handles ImpactConfig values that may be null by prefixing each with a marker byte, so the reader
 * knows whether ImpactConfig bytes follow.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeImpactConfig: FfiConverterRustBuffer<ImpactConfig?> {
    override fun read(buf: ByteBuffer): ImpactConfig? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeImpactConfig.read(buf)
    }

    override fun allocationSize(value: ImpactConfig?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeImpactConfig.allocationSize(value)
        }
    }

    override fun write(value: ImpactConfig?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must come before the payload because read consumes it first and only then
            // delegates.
            buf.put(1)
            FfiConverterTypeImpactConfig.write(value, buf)
        }
    }
}
