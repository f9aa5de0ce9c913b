/*
 * Each test builds its own TripManager, ImpactDetector, CrashModel or database, so no state passes
 * from one test to the next. Time never comes from a clock: every call takes its timestamps in
 * milliseconds, so deadlines and durations can be checked to the millisecond. The impact tests
 * follow one order of calls: open a pending impact with hit, add evidence with corroborate*, then
 * settle it with checkConfirmations, confirm or cancel.
 */
package uniffi.tracelet_core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Files

// TripManager, ImpactDetector, CrashModel and the core EventDispatcher through their Kotlin
// classes (job 19).
class TripsImpactTest {
    /**
     * The tests below show what some of these positions mean: both detectors on, 4.0 g crash
     * threshold, 20 km/h minimum crash speed, a 10_000 ms confirmation window (an impact at 1_000
     * is due at 11_000), and 0.7 as the confidence gate (0.6 and 0.5 fall short, 0.8 passes).
     */
    private val config = ImpactConfig(true, true, 4.0, 20.0, 0.5, 10_000L, 0.7)
    /**
     * Three trees, one vote each, averaged: peak_g above 5.0 gives 0.9 and otherwise 0.1, speed
     * above 10.0 gives 0.8 and otherwise 0.2, and the third tree is always 0.6; so (6, 15) gives
     * (0.9 + 0.8 + 0.6) / 3 ≈ 0.767.
     */
    private val model = """{"features":["peak_g","speed"],"trees":[
        {"nodes":[{"feature":0,"threshold":5.0,"left":1,"right":2},{"value":0.1},{"value":0.9}]},
        {"nodes":[{"feature":1,"threshold":10.0,"left":1,"right":2},{"value":0.2},{"value":0.8}]},
        {"nodes":[{"value":0.6}]}]}"""

    /**
     * A new temporary directory on each call, so no two tests share a database file.
     */
    private fun database() = DatabaseManager(File(Files.createTempDirectory("trips").toFile(), "t.db").path)

    // An impact window with the flags that matter here; speed in m/s.
    private fun ImpactDetector.hit(g: Double, mps: Double, freeFall: Boolean = false, still: Boolean = false,
                                   onFoot: Boolean = false, at: Long = 1_000L, proba: Double = 0.0) =
        onImpactWindow(g, mps, 0.0, freeFall, still, onFoot, 1.0, 2.0, at, proba, 0.5)

    @Test
    fun tripManagerDriveThatStops() {
        val trips = TripManager()
        // The arguments are: moving, latitude, longitude, event timestamp, now.
        val start = (trips.onMotionStateChanged(true, 0.0, 0.0, 1_000L, 1_000L) as TripTransition.Started).start
        assertEquals(TripLocation(0.0, 0.0), start.startLocation)
        assertEquals(start.tripId, trips.currentTripId())
        trips.onLocationReceived(0.0, 0.001, 2_000L)
        trips.onLocationReceived(0.0, 0.002, 3_000L)
        val data = (trips.onMotionStateChanged(false, 0.0, 0.003, 61_000L, 61_000L) as TripTransition.Ended).data
        assertEquals(start.tripId, data.tripId)
        // Each step is 0.001° ≈ 111.2 m, and there are three steps (start, two waypoints, stop),
        // so 3 × 111.2 ≈ 333.6 m.
        assertEquals(333.6, data.distanceMeters, 0.5) // 0.003 degree of longitude on the equator
        // (61_000 − 1_000) ms = 60 s.
        assertEquals(60.0, data.durationSeconds, 1e-9)
        assertEquals(1_000L to 61_000L, data.startedAtMs to data.endedAtMs)
        assertEquals(TripLocation(0.0, 0.003), data.stopLocation)
        // Only the points given to onLocationReceived are waypoints; the start and stop locations
        // are not among them.
        assertEquals(listOf(TripWaypoint(0.0, 0.001, 2_000L), TripWaypoint(0.0, 0.002, 3_000L)), data.waypoints)
        assertFalse(trips.isTripActive())
        assertNull(trips.currentTripId())
    }

    @Test
    fun tripRules() {
        val trips = TripManager()
        assertNull(trips.onMotionStateChanged(false, null, null, 1L, 1L)) // no trip to end
        trips.onLocationReceived(1.0, 1.0, 1L) // ignored: no trip
        // A timestamp of 0 gives way to the "now" argument, 5_000.
        val first = trips.onMotionStateChanged(true, 1.0, null, 0L, 5_000L) as TripTransition.Started
        assertNull(first.start.startLocation) // one coordinate is no location
        assertEquals(5_000L, first.start.startedAtMs) // no timestamp: now
        // A start while a trip is active gives no transition and leaves the first trip running.
        assertNull(trips.onMotionStateChanged(true, 1.0, 1.0, 6_000L, 6_000L)) // already moving
        trips.reset()
        assertFalse(trips.isTripActive())
        val second = trips.onMotionStateChanged(true, null, null, 5_000L, 5_000L) as TripTransition.Started
        assertNotEquals(first.start.tripId, second.start.tripId)
        val data = (trips.onMotionStateChanged(false, null, null, 9_000L, 9_000L) as TripTransition.Ended).data
        // A trip with no coordinates at all still ends, with zero distance.
        assertEquals(0.0, data.distanceMeters, 0.0)
        assertTrue(data.waypoints.isEmpty())
    }

