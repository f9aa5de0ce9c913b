/*
 * Pairs each verbosity level with a raw integer from 0 to 5, and ofRaw returns null outside that
 * range.
 */
package com.telvodor.tracelet

/** Plugin logging verbosity level. */
enum class TlLogLevel(val raw: Int) {
  OFF(0),
  ERROR(1),
  WARN(2),
  INFO(3),
  DEBUG(4),
  VERBOSE(5);

  companion object {
    fun ofRaw(raw: Int): TlLogLevel? = entries.firstOrNull { it.raw == raw }
  }
}
