/*
 * Converts Tracelet geofence requests into GMS Geofence and GeofencingRequest objects and
 * registers them with one GeofencingClient. The outcome of each Task is reported through onSuccess
 * or onFailure. Fences can be removed either by the PendingIntent used when adding them or by a
 * list of request IDs.
 */
package com.telvodor.tracelet.sdk.wrapper

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices

/**
 * `LocationServices.getGeofencingClient`-backed [TraceletGeofencingClient].
 *
 * Wraps `com.google.android.gms.location.GeofencingClient`. Translates
 * between [TraceletGeofence]/[TraceletGeofencingRequest] and GMS's
 * native types.
 */
class PlayGeofencingClient(context: Context) : TraceletGeofencingClient {

    private val client: GeofencingClient =
        LocationServices.getGeofencingClient(context)

    override fun addGeofences(
        request: TraceletGeofencingRequest,
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // Fields map one to one. expirationTime is passed as a duration, and loiteringDelayMs only
        // matters for dwell transitions.
        val gmsGeofences = request.geofences.map { g ->
            Geofence.Builder()
                .setRequestId(g.requestId)
                .setCircularRegion(g.latitude, g.longitude, g.radiusMeters)
                .setExpirationDuration(g.expirationTime)
                .setTransitionTypes(g.transitionTypes)
                .setLoiteringDelay(g.loiteringDelayMs)
                .build()
        }
        // initialTrigger decides which transitions fire at once when the device is already inside
        // a fence at the moment it is added.
        val gmsRequest = GeofencingRequest.Builder()
            .setInitialTrigger(request.initialTrigger)
            .addGeofences(gmsGeofences)
            .build()
        client.addGeofences(gmsRequest, pendingIntent)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    override fun removeGeofences(
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // Removes every fence that was added with an equal PendingIntent.
        client.removeGeofences(pendingIntent)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    /**
     * Removes only the fences whose requestId matches an entry in the list.
     */
    override fun removeGeofences(
        requestIds: List<String>,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        client.removeGeofences(requestIds)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }
}
