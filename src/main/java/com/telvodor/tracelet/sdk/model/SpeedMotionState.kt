package com.telvodor.tracelet.sdk.model

/**
 * Speed-based motion state.
 */
enum class SpeedMotionState(
    val value: Int,
) {
    /**
     * Codes must stay unique, because fromInt returns the first entry that matches.
     */
    MOVING(0),

    SLOWING(1),

    STATIONARY(2),
    ;

    companion object {
        /** Unknown values fall back to [MOVING]. */
        fun fromInt(value: Int): SpeedMotionState = entries.find { it.value == value } ?: MOVING
    }
}
