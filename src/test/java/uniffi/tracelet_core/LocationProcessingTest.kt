/*
 * Runs locations through the native filters via their Kotlin classes. Each processor or filter
 * keeps its last accepted anchor, speed and odometer state, so results depend on the sequence of
 * calls within a test. The helpers build a LocationProcessor from named options and turn a metre
 * offset north of the origin plus a second count into a process call. That call returns whether
 * the location was accepted, why not, and values such as distance, speed and odometer delta.
 */
package uniffi.tracelet_core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs

// LocationProcessor, KalmanLocationFilter and AdaptiveSamplingEngine through their Kotlin classes (job 19).
class LocationProcessingTest {
    private val deg = 1.0 / 111_194.93 // degrees of latitude per metre

    /**
     * The 1.0 and 1 arguments are the same in every test. The defaults are a 10 m filter, elastic
     * and adaptive off, zero accuracy, speed and odometer limits, policy 2, mock locations
     * rejected and sparse mode off.
     */
    private fun proc(
        df: Double = 10.0, noElastic: Boolean = true, adaptive: Boolean = false,
        acc: Int = 0, policy: Int = 2, maxSpeed: Int = 0, odo: Int = 0, rejectMock: Boolean = true,
        sparse: Boolean = false, sparseDist: Double = 0.0, sparseIdle: Int = 0,
    ) = LocationProcessor(df, noElastic, 1.0, adaptive, acc, policy, maxSpeed, odo, rejectMock, 1, sparse, sparseDist, sparseIdle)

    /** A fix [m] metres north of the origin at second [s]. */
    private fun LocationProcessor.at(
        m: Double, s: Int, acc: Double = 5.0, speed: Double = 0.0, mock: Boolean = false, ctx: AdaptiveContext? = null,
    ) = process(48.0 + m * deg, 2.0, acc, speed, s * 1000L, mock, ctx)

    private fun ctx(type: ActivityType, conf: ActivityConfidence = ActivityConfidence.HIGH, speed: Double = 0.0, battery: Double = 0.9, charging: Boolean = false) =
        AdaptiveContext(battery, charging, type, conf, speed)

    @Test
    fun kalmanSmoothsJitterTracksAWalkAndGrowsUncertaintyWithTime() {
        val k = KalmanLocationFilter()
        assertFalse(k.isInitialized())
        // The first location comes back unchanged and initialises the filter.
        assertEquals(48.0, k.process(48.0, 2.0, 20.0, 0).latitude, 1e-12)
        assertTrue(k.isInitialized())
        // A jittery stationary phone: ±10 m fixes of 20 m accuracy stay within a few metres of the spot.
        for (i in 1..20) {
            // Readings alternate 10 m north and south of the spot, and the smoothed latitude must
            // stay within 6 m of it.
            val p = k.process(48.0 + (if (i % 2 == 0) 10 else -10) * deg, 2.0, 20.0, i * 1000L)
            assertTrue(abs(p.latitude - 48.0) / deg < 6.0)
        }
        // A walk at 1.4 m/s with 5 m fixes: the smoothed track moves at the walking speed.
        k.reset()
        assertFalse(k.isInitialized())
        // 61 readings one second apart at 1.4 m/s; the speed estimate must land within 0.2 m/s.
        for (i in 0..60) k.process(48.0 + 1.4 * i * deg, 2.0, 5.0, i * 1000L)
        assertEquals(1.4, k.estimatedSpeed(), 0.2)
        // The longer the gap, the more the next fix is trusted.
        val moved = listOf(1L, 600L).map { s ->
            KalmanLocationFilter().run { process(48.0, 2.0, 10.0, 0); (process(48.0 + 100 * deg, 2.0, 20.0, s * 1000).latitude - 48.0) / deg }
        }
        // Both filters start from a 10 m reading, then see a 20 m reading 100 m north. After 1 s
        // the estimate moves under 30 m; after 600 s it moves over 90 m, because uncertainty has
        // grown over the gap.
        assertTrue(moved[0] < 30.0 && moved[1] > 90.0)
    }

