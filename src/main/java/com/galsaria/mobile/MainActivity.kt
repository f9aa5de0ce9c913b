/*
 * Android entry activity; all behavior comes from the inherited FlutterActivity.
 */
package com.galsaria.mobile

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
