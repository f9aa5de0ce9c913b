// Stand-in for Flutter's embedding (io.flutter.plugin.common.BinaryMessenger), which no registry
// here serves: binary messages on named channels, between the platform side and Dart.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface BinaryMessenger {
    /** Sends [message] on [channel]; [callback], if any, gets the reply (null when nobody answers). */
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    /** Sets (null: removes) the handler of the messages arriving on [channel]. */
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }
}
