package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTraceletError : FfiConverterRustBuffer<TraceletException> {
    override fun read(buf: ByteBuffer): TraceletException {
        // The leading Int picks the variant: 1 Database, 2 Network, 3 Config, each followed by one
        // String message. Any other tag throws, since the remaining bytes cannot be parsed.
        return when (buf.getInt()) {
            1 -> TraceletException.Database(
                FfiConverterString.read(buf),
            )
            2 -> TraceletException.Network(
                FfiConverterString.read(buf),
            )
            3 -> TraceletException.Config(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Example: a Database error takes 4 bytes for the tag plus whatever the String converter needs
     * for v1.
     */
    override fun allocationSize(value: TraceletException): ULong {
        return when(value) {
            is TraceletException.Database -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is TraceletException.Network -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is TraceletException.Config -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
    }

    override fun write(value: TraceletException, buf: ByteBuffer) {
        when(value) {
            is TraceletException.Database -> {
                // Tag numbers must match the mapping in read; they start at 1, not 0.
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is TraceletException.Network -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is TraceletException.Config -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
