package com.telvodor.tracelet.flutter

import android.os.Handler
import android.os.Looper
import com.telvodor.tracelet.TlActivityChangeEvent
import com.telvodor.tracelet.TlAuthorizationEvent
import com.telvodor.tracelet.TlBattery
import com.telvodor.tracelet.TlConnectivityChangeEvent
import com.telvodor.tracelet.TlCoords
import com.telvodor.tracelet.TlCrashModelStatusEvent
import com.telvodor.tracelet.TlDrivingEvent
import com.telvodor.tracelet.TlGeofence
import com.telvodor.tracelet.TlGeofenceAction
import com.telvodor.tracelet.TlGeofenceEvent
import com.telvodor.tracelet.TlGeofencesChangeEvent
import com.telvodor.tracelet.TlHeartbeatEvent
import com.telvodor.tracelet.TlHttpEvent
import com.telvodor.tracelet.TlImpactEvent
import com.telvodor.tracelet.TlLocation
import com.telvodor.tracelet.TlModeChangeEvent
import com.telvodor.tracelet.TlProviderChangeEvent
import com.telvodor.tracelet.TlSpeedMotionEvent
import com.telvodor.tracelet.TlSpeedMotionState
import com.telvodor.tracelet.TlState
import com.telvodor.tracelet.TlTrackingMode
import com.telvodor.tracelet.TraceletEventApi
import com.telvodor.tracelet.flutter.service.HeadlessTaskService
import com.telvodor.tracelet.sdk.TraceletEventSender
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

/**
 * The plug-in's [TraceletEventSender]. While an engine is attached ([api] set), each event becomes
 * its `Tl*` message (or stays a map where the API takes one) and is sent to Dart from the main
 * looper; once detached, events go to [dispatchToHeadless] under their lower-case event name.
 *
 * Map keys read, besides the location maps (see [toLocation]); a missing number reads 0, a missing
 * flag false, a missing string "", an unknown enum raw value its raw-0 entry:
 * - provider change: enabled, gps, network, status, accuracyAuthorization (optional)
 * - schedule (a state map): enabled, isMoving, trackingMode (TlTrackingMode raw), schedulerEnabled,
 *   odometer, lastLocationTimestamp (optional)
 * - speed-motion change: state, previousState (TlSpeedMotionState raw), trackingMode
 * - activity change: activity, confidence
 * - geofence: identifier, action (TlGeofenceAction raw), location (a location map), extras
 * - geofences change: on, off (lists of geofence maps: identifier, latitude, longitude, radius,
 *   notifyOnEntry, notifyOnExit, notifyOnDwell, loiteringDelay, extras)
 * - heartbeat: location (a location map)
 * - http: success, status, responseText; authorization: success, status, response
 * - connectivity change: connected; crash-model status: status, detail; mode change: mode, confidence
 * - driving event: kind, severity, speed, value, latitude, longitude, timestampMs
 * - impact: kind, id, confidence, peakG, speedBefore, latitude, longitude, timestampMs, confirmDeadlineMs
 *
 * Trips, trip starts, budget adjustments and remote config reach Dart as the maps they are. Headless,
 * power-save, enabled and notification-action events carry {isPowerSaveMode}, {enabled}, {action}.
 */
