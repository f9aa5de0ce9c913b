/*
 * Drives four native engines through Kotlin wrappers closed with use. TelematicsEngine turns timed
 * speed and heading samples into driving events and a score. TransportModeClassifier turns
 * accelerometer windows and speed into a mode that switches only after a dwell at enough
 * confidence. SmartMotionCoordinator maps speed and accelerometer motion flags to tracking-mode
 * actions, and AuditTrailEngine builds and verifies a hash chain over location records. Each
 * engine keeps state between calls, so call order matters.
 */
package uniffi.tracelet_core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.PI
import kotlin.math.sin

// TelematicsEngine, TransportModeClassifier, SmartMotionCoordinator and AuditTrailEngine (job 19).
class TelematicsAuditTest {
    /**
     * The 0.4 threshold is the severity divisor below. The speed limit is 0 except in the speeding
     * case.
     */
    private fun config(limitKmh: Double = 0.0) = TelematicsConfig(0.4, 0.35, 0.4, limitKmh, 10.0, 3_000, 10.0, 3_000)

    // 2 s at 50 Hz of magnitudes swinging `amplitude` g around 1 g at `hz`.
    private fun window(hz: Double, amplitude: Double) =
        computeAccelWindow(List(100) { 1.0 + amplitude * sin(2 * PI * hz * it / 50.0) }, 2_000)

    /**
     * Record i lies i × 1e-4 degrees north of the base, with its index in the uuid.
     */
    private fun loc(i: Int) = LocationRecord("uuid-$i", 48.0 + i * 1e-4, 2.0, "2024-01-01T00:00:0${i}Z", 5.0, 10.0, 90.0, 35.0, true)

    /**
     * Each call advances the engine's chain, so hashes are generated for records 1..n in order and
     * paired with their locations.
     */
    private fun chain(engine: AuditTrailEngine, n: Int) = (1..n).map {
        val r = engine.generateNextHash(loc(it))
        AuditRecordWithLocation(r.hash, r.previousHash, r.chainIndex, true, loc(it))
    }

    @Test
    fun harshBrakingDrive() {
        TelematicsEngine(config()).use { e ->
            assertTrue(e.processFix(20.0, 90.0, 48.0, 2.0, 0).isEmpty())
            assertTrue(e.processFix(20.0, 90.0, 48.001, 2.0, 1_000).isEmpty())
            // Losing 6 m/s in 1 s is 6 m/s², and 6 / 9.80665 ≈ 0.612 g. Severity is that value
            // over the 0.4 threshold, about 1.53.
            val events = e.processFix(14.0, 90.0, 48.002, 2.0, 2_000) // 6 m/s lost in 1 s: 0.61 g
            assertEquals(1, events.size)
            with(events[0]) {
                assertEquals("harsh_braking", kind)
                assertEquals(0.612, value, 0.001)
                assertEquals(value / 0.4, severity, 1e-9)
                assertEquals(listOf(14.0, 48.002, 2.0), listOf(speed, latitude, longitude))
                assertEquals(2_000L, timestampMs)
            }
            // The event lowers the score below 100, and reset brings it back.
            assertTrue(e.currentScore() < 100.0)
            e.reset()
            assertEquals(100.0, e.currentScore(), 0.0)
        }
    }

    @Test
    fun walkingThenDriving() {
        TransportModeClassifier(ClassifierConfig(3_000, 0.6)).use { c ->
            val walk = window(2.0, 0.3)
            // The window holds 100 samples over 2 s, at 50 Hz, swinging at 2 Hz.
            assertEquals(2.0, walk.dominantCadenceHz, 1e-9)
            // The first window only starts the dwell: the mode stays UNKNOWN until WALKING has
            // held for 3000 ms.
            assertEquals(ModeResult(TransportMode.UNKNOWN, 0.0, false), c.classify(walk, 1.4, 0))
            assertEquals(ModeResult(TransportMode.WALKING, 0.8, true), c.classify(walk, 1.4, 3_000))
            val drive = window(0.5, 0.02)
            // At 4000 ms the driving window has not held for 3 s, so WALKING stays; at 7000 ms it
            // has.
            assertEquals(ModeResult(TransportMode.WALKING, 0.8, false), c.classify(drive, 15.0, 4_000))
            assertEquals(ModeResult(TransportMode.AUTOMOTIVE, 0.9, true), c.classify(drive, 15.0, 7_000))
            assertEquals(TransportMode.AUTOMOTIVE, c.currentMode())
        }
    }

