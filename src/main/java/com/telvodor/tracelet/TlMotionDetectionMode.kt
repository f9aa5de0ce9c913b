/*
 * Pairs each detection mode with a raw integer from 0 to 2, and ofRaw returns null for other
 * values.
 */
package com.telvodor.tracelet

/** Motion detection mode. */
enum class TlMotionDetectionMode(val raw: Int) {
  ACCELEROMETER(0),
  SPEED(1),
  SMART(2);

  companion object {
    fun ofRaw(raw: Int): TlMotionDetectionMode? = entries.firstOrNull { it.raw == raw }
  }
}
