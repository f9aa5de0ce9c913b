package com.telvodor.tracelet.sdk.wrapper

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import com.google.android.gms.location.Priority
import java.util.concurrent.ConcurrentHashMap

/**
 * [TraceletLocationClient] over the platform's [LocationManager], for devices without Google Play
 * services. A request's GMS priority picks the provider (see [providerFor]); the platform's
 * listeners are kept per consumer callback so [removeLocationUpdates] can find them.
 */
class AospLocationClient(private val context: Context) : TraceletLocationClient {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val listeners = ConcurrentHashMap<TraceletLocationCallback, LocationListener>()

    override fun requestLocationUpdates(
        request: TraceletLocationRequest,
        callback: TraceletLocationCallback,
        looper: Looper,
    ) {
        // A repeat request with the same callback replaces its registration. The batching and
        // fastest-interval fields have no platform counterpart here and are not used.
        val listener = listeners.getOrPut(callback) { AospListener(callback) }
        locationManager.removeUpdates(listener)
        locationManager.requestLocationUpdates(
            providerFor(request.priority),
            request.intervalMillis,
            request.minUpdateDistanceMeters,
            listener,
            looper,
        )
    }

    override fun removeLocationUpdates(callback: TraceletLocationCallback) {
        val listener = listeners.remove(callback) ?: return
        locationManager.removeUpdates(listener)
    }

    override fun getCurrentLocation(
        priority: Int,
        cancellationToken: TraceletCancellationToken?,
        onSuccess: (Location?) -> Unit,
    ) {
        // Cancelling the token cancels the platform request, after which nothing is reported. A
        // failure to ask (no permission, unknown provider) is reported as no fix.
        val signal = CancellationSignal()
        cancellationToken?.onCanceled { signal.cancel() }
        try {
            LocationManagerCompat.getCurrentLocation(
                locationManager,
                providerFor(priority),
                signal,
                ContextCompat.getMainExecutor(context),
            ) { onSuccess(it) }
        } catch (_: Exception) {
            onSuccess(null)
        }
    }

    override fun getLastLocation(
        onSuccess: (Location?) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // The newest of the providers' last known fixes.
        val last = try {
            locationManager.allProviders
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.elapsedRealtimeNanos }
        } catch (e: Exception) {
            onFailure(e)
            return
        }
        onSuccess(last)
    }

    /**
     * Passes the platform's fixes and provider state on to [callback]. [LocationListenerCompat]
     * gives the status callback a body: releases before API 29 call it and declare it abstract.
     */
    private class AospListener(private val callback: TraceletLocationCallback) : LocationListenerCompat {
        override fun onLocationChanged(location: Location) {
            callback.onLocationResult(listOf(location))
        }

        override fun onLocationChanged(locations: MutableList<Location>) {
            callback.onLocationResult(locations)
        }

        override fun onProviderEnabled(provider: String) {
            callback.onLocationAvailability(true)
        }

        override fun onProviderDisabled(provider: String) {
            callback.onLocationAvailability(false)
        }
    }

    /**
     * The provider a GMS priority implies: high accuracy is GPS, passive is passive, balanced and
     * low power (and anything else) are the network provider, or GPS on a device that has none.
     */
    private fun providerFor(priority: Int): String =
        when (priority) {
            Priority.PRIORITY_HIGH_ACCURACY -> LocationManager.GPS_PROVIDER
            Priority.PRIORITY_PASSIVE -> LocationManager.PASSIVE_PROVIDER
            else -> if (LocationManager.NETWORK_PROVIDER in locationManager.allProviders) {
                LocationManager.NETWORK_PROVIDER
            } else {
                LocationManager.GPS_PROVIDER
            }
        }
}
