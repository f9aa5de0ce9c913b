/*
 * Bridges the fused location provider to Tracelet's location interface. Requests are translated
 * into GMS LocationRequests, and each consumer callback is wrapped in one PlayCallback stored in
 * callbackMap. That map decides which wrappers may still deliver, so removal drops the entry first
 * and only then unregisters from the fused client. One-shot current-location and last-location
 * lookups bypass the map and report through lambdas.
 */
package com.telvodor.tracelet.sdk.wrapper

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.ConcurrentHashMap

/**
 * `FusedLocationProviderClient`-backed [TraceletLocationClient].
 *
 * Wraps `FusedLocationProviderClient` (obtained via
 * [LocationServices.getFusedLocationProviderClient]). Internal `LocationCallback`s are kept
 * in a [ConcurrentHashMap] so the wrapper can remove them when the consumer
 * calls [removeLocationUpdates].
 */
class PlayLocationClient(
    private val fusedClient: FusedLocationProviderClient,
) : TraceletLocationClient {

    constructor(context: Context) : this(
        LocationServices.getFusedLocationProviderClient(context),
    )

    // Lookup table so removeLocationUpdates can resolve the consumer's
    // TraceletLocationCallback back to the GMS LocationCallback we registered.
    private val callbackMap = ConcurrentHashMap<TraceletLocationCallback, LocationCallback>()

    override fun requestLocationUpdates(
        request: TraceletLocationRequest,
        callback: TraceletLocationCallback,
        looper: Looper,
    ) {
        val builder = LocationRequest.Builder(request.priority, request.intervalMillis)
            .setMinUpdateDistanceMeters(request.minUpdateDistanceMeters)
            .setMinUpdateIntervalMillis(request.minUpdateIntervalMillis)
        // A zero or negative delay skips the setter and leaves the builder default; for example, 0
        // is skipped while 60000 is passed through.
        if (request.maxUpdateDelayMillis > 0L) {
            builder.setMaxUpdateDelayMillis(request.maxUpdateDelayMillis)
        }
        val gmsRequest = builder.build()

        // A repeated request for the same consumer callback reuses its PlayCallback. The same GMS
        // callback is then registered again with the new request, rather than a second callback
        // being added.
        val gmsCallback = callbackMap.getOrPut(callback) {
            PlayCallback(callback)
        }

        fusedClient.requestLocationUpdates(gmsRequest, gmsCallback, looper)
    }

    override fun removeLocationUpdates(callback: TraceletLocationCallback) {
        // Removing the map entry first makes any in-flight delivery to the old wrapper fail
        // isCurrent. A callback that was never registered is ignored.
        val gmsCallback = callbackMap.remove(callback) ?: return
        fusedClient.removeLocationUpdates(gmsCallback)
    }

    override fun getCurrentLocation(
        priority: Int,
        cancellationToken: TraceletCancellationToken?,
        onSuccess: (Location?) -> Unit,
    ) {
        // A fresh source is created for each call. Cancelling the consumer's token, if one is
        // given, cancels only this request.
        val source = CancellationTokenSource()
        cancellationToken?.onCanceled { source.cancel() }
        // Failures are reported as onSuccess(null), so callers cannot tell an error from having no
        // fix.
        fusedClient.getCurrentLocation(priority, source.token)
            .addOnSuccessListener { onSuccess(it) }
            .addOnFailureListener { onSuccess(null) }
    }

    override fun getLastLocation(
        onSuccess: (Location?) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // Unlike getCurrentLocation, failures here go to onFailure.
        fusedClient.lastLocation
            .addOnSuccessListener { onSuccess(it) }
            .addOnFailureListener { onFailure(it) }
    }

    /** Thin shim translating GMS callbacks to [TraceletLocationCallback]. */
    private inner class PlayCallback(private val callback: TraceletLocationCallback) : LocationCallback() {
        // Delivers only while THIS instance is still the mapping for its key;
        // a stale instance unregisters itself from the fused client instead.
        private fun isCurrent(): Boolean {
            // This is an identity check, not an equality check: a wrapper that was replaced or
            // removed from the map stops delivering, even if the fused client still calls it.
            return if (callbackMap[callback] === this) {
                true
            } else {
                fusedClient.removeLocationUpdates(this)
                false
            }
        }

        override fun onLocationResult(result: LocationResult) {
            if (!isCurrent()) return
            callback.onLocationResult(result.locations)
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            if (!isCurrent()) return
            callback.onLocationAvailability(availability.isLocationAvailable)
        }
    }
}
