/*
 * Delivers one location, converted from a watch-position map, to Dart's onWatchPosition on the
 * main looper, with a no-op result callback.
 */
package com.telvodor.tracelet.flutter

import com.telvodor.tracelet.TlLocation
import com.telvodor.tracelet.TraceletEventApi

class EventDispatcherWatchPositionRunnable(
    private val api: TraceletEventApi,
    private val location: TlLocation,
) : Runnable {
    override fun run() {
        api.onWatchPosition(location, EventDispatcherWatchPositionCallback)
    }
}