    @Test
    fun processorAcceptsAWalkAndRejectsJitter() {
        val p = proc()
        assertFalse(p.hasLastLocation())
        // Points 15 m apart every 10 s all pass the 10 m filter. The first adds nothing, so the
        // odometer totals 5 × 15 = 75 m, and speed is 15 / 10 = 1.5 m/s.
        val walk = (0..5).map { p.at(15.0 * it, 10 * it) }
        assertTrue(walk.all { it.accepted && it.reason == null })
        assertEquals(75.0, walk.sumOf { it.odometerDelta }, 0.1)
        assertEquals(1.5, walk.last().effectiveSpeed, 0.01)
        assertEquals(1.5, p.lastEffectiveSpeed(), 0.01)
        assertEquals(15.0, walk.last().distance, 0.01)
        assertEquals(10.0, walk.last().anchorAgeSeconds, 1e-9)
        // 78 m is only 3 m from the last accepted point at 75 m, under the filter. A rejection
        // keeps the previous anchor.
        val jitter = p.at(78.0, 60)
        assertEquals("distance_filter", jitter.reason)
        assertFalse(jitter.accepted)
        assertTrue(p.hasLastLocation())
    }

    @Test
    fun adaptiveSamplingPicksTheDecidingFactor() {
        val e = AdaptiveSamplingEngine(10.0, 1.0)
        e.compute(ctx(ActivityType.IN_VEHICLE)).run {
            // Base filter 10: a high-confidence IN_VEHICLE doubles it to 20, with the activity as
            // source.
            assertEquals(AdaptiveSource.ACTIVITY, source); assertEquals(20.0, effectiveDistanceFilter, 1e-9); assertEquals(10.0, baseDistanceFilter, 0.0)
        }
        // At 30 m/s speed outweighs walking and yields 40.
        e.compute(ctx(ActivityType.WALKING, speed = 30.0)).run { assertEquals(AdaptiveSource.SPEED, source); assertEquals(40.0, effectiveDistanceFilter, 1e-9) }
        e.compute(ctx(ActivityType.IN_VEHICLE, ActivityConfidence.LOW, battery = 0.1)).run {
            // Low confidence leaves the static source; at battery 0.1 the factor of 2 gives 20.
            assertEquals(AdaptiveSource.STATIC, source); assertEquals(2.0, batteryFactor, 0.0); assertEquals(20.0, effectiveDistanceFilter, 1e-9)
        }
        // Charging keeps the battery factor at 1.
        assertEquals(1.0, e.compute(ctx(ActivityType.WALKING, battery = 10.0, charging = true)).batteryFactor, 0.0)
    }

    @Test
    fun accuracyThresholdFollowsPolicyAndFloor() {
        proc(acc = 20, policy = 2).run {
            at(0.0, 0)
            // Policy 2 rejects a 50 m reading against the 20 m limit until the floor is raised to
            // 60.
            assertEquals("accuracy", at(30.0, 10, acc = 50.0).reason)
            setAccuracyFloor(60)
            assertEquals(60, accuracyFloor())
            assertTrue(at(30.0, 20, acc = 50.0).accepted)
        }
        // Policy 1 accepts the same 50 m reading even 12 m away.
        proc(acc = 20, policy = 1).run { at(0.0, 0); assertTrue(at(12.0, 10, acc = 50.0).accepted) }
        proc(acc = 20, policy = 0).run {
            at(0.0, 0)
            val near = at(30.0, 10, acc = 50.0)
            // Policy 0 accepts the poor reading but widens the filter to its 50 m accuracy, so 30
            // m is rejected and 60 m accepted.
            assertEquals("distance_filter", near.reason)
            assertEquals(50.0, near.effectiveDistanceFilter, 1e-9)
            assertTrue(at(60.0, 20, acc = 50.0).accepted)
        }
    }

    @Test
    fun mockAndInvalidFixes() {
        assertEquals("mock", proc().at(0.0, 0, mock = true).reason)
        assertTrue(proc(rejectMock = false).at(0.0, 0, mock = true).accepted)
        // Latitude 91 is out of range, so the result is an error with a message rather than a
        // rejection reason.
        val bad = proc().process(91.0, 0.0, 5.0, 0.0, 0, false, null)
        assertTrue(bad.isError && !bad.accepted)
        assertNotNull(bad.errorMessage)
    }

    @Test
    fun impliedSpeedAndTimestampOrder() {
        val p = proc(maxSpeed = 50)
        p.at(0.0, 0)
        // 5000 m in 10 s is 500 m/s, above the limit of 50.
        assertEquals("implied_speed", p.at(5000.0, 10).reason)
        // A timestamp equal to the anchor's is rejected as out of order.
        assertEquals("timestamp", p.at(20.0, 0).reason)
        // The anchor stayed at the origin.
        assertEquals(20.0, p.at(20.0, 20).distance, 0.01)
    }

