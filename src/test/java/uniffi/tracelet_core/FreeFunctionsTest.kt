/*
 * Calls the native core's stateless functions through the generated Kotlin bindings and checks
 * their outputs directly, with cross-checks against the SDK's GeoUtils helpers. Each test stands
 * alone, and the last one checks that failed calls arrive as Kotlin exceptions.
 */
package uniffi.tracelet_core

import com.telvodor.tracelet.sdk.algorithm.GeoUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test

// The native core's free functions through their Kotlin wrappers (job 18).
class FreeFunctionsTest {
    /**
     * A unit square in degrees, with its corners listed in order around the edge.
     */
    private val square = listOf(Coordinate(0.0, 0.0), Coordinate(0.0, 1.0), Coordinate(1.0, 1.0), Coordinate(1.0, 0.0))

    @Test
    fun libraryPassesContractAndChecksums() {
        // Passes if loading and initialising the native library throws nothing.
        uniffiEnsureInitialized()
    }

    @Test
    fun haversineInMetres() {
        // One degree of longitude on the equator, Earth radius 6371 km.
        assertEquals(111_194.9, haversine(0.0, 0.0, 0.0, 1.0), 1.0)
        assertEquals(0.0, GeoUtils.haversine(48.85, 2.35, 48.85, 2.35), 1e-9)
        assertEquals(343_500.0, GeoUtils.haversine(48.8566, 2.3522, 51.5074, -0.1278), 1_000.0)
    }

    @Test
    fun pointInPolygon() {
        assertTrue(isPointInPolygon(0.5, 0.5, square))
        assertFalse(isPointInPolygon(0.5, 1.5, square)) // same latitude band, beyond the far edge
        assertFalse(isPointInPolygon(0.5, -0.5, square)) // the ray crosses both edges
        // Two vertices enclose no area, so no point is inside.
        assertFalse(isPointInPolygon(0.5, 0.5, square.take(2)))
        val polygon = square.map { listOf(it.lat, it.lng) }
        // GeoUtils takes each vertex as a [lat, lng] list instead of a Coordinate.
        assertTrue(GeoUtils.isPointInPolygon(0.25, 0.75, polygon))
        assertFalse(GeoUtils.isPointInPolygon(2.0, 0.5, polygon))
    }

    @Test
    fun accelWindow() {
        val w = computeAccelWindow(listOf(1.0, 2.0, 1.0, 2.0, 1.0, 2.0, 1.0, 2.0), 2000L)
        // The samples alternate 1 and 2, each 0.5 from the mean, giving mean 1.5 and population
        // variance 0.25. 8 samples in 2000 ms alternate at 2 Hz.
        assertEquals(AccelWindow(1.5, 0.25, 2.0, 2.0, 8u, 2000L), w)
        // An empty window yields zeros and count 0 but keeps the given duration.
        assertEquals(AccelWindow(0.0, 0.0, 0.0, 0.0, 0u, 500L), computeAccelWindow(emptyList(), 500L))
    }

    @Test
    fun tuningPresets() {
        val walking = tuningForTransportMode(TransportMode.WALKING)!!
        val driving = tuningForTransportMode(TransportMode.AUTOMOTIVE)!!
        assertTrue(driving.distanceFilter > walking.distanceFilter)
        // STATIONARY has no tuning preset.
        assertNull(tuningForTransportMode(TransportMode.STATIONARY))
    }

    @Test
    fun auditHashing() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", sha256("abc"))
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", sha256(""))
        // The genesis hash depends only on the device id and has 64 characters, the hex form of a
        // 256-bit digest.
        assertEquals(computeGenesisHash("device-1"), computeGenesisHash("device-1"))
        assertNotEquals(computeGenesisHash("device-1"), computeGenesisHash("device-2"))
        assertEquals(64, computeGenesisHash("device-1").length)
        val loc = LocationRecord("u-1", 48.8566, 2.3522, "2024-05-01T12:00:00Z", 5.0, 1.5, 90.0, 35.0, true)
        val first = buildCanonicalString(computeGenesisHash("device-1"), 0, loc)
        assertTrue(first.contains("u-1"))
        // The canonical string includes the previous hash, so a different previous hash gives a
        // different string.
        assertNotEquals(first, buildCanonicalString(sha256(first), 0, loc))
    }

    @Test
    fun tripsSyncBody() {
        val trip = DbTripRecord(7L, "trip-7", 1_000L, 61_000L, 420.5, 60.0, 7.0, 48.1, 2.1, null, null, false)
        val trips = JSONObject(tripsSyncJson(listOf(trip))).getJSONArray("trips")
        assertEquals(1, trips.length())
        assertEquals("trip-7", trips.getJSONObject(0).getString("tripId"))
        assertEquals(420.5, trips.getJSONObject(0).getDouble("distance"), 0.0)
        // A null stop coordinate is written as JSON null, not omitted.
        assertTrue(trips.getJSONObject(0).isNull("stopLatitude"))
        // An empty list still produces an empty trips array.
        assertEquals(0, JSONObject(tripsSyncJson(emptyList())).getJSONArray("trips").length())
    }

    @Test
    fun failedCoreCallsSurfaceAsExceptions() {
        assertTrue(assertThrows(TraceletException.Config::class.java) { CrashModel.fromJson("not json") }.v1.isNotEmpty())
        // A TripManager built on NoHandle fails on its first call with InternalException.
        assertThrows(InternalException::class.java) { TripManager(NoHandle).isTripActive() }
    }
}
