package com.telvodor.tracelet.sdk.wrapper

import android.app.PendingIntent

/**
 * [TraceletActivityRecognitionClient] for devices without Google Play services. Plain Android has
 * no activity-recognition service, so every request fails through `onFailure`; removals have
 * nothing to remove and succeed.
 */
class AospActivityRecognitionClient : TraceletActivityRecognitionClient {

    override fun requestActivityUpdates(
        detectionIntervalMillis: Long,
        callbackIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        onFailure(unavailable())
    }

    override fun removeActivityUpdates(
        callbackIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        onSuccess()
    }

    override fun requestActivityTransitionUpdates(
        request: TraceletActivityTransitionRequest,
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        onFailure(unavailable())
    }

    override fun removeActivityTransitionUpdates(
        pendingIntent: PendingIntent,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        onSuccess()
    }

    private fun unavailable() =
        UnsupportedOperationException("Activity recognition needs Google Play services")
}
