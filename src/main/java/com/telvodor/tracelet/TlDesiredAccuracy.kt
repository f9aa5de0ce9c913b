/*
 * Maps accuracy levels to raw Ints 0 to 4; ofRaw scans the levels and returns null for any other
 * value.
 */
package com.telvodor.tracelet

/**
 * Desired accuracy for a fix.
 */
enum class TlDesiredAccuracy(val raw: Int) {
  HIGH(0),
  MEDIUM(1),
  LOW(2),
  VERY_LOW(3),
  PASSIVE(4);

  companion object {
    fun ofRaw(raw: Int): TlDesiredAccuracy? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
