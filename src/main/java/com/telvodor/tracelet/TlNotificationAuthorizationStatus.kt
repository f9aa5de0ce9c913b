/*
 * Pairs each authorization status with a raw integer from 0 to 5, and ofRaw returns null for other
 * values, such as 6.
 */
package com.telvodor.tracelet

/** Notification authorization status. */
enum class TlNotificationAuthorizationStatus(val raw: Int) {
  NOT_DETERMINED(0),
  DENIED(1),
  AUTHORIZED(2),
  DENIED_FOREVER(3),
  PROVISIONAL(4),
  EPHEMERAL(5);

  companion object {
    fun ofRaw(raw: Int): TlNotificationAuthorizationStatus? = entries.firstOrNull { it.raw == raw }
  }
}
