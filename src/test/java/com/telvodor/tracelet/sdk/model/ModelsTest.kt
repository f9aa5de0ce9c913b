/*
 * Checks the SDK model classes' map conversions. A toMap/fromMap round trip returns an equal
 * value, missing or wrongly typed entries fall back to the constructor defaults, fractional
 * numbers are cut to Int, and unknown enum codes map to one fallback constant.
 */
package com.telvodor.tracelet.sdk.model

import org.junit.Assert.assertEquals
import org.junit.Test

class ModelsTest {
    @Test
    fun configsRoundTripThroughTheirMaps() {
        val geofence = GeofenceConfig(false, false, 250)
        assertEquals(geofence, GeofenceConfig.fromMap(geofence.toMap()))
        val persistence = PersistenceConfig(7, 500, PersistMode.GEOFENCE, true)
        assertEquals(persistence, PersistenceConfig.fromMap(persistence.toMap()))
        val security = SecurityConfig(true, "k")
        assertEquals(security, SecurityConfig.fromMap(security.toMap()))
        assertEquals(PrivacyZoneConfig(true), PrivacyZoneConfig.fromMap(PrivacyZoneConfig(true).toMap()))
        val activity = TraceletActivity("walking", 80)
        assertEquals(activity, TraceletActivity.fromMap(activity.toMap()))
        val change = TraceletActivityChangeEvent("in_vehicle", 70)
        assertEquals(change, TraceletActivityChangeEvent.fromMap(change.toMap()))
    }

    @Test
    fun missingOrWronglyTypedEntriesFallBackToDefaultsAndNumbersTruncate() {
        // A String where a Boolean is expected is ignored, so every field keeps its default.
        assertEquals(GeofenceConfig(), GeofenceConfig.fromMap(mapOf("geofenceInitialTrigger" to "no")))
        // 250.9 becomes 250, cut rather than rounded.
        assertEquals(250, GeofenceConfig.fromMap(mapOf("geofenceProximityRadius" to 250.9)).geofenceProximityRadius)
        assertEquals(PersistenceConfig(maxDaysToPersist = 2), PersistenceConfig.fromMap(mapOf("maxDaysToPersist" to 2.9)))
        // Neither the String "true" nor the Int key is accepted, so both fields keep their
        // defaults.
        assertEquals(SecurityConfig(), SecurityConfig.fromMap(mapOf("encryptDatabase" to "true", "encryptionKey" to 5)))
        assertEquals(PrivacyZoneConfig(false), PrivacyZoneConfig.fromMap(mapOf("enabled" to "true")))
        // TraceletActivityChangeEvent reads "activity", not "type".
        assertEquals("unknown", TraceletActivityChangeEvent.fromMap(mapOf("type" to "walking")).activity)
        // An empty map gives the all-default activity.
        assertEquals(TraceletActivity(), TraceletActivity.fromMap(emptyMap()))
    }

    @Test
    fun unknownEnumCodesFallBack() {
        assertEquals(PersistMode.LOCATION, PersistMode.fromValue(1))
        // 9 is not a known code and falls back to ALL.
        assertEquals(PersistMode.ALL, PersistMode.fromValue(9))
        assertEquals(SpeedMotionState.STATIONARY, SpeedMotionState.fromInt(2))
        // -1 falls back to MOVING.
        assertEquals(SpeedMotionState.MOVING, SpeedMotionState.fromInt(-1))
        assertEquals(StationaryTrackingMode.GEOFENCES, StationaryTrackingMode.fromInt(1))
        // 7 falls back to PERIODIC.
        assertEquals(StationaryTrackingMode.PERIODIC, StationaryTrackingMode.fromInt(7))
    }
}