class EventDispatcher(
    @Volatile private var api: TraceletEventApi?,
    private val headless: HeadlessTaskService,
) : TraceletEventSender {
    private val main = Handler(Looper.getMainLooper())

    /** The engine is gone: from now on events go headless. */
    fun detach() {
        api = null
    }

    override fun sendLocation(data: Map<String, Any?>) = send("location", data, ::toLocation, TraceletEventApi::onLocation)

    override fun sendMotionChange(data: Map<String, Any?>) =
        send("motionchange", data, ::toLocation, TraceletEventApi::onMotionChange)

    override fun sendActivityChange(data: Map<String, Any?>) = send("activitychange", data, {
        TlActivityChangeEvent(it.str("activity"), it.long("confidence"))
    }, TraceletEventApi::onActivityChange)

    override fun sendGeofence(data: Map<String, Any?>) = send("geofence", data, {
        TlGeofenceEvent(
            it.str("identifier"), TlGeofenceAction.ofRaw(it.int("action")) ?: TlGeofenceAction.ENTER,
            toLocation(it.child<Any?>("location").orEmpty()), it.child("extras"),
        )
    }, TraceletEventApi::onGeofence)

    override fun sendGeofencesChange(data: Map<String, Any?>) = send("geofenceschange", data, {
        TlGeofencesChangeEvent(geofences(it["on"]), geofences(it["off"]))
    }, TraceletEventApi::onGeofencesChange)

    override fun sendHeartbeat(data: Map<String, Any?>) = send("heartbeat", data, {
        TlHeartbeatEvent(toLocation(it.child<Any?>("location").orEmpty()))
    }, TraceletEventApi::onHeartbeat)

    override fun sendHttp(data: Map<String, Any?>) = send("http", data, {
        TlHttpEvent(it.flag("success"), it.long("status"), it.str("responseText"))
    }, TraceletEventApi::onHttp)

    override fun sendProviderChange(data: Map<String, Any?>) = post("providerchange", data) { api ->
        val event = TlProviderChangeEvent(
            data.flag("enabled"), data.flag("gps"), data.flag("network"), data.long("status"),
            (data["accuracyAuthorization"] as? Number)?.toLong(),
        )
        EventDispatcherProviderChangeRunnable(api, event)
    }

    override fun sendPowerSaveChange(isPowerSaveMode: Boolean) =
        post("powersavechange", mapOf("isPowerSaveMode" to isPowerSaveMode)) { api ->
            Runnable { api.onPowerSaveChange(isPowerSaveMode, EventDispatcherPowerSaveChangeCallback) }
        }

    override fun sendEnabledChange(enabled: Boolean) =
        send("enabledchange", mapOf("enabled" to enabled), { enabled }, TraceletEventApi::onEnabledChange)

    override fun sendConnectivityChange(data: Map<String, Any?>) = send("connectivitychange", data, {
        TlConnectivityChangeEvent(it.flag("connected"))
    }, TraceletEventApi::onConnectivityChange)

    override fun sendSchedule(data: Map<String, Any?>) = post("schedule", data) { api ->
        val state = TlState(
            data.flag("enabled"), data.flag("isMoving"), TlTrackingMode.ofRaw(data.int("trackingMode")) ?: TlTrackingMode.LOCATION,
            data.flag("schedulerEnabled"), data.double("odometer"), data["lastLocationTimestamp"] as? String,
        )
        EventDispatcherScheduleRunnable(api, state)
    }

    override fun sendAuthorization(data: Map<String, Any?>) = send("authorization", data, {
        TlAuthorizationEvent(it.flag("success"), it.long("status"), it.str("response"))
    }, TraceletEventApi::onAuthorization)

    override fun sendWatchPosition(data: Map<String, Any?>) =
        post("watchposition", data) { EventDispatcherWatchPositionRunnable(it, toLocation(data)) }

    override fun sendCrashModelStatus(data: Map<String, Any?>) = send("crashmodelstatus", data, {
        TlCrashModelStatusEvent(it.str("status"), it["detail"] as? String)
    }, TraceletEventApi::onCrashModelStatus)

    override fun sendDrivingEvent(data: Map<String, Any?>) = send("drivingevent", data, {
        TlDrivingEvent(
            it.str("kind"), it.double("severity"), it.double("speed"), it.double("value"),
            it.double("latitude"), it.double("longitude"), it.long("timestampMs"),
        )
    }, TraceletEventApi::onDrivingEvent)

    override fun sendTrip(data: Map<String, Any?>) = send("trip", data, ::asDart, TraceletEventApi::onTrip)

    override fun sendTripStart(data: Map<String, Any?>) = send("tripstart", data, ::asDart, TraceletEventApi::onTripStart)

    override fun sendModeChange(data: Map<String, Any?>) = send("modechange", data, {
        TlModeChangeEvent(it.str("mode"), it.double("confidence"))
    }, TraceletEventApi::onModeChange)

    override fun sendSpeedMotionChange(data: Map<String, Any?>) = post("speedmotionchange", data) { api ->
        val event = TlSpeedMotionEvent(
            TlSpeedMotionState.ofRaw(data.int("state")) ?: TlSpeedMotionState.MOVING,
            TlSpeedMotionState.ofRaw(data.int("previousState")) ?: TlSpeedMotionState.MOVING,
            TlTrackingMode.ofRaw(data.int("trackingMode")) ?: TlTrackingMode.LOCATION,
        )
        EventDispatcherSpeedMotionChangeRunnable(api, event)
    }

    override fun sendImpact(data: Map<String, Any?>) = send("impact", data, {
        TlImpactEvent(
            it.str("kind"), it.long("id"), it.double("confidence"), it.double("peakG"), it.double("speedBefore"),
            it.double("latitude"), it.double("longitude"), it.long("timestampMs"), it.long("confirmDeadlineMs"),
        )
    }, TraceletEventApi::onImpact)

    override fun sendNotificationAction(action: String) =
        send("notificationaction", mapOf("action" to action), { action }, TraceletEventApi::onNotificationAction)

    override fun sendBudgetAdjustment(data: Map<String, Any?>) =
        send("budgetadjustment", data, ::asDart, TraceletEventApi::onBudgetAdjustment)

    override fun sendRemoteConfigEvent(data: Map<String, Any?>) =
        post("remoteconfig", data) { EventDispatcherRemoteConfigRunnable(it, data) }

    /** Posts the runnable made for the attached api, or hands the event to headless delivery. */
    private fun post(eventName: String, data: Map<String, Any?>, runnable: (TraceletEventApi) -> Runnable) {
        val api = api
        if (api == null) dispatchToHeadless(headless, eventName, data) else main.post(runnable(api))
    }

    /** [post] for an event sent as [message] of its map, its delivery result ignored. */
    private fun <T> send(
        eventName: String,
        data: Map<String, Any?>,
        message: (Map<String, Any?>) -> T,
        deliver: TraceletEventApi.(T, (Result<Unit>) -> Unit) -> Unit,
    ) = post(eventName, data) { api -> message(data).let { value -> Runnable { api.deliver(value) {} } } }
}

