// Stand-in for the Flutter engine's messenger, which no registry here serves: it delivers each
// message, at once and on the sending thread, to the handler set on its channel, as the engine
// does for Dart. Whoever sets the handlers plays the Dart side. No handler: the reply is null.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

class LocalBinaryMessenger : BinaryMessenger {
    private val handlers = mutableMapOf<String, BinaryMessenger.BinaryMessageHandler>()

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        val handler = handlers[channel]
        if (handler == null) callback?.reply(null) else handler.onMessage(message) { callback?.reply(it) }
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
