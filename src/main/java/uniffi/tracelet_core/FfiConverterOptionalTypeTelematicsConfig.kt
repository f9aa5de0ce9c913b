/*
 * Lets a TelematicsConfig that may be absent pass through a RustBuffer by writing a presence byte
 * first, then delegating the config itself to FfiConverterTypeTelematicsConfig.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTelematicsConfig: FfiConverterRustBuffer<TelematicsConfig?> {
    override fun read(buf: ByteBuffer): TelematicsConfig? {
        // A byte other than 0 is treated as present, so only a 0 byte yields null.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTelematicsConfig.read(buf)
    }

    override fun allocationSize(value: TelematicsConfig?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTelematicsConfig.allocationSize(value)
        }
    }

    override fun write(value: TelematicsConfig?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTelematicsConfig.write(value, buf)
        }
    }
}
