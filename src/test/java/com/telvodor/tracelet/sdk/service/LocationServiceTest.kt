/*
 * Runs LocationService under Robolectric. LocationService.start asks the host to start it, the
 * test builds the service from the intent that was started, and then simulated GPS fixes,
 * stationary-exit intents and speeds fed to SpeedMotionManager move the stored state, the
 * odometer, proximity alerts and motion-change events. Further tests cover the foreground
 * notification's timer settings and the retry of a start refused in the background. That retry
 * waits on the process lifecycle through the observer held in
 * LocationService.deferredStartObserver, which setUp clears. StateManager is read fresh on each
 * use, so assertions see what the service stored.
 */
package com.telvodor.tracelet.sdk.service

import android.Manifest
import android.app.Notification
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.telvodor.tracelet.sdk.ConfigManager
import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.TraceletEventSender
import com.telvodor.tracelet.sdk.TraceletSdk
import com.telvodor.tracelet.sdk.location.LocationEngine
import com.telvodor.tracelet.sdk.writeConfig
import com.telvodor.tracelet.sdk.motion.SpeedMotionManager
import com.telvodor.tracelet.sdk.wrapper.AospClientsTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)
    private val sdk get() = TraceletSdk.getInstance(app)
    /**
     * A getter, so every read builds a new StateManager and the assertions see what the service
     * stored, not a copy held by the test.
     */
    private val state get() = StateManager(app)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The observer is held statically, so one left behind by an earlier test would break the
        // null and non-null checks in refusedStartIsRetriedOnceInTheForeground.
        LocationService.deferredStartObserver = null
    }

    /** Tracking starts; the host creates the service from the intent asked for. */
    private fun startService(boot: Boolean = false): Notification {
        // The boot flag is passed on, and the notification built from it is returned for the timer
        // tests.
        LocationService.start(app, boot)
        val intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(LocationService::class.java, intent).create().startCommand(0, 1).get()
        return shadowOf(service).lastForegroundNotification
    }

    /**
     * Longitude is fixed at 2.0, so distances between fixes depend on latitude alone.
     */
    private fun fix(lat: Double, accuracy: Float = 5f) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = 2.0
        this.accuracy = accuracy
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    fun startedServiceRunsInTheForegroundAndTracks() {
        val sent = mutableListOf<Map<String, Any?>>()
        val notification = startService()
        // The plug-in may hand its sender in after tracking started.
        sdk.setEventSender(object : TraceletEventSender {
            override fun sendLocation(data: Map<String, Any?>) {
                sent += data
            }
        })
        assertTrue(state.enabled)
        // The defaults: this title, no chronometer, and the only-alert-once flag set.
        assertEquals("Tracking location", notification.extras.getString(Notification.EXTRA_TITLE))
        assertFalse(notification.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER))
        assertTrue(notification.flags and Notification.FLAG_ONLY_ALERT_ONCE != 0)
        // Continuous fixes advance the odometer, but not by a fix beyond the accuracy threshold.
        for ((lat, accuracy) in listOf(48.0 to 5f, 48.001 to 5f, 48.003 to 500f, 48.004 to 5f)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            shadowOf(locationManager).simulateLocation(fix(lat, accuracy))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Every persisted row from continuous tracking has event type location.
        assertEquals(listOf("location"), sdk.database.getLocationsBatch(null).map { it.eventType }.distinct())
        val metres = { from: Double, to: Double -> FloatArray(1).also { Location.distanceBetween(from, 2.0, to, 2.0, it) }[0].toDouble() }
        // 0.001 degrees is about 111 m. The expected values are 0, then about 111, then about 111
        // again for the 500 m fix, then a further 111. The last step is measured from 48.003, not
        // from 48.001, so the rejected fix still becomes the start point.
        val expected = listOf(0.0, metres(48.0, 48.001), metres(48.0, 48.001), metres(48.0, 48.001) + metres(48.003, 48.004))
        assertEquals(expected, sent.map { it["odometer"] })
        // The stored odometer matches the last sent value exactly.
        assertEquals(expected.last(), state.odometer, 0.0)
    }

    @Test
    fun onlyLeavingTheStationaryGeofenceWakesTracking() {
        LocationService.start(app)
        val service = Robolectric.buildService(LocationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val exit = Intent(app, LocationService::class.java).setAction("com.tracelet.ACTION_STATIONARY_EXIT")
        // An intent marked as entering leaves the device stationary; only the one marked as not
        // entering, below, sets isMoving.
        service.withIntent(Intent(exit).putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true)).startCommand(0, 2)
        assertFalse(state.isMoving)
        service.withIntent(Intent(exit).putExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)).startCommand(0, 3)
        assertTrue(state.isMoving)
    }

    @Test
    @Config(shadows = [AospClientsTest.ProximityShadow::class])
    fun aGeofenceWakeStopsAgainWhenSlowAndResumesPeriodicTicks() {
        // Mode 1 is GEOFENCES, as StationaryTrackingMode.fromInt shows in ModelsTest.
        writeConfig(app, "stationaryTrackingMode" to 1, "periodicLocationInterval" to 60)
        val moving = mutableListOf<Any?>()
        val periodic = mutableListOf<Map<String, Any?>>()
        sdk.setEventSender(object : TraceletEventSender {
            override fun sendMotionChange(data: Map<String, Any?>) {
                moving += data["is_moving"]
            }

            override fun sendLocation(data: Map<String, Any?>) {
                if (data["event"] == "periodic") periodic += data
            }
        })
        LocationService.start(app)
        val service = Robolectric.buildService(LocationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Two fixes at 0.2 m/s, 61 s apart on the looper clock.
        val slow = {
            repeat(2) {
                shadowOf(locationManager).simulateLocation(fix(48.0).apply { speed = 0.2f })
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            }
        }
        slow()
        // Settling registers exactly one proximity alert.
        assertEquals(1, Shadow.extract<AospClientsTest.ProximityShadow>(locationManager).alerts.size)
        // Clearing here means the check below counts only periodic events sent after the wake.
        periodic.clear()
        // This exit intent carries no proximity extra; within a second of it, periodic locations
        // are sent again.
        service.withIntent(Intent(app, LocationService::class.java).setAction("com.tracelet.ACTION_STATIONARY_EXIT")).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(periodic.isNotEmpty())
        slow()
        // One wake and one stop: the first slow() sent no motion change, since tracking starts out
        // moving.
        assertEquals(listOf<Any?>(true, false), moving)
    }

    @Test
    fun notificationTimerShownWhenConfiguredAndClampedToNow() {
        // 1_000L is a fixed epoch time in milliseconds, used as the timer's start.
        writeConfig(app, "notificationShowTimer" to true, "notificationStartedAt" to 1_000L, "notificationOnlyAlertOnce" to false)
        val withTimer = startService(boot = true)
        assertTrue(withTimer.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER))
        // The notification's when is the configured start time, not the moment the service
        // started.
        assertEquals(1_000L, withTimer.`when`)
        assertEquals(0, withTimer.flags and Notification.FLAG_ONLY_ALERT_ONCE)

        val future = System.currentTimeMillis() + 3_600_000L
        // A start time an hour ahead is clamped so the notification's when is not later than now.
        writeConfig(app, "notificationStartedAt" to future)
        assertTrue(startService().`when` <= System.currentTimeMillis())
        app.getSharedPreferences(ConfigManager.PREFS, 0).edit().remove("notificationStartedAt").commit()
        // With no start time stored, no chronometer is shown even though notificationShowTimer is
        // still true.
        assertFalse(startService().extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER))
    }

    @Test
    @Config(shadows = [AospClientsTest.ProximityShadow::class])
    fun speedsSwitchModesAndEachFlipSendsOneStampedMotionChange() {
        val motion = mutableListOf<Map<String, Any?>>()
        val speedEvents = mutableListOf<Map<String, Any?>>()
        val events = object : TraceletEventSender {
            override fun sendMotionChange(data: Map<String, Any?>) {
                motion += data
            }

            override fun sendSpeedMotionChange(data: Map<String, Any?>) {
                speedEvents += data
            }
        }
        sdk.setEventSender(events)
        val config = ConfigManager(app)
        val engine = LocationEngine(app, state, config, sdk.eventSender, BootLocationDataSink(sdk))
        // Speeds go to the manager, and its callback drives the engine and state the way the
        // service would.
        val manager = SpeedMotionManager(config, sdk.eventSender, BootSpeedMotionCallback(engine, state, sdk.eventSender, config))
        // Two slow speeds 61 s apart, the same settling step slow() uses.
        val stop = {
            manager.onSpeed(0.1)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            manager.onSpeed(0.1)
        }

        stop() // tracking starts moving; the device was not, so no motionchange
        assertTrue(motion.isEmpty())
        // The speed states reported are 1 and then 2, SLOWING and then STATIONARY.
        assertEquals(listOf(1, 2), speedEvents.map { it["state"] })
        manager.onSpeed(5.0) // one fast speed is not yet a wake
        assertTrue(motion.isEmpty())
        // The second fast speed in a row is the one that wakes tracking.
        manager.onSpeed(5.0)
        manager.onSpeed(6.0) // repeated moving speeds emit nothing more
        assertEquals(listOf(true), motion.map { it["is_moving"] })
        assertTrue(state.isMoving)
        // The id the wake's trip was given, checked against the stop and against the next trip.
        val tripId = motion[0]["trip_id"] as String

        // Stationary geofences: a geofence of the stationary radius round the last location.
        writeConfig(app, "stationaryTrackingMode" to 1)
        // This fix becomes the last location, so the stop's motion change and the geofence are
        // both placed at latitude 48.5.
        shadowOf(locationManager).simulateLocation(fix(48.5))
        shadowOf(Looper.getMainLooper()).idle()
        stop()
        assertEquals(listOf(true, false), motion.map { it["is_moving"] })
        assertEquals(48.5, motion[1]["latitude"])
        assertEquals(tripId, motion[1]["trip_id"])
        val alerts = Shadow.extract<AospClientsTest.ProximityShadow>(locationManager).alerts
        assertEquals(1, alerts.size)
        // The alert's PendingIntent targets LocationService, which receives the stationary exit.
        assertEquals(LocationService::class.java.name, shadowOf(alerts[0]).savedIntent.component!!.className)
        // The last speed event reports trackingMode 1, GEOFENCES.
        assertEquals(1, speedEvents.last()["trackingMode"])
        assertEquals(tripId, sdk.database.getTrips(5).single().tripId)

        // Leaving it wakes tracking: the geofence goes and a new trip starts.
        manager.onSpeed(5.0)
        manager.onSpeed(5.0)
        // Waking removes the stationary geofence's proximity alert.
        assertTrue(alerts.isEmpty())
        assertEquals(listOf(true, false, true), motion.map { it["is_moving"] })
        assertTrue(motion[2]["trip_id"] != tripId)
    }

    @Test
    fun refusedStartIsRetriedOnceInTheForeground() {
        // A context whose foreground start always fails the way a start from the background can.
        val refusing = object : ContextWrapper(app) {
            override fun startForegroundService(service: Intent): ComponentName? =
                throw IllegalStateException("not allowed from the background")
        }
        // The app must be in the background before the refused start, so the retry waits for the
        // next ON_START.
        toBackground()
        LocationService.start(refusing)
        // A refused start leaves an observer waiting and starts nothing.
        assertNotNull(LocationService.deferredStartObserver)
        assertNull(shadowOf(app).nextStartedService)

        returnToForeground()
        val started = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, started.component!!.className)
        // The retry starts the service with ACTION_START and then removes its own observer.
        assertEquals(LocationService.ACTION_START, started.action)
        assertNull(LocationService.deferredStartObserver)
        // A second return to the foreground starts nothing: the retry happens only once.
        toBackground()
        returnToForeground()
        assertNull(shadowOf(app).nextStartedService)

        // Stopped meanwhile: skipped, with its log line.
        toBackground()
        LocationService.start(refusing, isBoot = true)
        // Tracking is switched off before the app returns, so the pending retry must not start the
        // service.
        state.enabled = false
        returnToForeground()
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(sdk.database.getLogs(5).any { it.message.contains("skipped") })
    }

    @Test
    fun eachFailureOfTheRetryIsLoggedAndSwallowed() {
        // Tracking stays enabled, so each retry actually tries to start and is not skipped.
        state.enabled = true
        for (failure in listOf(IllegalStateException("blocked"), SecurityException("denied"), RuntimeException("odd"))) {
            val failing = object : ContextWrapper(app) {
                override fun startForegroundService(service: Intent): ComponentName? = throw failure
            }
            // onStart is called directly, and with each failure type its exception must not
            // escape; each message is logged under the Tracelet tag.
            DeferredStartObserver(failing, false).onStart(ProcessLifecycleOwner.get())
            assertTrue(ShadowLog.getLogsForTag("Tracelet").any { it.msg.contains(failure.message!!) })
        }
    }

    /**
     * The process lifecycle, cast so the test can send lifecycle events itself.
     */
    private val registry get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    private fun toBackground() = registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

    private fun returnToForeground() = registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
}
