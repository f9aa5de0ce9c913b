package com.telvodor.tracelet.sdk

/**
 * Where the SDK sends its events. Every method does nothing by default, so a sender that is not
 * attached to anything (`object : TraceletEventSender {}`) drops events and has no listeners.
 */
interface TraceletEventSender {
    fun sendLocation(data: Map<String, Any?>) {}
    fun sendMotionChange(data: Map<String, Any?>) {}
    fun sendActivityChange(data: Map<String, Any?>) {}
    fun sendGeofence(data: Map<String, Any?>) {}
    fun sendGeofencesChange(data: Map<String, Any?>) {}
    fun sendHeartbeat(data: Map<String, Any?>) {}
    fun sendHttp(data: Map<String, Any?>) {}
    fun sendProviderChange(data: Map<String, Any?>) {}
    fun sendPowerSaveChange(isPowerSaveMode: Boolean) {}
    fun sendEnabledChange(enabled: Boolean) {}
    fun sendConnectivityChange(data: Map<String, Any?>) {}
    fun sendSchedule(data: Map<String, Any?>) {}
    fun sendAuthorization(data: Map<String, Any?>) {}
    fun sendWatchPosition(data: Map<String, Any?>) {}
    fun sendCrashModelStatus(data: Map<String, Any?>) {}
    fun sendDrivingEvent(data: Map<String, Any?>) {}
    fun sendTrip(data: Map<String, Any?>) {}
    fun sendTripStart(data: Map<String, Any?>) {}
    fun sendModeChange(data: Map<String, Any?>) {}
    fun sendSpeedMotionChange(data: Map<String, Any?>) {}
    fun sendImpact(data: Map<String, Any?>) {}
    fun sendNotificationAction(action: String) {}
    fun sendBudgetAdjustment(data: Map<String, Any?>) {}
    fun sendRemoteConfigEvent(data: Map<String, Any?>) {}
    fun hasListener(eventName: String): Boolean = false
}
