/*
 * Sits between event producers and a swappable delegate sender. Only motion-change payloads are
 * rewritten by the injected function before delegation, while every other send and the listener
 * query pass straight through. Because delegate is volatile and mutable, it can be replaced while
 * events are flowing, and each call reads it once at send time.
 */
package com.telvodor.tracelet.sdk

/**
 * Wraps a [TraceletEventSender] so every outbound [sendMotionChange] payload
 * flows through [onMotionChange] first. All other events are forwarded to
 * [delegate] unchanged.
 */
class TripStampingEventSender(
    @Volatile var delegate: TraceletEventSender,
    private val onMotionChange: (Map<String, Any?>) -> Map<String, Any?>,
) : TraceletEventSender {
    override fun sendLocation(data: Map<String, Any?>) = delegate.sendLocation(data)
    /**
     * The transform runs on every motion change, and the map it returns, not the original, is what
     * the delegate receives. If the transform throws, the exception propagates and the event is
     * not delivered.
     */
    override fun sendMotionChange(data: Map<String, Any?>) =
        delegate.sendMotionChange(onMotionChange(data))
    override fun sendActivityChange(data: Map<String, Any?>) =
        delegate.sendActivityChange(data)
    override fun sendGeofence(data: Map<String, Any?>) = delegate.sendGeofence(data)
    override fun sendGeofencesChange(data: Map<String, Any?>) =
        delegate.sendGeofencesChange(data)
    override fun sendHeartbeat(data: Map<String, Any?>) = delegate.sendHeartbeat(data)
    override fun sendHttp(data: Map<String, Any?>) = delegate.sendHttp(data)
    override fun sendProviderChange(data: Map<String, Any?>) =
        delegate.sendProviderChange(data)
    override fun sendPowerSaveChange(isPowerSaveMode: Boolean) =
        delegate.sendPowerSaveChange(isPowerSaveMode)
    override fun sendEnabledChange(enabled: Boolean) = delegate.sendEnabledChange(enabled)
    override fun sendConnectivityChange(data: Map<String, Any?>) =
        delegate.sendConnectivityChange(data)
    override fun sendSchedule(data: Map<String, Any?>) = delegate.sendSchedule(data)
    override fun sendAuthorization(data: Map<String, Any?>) =
        delegate.sendAuthorization(data)
    override fun sendWatchPosition(data: Map<String, Any?>) =
        delegate.sendWatchPosition(data)
    override fun sendCrashModelStatus(data: Map<String, Any?>) =
        delegate.sendCrashModelStatus(data)

    override fun sendDrivingEvent(data: Map<String, Any?>) = delegate.sendDrivingEvent(data)
    override fun sendTrip(data: Map<String, Any?>) = delegate.sendTrip(data)

    /**
     * Trip-start payloads are forwarded without going through the transform.
     */
    override fun sendTripStart(data: Map<String, Any?>) = delegate.sendTripStart(data)

    override fun sendModeChange(data: Map<String, Any?>) = delegate.sendModeChange(data)

    /**
     * Speed-based motion changes are a separate channel and are not passed through the transform.
     */
    override fun sendSpeedMotionChange(data: Map<String, Any?>) =
        delegate.sendSpeedMotionChange(data)

    override fun sendImpact(data: Map<String, Any?>) = delegate.sendImpact(data)
    override fun sendNotificationAction(action: String) =
        delegate.sendNotificationAction(action)

    override fun sendBudgetAdjustment(data: Map<String, Any?>) =
        delegate.sendBudgetAdjustment(data)

    override fun sendRemoteConfigEvent(data: Map<String, Any?>) =
        delegate.sendRemoteConfigEvent(data)

    /**
     * Listener presence is reported by whichever delegate is current, so the answer can change
     * when the delegate is swapped.
     */
    override fun hasListener(eventName: String): Boolean = delegate.hasListener(eventName)
}
