/*
 * Checks one EngineState object as a holder of mutable engine settings. Each test makes a fresh
 * instance and then reads and writes it step by step, so every assertion depends on the calls
 * before it. The first test covers defaults, the tracking flag, a partial JSON merge, the dynamic
 * header overlay, the route context and a full restore through updateConfig. The second feeds
 * malformed documents to updateConfigFromJson and checks that each fails as
 * TraceletException.Config without touching the stored config.
 */
package uniffi.tracelet_core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

// EngineState through its Kotlin class (job 19).
class EngineStateTest {
    @Test
    fun engineStateOwnsConfigTrackingRouteContextAndHeaders() {
        val s = EngineState()
        val defaults = s.getConfig()
        // The defaults are a 10 m distance filter and a 25 m stationary radius. desiredAccuracy is
        // an integer, so the list holds 0 and not 0.0.
        assertEquals(listOf(10.0, 25.0, 0), defaults.geo.run { listOf(distanceFilter, stationaryRadius, desiredAccuracy) })
        assertEquals(GeofenceConfig(true, true, 1000), defaults.geofence)
        assertEquals(PersistenceConfig(1, -1), defaults.persistence)
        // Health starts with tracking and moving both false, and setTracking changes only the
        // first.
        assertEquals(HealthState(false, false, "unknown", -1.0), s.getHealth())
        s.setTracking(true)
        assertTrue(s.getHealth().isTracking)

        // Only the keys this document names change, which is why the expected value is built by
        // copying the defaults.
        s.updateConfigFromJson("""{"geo":{"distanceFilter":50,"desiredAccuracy":2},"motion":{"isMoving":true},
            "http":{"url":"https://example.test/loc","headers":{"A":"1"},"sslPinningFingerprints":["ab"]},"audit":{"enabled":true}}""")
        val c = s.getConfig()
        assertEquals(defaults.copy(
            geo = defaults.geo.copy(distanceFilter = 50.0, desiredAccuracy = 2),
            motion = defaults.motion.copy(isMoving = true),
            http = defaults.http.copy(url = "https://example.test/loc", headers = mapOf("A" to "1"), sslPinningFingerprints = listOf("ab")),
            audit = AuditConfig(true),
        ), c)
        // The moving flag in health follows motion.isMoving from the merged config.
        assertTrue(s.getHealth().isMoving)
        // Dynamic headers are added to (and override) the configured ones; a new set replaces them.
        s.setDynamicHeaders(mapOf("A" to "2", "B" to "3"))
        assertEquals(mapOf("A" to "2", "B" to "3"), s.getConfig().http.headers)
        s.setDynamicHeaders(mapOf("C" to "4"))
        // The second set replaced the first entirely: B is gone and A falls back to its configured
        // value, 1.
        assertEquals(mapOf("A" to "1", "C" to "4"), s.getConfig().http.headers)

        s.setRouteContext("""{"route":7}""")
        assertEquals("""{"route":7}""", s.getRouteContext())
        s.setRouteContext(null)
        assertNull(s.getRouteContext())

        // getConfig merges dynamic headers in, so they are cleared first. With C still set, the
        // config would not equal the defaults.
        s.setDynamicHeaders(emptyMap())
        s.updateConfig(defaults)
        assertEquals(defaults, s.getConfig())
    }

    @Test
    fun invalidConfigJsonFailsAsConfigAndChangesNothing() {
        val s = EngineState()
        val before = s.getConfig()
        // Covers non-JSON, a non-object root, a section that is not an object, an unknown section
        // and an unknown key. It also covers a wrong type, a fraction for an integer field and
        // null for a required field. The last document is a valid change followed by a bad header
        // value, which must not be half-applied.
        val bad = listOf(
            "not json", "[1]", """{"geo":3}""", """{"nope":{}}""", """{"geo":{"distanceFilterX":1}}""",
            """{"geo":{"distanceFilter":"far"}}""", """{"geo":{"desiredAccuracy":1.5}}""",
            """{"geo":{"distanceFilter":null}}""", """{"geo":{"distanceFilter":5},"http":{"headers":{"A":1}}}""",
        )
        for (json in bad) {
            val e = assertThrows(TraceletException.Config::class.java) { s.updateConfigFromJson(json) }
            assertTrue(e.message!!, e.v1.startsWith("invalid config JSON"))
        }
        // Holds only if no document applied any part, including the valid distanceFilter of 5 in
        // the last one.
        assertEquals(before, s.getConfig())
        // null clears an optional field; an empty document changes nothing.
        s.updateConfigFromJson("""{"http":{"url":"u"}}""")
        // Clearing with null returns url to its default, so the final equality also shows that the
        // default url is null.
        s.updateConfigFromJson("""{"http":{"url":null}}""")
        s.updateConfigFromJson("{}")
        assertEquals(before, s.getConfig())
    }
}
