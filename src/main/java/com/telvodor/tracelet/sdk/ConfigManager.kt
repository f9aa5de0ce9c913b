package com.telvodor.tracelet.sdk

import android.content.Context

/**
 * The SDK's settings, kept across restarts in shared preferences under the config's field names,
 * each with the default the config docs give when it was never set.
 */
class ConfigManager(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Stationary detection radius in metres. */
    fun getStationaryRadius(): Float = prefs.getFloat("stationaryRadius", 25f)

    /** Speed in m/s at or above which the device counts as moving. */
    fun getSpeedMovingThreshold(): Double = prefs.getFloat("speedMovingThreshold", 1.0f).toDouble()

    /** Largest fix accuracy in metres whose distance counts on the odometer; 0 or less: any. */
    fun getOdometerAccuracyThreshold(): Double =
        prefs.getFloat("odometerAccuracyThreshold", 100f).toDouble()

    /** Speed in m/s below which the device counts as stationary. */
    val speedStationaryThreshold: Double get() = prefs.getFloat("speedStationaryThreshold", 0.5f).toDouble()

    /** Seconds the speed must stay below the stationary threshold before stopping. */
    val speedStationaryDelay: Int get() = prefs.getInt("speedStationaryDelay", 60)

    /** Consecutive moving speeds needed to wake from stationary. */
    val speedWakeConfirmCount: Int get() = prefs.getInt("speedWakeConfirmCount", 2)

    /** [com.telvodor.tracelet.sdk.model.StationaryTrackingMode] value. */
    val stationaryTrackingMode: Int get() = prefs.getInt("stationaryTrackingMode", 0)

    /** Seconds between stationary periodic fixes. */
    val stationaryPeriodicInterval: Int get() = prefs.getInt("stationaryPeriodicInterval", 300)

    /** Desired accuracy (TlDesiredAccuracy raw value) of stationary periodic fixes. */
    val stationaryPeriodicAccuracy: Int get() = prefs.getInt("stationaryPeriodicAccuracy", 1)

    /** Desired accuracy (TlDesiredAccuracy raw value) while tracking. */
    val desiredAccuracy: Int get() = prefs.getInt("desiredAccuracy", 0)

    /** Minimum distance in metres between continuous updates. */
    val distanceFilter: Float get() = prefs.getFloat("distanceFilter", 10f)

    /** Seconds between periodic tracking ticks; 0 turns periodic tracking off. */
    val periodicLocationInterval: Int get() = prefs.getInt("periodicLocationInterval", 0)

    /** Desired accuracy (TlDesiredAccuracy raw value) of periodic tracking fixes. */
    val periodicDesiredAccuracy: Int get() = prefs.getInt("periodicDesiredAccuracy", 1)

    /** Mock-location detection level: 0 off, 1 platform flag, 2 also heuristics. */
    val mockDetectionLevel: Int get() = prefs.getInt("mockDetectionLevel", 1)

    /** Milliseconds of timestamp drift tolerated on top of the 10 s the mock heuristics allow. */
    val deferTime: Int get() = prefs.getInt("deferTime", 0)

    val notificationChannelId: String get() = prefs.getString("channelId", null) ?: "tracelet"
    val notificationChannelName: String get() = prefs.getString("channelName", null) ?: "Location tracking"
    val notificationTitle: String get() = prefs.getString("notificationTitle", null) ?: "Tracking location"
    val notificationText: String get() = prefs.getString("notificationText", null) ?: "Location tracking is on"
    val notificationShowTimer: Boolean get() = prefs.getBoolean("notificationShowTimer", false)
    val notificationStartedAt: Long? get() =
        if (prefs.contains("notificationStartedAt")) prefs.getLong("notificationStartedAt", 0L) else null
    val notificationOnlyAlertOnce: Boolean get() = prefs.getBoolean("notificationOnlyAlertOnce", true)

    companion object {
        const val PREFS = "tracelet_config"
    }
}
