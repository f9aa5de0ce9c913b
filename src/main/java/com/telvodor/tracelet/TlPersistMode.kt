package com.telvodor.tracelet

/** What to persist in the database. */
enum class TlPersistMode(val raw: Int) {
    ALL(0),
    LOCATION(1),
    GEOFENCE(2),
    NONE(3);

    companion object {
        /**
         * Unknown raw values give null, so callers must handle a missing mode.
         */
        fun ofRaw(raw: Int): TlPersistMode? {
            return entries.firstOrNull { it.raw == raw }
        }
    }
}
