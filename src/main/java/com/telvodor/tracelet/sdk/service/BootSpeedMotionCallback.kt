package com.telvodor.tracelet.sdk.service

import com.telvodor.tracelet.sdk.ConfigManager
import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.TraceletEventSender
import com.telvodor.tracelet.sdk.location.LocationEngine
import com.telvodor.tracelet.sdk.motion.SpeedMotionManager

/**
 * Boot-path [SpeedMotionCallback] implementation.
 *
 * Each transition delegates to the companion mirror that reconfigures the
 * live [LocationEngine] and also promotes/demotes [StateManager.isMoving],
 * emitting a motionchange event when the moving state flips.
 */
internal class BootSpeedMotionCallback(
    private val engine: LocationEngine,
    private val state: StateManager,
    private val eventSender: TraceletEventSender,
    private val config: ConfigManager,
) : SpeedMotionManager.SpeedMotionCallback {

    /**
     * The engine is reconfigured on every call. The state flip and the motionchange event happen
     * only on a real transition, so repeated calls emit nothing more.
     */
    override fun switchToContinuous() {
        // Engine reconfigure first, then state promote.
        LocationService.switchToContinuous(engine, state)
        // Only promote + emit if we were previously stationary.
        if (!state.isMoving) {
            // Set before emitting, so anything reading isMoving during the event already sees the
            // new state.
            state.isMoving = true
            val lastLoc = engine.getLastLocation()
            // With no last known location the event carries only the is_moving flag.
            val motionEvent = lastLoc?.let { engine.enrichLocation(it, "motionchange") }
                ?: mapOf("is_moving" to true)
            eventSender.sendMotionChange(motionEvent)
        }
    }

    /**
     * Both stationary modes demote in the same way and differ only in how the engine is
     * reconfigured.
     */
    override fun switchToStationaryPeriodic() {
        LocationService.switchToStationaryPeriodic(engine, config, state)
        if (state.isMoving) {
            state.isMoving = false
            val lastLoc = engine.getLastLocation()
            val motionEvent = lastLoc?.let { engine.enrichLocation(it, "motionchange") }
                ?: mapOf("is_moving" to false)
            eventSender.sendMotionChange(motionEvent)
        }
    }

    override fun switchToStationaryGeofences() {
        LocationService.switchToStationaryGeofences(engine, state, config)
        if (state.isMoving) {
            state.isMoving = false
            val lastLoc = engine.getLastLocation()
            val motionEvent = lastLoc?.let { engine.enrichLocation(it, "motionchange") }
                ?: mapOf("is_moving" to false)
            eventSender.sendMotionChange(motionEvent)
        }
    }
}
