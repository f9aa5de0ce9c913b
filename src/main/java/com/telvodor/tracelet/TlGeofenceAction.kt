package com.telvodor.tracelet

enum class TlGeofenceAction(val raw: Int) {
  ENTER(0),
  EXIT(1),
  DWELL(2);

  companion object {
    /**
     * Returns null for any raw value that matches no constant.
     */
    fun ofRaw(raw: Int): TlGeofenceAction? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
