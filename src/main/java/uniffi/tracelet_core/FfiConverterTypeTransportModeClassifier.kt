/*
 * Moves TransportModeClassifier objects across the FFI as a Long handle. Lower hands over the
 * handle from uniffiCloneHandle, lift wraps a received handle in a new TransportModeClassifier,
 * and read and write carry that handle as eight buffer bytes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * Handle-based [TransportModeClassifier] converter.
 */
public object FfiConverterTypeTransportModeClassifier: FfiConverter<TransportModeClassifier, Long> {
    override fun lower(value: TransportModeClassifier): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): TransportModeClassifier = TransportModeClassifier(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): TransportModeClassifier {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: TransportModeClassifier): ULong = 8UL

    override fun write(value: TransportModeClassifier, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