    @Test
    fun distanceFilterStretchesWithSpeedOrFollowsAdaptiveContext() {
        val elastic = proc(noElastic = false).apply { at(0.0, 0) }
        // Elastic mode stretches the 10 m filter to 30 at 20 m/s, so 25 m is too short. Without it
        // the same point passes.
        elastic.at(25.0, 10, speed = 20.0).run { assertEquals("distance_filter", reason); assertEquals(30.0, effectiveDistanceFilter, 1e-9) }
        assertTrue(proc().apply { at(0.0, 0) }.at(25.0, 10, speed = 20.0).accepted)
        val adaptive = proc(noElastic = false, adaptive = true).apply { at(0.0, 0) }
        // With IN_VEHICLE the adaptive filter doubles to 20 m. With a null context the next 15 m
        // point passes, so the doubled filter no longer applies.
        assertEquals(20.0, adaptive.at(15.0, 10, ctx = ctx(ActivityType.IN_VEHICLE)).effectiveDistanceFilter, 1e-9)
        assertTrue(adaptive.at(15.0, 20, ctx = null).accepted)
    }

    @Test
    fun sparseUpdatesEscapeAfterIdleTime() {
        val p = proc(sparse = true, sparseDist = 100.0, sparseIdle = 60)
        assertEquals(60, p.idleEscapeSeconds())
        p.at(0.0, 0)
        // Sparse mode raises the filter to 100 m.
        p.at(50.0, 10).run { assertEquals("distance_filter", reason); assertEquals(100.0, effectiveDistanceFilter, 1e-9) }
        // The same 50 m point, 70 s after the last acceptance, passes as an idle escape, since 70
        // ≥ 60.
        p.at(50.0, 70).run { assertTrue(accepted && idleEscape) }
        // 110 m from the new anchor clears 100 m on its own.
        assertTrue(p.at(160.0, 80).run { accepted && !idleEscape })
        p.setIdleEscapeSeconds(0)
        // With the idle time set to 0, even 420 s of idling no longer lets a 10 m move through.
        assertEquals("distance_filter", p.at(170.0, 500).reason)
    }

    @Test
    fun staleAnchorIsReseeded() {
        val p = proc(maxSpeed = 5)
        p.setStaleAnchorSeconds(300)
        assertEquals(300, p.staleAnchorSeconds())
        p.at(0.0, 0)
        // 10 km in 1000 s is 10 m/s against a limit of 5. The anchor is older than 300 s, so it is
        // reseeded instead: accepted, with no odometer gain.
        p.at(10_000.0, 1000).run {
            assertTrue(accepted && anchorReseeded)
            assertEquals(0.0, odometerDelta, 0.0)
            assertEquals(1000.0, anchorAgeSeconds, 1e-9)
        }
        assertTrue(p.at(10_020.0, 1010).run { accepted && !anchorReseeded && odometerDelta > 19.0 })
    }

    @Test
    fun odometerCountsOnlyAccurateFixes() {
        val p = proc(odo = 20)
        p.at(0.0, 0)
        // A reading at 30 m accuracy is accepted but adds nothing against the 20 m odometer limit.
        // The next accurate one adds 30 m from the origin, the last point that counted.
        assertEquals(0.0, p.at(15.0, 10, acc = 30.0).odometerDelta, 0.0)
        assertEquals(30.0, p.at(30.0, 20).odometerDelta, 0.01)
        p.resetOdometerAnchor()
        // After resetOdometerAnchor the first accepted point only re-anchors.
        p.at(45.0, 30).run { assertTrue(accepted); assertEquals(0.0, odometerDelta, 0.0) }
    }

    @Test
    fun tuningRoundTripAndReset() {
        val p = proc(acc = 20, maxSpeed = 50, odo = 30)
        val base = LocationTuning(10.0, 20, 30, 50)
        // The tuning holds the distance filter, then the accuracy, odometer and max speed limits.
        assertEquals(base, p.currentTuning())
        p.retune(LocationTuning(100.0, 50, 50, 80))
        p.at(0.0, 0)
        // retune makes 100 the active filter. restoreBaseTuning returns to the construction
        // values, and setBaseTuning also makes the new base current.
        assertEquals(100.0, p.at(50.0, 10).effectiveDistanceFilter, 1e-9)
        p.restoreBaseTuning()
        assertEquals(base, p.currentTuning())
        val next = LocationTuning(5.0, 10, 10, 10)
        p.setBaseTuning(next)
        assertEquals(next, p.currentTuning())
        p.reset()
        assertFalse(p.hasLastLocation())
        assertEquals(0.0, p.lastEffectiveSpeed(), 0.0)
    }
}
