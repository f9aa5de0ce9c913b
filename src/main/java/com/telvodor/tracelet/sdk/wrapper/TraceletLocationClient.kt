package com.telvodor.tracelet.sdk.wrapper

import android.location.Location
import android.os.Looper

/**
 * Location updates, a current fix and the last known fix, independent of the backing service.
 */
interface TraceletLocationClient {
    /**
     * Starts updates for [request], delivered to [callback] on [looper]. Requesting again with the
     * same callback replaces its registration.
     */
    fun requestLocationUpdates(
        request: TraceletLocationRequest,
        callback: TraceletLocationCallback,
        looper: Looper,
    )

    /** Stops the updates of [callback]; an unknown callback is a no-op. */
    fun removeLocationUpdates(callback: TraceletLocationCallback)

    /**
     * Obtains one fresh fix at [priority] (a GMS `Priority` constant). A failure or no fix is
     * reported as `null`; a cancelled request reports nothing.
     */
    fun getCurrentLocation(
        priority: Int,
        cancellationToken: TraceletCancellationToken?,
        onSuccess: (Location?) -> Unit,
    )

    /** Reports the last known fix, `null` when there is none. */
    fun getLastLocation(
        onSuccess: (Location?) -> Unit,
        onFailure: (Exception) -> Unit,
    )
}

/** Receiver of location updates. */
interface TraceletLocationCallback {
    /** One delivery; a batch holds several fixes, oldest first. */
    fun onLocationResult(locations: List<Location>)

    fun onLocationAvailability(isLocationAvailable: Boolean)
}

/**
 * What location updates are wanted: [priority] is a GMS `Priority` constant; the other fields are
 * handed to GMS's `LocationRequest.Builder` as they are.
 */
data class TraceletLocationRequest(
    val priority: Int,
    val intervalMillis: Long,
    val minUpdateDistanceMeters: Float,
    val minUpdateIntervalMillis: Long,
    val maxUpdateDelayMillis: Long,
)

/** Lets the caller cancel a pending [TraceletLocationClient.getCurrentLocation]. */
interface TraceletCancellationToken {
    /** Runs [listener] once the token is cancelled. */
    fun onCanceled(listener: () -> Unit)
}
