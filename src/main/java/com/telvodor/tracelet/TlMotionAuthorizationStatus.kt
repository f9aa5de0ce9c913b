/*
 * Pairs each authorization status with a raw integer from 0 to 4, and ofRaw returns null for any
 * other value.
 */
package com.telvodor.tracelet

/** Motion activity recognition authorization status. */
enum class TlMotionAuthorizationStatus(val raw: Int) {
  NOT_DETERMINED(0),
  RESTRICTED(1),
  DENIED(2),
  AUTHORIZED(3),
  DENIED_FOREVER(4);

  companion object {
    fun ofRaw(raw: Int): TlMotionAuthorizationStatus? = entries.firstOrNull { it.raw == raw }
  }
}
