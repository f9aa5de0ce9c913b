/*
 * Checks the path from the SDK's event sender to Dart. With the plug-in attached, each sender call
 * becomes one Pigeon message on its TraceletEventApi channel, and that message arrives only once
 * the main looper idles. After detaching, events go to the headless engine's channel instead, each
 * prefixed with the registered callback handle; with no handle registered they are dropped and a
 * log line is written. The other tests round-trip every Tl type through the codec, turn error
 * replies into FlutterError, and check that headless registration is seen by new
 * HeadlessTaskService instances. The local messenger's handlers stand in for Dart, so each test
 * installs its handlers before sending.
 */
package com.telvodor.tracelet.flutter

import android.location.Location
import android.os.Looper
import com.telvodor.tracelet.*
import com.telvodor.tracelet.flutter.service.HeadlessTaskService
import com.telvodor.tracelet.sdk.ConfigManager
import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.TraceletSdk
import com.telvodor.tracelet.sdk.location.LocationDataSink
import com.telvodor.tracelet.sdk.location.LocationEngine
import io.flutter.embedding.engine.LocalBinaryMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class EventDispatcherTest {
    private val context = RuntimeEnvironment.getApplication()
    private val messenger = LocalBinaryMessenger()
    private val binding = FlutterPlugin.FlutterPluginBinding(context, messenger)
    private val plugin = TraceletPlugin()
    /**
     * A getter, so each read asks TraceletSdk for the sender it holds at that moment rather than
     * keeping the one seen when the test was built.
     */
    private val sender get() = TraceletSdk.getInstance(context).eventSender
    /**
     * 1_700_000_000_000 ms is 2023-11-14T22:13:20Z, the timestamp that expected() puts on every
     * location built from this fix.
     */
    private val fix = Location("gps").apply {
        latitude = 52.5; longitude = 13.4; accuracy = 5f; speed = 1.5f; bearing = 90f; altitude = 34.0
        time = 1_700_000_000_000
    }
    /**
     * Only enrichLocation is used from this engine, so its data sink throws every row away.
     */
    private val engine = LocationEngine(
        context, StateManager(context), ConfigManager(context), sender, object : LocationDataSink {
            override fun insertLocation(location: Map<String, Any?>) {}
        },
    )

    /** Plays Dart on [method]'s channel: keeps each argument, replies success. */
    private fun dart(method: String): MutableList<Any?> = received(
        messenger, "dev.flutter.pigeon.tracelet.TraceletEventApi.$method", TraceletEventApi.codec,
    ) { (it as List<*>).single() }

    /**
     * Installs a handler that passes each incoming message through take and keeps the result, in
     * arrival order, in the returned list.
     */
    private fun received(on: BinaryMessenger, channel: String, codec: MessageCodec<Any?>, take: (Any?) -> Any?) =
        mutableListOf<Any?>().also { list ->
            BasicMessageChannel(on, channel, codec).setMessageHandler { message, reply ->
                list += take(message)
                // The three-element reply in aReplyThatIsNoSuccessGivesFlutterError is read as an
                // error code, message and details; this empty list produces no error.
                reply.reply(emptyList<Any?>())
            }
        }

    /**
     * The headless channel uses StandardMessageCodec, and each message is kept whole; the detached
     * test shows it as a list of callback handle, event name and payload.
     */
    private fun headlessDart() = received(HeadlessTaskService.engine(context).dartExecutor, HeadlessTaskService.CHANNEL, StandardMessageCodec()) { it }

    /**
     * Runs every task posted to the main looper, which is where the sender's deliveries wait.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fix leaves vertical accuracy and the other trailing coords unset, so they are -1.0, and
     * the battery is -1.0 and not charging. The uuid and is_moving are taken from the enriched map
     * because enrichLocation generates them, and the odometer is 0.0.
     */
    private fun expected(map: Map<String, Any?>, event: String) = TlLocation(
        TlCoords(52.5, 13.4, 5.0, 1.5, 90.0, 34.0, -1.0, -1.0, -1.0), TlBattery(-1.0, false),
        "2023-11-14T22:13:20Z", map["uuid"] as String, map["is_moving"] as Boolean, 0.0, event,
    )

    @Test
    fun attachedTheSdksEventsReachDartAsTlMessages() {
        // Attaching is what routes the sender's calls to the TraceletEventApi channels on this
        // messenger.
        plugin.onAttachedToEngine(binding)
        val location = engine.enrichLocation(fix, "location")
        val remoteConfig = mapOf("version" to 7L, "config" to mapOf("distanceFilter" to 25.0))
        // Each case holds the Pigeon method, the sender call that should reach it, and the one
        // decoded message Dart should get. Both location senders expect the same TlLocation.
        val cases = listOf<Triple<String, () -> Unit, Any>>(
            Triple("onLocation", { sender.sendLocation(location) }, expected(location, "location")),
            Triple("onWatchPosition", { sender.sendWatchPosition(location) }, expected(location, "location")),
            Triple(
                "onProviderChange",
                { sender.sendProviderChange(mapOf("enabled" to true, "gps" to true, "network" to false, "status" to 3)) },
                TlProviderChangeEvent(true, true, false, 3L),
            ),
            Triple(
                "onSchedule",
                {
                    // The plain ints map to enums: trackingMode 1 becomes GEOFENCES and 0 becomes
                    // LOCATION, while speed states 2 and 1 become STATIONARY and SLOWING.
                    sender.sendSchedule(
                        mapOf("enabled" to true, "isMoving" to false, "trackingMode" to 1, "schedulerEnabled" to true, "odometer" to 12.5),
                    )
                },
                TlState(true, false, TlTrackingMode.GEOFENCES, true, 12.5),
            ),
            Triple(
                "onMotionModeChange",
                { sender.sendSpeedMotionChange(mapOf("state" to 2, "previousState" to 1, "trackingMode" to 0)) },
                TlSpeedMotionEvent(TlSpeedMotionState.STATIONARY, TlSpeedMotionState.SLOWING, TlTrackingMode.LOCATION),
            ),
            Triple("onPowerSaveChange", { sender.sendPowerSaveChange(true) }, true),
            Triple("onRemoteConfig", { sender.sendRemoteConfigEvent(remoteConfig) }, remoteConfig),
        )
        // A handler is installed for each method before it is sent to, so a message that went to
        // the wrong channel leaves this list empty.
        for ((method, send, message) in cases) {
            val dart = dart(method)
            send()
            // Delivery is posted to the main looper, so nothing may arrive during the sender call
            // itself.
            assertTrue("$method is posted, not sent at once", dart.isEmpty())
            idle()
            // Exactly one message must arrive, equal to the expected Tl value; a duplicate
            // delivery fails here.
            assertEquals(method, listOf(message), dart)
        }
        // A motionchange goes through the SDK's trip stamping; its trip id rides in the extras.
        val dart = dart("onMotionChange")
        // Adding the pair last overrides whatever is_moving enrichLocation set.
        val motion = engine.enrichLocation(fix, "motionchange") + ("is_moving" to true)
        sender.sendMotionChange(motion)
        idle()
        val received = dart.single() as TlLocation
        // Extras are blanked before comparing because the trip id in them is generated, so only
        // its type can be checked.
        assertEquals(expected(motion, "motionchange"), received.copy(extras = null))
        assertTrue(received.extras!!["trip_id"] is String)
    }

    @Test
    fun detachedTheEventsReachTheRegisteredHeadlessCallback() {
        // Attaching and then detaching leaves the plug-in in the detached state, which is what
        // sends events to the headless path.
        plugin.onAttachedToEngine(binding)
        plugin.onDetachedFromEngine(binding)
        // 42 becomes the handle that leads every headless message.
        HeadlessTaskService(context).registerCallback(42L)
        val headless = headlessDart()
        val dart = dart("onLocation")
        // A hand-made map, passed through unchanged as the headless payload.
        val location = mapOf("uuid" to "u-1", "is_moving" to true, "coords" to mapOf("latitude" to 52.5))
        sender.sendLocation(location)
        sender.sendPowerSaveChange(false)
        idle()
        // Messages keep the order they were sent in. The event names are the lower-case forms, and
        // the power-save flag arrives wrapped under isPowerSaveMode.
        assertEquals(
            listOf(listOf(42L, "location", location), listOf(42L, "powersavechange", mapOf("isPowerSaveMode" to false))),
            headless,
        )
        // Once detached, nothing reaches the attached onLocation channel.
        assertTrue(dart.isEmpty())
    }

    @Test
    fun detachedWithoutAHeadlessCallbackAGeofenceIsDroppedWithItsLogLine() {
        plugin.onAttachedToEngine(binding)
        plugin.onDetachedFromEngine(binding)
        val headless = headlessDart()
        // No callback is registered in this test, so nothing can receive the crossing.
        sender.sendGeofence(mapOf("identifier" to "home", "action" to 1))
        idle()
        assertTrue(headless.isEmpty())
        assertTrue(ShadowLog.getLogsForTag("Tracelet").any { "geofence crossing dropped" in it.msg })
    }

    @Test
    fun everyTlTypeRoundTripsThroughTheCodec() {
        // Every field is set, including the two trailing ones that expected() leaves at their
        // defaults, so the codec is checked on each of them.
        val coords = TlCoords(52.5, 13.4, 5.0, 1.5, 90.0, 34.0, 3.0, 0.5, 10.0, 36.0, 2L)
        val tuning = TlLocationTuning(10.0, 50L, 100L, 80L)
        val parts = listOf(TlBattery(0.8, true), TlActivity("walking", 80L), TlAddress(street = "Unter den Linden"))
        val location = TlLocation(
            coords, parts[0] as TlBattery, "2026-12-16T10:00:00Z", "u-1", true, 12.5, "motionchange",
            parts[1] as TlActivity, mapOf("trip" to listOf(1L, 2L)), parts[2] as TlAddress,
        )
        val geofence = TlGeofence("home", 52.5, 13.4, 100.0, true, true, false, 0L, mapOf("floor" to 2L), listOf(listOf(52.5, 13.4)))
        // The first config differs from its defaults (last accuracy entry, a set distance filter);
        // the others are all defaults.
        val configs = listOf(
            TlGeoConfig(desiredAccuracy = TlDesiredAccuracy.entries.last(), distanceFilter = 10.0), TlAppConfig(),
            TlAndroidConfig(), TlIosConfig(), TlHttpConfig(), TlLoggerConfig(), TlMotionConfig(), TlGeofenceConfig(),
            TlPersistenceConfig(), TlAuditConfig(), TlPrivacyZoneConfig(), TlSecurityConfig(), TlAttestationConfig(),
            TlTelematicsConfig(), TlClassifierConfig(), TlImpactConfig(),
        )
        // Configs, parts, messages and every entry of every enum, flattened into one list for a
        // single loop.
        val samples = configs + parts + listOf(
            TlLocationFilter(), TlForegroundServiceConfig(), TlLiveActivityConfig(),
            coords, tuning, location, geofence, TlActivityChangeEvent("on_foot", 75L), TlAuthorizationEvent(true, 200L, "ok"),
            TlConnectivityChangeEvent(true), TlCrashModelStatusEvent("ready"), TlCurrentPositionOptions(null, 30L, 0L, true, 3L),
            TlDrivingEvent("harsh_brake", 0.7, 12.0, -4.2, 52.5, 13.4, 1_700L), TlGeofenceEvent("home", TlGeofenceAction.EXIT, location),
            TlGeofencesChangeEvent(listOf(geofence)), TlHeartbeatEvent(location), TlHttpEvent(true, 200L, "{}"),
            TlImpactEvent("crash", 1L, 0.9, 4.5, 13.0, 52.5, 13.4, 1L, 2L), TlLogEntry(1L, "info", "started", "2026-12-16T10:00:00Z"),
            TlModeChangeEvent("driving", 0.9, tuning), TlProviderChangeEvent(true, true, false, 3L, 1L),
            TlSpeedMotionEvent(TlSpeedMotionState.SLOWING, TlSpeedMotionState.MOVING, TlTrackingMode.GEOFENCES),
            TlState(true, false, TlTrackingMode.GEOFENCES, true, 3.5, "2026-12-16T10:00:00Z"),
            TlConfig(configs[0] as TlGeoConfig, TlAppConfig(), TlAndroidConfig(), TlIosConfig(), TlHttpConfig(), TlLoggerConfig(),
                TlMotionConfig(), TlGeofenceConfig(), TlPersistenceConfig(), TlAuditConfig(), TlPrivacyZoneConfig(),
                TlSecurityConfig(), TlAttestationConfig(), TlTelematicsConfig(), TlClassifierConfig(), TlImpactConfig()),
        ) + listOf(
            TlAuthorizationRequest.entries, TlAuthorizationStatus.entries, TlDesiredAccuracy.entries, TlGeofenceAction.entries,
            TlHashAlgorithm.entries, TlHttpMethod.entries, TlIosActivityType.entries, TlLocationActivityType.entries,
            TlLocationFilterPolicy.entries, TlLocationOrderDirection.entries, TlLogLevel.entries, TlMotionAuthorizationStatus.entries,
            TlMotionDetectionMode.entries, TlNotificationAuthorizationStatus.entries, TlNotificationPriority.entries,
            TlPersistMode.entries, TlSpeedMotionState.entries, TlStationaryTrackingMode.entries, TlTrackingMode.entries,
        ).flatten()
        val codec = TraceletEventApi.codec
        // Equality here is data-class equality, so any field the codec loses or changes fails the
        // test.
        for (sample in samples) assertEquals(sample, codec.decodeMessage(codec.encodeMessage(sample)))
        // Every Tl class, message or enum, has a sample of its own.
        assertEquals(62, samples.map { it.javaClass.kotlin }.toSet().size)
    }

    @Test
    fun aReplyThatIsNoSuccessGivesFlutterError() {
        // The first call is made before any handler exists on this channel.
        val api = TraceletEventApi(messenger)
        val results = mutableListOf<Result<Unit>>()
        api.onPowerSaveChange(true) { results += it }
        BasicMessageChannel(messenger, "dev.flutter.pigeon.tracelet.TraceletEventApi.onPowerSaveChange", TraceletEventApi.codec)
            .setMessageHandler { _, reply -> reply.reply(listOf("denied", "Dart threw", null)) }
        api.onPowerSaveChange(true) { results += it }
        // The results come back in call order. The cast throws if either one is a success or a
        // different exception type.
        val (noHandler, failed) = results.map { it.exceptionOrNull() as FlutterError }
        assertEquals("channel-error", noHandler.code)
        assertEquals(listOf("denied", "Dart threw", null), listOf(failed.code, failed.message, failed.details))
    }

    @Test
    fun headlessIsNotRegisteredUntilACallbackIsAndThenAcrossRestarts() {
        // Each check builds a new HeadlessTaskService, so registration is read back from shared
        // storage and not from one instance's fields.
        assertFalse(HeadlessTaskService(context).isRegistered)
        HeadlessTaskService(context).registerCallback(7L)
        assertTrue(HeadlessTaskService(context).isRegistered)
    }
}
