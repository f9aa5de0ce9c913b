package com.telvodor.tracelet

import com.telvodor.tracelet.flutter.EventDispatcher
import com.telvodor.tracelet.flutter.service.HeadlessTaskService
import com.telvodor.tracelet.sdk.TraceletSdk
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * The plug-in's start, called by the Flutter engine: on attach the SDK's events go to Dart through
 * [TraceletEventApi] on the engine's messenger; on detach they go headless.
 */
class TraceletPlugin : FlutterPlugin {
    private var dispatcher: EventDispatcher? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        val dispatcher = EventDispatcher(TraceletEventApi(binding.binaryMessenger), HeadlessTaskService(context))
        this.dispatcher = dispatcher
        TraceletSdk.getInstance(context).setEventSender(dispatcher)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        dispatcher?.detach()
        dispatcher = null
    }
}