    @Test
    fun coordinatorActions() {
        SmartMotionCoordinator(true).use { c ->
            // Starts in continuous tracking with nothing moving.
            assertEquals(CoordinatorAction.SWITCH_TO_STATIONARY_GEOFENCES, c.onSpeedStateChange(false))
            // The coordinator only recommends an action; the mode it names is set before the next
            // call.
            c.setCurrentMode(TrackingMode.STATIONARY_GEOFENCES)
            assertEquals(CoordinatorAction.SWITCH_TO_CONTINUOUS, c.onAccelStateChange(true))
            c.setCurrentMode(TrackingMode.CONTINUOUS)
            assertEquals(CoordinatorAction.NONE, c.onSpeedStateChange(true))
            // Going stationary needs both signals still, and the speed flag is still moving.
            assertEquals(CoordinatorAction.NONE, c.onAccelStateChange(false)) // speed still moving
            assertTrue(c.isSpeedMoving() && !c.isAccelMoving())
            assertEquals(CoordinatorAction.SWITCH_TO_STATIONARY_GEOFENCES, c.onSpeedStateChange(false))
            c.setCurrentMode(TrackingMode.STATIONARY_GEOFENCES)
            // Passing false switches stationary tracking from geofences to periodic.
            assertEquals(CoordinatorAction.SWITCH_TO_STATIONARY_PERIODIC, c.evaluateConfigurationChange(false))
            c.setCurrentMode(TrackingMode.STATIONARY_PERIODIC)
            c.setUseGeofencesWhenStationary(true)
            // With geofences enabled again, a stationary signal in periodic mode moves back to
            // geofences.
            assertEquals(CoordinatorAction.SWITCH_TO_STATIONARY_GEOFENCES, c.onAccelStateChange(false))
        }
    }

    @Test
    fun auditChainThenTamperedRecord() {
        AuditTrailEngine("device-1", 0, null).use { e ->
            val records = chain(e, 3)
            val genesis = computeGenesisHash("device-1")
            assertEquals(listOf(genesis, 1), listOf(records[0].previousHash, records[0].chainIndex))
            // The first entry links to the device's genesis hash at index 1, and its hash is
            // sha256 of the canonical string.
            assertEquals(sha256(buildCanonicalString(genesis, 1, loc(1))), records[0].hash)
            assertEquals(records[1].hash, records[2].previousHash)
            assertEquals(AuditVerificationResult(true, 3, 3, null, null, null), e.verifyChain(records))
            // Changing entry 2's latitude changes its recomputed hash, so verification stops there
            // with 1 verified record.
            records[1].location!!.latitude += 0.001
            val broken = e.verifyChain(records)
            assertFalse(broken.isValid)
            assertEquals(listOf(3, 1, 2), listOf(broken.totalRecords, broken.verifiedRecords, broken.brokenAtIndex))
            assertEquals("uuid-2", broken.brokenAtUuid)
            assertTrue(broken.error!!.contains("hash"))
        }
    }

    @Test
    fun drivingEventsNeedSpeedAndAreDebounced() {
        TelematicsEngine(config()).use { e ->
            // Harsh but slow: 2.5 m/s (9 km/h) to 0 in 0.5 s is under the 10 km/h minimum.
            e.processFix(2.5, 0.0, 0.0, 0.0, 0)
            // 2.5 → 0 m/s in 0.5 s is 5 m/s², about 0.51 g, but 9 km/h is below the minimum speed.
            assertTrue(e.processFix(0.0, 0.0, 0.0, 0.0, 500).isEmpty())
            e.processFix(20.0, 0.0, 0.0, 0.0, 10_000)
            // 20 → 15 m/s in 1 s is also about 0.51 g.
            assertEquals("harsh_braking", e.processFix(15.0, 0.0, 0.0, 0.0, 11_000).single().kind)
            assertTrue(e.processFix(10.0, 0.0, 0.0, 0.0, 12_000).isEmpty()) // within 3 s of the last
            e.processFix(10.0, 0.0, 0.0, 0.0, 13_000)
            // Three seconds after the last event, braking is reported again.
            assertEquals("harsh_braking", e.processFix(5.0, 0.0, 0.0, 0.0, 14_000).single().kind)
            // Acceleration and cornering: 5 -> 10 m/s while turning 90 degrees in 1 s.
            assertEquals(setOf("harsh_acceleration", "harsh_cornering"), e.processFix(10.0, 90.0, 0.0, 0.0, 15_000).map { it.kind }.toSet())
        }
        TelematicsEngine(config(limitKmh = 50.0)).use { e ->
            // Speeding: above 60 km/h (16.7 m/s) for 3 s, once per episode.
            val kinds = (0..9).map { e.processFix(if (it == 5) 10.0 else 20.0, -1.0, 0.0, 0.0, it * 1_000L).map { ev -> ev.kind } }
            // 20 m/s is 72 km/h. The first episode is reported at 3 s. The 10 m/s sample at 5 s
            // ends it, and the next episode, starting at 6 s, is reported at 9 s.
            assertEquals(listOf(3, 9), kinds.indices.filter { "speeding" in kinds[it] })
        }
    }

