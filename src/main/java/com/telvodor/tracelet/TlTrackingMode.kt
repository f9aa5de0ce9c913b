package com.telvodor.tracelet

/** What the SDK is tracking with: continuous location, or geofences only. */
enum class TlTrackingMode(val raw: Int) {
    LOCATION(0),
    GEOFENCES(1);

    companion object {
        /**
         * Unknown raw values give null.
         */
        fun ofRaw(raw: Int): TlTrackingMode? {
            return entries.firstOrNull { it.raw == raw }
        }
    }
}
