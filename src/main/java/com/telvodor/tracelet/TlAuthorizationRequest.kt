package com.telvodor.tracelet

/**
 * Level of location permission to request.
 */
enum class TlAuthorizationRequest(val raw: Int) {
  /** Request "Allow all the time" tracking permission. */
  ALWAYS(0),
  /** Request "Allow only while using app" tracking permission. */
  WHEN_IN_USE(1);
  companion object {
    /**
     * Returns null for a raw value other than 0 or 1 rather than throwing.
     */
    fun ofRaw(raw: Int): TlAuthorizationRequest? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
