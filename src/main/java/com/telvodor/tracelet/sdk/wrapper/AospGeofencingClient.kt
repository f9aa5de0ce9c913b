package com.telvodor.tracelet.sdk.wrapper

import android.app.PendingIntent
import android.content.Context
import android.location.LocationManager
import java.util.concurrent.ConcurrentHashMap

/**
 * [TraceletGeofencingClient] over the platform's proximity alerts
 * ([LocationManager.addProximityAlert]), for devices without Google Play services.
 *
 * The platform alerts on entering and exiting only and fires at once when already inside, so a
 * geofence's transition types, loitering delay and the request's initial trigger are not used.
 * Alerts are keyed by their intent, so removing by id removes every alert registered with that
 * id's intent.
 */
class AospGeofencingClient(context: Context) : TraceletGeofencingClient {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // Request id -> the intent its alert was registered with, for removal by id.
    private val intents = ConcurrentHashMap<String, PendingIntent>()

    override fun addGeofences(
        request: TraceletGeofencingRequest,
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        try {
            for (g in request.geofences) {
                locationManager.addProximityAlert(
                    g.latitude, g.longitude, g.radiusMeters, g.expirationTime, pendingIntent,
                )
                intents[g.requestId] = pendingIntent
            }
        } catch (e: Exception) {
            onFailure(e)
            return
        }
        onSuccess()
    }

    override fun removeGeofences(
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        try {
            locationManager.removeProximityAlert(pendingIntent)
        } catch (e: Exception) {
            onFailure(e)
            return
        }
        intents.values.removeAll { it == pendingIntent }
        onSuccess()
    }

    override fun removeGeofences(
        requestIds: List<String>,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // Unknown ids are skipped.
        try {
            for (id in requestIds) {
                intents.remove(id)?.let { locationManager.removeProximityAlert(it) }
            }
        } catch (e: Exception) {
            onFailure(e)
            return
        }
        onSuccess()
    }
}
