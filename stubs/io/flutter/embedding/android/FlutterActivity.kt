// Stand-in for Flutter's embedding (io.flutter.embedding.android.FlutterActivity), which no
// registry here serves: a plain Activity with no Flutter engine behind it.
package io.flutter.embedding.android

import android.app.Activity

open class FlutterActivity : Activity()
