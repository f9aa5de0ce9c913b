package com.telvodor.tracelet.sdk.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.location.Priority
import com.telvodor.tracelet.sdk.ConfigManager
import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.TraceletEventSender
import com.telvodor.tracelet.sdk.util.TraceletLog
import com.telvodor.tracelet.sdk.wrapper.AospServicesProvider
import com.telvodor.tracelet.sdk.wrapper.DefaultGmsProbe
import com.telvodor.tracelet.sdk.wrapper.PlayGeofencingClient
import com.telvodor.tracelet.sdk.wrapper.PlayLocationClient
import com.telvodor.tracelet.sdk.wrapper.TraceletGeofencingClient
import com.telvodor.tracelet.sdk.wrapper.TraceletLocationCallback
import com.telvodor.tracelet.sdk.wrapper.TraceletLocationClient
import com.telvodor.tracelet.sdk.wrapper.TraceletLocationRequest

import java.time.Instant
import java.util.UUID

import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Returns whether [location] looks mocked.
 *
 * Level 0 disables detection, level 1 only trusts the platform mock flag,
 * level 2 and above also apply satellite-count and timestamp heuristics.
 */
@Suppress("DEPRECATION")
fun isLocationMock(location: Location, level: Int, deferTimeMs: Int, context: Context): Boolean {
    if (level == 0) return false

    // isMock exists from API 31; older releases only have the deprecated flag.
    val mock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        location.isMock
    } else {
        location.isFromMockProvider
    }
    TraceletLog.verbose("isLocationMock: platformFlag=$mock, level=$level")
    if (mock) return true
    if (level < 2) return false

    val gpsEnabled = LocationEngine.isGpsProviderEnabled(context)
    // A missing satellites extra gives -1, which never triggers the zero-satellite check.
    val satellites = location.extras?.getInt("satellites", -1) ?: -1
    TraceletLog.verbose(
        "isLocationMock: heuristic check — satellites=$satellites, gpsEnabled=$gpsEnabled, accuracy=${location.accuracy}",
    )
    // A precise fix with GPS on but no satellites is suspicious
    if (gpsEnabled && satellites == 0 && location.accuracy < 50.0) {
        TraceletLog.debug("isLocationMock: detected via 0 satellites")
        return true
    }

    // Age by the monotonic clock, in ms: a 2,000,000,000 ns gap gives 2000.0.
    val driftMs = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1E6
    TraceletLog.verbose("isLocationMock: driftMs=$driftMs ms")
    // Flags a fix stamped more than 500 ms ahead of the monotonic clock.
    if (driftMs < -500.0) {
        TraceletLog.debug(
            "isLocationMock: detected via negative elapsedRealtime drift (location from the future: $driftMs ms)",
        )
        return true
    }

    // Wall-clock age should agree with elapsed-realtime age within the allowed drift
    val discrepancyMs = abs(System.currentTimeMillis() - location.time - driftMs.toLong())
    // With deferTimeMs = 5000, up to 15000 ms of mismatch is allowed.
    val maxDriftMs = deferTimeMs + 10000L
    TraceletLog.verbose("isLocationMock: discrepancyMs=$discrepancyMs ms, maxDriftMs=$maxDriftMs ms")
    if (discrepancyMs > maxDriftMs) {
        TraceletLog.debug("isLocationMock: detected via timestamp/elapsed mismatch (>10s)")
        return true
    }
    return false
}

/**
 * The SDK's location engine: continuous updates, one-shot positions (one fix or the best of
 * several samples), periodic ticks, and the location maps every event and row is built from.
 *
 * Its clients come from Google Play services where [DefaultGmsProbe] finds them usable, else from
 * plain Android ([AospServicesProvider]).
 */
