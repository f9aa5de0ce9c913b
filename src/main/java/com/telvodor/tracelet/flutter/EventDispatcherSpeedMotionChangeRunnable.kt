/*
 * Hands a speed-motion change event to Dart through onMotionModeChange when the main looper runs
 * it, dropping the result in a no-op callback.
 */
package com.telvodor.tracelet.flutter

import com.telvodor.tracelet.TlSpeedMotionEvent
import com.telvodor.tracelet.TraceletEventApi

class EventDispatcherSpeedMotionChangeRunnable(
    private val api: TraceletEventApi,
    private val event: TlSpeedMotionEvent,
) : Runnable {
    override fun run() {
        api.onMotionModeChange(event, EventDispatcherSpeedMotionChangeCallback)
    }
}
