package com.telvodor.tracelet.sdk.motion

import android.os.SystemClock

import com.telvodor.tracelet.sdk.ConfigManager
import com.telvodor.tracelet.sdk.TraceletEventSender
import com.telvodor.tracelet.sdk.model.SpeedMotionState
import com.telvodor.tracelet.sdk.model.StationaryTrackingMode

/**
 * Turns speeds into motion states by the motion config: a speed at or above the moving threshold
 * wakes a stationary device after the wake-confirm count of such speeds in a row; a speed below
 * the stationary threshold starts slowing, and slowing for the stationary delay stops it. A move
 * switches to continuous tracking, a stop to the stationary mode [StationaryTrackingMode] names;
 * each state change is sent as a speed-motion change event.
 */
class SpeedMotionManager(
    private val config: ConfigManager,
    private val events: TraceletEventSender,
    private val callback: SpeedMotionCallback,
) {
    /** What a motion state change does to tracking. */
    interface SpeedMotionCallback {
        fun switchToContinuous()

        fun switchToStationaryPeriodic()

        fun switchToStationaryGeofences()
    }

    /** Tracking starts continuous, so the manager starts moving. */
    private var state = SpeedMotionState.MOVING

    private var wakeCount = 0
    private var slowingSinceMs = 0L

    /** Takes one speed in m/s. */
    fun onSpeed(speed: Double) {
        when {
            speed >= config.getSpeedMovingThreshold() -> {
                if (state == SpeedMotionState.STATIONARY && ++wakeCount < config.speedWakeConfirmCount) return
                if (state != SpeedMotionState.MOVING) moveTo(SpeedMotionState.MOVING)
            }
            speed < config.speedStationaryThreshold -> when (state) {
                SpeedMotionState.MOVING -> {
                    slowingSinceMs = SystemClock.elapsedRealtime()
                    moveTo(SpeedMotionState.SLOWING)
                }
                SpeedMotionState.SLOWING ->
                    if (SystemClock.elapsedRealtime() - slowingSinceMs >= config.speedStationaryDelay * 1000L) {
                        moveTo(SpeedMotionState.STATIONARY)
                    }
                SpeedMotionState.STATIONARY -> wakeCount = 0
            }
            // Between the thresholds: no change, but a wake needs its speeds in a row.
            state == SpeedMotionState.STATIONARY -> wakeCount = 0
        }
    }

    /** A wake that no speed gave (the stationary geofence was left): moving at once. */
    fun wake() {
        if (state != SpeedMotionState.MOVING) moveTo(SpeedMotionState.MOVING) else callback.switchToContinuous()
    }

    private fun moveTo(next: SpeedMotionState) {
        val previous = state
        state = next
        wakeCount = 0
        val geofences = StationaryTrackingMode.fromInt(config.stationaryTrackingMode) == StationaryTrackingMode.GEOFENCES
        when (next) {
            SpeedMotionState.MOVING -> callback.switchToContinuous()
            SpeedMotionState.STATIONARY ->
                if (geofences) callback.switchToStationaryGeofences() else callback.switchToStationaryPeriodic()
            SpeedMotionState.SLOWING -> {}
        }
        // Tracking modes as TlTrackingMode raw values: 0 location, 1 geofences.
        val trackingMode = if (next == SpeedMotionState.STATIONARY && geofences) 1 else 0
        events.sendSpeedMotionChange(
            mapOf("state" to next.value, "previousState" to previous.value, "trackingMode" to trackingMode),
        )
    }
}
