// Stand-in for Flutter's engine (io.flutter.embedding.engine.FlutterEngine), which no registry
// here serves: no Dart runs in it; its executor's messenger delivers to the handlers set on it.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

@Suppress("UNUSED_PARAMETER")
class FlutterEngine(context: Context) {
    val dartExecutor: BinaryMessenger = LocalBinaryMessenger()
}
