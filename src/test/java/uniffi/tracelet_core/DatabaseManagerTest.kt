/*
 * Tests DatabaseManager end to end against a database file in a per-test temporary folder, one
 * test per area: locations, geofences and privacy zones, logs, telematics, trips, audit trail, the
 * active trip id, location queries, pruning, payload encryption and error reporting. The path and
 * manager are created lazily on first use, after the TemporaryFolder rule has made its root, and
 * the manager is closed after each test. Rows are added mostly through loc, which fills fixed
 * values and lets a test vary only latitude and timestamp.
 */
package uniffi.tracelet_core

import java.io.File
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DatabaseManagerTest {
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Lazy because the folder root exists only once the rule has run, which is after construction.
     */
    private val path by lazy { File(tmp.root, "tracelet.db").path }
    private val db by lazy { DatabaseManager(path) }

    @After fun close() = db.close()

    /**
     * A null timestamp lets the manager stamp the row itself.
     */
    private fun loc(lat: Double = 1.0, at: String? = null) =
        db.insertLocation(null, lat, 2.0, 5.0, 3.0, 90.0, 10.0, false, true, "walking", 80, null, at, null, null, null)

    private fun ms(iso: String) = Instant.parse(iso).toEpochMilli()

    @Test
    fun locations() {
        assertTrue(db.isEmpty())
        val id = db.insertLocation("u1", 48.1, 11.5, 4.0, 1.5, 180.0, 520.0, true, true, "in_vehicle", 90,
            "{\"r\":1}", "2024-05-01T10:00:00.250Z", "motionchange", "{\"p\":2}", "Main St")
        val row = DbLocationRecord(id, "u1", "2024-05-01T10:00:00.250Z", 48.1, 11.5, 4.0, 1.5, 180.0, 520.0,
            true, true, "in_vehicle", 90, "{\"r\":1}", "motionchange", "{\"p\":2}", "Main St", null)
        assertEquals(listOf(row), db.getLocationsBatch(null))
        // Looked up by the uuid given at insert; an unknown uuid yields null.
        assertEquals(row, db.getLocationForAudit("u1"))
        assertNull(db.getLocationForAudit("nope"))
        loc()
        // Index 1 is the loc row: a null event type is stored as location and the timestamp is
        // filled as UTC ISO-8601 with milliseconds.
        val plain = db.getLocationsBatch(null)[1]
        assertEquals("location", plain.eventType)
        assertTrue(plain.timestamp.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}Z""")))
        val third = loc()
        assertEquals(3, db.getLocationsCount())
        db.destroyLocation(third)
        // With the third row already gone, clearing up to id removes the first row and leaves
        // plain alone.
        db.clearLocationsUpTo(id)
        assertEquals(listOf(plain), db.getLocationsBatch(null))
        db.destroyLocations()
        assertTrue(db.isEmpty())
    }

    @Test
    fun geofencesAndPrivacyZones() {
        // A full-precision vertex comes back to the last digit.
        val square = listOf(Coordinate(0.0, 0.0), Coordinate(0.0, 1.0), Coordinate(-59.005252999999996, -13.151546773000007))
        db.insertGeofence("b", 1.0, 2.0, 100.0, square, "{\"x\":1}", true, false, true, 30000)
        db.insertGeofence("a", 3.0, 4.0, 50.0, null, null, false, true, false, 0)
        // Same identifier replaces: a comes back with radius 75, listed before b though inserted
        // later, and its null vertex list reads back empty.
        db.insertGeofence("a", 3.0, 4.0, 75.0, null, null, false, true, false, 0)
        assertEquals(listOf(CoreGeofence("a", 3.0, 4.0, 75.0, emptyList(), null, false, true, false, 0),
            CoreGeofence("b", 1.0, 2.0, 100.0, square, "{\"x\":1}", true, false, true, 30000)), db.getGeofences())
        db.deleteGeofence("a")
        assertEquals(listOf("b"), db.getGeofences().map { it.identifier })
        db.clearGeofences()
        assertTrue(db.getGeofences().isEmpty())

        db.insertPrivacyZone("home", 1.0, 2.0, 200.0, 1, 500.0)
        // The second home replaces the first; the later values are what come back.
        db.insertPrivacyZone("home", 1.0, 2.0, 300.0, 2, 1000.0)
        db.insertPrivacyZone("work", 5.0, 6.0, 100.0, 0, 0.0)
        assertEquals(CorePrivacyZone("home", 1.0, 2.0, 300.0, 2, 1000.0), db.getPrivacyZones()[0])
        db.deletePrivacyZone("home")
        assertEquals(listOf("work"), db.getPrivacyZones().map { it.identifier })
        db.clearPrivacyZones()
        assertTrue(db.getPrivacyZones().isEmpty())
    }

    @Test
    fun logs() {
        (1..5).forEach { db.insertLog("info", "m$it", "sdk") }
        // Newest first, capped at the count.
        val newest = db.getLogs(2)
        assertEquals(listOf("m5", "m4"), newest.map { it.message })
        assertEquals(listOf("info", "sdk"), listOf(newest[0].level, newest[0].source))
        // Keeps the newest three; getLogs(-1) then returns every row.
        db.pruneLogs(3)
        assertEquals(listOf("m5", "m4", "m3"), db.getLogs(-1).map { it.message })
        db.pruneLogsOlderThan(1) // all are from now
        assertEquals(3, db.getLogs(10).size)
        db.clearLogs()
        assertTrue(db.getLogs(10).isEmpty())
    }

    @Test
    fun telematicsSyncedMarksAndPruning() {
        val ids = (1..4).map { db.insertTelematicsEvent("harsh_braking", it * 0.1, 12.0, 0.5, 1.0, 2.0) }
        val first = db.getTelematicsEvents(10)[0]
        assertEquals(DbTelematicsRecord(ids[0], "harsh_braking", 0.1, 12.0, 0.5, 1.0, 2.0, first.timestamp, false, null), first)
        // Marks every event up to ids[2] synced, leaving only ids[3] among the pending events.
        db.markTelematicsSynced(ids[2])
        assertEquals(listOf(ids[3]), db.getTelematicsEvents(10).map { it.id })
        assertEquals(ids.reversed(), db.getTelematicsHistory(10).map { it.id })
        assertEquals(listOf(true, true, true, false), db.getTelematicsHistory(10).reversed().map { it.synced })
        // Deletes two of the three synced rows, ids[0] and ids[1], sparing the newest synced row
        // and the unsynced one.
        assertEquals(2uL, db.pruneSyncedTelematics(1))
        assertEquals(listOf(ids[3], ids[2]), db.getTelematicsHistory(10).map { it.id })
        db.clearTelematicsEvents()
        assertTrue(db.getTelematicsHistory(10).isEmpty())
    }

    @Test
    fun tripsSyncedMarksAndPruning() {
        val trip = TripData("t1", 1000.0, 100.0, 1_000L, 101_000L, TripLocation(1.0, 2.0), TripLocation(3.0, 4.0),
            listOf(TripWaypoint(1.5, 2.5, 50_000L)))
        assertTrue(db.insertTrip(trip))
        // A repeated trip id is refused with false rather than an error.
        assertFalse(db.insertTrip(trip)) // same trip id
        assertTrue(db.insertTrip(TripData("t2", 0.0, 0.0, 2L, 3L, null, null, emptyList())))
        assertTrue(db.insertTrip(TripData("t3", 10.0, 5.0, 4L, 5L, null, null, emptyList())))
        val (t1, t2, t3) = db.getUnsyncedTrips(-1)
        // Average speed 10.0 is 1000.0 divided by 100.0; with both zero, t2 reports 0.0 and a null
        // start latitude.
        assertEquals(DbTripRecord(t1.id, "t1", 1_000L, 101_000L, 1000.0, 100.0, 10.0, 1.0, 2.0, 3.0, 4.0, false), t1)
        assertEquals(listOf(null, 0.0), listOf(t2.startLatitude, t2.averageSpeed))
        assertEquals(listOf("t3", "t2"), db.getTrips(2).map { it.tripId })
        // Marking up to t2's id syncs t1 as well, leaving only t3 unsynced.
        db.markTripsSynced(t2.id)
        assertEquals(listOf("t3"), db.getUnsyncedTrips(10).map { it.tripId })
        // Of the two synced trips one is deleted, t1, so t3 and t2 remain.
        assertEquals(1uL, db.pruneSyncedTrips(1))
        assertEquals(listOf(t3.id, t2.id), db.getTrips(10).map { it.id })
    }

    @Test
    fun auditTrail() {
        // Inserted out of chain order; index 0 still comes back first.
        db.insertAuditTrail("u2", "h2", "h1", 1)
        db.insertAuditTrail("u1", "h1", "genesis", 0)
        val trail = db.getAuditTrail()
        assertEquals(listOf("u1", "u2"), trail.map { it.uuid })
        assertEquals(listOf("h1", "genesis", "0"), trail[0].let { listOf(it.auditHash, it.auditPreviousHash, "${it.auditChainIndex}") })
        assertTrue(Math.abs(trail[0].auditCreatedAt - System.currentTimeMillis()) < 60_000)
        db.clearAuditTrail()
        assertTrue(db.getAuditTrail().isEmpty())
    }

    @Test
    fun activeTripIdIsStampedOnNewRowsAndSurvivesReopen() {
        assertNull(db.activeTripId())
        loc()
        // Only rows inserted after this get the trip id; the first loc row keeps null.
        db.setActiveTripId("trip-7")
        loc()
        db.insertTelematicsEvent("speeding", 1.0, 30.0, 5.0, 0.0, 0.0)
        db.close()
        // Reopening the same path shows the id and the stamped rows were persisted.
        DatabaseManager(path).use { again ->
            assertEquals("trip-7", again.activeTripId())
            assertEquals(listOf(null, "trip-7"), again.getLocationsBatch(null).map { it.tripId })
            assertEquals("trip-7", again.getTelematicsHistory(1)[0].tripId)
            again.setActiveTripId(null)
            assertNull(again.activeTripId())
            again.insertLocation(null, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, false, false, "still", 0, null, null, null, null, null)
            // Limit 1 in descending order picks the row just inserted, which has no trip id since
            // it was cleared.
            assertNull(again.getLocationsBatch(LocationQuery(null, null, 1, null, true))[0].tripId)
        }
    }

    @Test
    fun queryBoundsPagesAndOrder() {
        val times = listOf("2024-01-01T00:00:03Z", "2024-01-01T00:00:01Z", "2024-01-01T00:00:02.500Z", "2024-01-01T00:00:04Z")
        // Latitude records insertion index, so the lists below show which rows a query returns.
        times.forEachIndexed { i, t -> loc(lat = i.toDouble(), at = t) }
        fun lats(q: LocationQuery?) = db.getLocationsBatch(q).map { it.latitude.toInt() }
        // Default and null order are ascending by timestamp, not insertion: 00:01, 00:02.500,
        // 00:03, 00:04.
        assertEquals(listOf(1, 2, 0, 3), lats(null))
        assertEquals(listOf(1, 2, 0, 3), lats(LocationQuery(null, null, null, null, null)))
        assertEquals(listOf(3, 0, 2, 1), lats(LocationQuery(null, null, null, null, true)))
        // Bounds are inclusive, to the millisecond.
        assertEquals(listOf(2, 0), lats(LocationQuery(ms(times[2]), ms(times[0]), null, null, false)))
        // One millisecond past the lower bound excludes row 2.
        assertEquals(listOf(0), lats(LocationQuery(ms(times[2]) + 1, ms(times[0]), null, null, null)))
        assertEquals(listOf(0, 3), lats(LocationQuery(ms(times[0]), null, null, null, null)))
        assertEquals(listOf(1, 2), lats(LocationQuery(null, ms(times[0]) - 1, null, null, null)))
        // Pages: limit and offset, after the bounds and the order.
        assertEquals(listOf(2, 0), lats(LocationQuery(null, null, 2, 1, null)))
        assertEquals(listOf(0, 2), lats(LocationQuery(null, ms(times[0]), 2, 0, true)))
        assertEquals(listOf(3), lats(LocationQuery(null, null, null, 3, null)))
        // A limit of 0 returns nothing rather than everything.
        assertEquals(emptyList<Int>(), lats(LocationQuery(null, null, 0, null, null)))
    }

    @Test
    fun pruningByAgeAndMaximumCount() {
        val old = Instant.now().minusSeconds(10 * 86_400).toString()
        loc(lat = 0.0, at = old)
        loc(lat = 1.0, at = Instant.now().minusSeconds(2 * 86_400).toString())
        loc(lat = 2.0)
        // An age of 0 prunes nothing; 7 removes only the ten-day-old row.
        assertEquals(0u, db.pruneLocationsOlderThan(0))
        assertEquals(1u, db.pruneLocationsOlderThan(7))
        assertEquals(listOf(1.0, 2.0), db.getLocationsBatch(null).map { it.latitude })
        loc(lat = 3.0, at = old) // oldest by time, though newest by id
        // A negative maximum changes nothing; a maximum of 2 drops the row at latitude 3.0, oldest
        // by timestamp, rather than the lowest id.
        assertEquals(0u, db.enforceMaxLocationRecords(-1))
        assertEquals(1u, db.enforceMaxLocationRecords(2))
        assertEquals(listOf(1.0, 2.0), db.getLocationsBatch(null).map { it.latitude })
        // Unlike an age of 0, a maximum of 0 deletes every remaining row.
        assertEquals(2u, db.enforceMaxLocationRecords(0))
        assertTrue(db.isEmpty())
    }

    @Test
    fun payloadsDecryptOnlyUnderTheKeyTheyWereMadeWithAndUnaltered() {
        val plain = "{\"lat\":1}".toByteArray()
        // Without a key the manager returns null instead of a sealed payload.
        assertNull(db.encryptPayload(plain)) // no key yet
        db.setEncryptionKey("secret-1")
        val sealed = db.encryptPayload(plain)!!
        assertFalse(sealed.contentEquals(plain))
        assertFalse(sealed.contentEquals(db.encryptPayload(plain)!!)) // fresh nonce each time
        assertArrayEquals(plain, db.decryptPayload(sealed))
        // A changed last byte, a truncated copy and unsealed bytes each decrypt to null instead of
        // throwing.
        assertNull(db.decryptPayload(sealed.copyOf().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }))
        assertNull(db.decryptPayload(sealed.copyOf(10)))
        assertNull(db.decryptPayload(plain))
        db.setEncryptionKey("secret-2")
        // Under another key the sealed payload is unreadable; restoring the first key recovers it.
        assertNull(db.decryptPayload(sealed))
        db.setEncryptionKey("secret-1")
        assertArrayEquals(plain, db.decryptPayload(sealed))
    }

    @Test
    fun failuresSurfaceAsDatabaseExceptions() {
        val opened = assertThrows(TraceletException.Database::class.java) { DatabaseManager(File(tmp.root, "missing/dir/x.db").path) }
        // The open failure is reported through v1 as a database error.
        assertTrue(opened.v1, opened.v1.contains("cannot open database"))
        val stored = assertThrows(TraceletException.Database::class.java) { loc(at = "yesterday") }
        // A malformed timestamp is rejected with the value in the message, and no row is stored.
        assertTrue(stored.v1, stored.v1.contains("yesterday"))
        assertTrue(db.isEmpty())
    }
}
