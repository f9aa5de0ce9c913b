/*
 * Serializes a nullable ClassifierConfig for the RustBuffer boundary as one tag byte, then the
 * non-null value's own encoding; reading, writing and sizing all follow that layout.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeClassifierConfig: FfiConverterRustBuffer<ClassifierConfig?> {
    override fun read(buf: ByteBuffer): ClassifierConfig? {
        // Any nonzero tag counts as present, while a zero tag returns at once without consuming
        // more bytes.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeClassifierConfig.read(buf)
    }

    override fun allocationSize(value: ClassifierConfig?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeClassifierConfig.allocationSize(value)
        }
    }

    override fun write(value: ClassifierConfig?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeClassifierConfig.write(value, buf)
        }
    }
}
