// Stand-in for Flutter's engine (io.flutter.embedding.engine.FlutterEngine), which no registry
// here serves: no Dart runs in it; its messenger delivers to the handlers set on it.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val binaryMessenger: BinaryMessenger = LocalBinaryMessenger()
}
