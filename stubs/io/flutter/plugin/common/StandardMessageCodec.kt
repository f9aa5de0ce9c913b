// Stand-in for Flutter's embedding (io.flutter.plugin.common.StandardMessageCodec), which no
// registry here serves. Its byte layout is this stand-in's own: a type byte, then the value,
// big-endian, sizes as 4-byte ints. Subclasses add types by overriding writeValue and
// readValueOfType (types 128 and up are theirs).
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

open class StandardMessageCodec : MessageCodec<Any?> {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val stream = ByteArrayOutputStream()
        writeValue(stream, message)
        return ByteBuffer.wrap(stream.toByteArray())
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        val value = readValue(message)
        require(!message.hasRemaining()) { "Message corrupted: bytes left over" }
        return value
    }

    /** Writes [value] with its type byte; throws IllegalArgumentException for a type it does not know. */
    protected open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        val out = DataOutputStream(stream)
        // Flutter's StandardMessageCodec also writes Short, Byte, Float, BigInteger and primitive
        // arrays (int, long, double, float). Here any of those falls to the else branch, which
        // throws IllegalArgumentException.
        when (value) {
            null -> stream.write(NULL)
            true -> stream.write(TRUE)
            false -> stream.write(FALSE)
            is Int -> { stream.write(INT); out.writeInt(value) }
            is Long -> { stream.write(LONG); out.writeLong(value) }
            is Double -> { stream.write(DOUBLE); out.writeDouble(value) }
            is String -> writeBytes(stream, STRING, value.toByteArray(Charsets.UTF_8))
            is ByteArray -> writeBytes(stream, BYTES, value)
            is List<*> -> {
                stream.write(LIST)
                out.writeInt(value.size)
                value.forEach { writeValue(stream, it) }
            }
            is Map<*, *> -> {
                stream.write(MAP)
                out.writeInt(value.size)
                value.forEach { (k, v) -> writeValue(stream, k); writeValue(stream, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: '$value' of type '${value.javaClass}'")
        }
        out.flush()
    }

    private fun writeBytes(stream: ByteArrayOutputStream, type: Int, bytes: ByteArray) {
        stream.write(type)
        DataOutputStream(stream).apply { writeInt(bytes.size); write(bytes); flush() }
    }

    /** Reads one value: its type byte, then what [readValueOfType] reads for it. */
    protected fun readValue(buffer: ByteBuffer): Any? {
        require(buffer.hasRemaining()) { "Message corrupted: no value" }
        return readValueOfType(buffer.get(), buffer)
    }

    protected open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        when (type.toInt()) {
            NULL -> null
            TRUE -> true
            FALSE -> false
            INT -> buffer.getInt()
            LONG -> buffer.getLong()
            DOUBLE -> buffer.getDouble()
            STRING -> String(readBytes(buffer), Charsets.UTF_8)
            BYTES -> readBytes(buffer)
            LIST -> List(buffer.getInt()) { readValue(buffer) }
            MAP -> LinkedHashMap<Any?, Any?>().apply { repeat(buffer.getInt()) { put(readValue(buffer), readValue(buffer)) } }
            else -> throw IllegalArgumentException("Message corrupted: unknown type $type")
        }

    private fun readBytes(buffer: ByteBuffer): ByteArray = ByteArray(buffer.getInt()).also { buffer.get(it) }

    private companion object {
        const val NULL = 0
        const val TRUE = 1
        const val FALSE = 2
        const val INT = 3
        const val LONG = 4
        const val DOUBLE = 5
        const val STRING = 6
        const val BYTES = 7
        const val LIST = 8
        const val MAP = 9
    }
}
