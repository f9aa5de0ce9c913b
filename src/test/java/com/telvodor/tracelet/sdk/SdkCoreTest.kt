/*
 * Tests the SDK core without Flutter. A LocationEngine is wired to a StateManager, a
 * ConfigManager, an event sender that records calls and a BootLocationDataSink over the shared
 * TraceletSdk database, then fed simulated fixes through the Robolectric LocationManager and main
 * looper. The tests cover stationary periodic ticks and periodic tracking (derived speed,
 * odometer, fallback to the last location, stopping when disabled), sampling and persisting in
 * getCurrentPosition, the row the boot sink writes, mock-detection levels, and trip stamping of
 * motion changes. writeConfig stores settings under ConfigManager.PREFS, so a ConfigManager built
 * after it sees them.
 */
package com.telvodor.tracelet.sdk

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.telvodor.tracelet.sdk.location.LocationEngine
import com.telvodor.tracelet.sdk.location.isLocationMock
import com.telvodor.tracelet.sdk.service.BootLocationDataSink
import com.telvodor.tracelet.sdk.service.StationaryPeriodicRunnable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.jvm.internal.Ref

/** Writes settings where [ConfigManager] reads them. */
internal fun writeConfig(context: Context, vararg values: Pair<String, Any>) {
    // Mode 0 is Context.MODE_PRIVATE.
    val editor = context.getSharedPreferences(ConfigManager.PREFS, 0).edit()
    for ((key, value) in values) {
        // Only Int, Float, Long and Boolean values are written; any other value, a Double
        // included, is skipped without an error.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
        }
    }
    // commit writes synchronously, so the settings are in place before the caller's next step
    // reads them.
    editor.commit()
}

