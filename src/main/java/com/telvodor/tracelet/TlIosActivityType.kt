/*
 * Activity types keyed by raw Int; ofRaw returns the matching entry, or null when none matches.
 */
package com.telvodor.tracelet

/** iOS-specific CLActivityType values. */
enum class TlIosActivityType(val raw: Int) {
  OTHER(0),
  AUTOMOTIVE(1),
  FITNESS(2),
  OTHER_NAVIGATION(3),
  AIRBORNE(4);

  companion object {
    fun ofRaw(raw: Int): TlIosActivityType? = values().firstOrNull { it.raw == raw }
  }
}
