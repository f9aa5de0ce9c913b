/*
 * Wraps one privacy-zone switch and maps it to and from a map.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Privacy zone configuration.
 */
data class PrivacyZoneConfig(
    val enabled: Boolean = false,
) {
    companion object {
        /**
         * An absent entry, or anything but a Boolean under enabled, gives false.
         */
        fun fromMap(m: Map<String, Any?>): PrivacyZoneConfig =
            PrivacyZoneConfig(
                enabled = m["enabled"] as? Boolean ?: false,
            )
    }

    fun toMap(): Map<String, Any?> =
        mapOf(
            "enabled" to enabled,
        )
}
