package com.telvodor.tracelet.sdk

import android.content.Context

/**
 * Tracking state kept across restarts in shared preferences: whether tracking is enabled, whether
 * the device is moving, the odometer and the last periodic fix (NaN until one is set).
 */
class StateManager(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    var enabled: Boolean
        get() = prefs.getBoolean("enabled", false)
        set(value) = prefs.edit().putBoolean("enabled", value).apply()

    var isMoving: Boolean
        get() = prefs.getBoolean("isMoving", false)
        set(value) = prefs.edit().putBoolean("isMoving", value).apply()

    /** Distance travelled in metres. */
    var odometer: Double
        get() = getDouble("odometer", 0.0)
        set(value) = putDouble("odometer", value)

    var lastPeriodicLatitude: Double
        get() = getDouble("lastPeriodicLatitude", Double.NaN)
        set(value) = putDouble("lastPeriodicLatitude", value)

    var lastPeriodicLongitude: Double
        get() = getDouble("lastPeriodicLongitude", Double.NaN)
        set(value) = putDouble("lastPeriodicLongitude", value)

    fun addOdometer(meters: Double) {
        odometer += meters
    }

    // Doubles are kept by their bits, since shared preferences hold no Double.
    private fun getDouble(key: String, default: Double): Double =
        if (prefs.contains(key)) Double.fromBits(prefs.getLong(key, 0L)) else default

    private fun putDouble(key: String, value: Double) {
        prefs.edit().putLong(key, value.toRawBits()).apply()
    }

    companion object {
        private const val PREFS = "tracelet_state"
    }
}