    @Test
    fun impactDetectorCrashAndFall() {
        val d = ImpactDetector(config)
        // A crash at 54 km/h: alone it stays below minConfidence; a stop after it confirms it.
        val lone = d.hit(6.0, 15.0)!!
        // 6 g at 15 m/s (54 km/h) passes both crash gates and starts at a base confidence of 0.5.
        assertEquals("crash" to 0.5, lone.kind to lone.confidence)
        assertEquals(11_000L, lone.confirmDeadlineMs)
        // At its deadline the lone crash, at 0.5 against a 0.7 gate, comes out as no event.
        assertTrue(d.checkConfirmations(11_000L).isEmpty())
        val crash = d.hit(6.0, 15.0, at = 20_000L)!!
        assertTrue(d.corroborateDv(0.5, 25_000L))
        assertTrue(d.corroborateDv(0.0, 25_000L)) // more of the same evidence adds nothing
        // The crash base of 0.5 plus 0.3 for the speed drop gives 0.8, which clears the 0.7 gate.
        assertEquals(0.8, d.confirm(crash.id, 25_000L)!!.confidence, 1e-9)
        // A fall: free fall, impact on foot, lying still; a pressure rise (descent) corroborates.
        val fall = d.hit(3.0, 1.0, freeFall = true, still = true, onFoot = true, at = 30_000L)!!
        assertEquals("fall" to 0.6, fall.kind to fall.confidence)
        // The fall from 30_000 became due at 40_000 with only 0.6 confidence, so it is dropped
        // without an event.
        assertTrue(d.checkConfirmations(40_000L).isEmpty())
        d.hit(3.0, 1.0, freeFall = true, still = true, onFoot = true, at = 50_000L)
        assertTrue(d.corroborateBarometric(0.12, 51_000L))
        val events = d.checkConfirmations(60_000L)
        assertEquals(listOf("fall"), events.map { it.kind })
        // The fall base of 0.6 plus 0.3 from the pressure rise gives 0.9.
        assertEquals(0.9, events[0].confidence, 1e-9)
        assertEquals(0u, d.pendingCount())
        // That sum of bonuses meets a gate of 0.9.
        val strict = ImpactDetector(config.copy(minConfidence = 0.9))
        // at defaults to 1_000, so the corroboration at 2_000 is inside the window.
        val strictFall = strict.hit(3.0, 1.0, freeFall = true, still = true, onFoot = true)!!
        assertTrue(strict.corroborateBarometric(0.12, 2_000L))
        assertEquals(strictFall.id, strict.confirm(strictFall.id, 2_000L)?.id)
    }

    @Test
    fun impactThresholds() {
        val d = ImpactDetector(config)
        assertNull(d.hit(3.9, 15.0)) // below crashGThreshold
        assertNull(d.hit(6.0, 5.0)) // 18 km/h, below crashMinSpeedKmh
        assertNull(d.hit(3.0, 1.0, freeFall = true)) // not on foot
        assertNull(d.hit(3.0, 1.0, onFoot = true)) // no free fall
        assertNull(d.hit(1.5, 1.0, freeFall = true, onFoot = true)) // impact too weak
        // When the model agrees (proba 0.9), the crash starts at 0.7 instead of 0.5.
        assertEquals(0.7, d.hit(6.0, 15.0, proba = 0.9)!!.confidence, 1e-9) // model agrees
        assertFalse(d.corroborateDv(10.0, 2_000L)) // still 36 km/h: no stop
        assertFalse(d.corroborateBarometric(0.05, 2_000L)) // too small, and no fall pending
        assertNull(ImpactDetector(config.copy(enableCrash = false)).hit(6.0, 15.0))
        assertNull(ImpactDetector(config.copy(enableFall = false)).hit(3.0, 1.0, freeFall = true, onFoot = true))
        // A null config still flags 6 g at 54 km/h as a crash.
        assertEquals("crash", ImpactDetector(null).hit(6.0, 15.0)?.kind) // defaults
    }

