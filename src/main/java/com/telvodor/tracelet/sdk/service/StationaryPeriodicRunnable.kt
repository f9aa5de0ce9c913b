/*
 * Polls one fresh fix per tick while the device is stationary and reposts itself on its Handler
 * until tracking is disabled. Each fix gets a speed, taken from the fix itself or worked out from
 * the previous tick's position held in the shared Ref holders. The fix also adds to the
 * StateManager odometer and is stored and emitted tagged "periodic". Last, the speed goes to the
 * engine's speed-motion sink. LocationService creates the holders as NaN and cancels the chain
 * through stopStationaryTimer.
 */
package com.telvodor.tracelet.sdk.service

import android.location.Location
import android.os.Handler

import com.telvodor.tracelet.sdk.ConfigManager
import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.TraceletSdk
import com.telvodor.tracelet.sdk.location.LocationEngine

import kotlin.jvm.internal.Ref

/**
 * Periodic tick callback for stationary-mode [getCurrentPosition] polling.
 *
 * Posts itself via [Handler.postDelayed] and stops the stationary timer when
 * [StateManager.enabled] becomes false.
 */
internal class StationaryPeriodicRunnable(
    private val state: StateManager,
    private val engine: LocationEngine,
    private val accuracy: Int,
    private val handler: Handler,
    private val intervalMs: Long,
    private val lastLat: Ref.DoubleRef,
    private val lastLng: Ref.DoubleRef,
    private val lastTime: Ref.LongRef,
    private val config: ConfigManager,
) : Runnable {
    /**
     * The next tick is posted once the fix request is made, not once the fix arrives. A disabled
     * tick returns before posting, which ends the chain.
     */
    override fun run() {
        if (!state.enabled) {
            TraceletSdk.getInstance(engine.context).logger.info(
                "stationary periodic tick — tracking disabled, stopping timer",
            )
            LocationService.stopStationaryTimer()
            return
        }

        // skipCache forces a new reading each tick, and the tick stores its own copy further down.
        val options = mapOf<String, Any>(
            "desiredAccuracy" to accuracy,
            "skipCache" to true,
            "persist" to false,
        )

        engine.getCurrentPosition(options) { location ->
            if (location != null) {
                // If coords is absent, the speed stays 0 and lat/lng stay null, so no speed is
                // derived and neither baseline moves, but the event is still emitted.
                val coords = location["coords"] as? Map<String, Any?>

                // Speed from the fix, or derived from the distance since the last tick
                var periodicSpeedMs = (coords?.get("speed") as? Number)?.toDouble() ?: 0.0
                val gpsLat = (coords?.get("latitude") as? Number)?.toDouble()
                val gpsLng = (coords?.get("longitude") as? Number)?.toDouble()
                val now = System.currentTimeMillis()
                // Speed is derived only when the fix reports none. It also needs a previous
                // baseline, which is NaN until the first tick with coordinates.
                if (periodicSpeedMs <= 0.0 && gpsLat != null && gpsLng != null &&
                    !lastLat.element.isNaN() && !lastLng.element.isNaN()
                ) {
                    val results = FloatArray(1)
                    Location.distanceBetween(
                        lastLat.element, lastLng.element, gpsLat, gpsLng, results,
                    )
                    val deltaM = results[0].toDouble()
                    val deltaT = (now - lastTime.element) / 1000.0
                    // A zero or backward clock step leaves deltaT at or below 0, and the speed
                    // stays at 0.
                    if (deltaT > 0) {
                        periodicSpeedMs = deltaM / deltaT
                    }
                    // Displacement beyond the stationary radius counts as movement
                    // even when the computed speed stays below the threshold.
                    val stationaryGpsRadiusM = config.getStationaryRadius().toDouble()
                    val speedMovingThresholdMs = config.getSpeedMovingThreshold()
                    // Example: with a 25 m radius and a 3 m/s threshold, a move of 40 m in 60 s
                    // gives 0.67 m/s, so the speed is forced to 3.1.
                    if (deltaM >= stationaryGpsRadiusM && periodicSpeedMs < speedMovingThresholdMs) {
                        periodicSpeedMs = speedMovingThresholdMs + 0.1
                    }
                }
                // Update distance-based speed baseline (raw, before clamp).
                if (gpsLat != null && gpsLng != null) {
                    // The baseline moves on every tick that has coordinates, even when the fix
                    // supplied the speed.
                    lastLat.element = gpsLat
                    lastLng.element = gpsLng
                    lastTime.element = now

                    val periodicAccuracy = (coords?.get("accuracy") as? Number)?.toDouble() ?: 0.0

                    // Update odometer
                    val prevLat = state.lastPeriodicLatitude
                    val prevLon = state.lastPeriodicLongitude
                    // The odometer keeps its own baseline in StateManager. A threshold of 0 or
                    // below, or a missing accuracy read as 0, always passes.
                    if (!prevLat.isNaN() && !prevLon.isNaN()) {
                        val results = FloatArray(1)
                        Location.distanceBetween(prevLat, prevLon, gpsLat, gpsLng, results)
                        val distance = results[0].toDouble()
                        val odometerThreshold = config.getOdometerAccuracyThreshold()
                        if (odometerThreshold <= 0 || periodicAccuracy <= odometerThreshold) {
                            state.addOdometer(distance)
                        }
                    }
                    // The baseline moves even when the distance was rejected, so a rejected leg is
                    // dropped, not carried over.
                    state.lastPeriodicLatitude = gpsLat
                    state.lastPeriodicLongitude = gpsLng
                }

                // Emit as periodic event
                val periodicMap = location.toMutableMap<String, Any?>()
                periodicMap["event"] = "periodic"
                periodicMap["odometer"] = state.odometer

                // Persist
                TraceletSdk.getInstance(engine.context)
                    .insertLocation(periodicMap)

                // Emit to listeners
                engine.events.sendLocation(periodicMap)

                // Feed the speed into the speed-motion sink.
                engine.speedMotionSpeedSink?.invoke(periodicSpeedMs)
            }
        }

        // Schedule next tick
        handler.postDelayed(this, intervalMs)
    }
}
