/*
 * Encodes TripTransition? as a one-byte flag plus the transition's encoding when it is not null;
 * in both directions the flag is handled before any transition bytes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTripTransition: FfiConverterRustBuffer<TripTransition?> {
    override fun read(buf: ByteBuffer): TripTransition? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTripTransition.read(buf)
    }

    override fun allocationSize(value: TripTransition?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // With a delegate size of n, the total is n + 1 bytes.
            return 1UL + FfiConverterTypeTripTransition.allocationSize(value)
        }
    }

    override fun write(value: TripTransition?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTripTransition.write(value, buf)
        }
    }
}