/**
 * A location map as [com.telvodor.tracelet.sdk.location.LocationEngine.enrichLocation] builds it:
 * uuid, timestamp, event, is_moving, odometer, extras (optional) and `coords` {latitude,
 * longitude, accuracy, speed, heading, altitude} (top-level coordinates when `coords` is
 * missing). A motionchange's trip_id goes into extras. Battery and per-axis accuracies are not in
 * the map: they read -1 (unknown).
 */
internal fun toLocation(data: Map<*, *>): TlLocation {
    val coords = data.child<Any?>("coords") ?: data
    val extras = data.child<Any>("extras")
    val tripId = data["trip_id"]
    return TlLocation(
        TlCoords(
            coords.double("latitude"), coords.double("longitude"), coords.double("accuracy"), coords.double("speed"),
            coords.double("heading"), coords.double("altitude"), -1.0, -1.0, -1.0,
        ),
        TlBattery(-1.0, false),
        data.str("timestamp"), data.str("uuid"), data.flag("is_moving"), data.double("odometer"), data["event"] as? String,
        extras = if (tripId == null) extras else extras.orEmpty() + ("trip_id" to tripId),
    )
}

private fun geofences(list: Any?): List<TlGeofence>? = (list as? List<*>)?.map {
    val geofence = it as Map<*, *>
    TlGeofence(
        geofence.str("identifier"), geofence.double("latitude"), geofence.double("longitude"), geofence.double("radius"),
        geofence.flag("notifyOnEntry"), geofence.flag("notifyOnExit"), geofence.flag("notifyOnDwell"),
        geofence.long("loiteringDelay"), geofence.child("extras"),
    )
}

/** Dart's maps may have null keys; the SDK's never do. */
@Suppress("UNCHECKED_CAST")
private fun asDart(data: Map<String, Any?>) = data as Map<String?, Any?>

@Suppress("UNCHECKED_CAST")
private fun <V> Map<*, *>.child(key: String) = this[key] as? Map<String, V>

private fun Map<*, *>.double(key: String) = (this[key] as? Number)?.toDouble() ?: 0.0

private fun Map<*, *>.long(key: String) = (this[key] as? Number)?.toLong() ?: 0L

private fun Map<*, *>.int(key: String) = (this[key] as? Number)?.toInt() ?: 0

private fun Map<*, *>.flag(key: String) = this[key] as? Boolean ?: false

private fun Map<*, *>.str(key: String) = this[key] as? String ?: ""
