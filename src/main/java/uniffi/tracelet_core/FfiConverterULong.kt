/*
 * Passes a ULong across the boundary as a signed Long with the same 64 bits, so ULong.MAX_VALUE
 * travels as -1L and lifts back unchanged.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

import kotlin.ULong

/**
 * @suppress
 */
public object FfiConverterULong: FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong {
        return value.toULong()
    }

    override fun read(buf: ByteBuffer): ULong {
        return lift(buf.getLong())
    }

    override fun lower(value: ULong): Long {
        return value.toLong()
    }

    override fun allocationSize(value: ULong) = 8UL

    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}
