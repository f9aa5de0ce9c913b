package com.telvodor.tracelet

/**
 * Controls what tracking mechanism is used when the device is stationary:
 * [PERIODIC] or [GEOFENCES].
 */
enum class TlStationaryTrackingMode(val raw: Int) {
  PERIODIC(0),
  GEOFENCES(1);

  companion object {
    /**
     * Returns null, rather than throwing, for a raw value no entry carries.
     */
    fun ofRaw(raw: Int): TlStationaryTrackingMode? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