class LocationEngine(
    val context: Context,
    val state: StateManager,
    val config: ConfigManager,
    val events: TraceletEventSender,
    private val dataSink: LocationDataSink,
) {
    private val playServicesUsable: Boolean by lazy { playServicesUsable(context) }

    val locationClient: TraceletLocationClient by lazy {
        if (playServicesUsable) PlayLocationClient(context) else AospServicesProvider().getLocationClient(context)
    }

    val geofencingClient: TraceletGeofencingClient by lazy {
        if (playServicesUsable) PlayGeofencingClient(context) else AospServicesProvider().getGeofencingClient(context)
    }

    /** Runs the periodic ticks and the one-shot timeouts, on the main looper. */
    val periodicHandler = Handler(Looper.getMainLooper())

    /** Receives every positive speed the engine sees (m/s), for speed-based motion. */
    var speedMotionSpeedSink: ((Double) -> Unit)? = null

    /** Receives latitude, longitude and accuracy of each fix, for geofence evaluation. */
    var onRawGeofenceLocation: ((Double, Double, Double) -> Unit)? = null

    /** Receives latitude, longitude and accuracy of each fix. */
    var onLocationUpdate: ((Double, Double, Double) -> Unit)? = null

    private var lastLocation: Location? = null
    private var periodicRunnable: StartPeriodicRunnable? = null

    private val updatesCallback = object : TraceletLocationCallback {
        override fun onLocationResult(locations: List<Location>) {
            locations.forEach(::onLocation)
        }

        override fun onLocationAvailability(isLocationAvailable: Boolean) {}
    }

    fun getLastLocation(): Location? = lastLocation

    /** Starts continuous updates at the configured accuracy and distance filter. */
    fun start() {
        val request = TraceletLocationRequest(
            priorityFor(config.desiredAccuracy), UPDATE_INTERVAL_MS, config.distanceFilter, UPDATE_INTERVAL_MS / 2, 0L,
        )
        locationClient.requestLocationUpdates(request, updatesCallback, Looper.getMainLooper())
    }

    /** Stops continuous updates and periodic ticks. */
    fun stop() {
        locationClient.removeLocationUpdates(updatesCallback)
        stopPeriodic()
    }

    /** Starts periodic tracking: a one-shot fix every [intervalMs], persisted and sent. */
    fun startPeriodic(intervalMs: Long) {
        stopPeriodic()
        periodicRunnable = StartPeriodicRunnable(this, intervalMs).also { periodicHandler.post(it) }
    }

    fun stopPeriodic() {
        periodicRunnable?.let(periodicHandler::removeCallbacks)
        periodicRunnable = null
    }

    /**
     * A continuous fix: it becomes the last location, adds its distance to the odometer (as the
     * periodic ticks do), and is persisted, sent as a location event and handed to the hooks.
     */
    private fun onLocation(location: Location) {
        lastLocation = location
        val (prevLat, prevLng) = state.lastPeriodicLatitude to state.lastPeriodicLongitude
        if (!prevLat.isNaN() && !prevLng.isNaN()) {
            val threshold = config.getOdometerAccuracyThreshold()
            if (threshold <= 0 || location.accuracy <= threshold) {
                val results = FloatArray(1)
                Location.distanceBetween(prevLat, prevLng, location.latitude, location.longitude, results)
                state.addOdometer(results[0].toDouble())
            }
        }
        state.lastPeriodicLatitude = location.latitude
        state.lastPeriodicLongitude = location.longitude
        val map = enrichLocation(location, "location")
        dataSink.insertLocation(map)
        events.sendLocation(map)
        if (location.speed > 0f) speedMotionSpeedSink?.invoke(location.speed.toDouble())
        val accuracy = location.accuracy.toDouble()
        onRawGeofenceLocation?.invoke(location.latitude, location.longitude, accuracy)
        onLocationUpdate?.invoke(location.latitude, location.longitude, accuracy)
    }

    /**
     * Gets the current position and hands its location map to [callback], or null when no fix
     * came before the timeout. Options: `desiredAccuracy` (TlDesiredAccuracy raw value),
     * `samples` (the most accurate of that many fixes), `timeout` (ms), `maximumAge` (ms a cached
     * fix may have, unless `skipCache`), `persist` (store the row, default true) and `extras`
     * (added to the map).
     */
    fun getCurrentPosition(options: Map<String, Any>, callback: (Map<String, Any?>?) -> Unit) {
        val priority = priorityFor((options["desiredAccuracy"] as? Number)?.toInt() ?: config.desiredAccuracy)
        val samples = (options["samples"] as? Number)?.toInt() ?: 1
        val timeoutMs = (options["timeout"] as? Number)?.toLong() ?: DEFAULT_TIMEOUT_MS
        val maximumAge = (options["maximumAge"] as? Number)?.toLong() ?: 0L
        val persist = options["persist"] as? Boolean ?: true
        @Suppress("UNCHECKED_CAST")
        val extras = options["extras"] as? Map<String, Any>

        val cached = lastLocation
        if (options["skipCache"] != true && cached != null && maximumAge > 0 &&
            System.currentTimeMillis() - cached.time <= maximumAge
        ) {
            deliver(cached, persist, extras, callback)
            return
        }

        val finished = Ref.BooleanRef()
        val timeoutRunnable = Ref.ObjectRef<Runnable?>()
        if (samples <= 1) {
            timeoutRunnable.element = Runnable {
                if (!finished.element) {
                    finished.element = true
                    callback(null)
                }
            }
            locationClient.getCurrentLocation(priority, null) { location ->
                if (!finished.element) {
                    finished.element = true
                    timeoutRunnable.element?.let(periodicHandler::removeCallbacks)
                    if (location == null) callback(null) else deliver(location, persist, extras, callback)
                }
            }
        } else {
            val collected = mutableListOf<Location>()
            val samplesCallback = Ref.ObjectRef<TraceletLocationCallback?>()
            timeoutRunnable.element = Runnable {
                if (!finished.element) {
                    finished.element = true
                    finishSamples(collected, persist, extras, callback, samplesCallback)
                }
            }
            samplesCallback.element = CollectSamplesStreamCallback(
                finished, this, collected, samples, persist, extras, callback, periodicHandler,
                timeoutRunnable, samplesCallback,
            )
            val request = TraceletLocationRequest(priority, SAMPLE_INTERVAL_MS, 0f, SAMPLE_INTERVAL_MS, 0L)
            locationClient.requestLocationUpdates(request, samplesCallback.element!!, Looper.getMainLooper())
        }
        if (!finished.element) periodicHandler.postDelayed(timeoutRunnable.element!!, timeoutMs)
    }

    /** Ends a sample collection: updates stop and the most accurate sample, if any, is delivered. */
    internal fun finishSamples(
        collected: List<Location>,
        persist: Boolean,
        extras: Map<String, Any>?,
        callback: (Map<String, Any?>?) -> Unit,
        updatesCallback: Ref.ObjectRef<TraceletLocationCallback?>,
    ) {
        updatesCallback.element?.let(locationClient::removeLocationUpdates)
        val best = collected.minByOrNull { it.accuracy }
        if (best == null) callback(null) else deliver(best, persist, extras, callback)
    }

    private fun deliver(
        location: Location,
        persist: Boolean,
        extras: Map<String, Any>?,
        callback: (Map<String, Any?>?) -> Unit,
    ) {
        lastLocation = location
        val map = enrichLocation(location, "getCurrentPosition").toMutableMap()
        if (extras != null) map["extras"] = extras
        if (persist) dataSink.insertLocation(map)
        callback(map)
    }

    /**
     * The location map of [location] for [event]: the fix at the top level and under `coords`,
     * with its uuid, ISO-8601 timestamp, motion state, odometer and mock flag.
     */
    fun enrichLocation(location: Location, event: String): Map<String, Any?> {
        val latitude = location.latitude
        val longitude = location.longitude
        val accuracy = location.accuracy.toDouble()
        val speed = location.speed.toDouble()
        return mapOf(
            "uuid" to UUID.randomUUID().toString(),
            "timestamp" to Instant.ofEpochMilli(location.time).toString(),
            "event" to event,
            "is_moving" to state.isMoving,
            "odometer" to state.odometer,
            "mock" to isLocationMock(location, config.mockDetectionLevel, config.deferTime, context),
            "latitude" to latitude,
            "longitude" to longitude,
            "accuracy" to accuracy,
            "speed" to speed,
            "coords" to mapOf(
                "latitude" to latitude,
                "longitude" to longitude,
                "accuracy" to accuracy,
                "speed" to speed,
                "heading" to location.bearing.toDouble(),
                "altitude" to location.altitude,
            ),
        )
    }

    companion object {
        private const val UPDATE_INTERVAL_MS = 10_000L
        private const val SAMPLE_INTERVAL_MS = 1_000L
        private const val DEFAULT_TIMEOUT_MS = 30_000L

        fun isGpsProviderEnabled(context: Context): Boolean =
            try {
                (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (_: Exception) {
                false
            }

        /** The GMS priority of a TlDesiredAccuracy raw value (HIGH 0 … PASSIVE 4). */
        fun priorityFor(desiredAccuracy: Int): Int =
            when (desiredAccuracy) {
                0 -> Priority.PRIORITY_HIGH_ACCURACY
                1 -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
                4 -> Priority.PRIORITY_PASSIVE
                else -> Priority.PRIORITY_LOW_POWER
            }

        /** Play services are used when their classes are linked, their app is enabled and ready. */
        private fun playServicesUsable(context: Context): Boolean =
            try {
                DefaultGmsProbe.locationClassesLinked() &&
                    DefaultGmsProbe.playServicesPackageEnabled(context) &&
                    DefaultGmsProbe.availabilityResultCode(context) == ConnectionResult.SUCCESS
            } catch (_: Exception) {
                false
            }
    }
}

/**
 * Takes one sample of a collection: once [count] samples are in, the collection ends (timeout
 * cancelled, updates stopped) with the most accurate one. Samples after the end are ignored.
 */
internal fun collectSamplesAccept(
    finished: Ref.BooleanRef,
    engine: LocationEngine,
    collected: MutableList<Location>,
    count: Int,
    persist: Boolean,
    extras: Map<String, Any>?,
    callback: (Map<String, Any?>?) -> Unit,
    handler: Handler,
    timeoutRunnable: Ref.ObjectRef<Runnable?>,
    updatesCallback: Ref.ObjectRef<TraceletLocationCallback?>,
    location: Location,
) {
    if (finished.element) return
    collected.add(location)
    if (collected.size < count) return
    finished.element = true
    timeoutRunnable.element?.let(handler::removeCallbacks)
    engine.finishSamples(collected, persist, extras, callback, updatesCallback)
}
