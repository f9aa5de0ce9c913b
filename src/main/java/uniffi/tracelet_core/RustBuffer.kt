/*
 * A JNA structure that mirrors a native buffer made of a capacity, a length and a data pointer,
 * with ByValue and ByReference variants for passing it to native calls. alloc asks native code for
 * memory and rejects a null data pointer. create only fills in the fields and allocates nothing.
 * free hands a by-value buffer back to native code. asByteBuffer reads the first len bytes in
 * big-endian order.
 */
package uniffi.tracelet_core

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * JNA lays the fields out in this order, so it must match the native struct.
 */
@Structure.FieldOrder("capacity", "len", "data")
public open class RustBuffer : Structure() {
    // `capacity` and `len` hold unsigned values in signed JVM longs.
    @JvmField var capacity: Long = 0L
    @JvmField var len: Long = 0L
    @JvmField var data: Pointer? = null

    class ByReference : RustBuffer(), Structure.ByReference

    class ByValue : RustBuffer(), Structure.ByValue

    /**
     * Copies the fields only, so afterwards both structs point at the same native data.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    /**
     * Returns null when data is null, and the view covers len bytes, not capacity.
     */
    fun asByteBuffer(): ByteBuffer? =
        this.data?.getByteBuffer(0L, this.len)?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }

    companion object {
        internal fun alloc(size: ULong = 0UL): RustBuffer.ByValue {
            val value = uniffiRustCall() { status ->
                UniffiLib.ffi_tracelet_core_rustbuffer_alloc(size.toLong(), status)
            }
            if (value.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
            }
            return value
        }

        internal fun create(capacity: ULong, len: ULong, data: Pointer?): RustBuffer.ByValue {
            val value = RustBuffer.ByValue()
            // ULong values above Long.MAX_VALUE become negative here; for example, 2^63 becomes
            // Long.MIN_VALUE.
            value.capacity = capacity.toLong()
            value.len = len.toLong()
            value.data = data
            return value
        }

        internal fun free(buf: RustBuffer.ByValue) {
            uniffiRustCall() { status ->
                UniffiLib.ffi_tracelet_core_rustbuffer_free(buf, status)
            }
        }
    }
}
