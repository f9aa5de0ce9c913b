/*
 * Sends each SDK event to Dart as one fire-and-forget message per call and reports the outcome
 * only through the callback. Every public method funnels into send, which builds the channel from
 * the method name, wraps the argument and turns Dart's reply into a Result. Calls share only the
 * messenger and the lazily built codec, and need no order.
 */
package com.telvodor.tracelet

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * The events the SDK sends to Dart, one method per event, each on its own channel
 * ("dev.flutter.pigeon.tracelet.TraceletEventApi.<method>") through [codec]. The message is the
 * one-element list of the argument. Dart replies with an empty list on success or
 * `[code, message, details]` on error; any other reply (no handler) is a connection error.
 */
class TraceletEventApi(private val binaryMessenger: BinaryMessenger) {
  companion object {
    /**
     * One codec instance serves every channel; it is built on first send, not when the class
     * loads.
     */
    val codec: MessageCodec<Any?> by lazy { TraceletApiPigeonCodec() }
  }

  /**
   * Typed events travel tagged by the codec; the Boolean, String and Map arguments below go as
   * standard codec values, so Dart receives trips, budget adjustments and remote config as plain
   * maps.
   */
  fun onLocation(location: TlLocation, callback: (Result<Unit>) -> Unit) = send("onLocation", location, callback)
  fun onMotionChange(location: TlLocation, callback: (Result<Unit>) -> Unit) = send("onMotionChange", location, callback)
  fun onActivityChange(event: TlActivityChangeEvent, callback: (Result<Unit>) -> Unit) = send("onActivityChange", event, callback)
  fun onGeofence(event: TlGeofenceEvent, callback: (Result<Unit>) -> Unit) = send("onGeofence", event, callback)
  fun onGeofencesChange(event: TlGeofencesChangeEvent, callback: (Result<Unit>) -> Unit) = send("onGeofencesChange", event, callback)
  fun onHeartbeat(event: TlHeartbeatEvent, callback: (Result<Unit>) -> Unit) = send("onHeartbeat", event, callback)
  fun onHttp(event: TlHttpEvent, callback: (Result<Unit>) -> Unit) = send("onHttp", event, callback)
  fun onProviderChange(event: TlProviderChangeEvent, callback: (Result<Unit>) -> Unit) = send("onProviderChange", event, callback)
  fun onPowerSaveChange(isPowerSaveMode: Boolean, callback: (Result<Unit>) -> Unit) = send("onPowerSaveChange", isPowerSaveMode, callback)
  fun onEnabledChange(enabled: Boolean, callback: (Result<Unit>) -> Unit) = send("onEnabledChange", enabled, callback)
  fun onConnectivityChange(event: TlConnectivityChangeEvent, callback: (Result<Unit>) -> Unit) = send("onConnectivityChange", event, callback)
  fun onSchedule(state: TlState, callback: (Result<Unit>) -> Unit) = send("onSchedule", state, callback)
  fun onAuthorization(event: TlAuthorizationEvent, callback: (Result<Unit>) -> Unit) = send("onAuthorization", event, callback)
  fun onWatchPosition(location: TlLocation, callback: (Result<Unit>) -> Unit) = send("onWatchPosition", location, callback)
  fun onCrashModelStatus(event: TlCrashModelStatusEvent, callback: (Result<Unit>) -> Unit) = send("onCrashModelStatus", event, callback)
  fun onDrivingEvent(event: TlDrivingEvent, callback: (Result<Unit>) -> Unit) = send("onDrivingEvent", event, callback)
  fun onTrip(trip: Map<String?, Any?>, callback: (Result<Unit>) -> Unit) = send("onTrip", trip, callback)
  fun onTripStart(trip: Map<String?, Any?>, callback: (Result<Unit>) -> Unit) = send("onTripStart", trip, callback)
  fun onModeChange(event: TlModeChangeEvent, callback: (Result<Unit>) -> Unit) = send("onModeChange", event, callback)
  fun onMotionModeChange(event: TlSpeedMotionEvent, callback: (Result<Unit>) -> Unit) = send("onMotionModeChange", event, callback)
  fun onImpact(event: TlImpactEvent, callback: (Result<Unit>) -> Unit) = send("onImpact", event, callback)
  fun onNotificationAction(action: String, callback: (Result<Unit>) -> Unit) = send("onNotificationAction", action, callback)
  fun onBudgetAdjustment(event: Map<String?, Any?>, callback: (Result<Unit>) -> Unit) = send("onBudgetAdjustment", event, callback)
  fun onRemoteConfig(config: Map<String?, Any?>, callback: (Result<Unit>) -> Unit) = send("onRemoteConfig", config, callback)

  private fun send(method: String, arg: Any, callback: (Result<Unit>) -> Unit) {
    val channelName = "dev.flutter.pigeon.tracelet.TraceletEventApi.$method"
    // A new channel object is made per call on the same name, so no channel state carries between
    // events; the reply lambda gets Dart's decoded answer.
    BasicMessageChannel(binaryMessenger, channelName, codec).send(listOf(arg)) {
      // A null reply, which is what arrives when no Dart handler is set for the channel, is not a
      // list and becomes a channel error.
      if (it !is List<*>) {
        callback(Result.failure(FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
      } else if (it.size > 1) {
        // An error reply has three elements, code, message and details; for example, ["bad", null,
        // null] gives a failure with code bad and no message.
        callback(Result.failure(FlutterError(it[0] as String, it[1] as String?, it[2])))
      } else {
        // An empty (or one-element) list means Dart handled the event.
        callback(Result.success(Unit))
      }
    }
  }
}
