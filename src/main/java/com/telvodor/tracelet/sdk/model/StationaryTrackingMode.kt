/*
 * Lists how tracking behaves while stationary, with an integer value for each mode.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Stationary tracking mode.
 */
enum class StationaryTrackingMode(
    val value: Int,
) {
    /** Default mode. */
    PERIODIC(0),

    GEOFENCES(1),
    ;

    companion object {
        /**
         * Only 1 gives GEOFENCES, and every other integer gives PERIODIC.
         */
        fun fromInt(value: Int): StationaryTrackingMode = if (value == GEOFENCES.value) GEOFENCES else PERIODIC
    }
}
