/*
 * Converts a PersistenceConfig to and from two consecutive Ints in a byte buffer: maxDaysToPersist
 * first, then maxRecordsToPersist.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypePersistenceConfig: FfiConverterRustBuffer<PersistenceConfig> {
    override fun read(buf: ByteBuffer): PersistenceConfig {
        // Both fields are Int, so a swapped order would decode silently into the wrong fields;
        // keep this order matched to write.
        return PersistenceConfig(
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    /**
     * Always 4 + 4 = 8 bytes with uniffi's 4-byte Int.
     */
    override fun allocationSize(value: PersistenceConfig) = (
            FfiConverterInt.allocationSize(value.`maxDaysToPersist`) +
            FfiConverterInt.allocationSize(value.`maxRecordsToPersist`)
    )

    override fun write(value: PersistenceConfig, buf: ByteBuffer) {
        FfiConverterInt.write(value.`maxDaysToPersist`, buf)
        FfiConverterInt.write(value.`maxRecordsToPersist`, buf)
    }
}
