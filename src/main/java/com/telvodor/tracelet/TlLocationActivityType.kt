/*
 * Maps activity kinds to fixed integers 0 to 6, and ofRaw returns null for any integer outside
 * that range.
 */
package com.telvodor.tracelet

enum class TlLocationActivityType(val raw: Int) {
  STILL(0),
  WALKING(1),
  RUNNING(2),
  ON_FOOT(3),
  IN_VEHICLE(4),
  ON_BICYCLE(5),
  UNKNOWN(6);

  companion object {
    fun ofRaw(raw: Int): TlLocationActivityType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
