/*
 * Passes a remote-config map to Dart unchanged when run on the main looper; the unchecked cast
 * retypes its keys without checking them.
 */
package com.telvodor.tracelet.flutter

import com.telvodor.tracelet.TraceletEventApi

class EventDispatcherRemoteConfigRunnable(
    private val api: TraceletEventApi,
    private val data: Map<*, *>?,
) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        api.onRemoteConfig(data as Map<String?, Any?>, EventDispatcherRemoteConfigCallback)
    }
}
