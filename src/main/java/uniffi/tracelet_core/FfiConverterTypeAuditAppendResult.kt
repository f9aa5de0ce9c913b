/*
 * Serializes an AuditAppendResult as hash, then previousHash, then chainIndex, handing each field
 * to its primitive converter.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAuditAppendResult: FfiConverterRustBuffer<AuditAppendResult> {
    override fun read(buf: ByteBuffer): AuditAppendResult {
        return AuditAppendResult(
            hash = FfiConverterString.read(buf),
            previousHash = FfiConverterString.read(buf),
            chainIndex = FfiConverterInt.read(buf),
        )
    }

    /**
     * The size is the sum of each field's encoded size, so a caller can allocate the buffer before
     * calling write.
     */
    override fun allocationSize(value: AuditAppendResult) = (
            FfiConverterString.allocationSize(value.hash) +
            FfiConverterString.allocationSize(value.previousHash) +
            FfiConverterInt.allocationSize(value.chainIndex)
    )

    /**
     * Writes fields in the same order read consumes them; reordering either side shifts every
     * later field onto the wrong bytes.
     */
    override fun write(value: AuditAppendResult, buf: ByteBuffer) {
        FfiConverterString.write(value.hash, buf)
        FfiConverterString.write(value.previousHash, buf)
        FfiConverterInt.write(value.chainIndex, buf)
    }
}
