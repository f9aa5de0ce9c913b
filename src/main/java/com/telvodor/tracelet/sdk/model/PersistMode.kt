package com.telvodor.tracelet.sdk.model

/**
 * What to persist in the database.
 */
enum class PersistMode(
    val value: Int,
) {
    ALL(0),

    LOCATION(1),

    GEOFENCE(2),

    NONE(3),
    ;

    companion object {
        /** Unknown values fall back to [ALL]. */
        fun fromValue(value: Int): PersistMode = entries.find { it.value == value } ?: ALL
    }
}
