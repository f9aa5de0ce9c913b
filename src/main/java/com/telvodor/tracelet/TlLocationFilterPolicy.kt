/*
 * Lists the three filter policies with fixed integers 0 to 2, and ofRaw returns null for any other
 * integer.
 */
package com.telvodor.tracelet

/** Policy applied by [TlLocationFilter]. */
enum class TlLocationFilterPolicy(val raw: Int) {
  ADJUST(0),
  IGNORE(1),
  DISCARD(2);

  companion object {
    fun ofRaw(raw: Int): TlLocationFilterPolicy? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