    @Test
    fun impactConfirmationWindowAndCancel() {
        val d = ImpactDetector(config)
        val a = d.hit(6.0, 15.0, at = 0L)!!
        // b, due at 15_000, starts at 0.7 because the model agrees.
        val b = d.hit(6.0, 15.0, proba = 0.9, at = 5_000L)!!
        // 10_001 is past a's deadline of 0 + 10_000, so only b is still open to corroboration.
        assertTrue(d.corroborateDv(0.0, 10_001L)) // after a's window: only b gets it
        assertEquals(2u, d.pendingCount())
        assertTrue(d.checkConfirmations(9_999L).isEmpty())
        // a is due and, at 0.5, too weak, so it is settled without an event; b stays pending.
        assertEquals(listOf<ImpactEvent>(), d.checkConfirmations(10_000L)) // a due, too weak
        assertEquals(1u, d.pendingCount())
        assertTrue(d.cancel(b.id))
        assertFalse(d.cancel(b.id))
        // a was settled at 120 and no longer counts as pending.
        assertNull(d.confirm(a.id, 10_000L)) // already settled
        d.hit(6.0, 15.0)
        d.reset()
        assertEquals(0u, d.pendingCount())
    }

    @Test
    fun crashModelFromJsonAndEncrypted() {
        val m = CrashModel.fromJson(model)
        assertEquals(listOf("peak_g", "speed"), m.featureNames())
        assertEquals(3u, m.treeCount())
        assertEquals((0.9 + 0.8 + 0.6) / 3, m.predictProba(listOf(6.0, 15.0)), 1e-9)
        val db = database()
        db.setEncryptionKey("model key")
        // The blob is sealed with the key set on the database, and fromEncrypted opens it with the
        // same key bytes.
        val blob = db.encryptPayload(model.toByteArray())!!
        val sealed = CrashModel.fromEncrypted(blob, "model key".toByteArray())
        // A tolerance of 0.0: both models must vote exactly alike.
        assertEquals(m.predictProba(listOf(3.0, 5.0)), sealed.predictProba(listOf(3.0, 5.0)), 0.0)
        assertThrows(TraceletException::class.java) { CrashModel.fromEncrypted(blob, "other key".toByteArray()) }
        // Plain JSON bytes are not a sealed blob and are refused.
        assertThrows(TraceletException::class.java) { CrashModel.fromEncrypted(model.toByteArray(), "model key".toByteArray()) }
    }

    @Test
    fun crashModelTreeVoting() {
        val m = CrashModel.fromJson(model)
        // A value equal to a threshold goes left in every tree: (0.1 + 0.2 + 0.6) / 3 = 0.3.
        assertEquals(0.3, m.predictProba(listOf(5.0, 10.0)), 1e-9) // at a threshold: left
        // (0.9 + 0.2 + 0.6) / 3 ≈ 0.567, which reaches 0.5 but not 0.6 in the next two lines.
        assertEquals((0.9 + 0.2 + 0.6) / 3, m.predictProba(listOf(6.0, 5.0)), 1e-9)
        assertTrue(m.isCrash(listOf(6.0, 5.0), 0.5))
        assertFalse(m.isCrash(listOf(6.0, 5.0), 0.6))
        // Declared without an error: a wrong feature count comes back as InternalException with its cause.
        val e = assertThrows(InternalException::class.java) { m.predictProba(listOf(6.0)) }
        assertTrue(e.message!!, e.message!!.contains("1 features given, 2 expected"))
        assertThrows(TraceletException::class.java) { CrashModel.fromJson("{\"features\":[],\"trees\":[]}") }
        assertThrows(TraceletException::class.java) { CrashModel.fromJson("not json") }
        // A child before its parent (a cycle) and a feature out of range are refused.
        assertThrows(TraceletException::class.java) { CrashModel.fromJson("""{"features":["a"],"trees":[{"nodes":[{"feature":0,"threshold":1,"left":0,"right":0}]}]}""") }
        // The feature index 1 points past the single feature "a".
        assertThrows(TraceletException::class.java) { CrashModel.fromJson("""{"features":["a"],"trees":[{"nodes":[{"feature":1,"threshold":1,"left":1,"right":2},{"value":0},{"value":1}]}]}""") }
    }

    @Test
    fun eventDispatcherStoresOnlyWhileTracking() {
        val db = database()
        val state = EngineState()
        val dispatcher = EventDispatcher(db, state)
        state.setTracking(false)
        // While tracking is off the update is refused and nothing is stored; the last argument may
        // be null.
        assertFalse(dispatcher.onLocationUpdate("u1", 1.0, 2.0, 5.0, 3.0, 90.0, 10.0, false, true, null))
        assertEquals(0, db.getLocationsCount())
        state.setTracking(true)
        assertTrue(dispatcher.onLocationUpdate("u2", 1.0, 2.0, 5.0, 3.0, 90.0, 10.0, false, true, "2024-05-01T12:00:00.000Z"))
        // The stored row is looked up by the id passed as the first argument, "u2".
        val row = db.getLocationForAudit("u2")!!
        assertEquals(1.0 to 2.0, row.latitude to row.longitude)
        assertEquals(1, db.getLocationsCount())
    }
}
