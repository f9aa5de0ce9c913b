/*
 * Holds three geofence settings and round-trips them through a string-keyed map, using the same
 * defaults as the constructor.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Immutable geofence configuration.
 */
data class GeofenceConfig(
    val geofenceInitialTriggerEntry: Boolean = true,
    val geofenceInitialTrigger: Boolean = true,
    val geofenceProximityRadius: Int = 1000,
) {
    /**
     * Keys equal the property names that fromMap reads.
     */
    fun toMap(): Map<String, Any> =
        mapOf(
            "geofenceInitialTriggerEntry" to geofenceInitialTriggerEntry,
            "geofenceInitialTrigger" to geofenceInitialTrigger,
            "geofenceProximityRadius" to geofenceProximityRadius,
        )

    companion object {
        // Missing or mistyped entries take the defaults; any Number works for the radius, so
        // 1000.7 truncates to 1000.
        fun fromMap(m: Map<String, Any?>): GeofenceConfig =
            GeofenceConfig(
                geofenceInitialTriggerEntry = (m["geofenceInitialTriggerEntry"] as? Boolean) ?: true,
                geofenceInitialTrigger = (m["geofenceInitialTrigger"] as? Boolean) ?: true,
                geofenceProximityRadius = (m["geofenceProximityRadius"] as? Number)?.toInt() ?: 1000,
            )
    }
}
