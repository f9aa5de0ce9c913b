package com.telvodor.tracelet

/**
 * Result of a permission request.
 */
enum class TlAuthorizationStatus(val raw: Int) {
  /** Permission has not been requested yet. */
  NOT_DETERMINED(0),
  /** Permission is restricted. */
  RESTRICTED(1),
  /** Permission was denied. */
  DENIED(2),
  /** Permission is granted for foreground use only. */
  WHEN_IN_USE(3),
  /** Permission is granted for all the time. */
  ALWAYS(4),
  /** Permission was permanently denied. */
  DENIED_FOREVER(5);
  companion object {
    /**
     * Returns null for a raw value outside 0 through 5, so callers must handle null instead of
     * expecting an exception.
     */
    fun ofRaw(raw: Int): TlAuthorizationStatus? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
