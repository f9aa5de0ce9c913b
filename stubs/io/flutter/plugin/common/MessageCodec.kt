// Stand-in for Flutter's embedding (io.flutter.plugin.common.MessageCodec), which no registry here
// serves: turns messages into the bytes a BinaryMessenger carries and back.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface MessageCodec<T> {
    fun encodeMessage(message: T?): ByteBuffer?

    fun decodeMessage(message: ByteBuffer?): T?
}
