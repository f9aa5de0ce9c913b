/*
 * Runs one periodic tick. When tracking is enabled, it requests a persisted one-shot fix, falls
 * back to the engine's last location when that yields null, adds the distance from the previous
 * point to the odometer, and sends a periodic event. The previous point is kept in state and
 * shared with the engine's continuous updates. A disabled state returns before rescheduling, which
 * ends the chain until startPeriodic posts again.
 */
package com.telvodor.tracelet.sdk.location

import android.location.Location

import com.telvodor.tracelet.sdk.util.TraceletLog

internal class StartPeriodicRunnable(private val engine: LocationEngine, private val intervalMs: Long) :
    Runnable {
    override fun run() {
        if (!engine.state.enabled) {
            TraceletLog.debug("periodic tick — state.enabled=false, skipping")
            return
        }
        TraceletLog.debug("periodic tick — requesting one-shot fix")

        // Use a short-lived getCurrentPosition for each tick
        val opts = mapOf<String, Any>(
            "desiredAccuracy" to engine.config.periodicDesiredAccuracy,
            "persist" to true,
            "samples" to 1,
        )

        // The callback runs later, after this tick has already posted the next one. Since neither
        // timeout nor maximumAge is passed, the default timeout applies and no cached fix is used.
        // A fresh fix arrives already persisted.
        engine.getCurrentPosition(opts) { location ->
            // Fall back to the last known location when the fresh fix is null
            val loc = if (location == null) {
                TraceletLog.warning("periodic fix returned null — trying lastKnownLocation fallback")
                // The fallback map gets a new uuid and is not persisted.
                engine.getLastLocation()?.let { engine.enrichLocation(it, "periodic") }
            } else {
                location
            }
            if (loc == null) {
                TraceletLog.warning("periodic fix — no location available (fresh + fallback both null)")
                return@getCurrentPosition
            }

            val lat = loc["latitude"] as? Double
            val lng = loc["longitude"] as? Double
            // A missing accuracy becomes 0.0, which always passes the odometer threshold.
            val acc = loc["accuracy"] as? Double
                ?: ((loc["coords"] as? Map<*, *>)?.get("accuracy") as? Double)
                ?: 0.0

            if (lat != null && lng != null) {
                val prevLat = engine.state.lastPeriodicLatitude
                val prevLng = engine.state.lastPeriodicLongitude
                if (!prevLat.isNaN() && !prevLng.isNaN()) {
                    val results = FloatArray(1)
                    Location.distanceBetween(prevLat, prevLng, lat, lng, results)
                    // Only count distance from fixes within the odometer accuracy threshold
                    val threshold = engine.config.getOdometerAccuracyThreshold()
                    // For example, with a threshold of 20 and an accuracy of 35, the distance is
                    // skipped, yet the fix still becomes the previous point.
                    if (threshold <= 0 || acc <= threshold) {
                        engine.state.addOdometer(results[0].toDouble())
                    }
                }
                engine.state.lastPeriodicLatitude = lat
                engine.state.lastPeriodicLongitude = lng
            }

            // Build the event
            val speed = loc["speed"] as? Double
            // The odometer is overwritten because the map captured it before this tick's distance
            // was added.
            val eventMap = loc.toMutableMap<String, Any?>().apply {
                put("event", "periodic")
                put("odometer", engine.state.odometer)
                // Use speed from location for motion classification
                if (speed != null && speed > 0.0) {
                    // Feed positive speed to the motion speed sink
                    engine.speedMotionSpeedSink?.invoke(speed)
                }
            }

            engine.events.sendLocation(eventMap)

            TraceletLog.debug(
                "periodic fix dispatched — lat=$lat, lng=$lng, acc=$acc, speed=${speed ?: "unknown"}",
            )

            // The hooks need both coordinates, so a map without them is sent but not forwarded.
            if (lat != null && lng != null) {
                engine.onRawGeofenceLocation?.invoke(lat, lng, acc)
                engine.onLocationUpdate?.invoke(lat, lng, acc)
            }
        }

        // Re-schedule the next tick
        engine.periodicHandler.postDelayed(this, intervalMs)
    }
}
