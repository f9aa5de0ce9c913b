package com.telvodor.tracelet.flutter

import com.telvodor.tracelet.flutter.service.HeadlessTaskService
import com.telvodor.tracelet.sdk.util.TraceletLog

/**
 * Dispatches an event to the headless task service if a headless task
 * is registered.
 */
fun dispatchToHeadless(
    headless: HeadlessTaskService,
    eventName: String,
    data: Map<String, Any?>,
) {
    // With no headless task registered, every event except geofence is dropped without any log
    // line. Only the geofence case gets a lifecycle log entry.
    if (headless.isRegistered) {
        headless.dispatchEvent(eventName, data)
    } else if (eventName == "geofence") {
        // A geofence crossing with no registered headless task reaches no listener;
        // log it so the dropped delivery is visible instead of disappearing silently.
        TraceletLog.lifecycle(
            "headless: geofence crossing dropped — no headless task is registered. " +
                "The crossing was still evaluated, logged and persisted; only the " +
                "app-facing delivery is lost. Call Tracelet.registerHeadlessTask() " +
                "before runApp() (#358)",
        )
    }
}
