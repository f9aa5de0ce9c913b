// Stand-in for Flutter's embedding (io.flutter.plugin.common.BasicMessageChannel), which no
// registry here serves: a named channel on a BinaryMessenger whose messages go through a codec.
package io.flutter.plugin.common

class BasicMessageChannel<T>(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MessageCodec<T>,
) {
    /** Sends [message]; [callback], if any, gets the decoded reply. */
    fun send(message: T?, callback: Reply<T>?) {
        messenger.send(
            name,
            codec.encodeMessage(message),
            callback?.let { BinaryMessenger.BinaryReply { reply -> it.reply(codec.decodeMessage(reply)) } },
        )
    }

    /** Sets (null: removes) the handler of the messages arriving on this channel. */
    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.setMessageHandler(
            name,
            handler?.let {
                BinaryMessenger.BinaryMessageHandler { message, reply ->
                    it.onMessage(codec.decodeMessage(message)) { answer -> reply.reply(codec.encodeMessage(answer)) }
                }
            },
        )
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }

    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }
}
