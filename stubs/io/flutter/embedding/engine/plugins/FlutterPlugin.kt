// Stand-in for Flutter's embedding (io.flutter.embedding.engine.plugins.FlutterPlugin), which no
// registry here serves: what an engine calls when it takes a plug-in on and lets it go.
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    /** What the engine hands a plug-in: the app's context and the messenger to its Dart side. */
    class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger)
}
