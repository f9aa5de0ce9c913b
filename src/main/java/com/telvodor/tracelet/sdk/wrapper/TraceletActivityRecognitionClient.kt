package com.telvodor.tracelet.sdk.wrapper

import android.app.PendingIntent

/**
 * Activity updates and activity transitions, delivered through a [PendingIntent], independent of
 * the backing service.
 */
interface TraceletActivityRecognitionClient {
    fun requestActivityUpdates(
        detectionIntervalMillis: Long,
        callbackIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    )

    fun removeActivityUpdates(
        callbackIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    )

    fun requestActivityTransitionUpdates(
        request: TraceletActivityTransitionRequest,
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    )

    fun removeActivityTransitionUpdates(
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    )
}

/** The activity transitions to be told about. */
data class TraceletActivityTransitionRequest(
    val transitions: List<TraceletActivityTransition>,
)

/**
 * One transition: [activityType] is a GMS `DetectedActivity` constant and [transitionType] a GMS
 * `ActivityTransition` enter/exit constant.
 */
data class TraceletActivityTransition(
    val activityType: Int,
    val transitionType: Int,
)
