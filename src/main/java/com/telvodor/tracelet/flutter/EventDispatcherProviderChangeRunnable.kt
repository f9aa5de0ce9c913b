/*
 * Carries a provider-change event built by EventDispatcher to Dart when the main looper runs it,
 * ignoring the delivery result.
 */
package com.telvodor.tracelet.flutter

import com.telvodor.tracelet.TlProviderChangeEvent
import com.telvodor.tracelet.TraceletEventApi

class EventDispatcherProviderChangeRunnable(
    private val api: TraceletEventApi,
    private val event: TlProviderChangeEvent,
) : Runnable {
    override fun run() {
        api.onProviderChange(event, EventDispatcherProviderChangeCallback)
    }
}
