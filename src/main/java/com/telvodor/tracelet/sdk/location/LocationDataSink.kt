package com.telvodor.tracelet.sdk.location

/**
 * Where the engine persists location rows (the location maps [LocationEngine.enrichLocation]
 * builds).
 */
interface LocationDataSink {
    fun insertLocation(location: Map<String, Any?>)
}
