/*
 * Passes a UInt across the boundary as a signed Int with the same 32 bits, so 4294967295u is sent
 * as -1 and lifts back unchanged.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

import kotlin.UInt

/**
 * @suppress
 */
public object FfiConverterUInt: FfiConverter<UInt, Int> {
    override fun lift(value: Int): UInt {
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): UInt {
        return lift(buf.getInt())
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
