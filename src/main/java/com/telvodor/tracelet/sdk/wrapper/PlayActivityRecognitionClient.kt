/*
 * Adapts Play services activity recognition to the Tracelet client interface. Every method
 * forwards to one ActivityRecognitionClient and turns the returned Task into the caller's
 * onSuccess or onFailure lambda. Periodic updates and transition updates are both delivered to the
 * supplied PendingIntent. Removal is keyed by that same PendingIntent, so callers must keep an
 * equal intent to stop the updates.
 */
package com.telvodor.tracelet.sdk.wrapper

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest

/**
 * `ActivityRecognition`-backed [TraceletActivityRecognitionClient].
 *
 * Wraps `ActivityRecognitionClient` (obtained via
 * [ActivityRecognition.getClient]). Translates [TraceletActivityTransition]'s
 * `(activityType, transitionType)` pairs into GMS's `ActivityTransition` /
 * `ActivityTransitionRequest` types when requesting transition updates.
 */
class PlayActivityRecognitionClient(context: Context) : TraceletActivityRecognitionClient {

    /**
     * Obtained once at construction and reused by all four calls.
     */
    private val client: ActivityRecognitionClient = ActivityRecognition.getClient(context)

    override fun requestActivityUpdates(
        detectionIntervalMillis: Long,
        callbackIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // Without an executor argument these Task listeners run on the main thread. The failure
        // exception is passed through unchanged.
        client.requestActivityUpdates(detectionIntervalMillis, callbackIntent)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    override fun removeActivityUpdates(
        callbackIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        client.removeActivityUpdates(callbackIntent)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    override fun requestActivityTransitionUpdates(
        request: TraceletActivityTransitionRequest,
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // Each (activityType, transitionType) pair becomes one GMS ActivityTransition, keeping
        // list order; for example, two pairs yield a two-element request.
        val gmsTransitions = request.transitions.map { t ->
            ActivityTransition.Builder()
                .setActivityType(t.activityType)
                .setActivityTransition(t.transitionType)
                .build()
        }
        val gmsRequest = ActivityTransitionRequest(gmsTransitions)
        client.requestActivityTransitionUpdates(gmsRequest, pendingIntent)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    override fun removeActivityTransitionUpdates(
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // Stops only transition updates registered with an equal PendingIntent; periodic activity
        // updates need removeActivityUpdates.
        client.removeActivityTransitionUpdates(pendingIntent)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }
}
