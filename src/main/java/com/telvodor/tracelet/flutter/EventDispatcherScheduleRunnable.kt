/*
 * Delivers a state snapshot, built from a schedule map, to Dart's onSchedule when the main looper
 * runs it.
 */
package com.telvodor.tracelet.flutter

import com.telvodor.tracelet.TlState
import com.telvodor.tracelet.TraceletEventApi

class EventDispatcherScheduleRunnable(
    private val api: TraceletEventApi,
    private val state: TlState,
) : Runnable {
    override fun run() {
        api.onSchedule(state, EventDispatcherScheduleCallback)
    }
}
