package com.telvodor.tracelet.sdk.wrapper

import android.app.PendingIntent

/**
 * Geofence registration, independent of the backing service. Transitions are delivered through
 * the registration's [PendingIntent].
 */
interface TraceletGeofencingClient {
    fun addGeofences(
        request: TraceletGeofencingRequest,
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    )

    /** Removes every geofence registered with [pendingIntent]. */
    fun removeGeofences(
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    )

    /** Removes the geofences with the given request ids. */
    fun removeGeofences(
        requestIds: List<String>,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    )
}

/** Geofences to add; [initialTrigger] is a GMS `GeofencingRequest` initial-trigger constant. */
data class TraceletGeofencingRequest(
    val geofences: List<TraceletGeofence>,
    val initialTrigger: Int,
)

/**
 * A circular geofence. [expirationTime] is a duration in milliseconds (-1 never expires) and
 * [transitionTypes] a mask of GMS `Geofence` transition constants.
 */
data class TraceletGeofence(
    val requestId: String,
    val latitude: Double,
    val longitude: Double,
    val radiusMeters: Float,
    val expirationTime: Long,
    val transitionTypes: Int,
    val loiteringDelayMs: Int,
)