    @Test
    fun modeSwitchNeedsDwellAndConfidence() {
        TransportModeClassifier(ClassifierConfig(3_000, 0.7)).use { c ->
            val walk = window(2.0, 0.3)
            val bike = window(0.7, 0.4) // no step cadence at 5 m/s: cycling at 0.6 confidence
            // Walk becomes the candidate at 0, the bike window replaces it at 2 s, and walk
            // restarts the wait at 4 s. Only at 7 s has walk held for 3 s.
            c.classify(walk, 1.4, 0)
            c.classify(bike, 5.0, 2_000) // another (weak) candidate restarts the wait
            assertFalse(c.classify(walk, 1.4, 4_000).changed)
            assertTrue(c.classify(walk, 1.4, 7_000).changed)
            // Cycling stays under the 0.7 minimum however long it lasts.
            for (t in 8_000L..20_000L step 1_000) assertEquals(TransportMode.WALKING, c.classify(bike, 5.0, t).mode)
            c.reset()
            assertEquals(TransportMode.UNKNOWN, c.currentMode())
        }
        TransportModeClassifier(null).use { c -> // default: 0.6 minimum, so cycling switches
            c.classify(window(0.7, 0.4), 5.0, 0)
            // A null config uses the defaults; 60 s after the first window, cycling has held long
            // enough at 0.6.
            assertEquals(TransportMode.CYCLING, c.classify(window(0.7, 0.4), 5.0, 60_000).mode)
        }
    }

    @Test
    fun chainVerificationFindsFirstBrokenLink() {
        AuditTrailEngine("device-1", 0, null).use { e ->
            val records = chain(e, 4)
            // An engine resumed from the latest entry continues the same chain.
            AuditTrailEngine("device-1", 4, records[3].hash).use { resumed ->
                val next = resumed.generateNextHash(loc(5))
                // Resumed at index 4 with entry 4's hash, the next entry is 5 and links to it, and
                // the original engine verifies all five.
                assertEquals(listOf(records[3].hash, 5), listOf(next.previousHash, next.chainIndex))
                val all = records + AuditRecordWithLocation(next.hash, next.previousHash, 5, true, loc(5))
                assertTrue(e.verifyChain(all).isValid)
            }
            // Without its location an entry is checked by its link only.
            val pruned = records.mapIndexed { i, r -> if (i == 0) r.copy(hasLocation = false, location = null) else r }
            // Entry 1 has no location, so only its link is checked.
            assertTrue(e.verifyChain(pruned).isValid)
            // A window of the chain may start past entry 1.
            assertEquals(3, e.verifyChain(records.drop(1)).verifiedRecords)
            // Entry 3 with a previous hash that does not match entry 2 breaks at index 3; removing
            // entry 2 breaks at 3 the same way.
            val relinked = records.toMutableList().apply { this[2] = this[2].copy(previousHash = "0".repeat(64)) }
            assertEquals(3, e.verifyChain(relinked).brokenAtIndex)
            assertEquals(3, e.verifyChain(records - records[1]).brokenAtIndex) // entry 2 missing
            // A chain from another device fails at entry 1.
            AuditTrailEngine("device-2", 0, null).use { assertEquals(1, it.verifyChain(records).brokenAtIndex) }
            // An empty list has no broken index.
            assertNull(e.verifyChain(emptyList()).brokenAtIndex)
            e.resetState()
            // resetState restarts at the genesis hash and index 1, so record 1 reproduces the
            // first hash.
            assertEquals(records[0].hash, e.generateNextHash(loc(1)).hash)
        }
    }
}