@RunWith(RobolectricTestRunner::class)
class SdkCoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)
    /**
     * Every map passed to sendLocation, in order; the sender overrides nothing else, so other
     * events go to the interface defaults.
     */
    private val sent = mutableListOf<Map<String, Any?>>()
    /**
     * Speeds the engine reports through speedMotionSpeedSink.
     */
    private val speeds = mutableListOf<Double>()
    private lateinit var state: StateManager
    private lateinit var engine: LocationEngine
    private val sdk get() = TraceletSdk.getInstance(app)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // Tracking is switched on so the ticks run; the tests later set enabled to false to check
        // that they stop.
        state = StateManager(app).apply { enabled = true }
        val events = object : TraceletEventSender {
            override fun sendLocation(data: Map<String, Any?>) {
                sent += data
            }
        }
        // The sink writes into sdk.database, which is why the tests count persisted rows there.
        engine = LocationEngine(app, state, ConfigManager(app), events, BootLocationDataSink(sdk))
        engine.speedMotionSpeedSink = { speeds += it }
    }

    /**
     * Both clocks are set to now, so that without edits a fix counts as current;
     * mockDetectionLevels moves one clock at a time from this baseline.
     */
    private fun fix(lat: Double, lng: Double, accuracy: Float, provider: String = LocationManager.NETWORK_PROVIDER) =
        Location(provider).apply {
            latitude = lat
            longitude = lng
            this.accuracy = accuracy
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }

    /**
     * The simulated fix reaches listeners through the main looper, so idling is needed before
     * anything can be asserted.
     */
    private fun feed(location: Location) {
        shadowOf(locationManager).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun stationaryPeriodicTicksDeriveSpeedPersistAndStopWhenDisabled() {
        // Ticks are rescheduled on the main looper, so idleFor moves them on.
        val handler = Handler(Looper.getMainLooper())
        // Each call gives a new ref, so latitude and longitude never share one. Both start as NaN,
        // and the first speed recorded is 0.0.
        val nan = { Ref.DoubleRef().apply { element = Double.NaN } }
        val lastTime = Ref.LongRef()
        val tick = StationaryPeriodicRunnable(
            state, engine, 1, handler, 60_000, nan(), nan(), lastTime, ConfigManager(app),
        )
        // The first tick asks for a fix, and the feed below answers it.
        tick.run()
        feed(fix(52.0, 13.0, 10f))
        lastTime.element -= 60_000 // the wall clock of the first tick, a minute ago
        // 30 m in 60 s is 0.5 m/s, below the 1.0 threshold, but past the 25 m stationary radius.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        feed(fix(52.00027, 13.0, 10f))
        assertEquals(listOf(0.0, 1.1), speeds)
        // 0.00027 degrees of latitude is about 30 m (0.00027 × ~111,200 m).
        assertEquals(30.0, state.odometer, 0.5)
        assertEquals(listOf("periodic", "periodic"), sent.map { it["event"] })
        // The second periodic event already carries the distance it added.
        assertEquals(state.odometer, sent[1]["odometer"] as Double, 1e-9)
        // Both ticks were persisted as rows with event type periodic.
        assertEquals(2, sdk.database.getLocationsBatch(null).count { it.eventType == "periodic" })

        // A fix past the odometer accuracy threshold still moves the start point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // At 150 m accuracy the fix adds no distance, yet the next assertion shows 52.00054 stored
        // as the new start point.
        feed(fix(52.00054, 13.0, 150f))
        assertEquals(30.0, state.odometer, 0.5)
        assertEquals(52.00054, state.lastPeriodicLatitude, 1e-9)

        // With tracking off, the next tick sends nothing, so the count stays at 3 and the stop is
        // written to the SDK's log table.
        state.enabled = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        feed(fix(52.001, 13.0, 10f))
        assertEquals(3, sent.size)
        assertTrue(sdk.database.getLogs(10).any { it.message.contains("tracking disabled") })
    }

    @Test
    fun periodicTrackingTicksAddOdometerFallBackAndRescheduleUntilDisabled() {
        // Written as a Float, since writeConfig skips Doubles.
        writeConfig(app, "odometerAccuracyThreshold" to 0f)
        // The idle runs the first tick, which is waiting for the fix fed next.
        engine.startPeriodic(60_000)
        shadowOf(Looper.getMainLooper()).idle()
        feed(fix(48.0, 2.0, 500f))
        // The first fix only seeds the start point.
        assertEquals(0.0, state.odometer, 0.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // 0.0009 degrees of latitude is about 100 m, counted here even though each fix is 500 m
        // inaccurate.
        feed(fix(48.0009, 2.0, 500f))
        // A threshold of 0 counts every fix, however inaccurate.
        assertEquals(100.0, state.odometer, 1.0)
        assertEquals(2, sdk.database.getLocationsCount())

        // No fresh fix before the timeout: the last location stands in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91))
        // The third periodic event carries the last fix's latitude, 48.0009.
        assertEquals(listOf("periodic", "periodic", "periodic"), sent.map { it["event"] })
        assertEquals(48.0009, sent[2]["latitude"])
        assertEquals(100.0, state.odometer, 1.0)

        state.enabled = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        feed(fix(48.002, 2.0, 5f))
        // After disabling, a fresh accurate fix is not sent.
        assertEquals(3, sent.size)
    }

    @Test
    fun currentPositionSingleFixAndBestOfSeveralSamplesArePersisted() {
        var single: Map<String, Any?>? = null
        // The extras map is passed through to the result unchanged.
        engine.getCurrentPosition(mapOf("desiredAccuracy" to 0, "extras" to mapOf("k" to "v"))) { single = it }
        feed(fix(40.0, -3.0, 8f, LocationManager.GPS_PROVIDER))
        assertEquals(40.0, single!!["latitude"])
        assertEquals(mapOf("k" to "v"), single!!["extras"])
        // Accuracy appears both in the nested coords map and, as the second request shows, at the
        // top level, as a Double.
        assertEquals(8.0, (single!!["coords"] as Map<*, *>)["accuracy"])

        var best: Map<String, Any?>? = null
        // Three samples with accuracies 30, 5 and 12 m; the result must be the one with the lowest
        // value.
        engine.getCurrentPosition(mapOf("desiredAccuracy" to 0, "samples" to 3)) { best = it }
        for (accuracy in listOf(30f, 5f, 12f)) {
            // The longitude offsets (-3.03, -3.005, -3.012) give each sample its own position.
            feed(fix(41.0, -3.0 - accuracy / 1000, accuracy, LocationManager.GPS_PROVIDER))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals(5.0, best!!["accuracy"])
        // Two rows: one from the single fix and one from the best-of-three request, so the two
        // rejected samples are not persisted.
        assertEquals(2, sdk.database.getLocationsCount())
        // The engine's last location becomes the chosen sample, not the last one fed.
        assertEquals(5f, engine.getLastLocation()!!.accuracy)

        // Not persisted, and with no fix before the timeout, null.
        var timedOut: Map<String, Any?>? = mapOf()
        // With persist false, none of these fixes adds a row, so the count below stays at 2.
        engine.getCurrentPosition(mapOf("samples" to 2, "timeout" to 5_000, "persist" to false)) { timedOut = it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(timedOut)
        // Initialised to null, so the non-null assertion below proves that the callback ran.
        var oneOfTwo: Map<String, Any?>? = null
        engine.getCurrentPosition(mapOf("samples" to 2, "timeout" to 5_000, "persist" to false)) { oneOfTwo = it }
        feed(fix(42.0, -3.0, 9f, LocationManager.GPS_PROVIDER))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Only one of the two samples arrived before the 5 s timeout, and that one is returned.
        assertEquals(42.0, oneOfTwo!!["latitude"])
        assertEquals(2, sdk.database.getLocationsCount())
    }

    @Test
    fun bootDataSinkStoresTheLocationMapAsARow() {
        val map = engine.enrichLocation(fix(35.0, 139.0, 4f), "motionchange")
        // The row's uuid, latitude, accuracy and event type are taken from the enriched map's
        // entries.
        BootLocationDataSink(sdk).insertLocation(map)
        val row = sdk.database.getLocationsBatch(null).single()
        assertEquals(map["uuid"], row.uuid)
        assertEquals(35.0, row.latitude, 0.0)
        assertEquals(4.0, row.accuracy, 0.0)
        assertEquals("motionchange", row.eventType)
    }

    @Test
    fun mockDetectionLevels() {
        val mocked = fix(1.0, 1.0, 5f).apply { isMock = true }
        // Level 0 reports no mock even when the flag is set.
        assertFalse(isLocationMock(mocked, 0, 0, app))
        assertTrue(isLocationMock(mocked, 1, 0, app))
        // Level 1 trusts the flag alone; level 2 also flags a precise fix with no satellites while
        // GPS is on, a fix whose clocks disagree, and one from the future.
        val noSatellites = fix(1.0, 1.0, 5f).apply { extras = Bundle().apply { putInt("satellites", 0) } }
        assertFalse(isLocationMock(noSatellites, 1, 0, app))
        assertTrue(isLocationMock(noSatellites, 2, 0, app))
        val stale = fix(1.0, 1.0, 5f).apply { time -= 60_000 }
        // The wall-clock time is 60 s behind while elapsedRealtimeNanos is current; the third
        // argument, 5_000, is set only in this call.
        assertTrue(isLocationMock(stale, 2, 5_000, app))
        assertFalse(isLocationMock(fix(1.0, 1.0, 5f), 2, 0, app))
        // elapsedRealtimeNanos is 2 s past the current value, so the fix appears to come from the
        // future.
        val future = fix(1.0, 1.0, 5f).apply { elapsedRealtimeNanos += 2_000_000_000L }
        assertTrue(isLocationMock(future, 2, 0, app))
    }

    @Test
    fun motionChangesAreStampedWithTheirTrip() {
        val motion = mutableListOf<Map<String, Any?>>()
        // The sender read back through sdk.eventSender adds a trip_id that this object never sent,
        // so stamping happens between the two.
        sdk.setEventSender(object : TraceletEventSender {
            override fun sendMotionChange(data: Map<String, Any?>) {
                motion += data
            }
        })
        // A move to is_moving true opens a trip whose id becomes the database's active one.
        sdk.eventSender.sendMotionChange(engine.enrichLocation(fix(10.0, 10.0, 5f), "motionchange") + ("is_moving" to true))
        val tripId = motion[0]["trip_id"] as String
        assertEquals(tripId, sdk.database.activeTripId())
        // The stop is stamped with the same trip, which is then closed: no trip stays active, and
        // exactly one is stored.
        sdk.eventSender.sendMotionChange(mapOf("is_moving" to false))
        assertEquals(tripId, motion[1]["trip_id"])
        assertNull(sdk.database.activeTripId())
        assertEquals(tripId, sdk.database.getTrips(10).single().tripId)
    }
}
