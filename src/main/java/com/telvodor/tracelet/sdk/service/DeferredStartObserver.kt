package com.telvodor.tracelet.sdk.service

import android.content.Context
import android.content.Intent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.TraceletSdk
import com.telvodor.tracelet.sdk.util.TraceletLog

/**
 * One-shot lifecycle observer that retries starting the foreground
 * [LocationService] once the process returns to the foreground.
 *
 * The observer:
 * - Checks [StateManager.enabled] before retrying — if tracking was
 *   stopped in the interim, the retry is skipped.
 * - Catches and logs any exception on the retry attempt — the observer
 *   must never crash the app.
 * - Removes itself from [ProcessLifecycleOwner] after the first `onStart`,
 *   so it fires exactly once.
 */
internal class DeferredStartObserver(
    private val appContext: Context,
    private val isBoot: Boolean,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // Self-remove — this observer should only fire once.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Cleared before the enabled check, so the service also drops its reference when the retry
        // is skipped.
        LocationService.deferredStartObserver = null

        // Guard: tracking may have been stopped while we were in the background.
        if (!StateManager(appContext).enabled) {
            // Nothing is started in this case, but the observer has already been removed, so it
            // will not retry again.
            TraceletSdk.getInstance(appContext).logger.info(
                "Deferred foreground-service start skipped — tracking was stopped"
            )
            return
        }

        val serviceIntent = Intent(appContext, LocationService::class.java).apply {
            action = LocationService.ACTION_START
            // Set only on the boot path. Otherwise the extra is absent rather than false.
            if (isBoot) putExtra("boot_start", true)
        }

        // The system may still refuse a foreground-service start here. Every failure is logged and
        // swallowed so onStart never throws into the lifecycle dispatch.
        try {
            appContext.startForegroundService(serviceIntent)
            TraceletLog.debug(
                "Deferred foreground-service start succeeded after returning to foreground",
            )
        } catch (e: IllegalStateException) {
            TraceletLog.warning(
                "Deferred foreground-service start still blocked: ${e.message}",
            )
        } catch (e: SecurityException) {
            TraceletLog.warning(
                "Deferred foreground-service start blocked by SecurityException (missing permissions?): ${e.message}",
            )
        } catch (e: Exception) {
            TraceletLog.error(
                "Deferred foreground-service start failed unexpectedly: ${e.message}",
            )
        }
    }
}
