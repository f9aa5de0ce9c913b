package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeTripTransition : FfiConverterRustBuffer<TripTransition>{
    override fun read(buf: ByteBuffer): TripTransition {
        // Variant tags start at 1: 1 is Started and 2 is Ended. Any other Int means the buffer is
        // out of step, so reading fails.
        return when(buf.getInt()) {
            1 -> TripTransition.Started(
                FfiConverterTypeTripStart.read(buf),
                )
            2 -> TripTransition.Ended(
                FfiConverterTypeTripData.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: TripTransition) = when(value) {
        is TripTransition.Started -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL + FfiConverterTypeTripStart.allocationSize(value.`start`)
        )
        is TripTransition.Ended -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL + FfiConverterTypeTripData.allocationSize(value.`data`)
        )
    }

    override fun write(value: TripTransition, buf: ByteBuffer) {
        when(value) {
            is TripTransition.Started -> {
                // This tag must equal the one read() maps to Started.
                buf.putInt(1)
                FfiConverterTypeTripStart.write(value.`start`, buf)
                Unit
            }
            is TripTransition.Ended -> {
                // This tag must equal the one read() maps to Ended.
                buf.putInt(2)
                FfiConverterTypeTripData.write(value.`data`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression. Do not remove. */ }
    }


}
