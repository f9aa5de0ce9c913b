package com.telvodor.tracelet.flutter.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Delivers events to the Dart callback registered for headless use, while no app engine listens:
 * over the headless engine's messenger, on [CHANNEL], as `[callbackHandle, eventName, data]`,
 * posted on the main looper. The callback handle is kept in shared preferences, so a
 * registration outlives a restart.
 */
class HeadlessTaskService(context: Context) {
    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val main = Handler(Looper.getMainLooper())

    val isRegistered: Boolean
        get() = prefs.contains(KEY_CALLBACK)

    /** Registers the Dart callback (its callback handle) that headless events go to. */
    fun registerCallback(callbackHandle: Long) {
        prefs.edit().putLong(KEY_CALLBACK, callbackHandle).apply()
    }

    fun dispatchEvent(name: String, data: Map<String, Any?>) {
        val message = listOf(prefs.getLong(KEY_CALLBACK, 0L), name, data)
        main.post { BasicMessageChannel(engine(appContext).dartExecutor, CHANNEL, StandardMessageCodec()).send(message, null) }
    }

    companion object {
        const val CHANNEL = "tracelet/headless"
        private const val PREFS = "tracelet_headless"
        private const val KEY_CALLBACK = "callbackHandle"

        private var engine: FlutterEngine? = null

        /** The headless engine, one per process, started at first use; it outlives the app's engines. */
        @Synchronized
        fun engine(context: Context): FlutterEngine = engine ?: FlutterEngine(context.applicationContext).also { engine = it }
    }
}
