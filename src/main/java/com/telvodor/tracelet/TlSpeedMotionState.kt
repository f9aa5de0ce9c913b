/*
 * Defines three speed motion states with codes 0 to 2, and ofRaw returns null for any other code.
 */
package com.telvodor.tracelet

/** Speed-based motion state. */
enum class TlSpeedMotionState(val raw: Int) {
    MOVING(0),
    SLOWING(1),
    STATIONARY(2);

    companion object {
        fun ofRaw(raw: Int): TlSpeedMotionState? {
            return entries.firstOrNull { it.raw == raw }
        }
    }
}
