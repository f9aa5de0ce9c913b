package com.telvodor.tracelet.sdk

import android.content.Context

import com.telvodor.tracelet.sdk.util.TraceletLog

import uniffi.tracelet_core.DatabaseManager
import uniffi.tracelet_core.TripManager
import uniffi.tracelet_core.TripTransition

/**
 * The SDK's process-wide parts: the native database in the app's database folder, the native
 * trip manager, the logger, and the event sender the plug-in hands in (trip-stamped).
 */
class TraceletSdk private constructor(private val context: Context) {
    val database: DatabaseManager by lazy {
        val file = context.getDatabasePath(DATABASE_NAME)
        file.parentFile?.mkdirs()
        DatabaseManager(file.path)
    }

    private val tripManager = TripManager()

    val logger = Logger()

    /**
     * Every event the SDK sends goes here; until the plug-in hands a sender in, nowhere. It stays
     * the same object, so a running service reaches the sender handed in last.
     */
    val eventSender = TripStampingEventSender(object : TraceletEventSender {}, RecordTripTransitionRef(this)::invoke)

    fun setEventSender(sender: TraceletEventSender) {
        eventSender.delegate = sender
    }

    /** Stores a location row from an engine location map; an active trip gets it as a waypoint. */
    fun insertLocation(location: Map<String, Any?>) {
        val coords = location["coords"] as? Map<*, *> ?: location
        fun number(key: String) = (coords[key] ?: location[key]) as? Number
        val latitude = number("latitude")?.toDouble() ?: return
        val longitude = number("longitude")?.toDouble() ?: return
        val timestamp = location["timestamp"] as? String
        database.insertLocation(
            location["uuid"] as? String,
            latitude,
            longitude,
            number("accuracy")?.toDouble() ?: -1.0,
            number("speed")?.toDouble() ?: -1.0,
            number("heading")?.toDouble() ?: -1.0,
            number("altitude")?.toDouble() ?: 0.0,
            location["mock"] as? Boolean ?: false,
            location["is_moving"] as? Boolean ?: false,
            "unknown",
            -1,
            null,
            timestamp,
            location["event"] as? String,
            null,
            null,
        )
        if (tripManager.isTripActive()) {
            val millis = timestamp?.let { runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() }
            tripManager.onLocationReceived(latitude, longitude, millis ?: System.currentTimeMillis())
        }
    }

    /**
     * Gives a motionchange to the trip manager: a move starts a trip, a stop ends it and stores
     * it. Returns the event stamped with the trip it belongs to (`trip_id`), if any.
     */
    fun recordTripTransition(event: Map<String, Any?>): Map<String, Any?> {
        val coords = event["coords"] as? Map<*, *> ?: event
        val now = System.currentTimeMillis()
        val tripId = when (val transition = tripManager.onMotionStateChanged(
            event["is_moving"] as? Boolean ?: false,
            (coords["latitude"] as? Number)?.toDouble(),
            (coords["longitude"] as? Number)?.toDouble(),
            now,
            now,
        )) {
            is TripTransition.Started -> transition.start.tripId.also { database.setActiveTripId(it) }
            is TripTransition.Ended -> transition.data.tripId.also {
                database.insertTrip(transition.data)
                database.setActiveTripId(null)
            }
            null -> tripManager.currentTripId()
        }
        return if (tripId == null) event else event + ("trip_id" to tripId)
    }

    /** Logs to the platform log and keeps the line in the database log. */
    inner class Logger {
        fun info(message: String) {
            TraceletLog.info(message)
            try {
                database.insertLog("info", message, "sdk")
            } catch (e: Exception) {
                TraceletLog.warning("log line not stored: ${e.message}")
            }
        }
    }

    companion object {
        private const val DATABASE_NAME = "tracelet.db"

        @Volatile
        private var instance: TraceletSdk? = null

        fun getInstance(context: Context): TraceletSdk =
            // One instance per application; a new application (as in tests) gets its own.
            instance?.takeIf { it.context === context.applicationContext } ?: synchronized(this) {
                instance?.takeIf { it.context === context.applicationContext }
                    ?: TraceletSdk(context.applicationContext).also { instance = it }
            }
    }
}
