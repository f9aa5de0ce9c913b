package com.telvodor.tracelet.sdk.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.LocationManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.telvodor.tracelet.sdk.ConfigManager
import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.TraceletSdk
import com.telvodor.tracelet.sdk.location.LocationEngine
import com.telvodor.tracelet.sdk.motion.SpeedMotionManager
import com.telvodor.tracelet.sdk.util.TraceletLog
import com.telvodor.tracelet.sdk.wrapper.TraceletGeofence
import com.telvodor.tracelet.sdk.wrapper.TraceletGeofencingRequest

import kotlin.jvm.internal.Ref

/**
 * Applies the chronometer settings to a [NotificationCompat.Builder].
 *
 * When [showTimer] is `true` and [startedAt] is non-null:
 * - `setShowWhen(true)` reveals the `when` timestamp in the notification header.
 * - `setUsesChronometer(true)` switches the display from a static clock-time
 *   string to a self-updating `Chronometer` widget.
 * - `setWhen(startedAt)` sets the epoch the chronometer counts from.
 *   If `startedAt > now`, `when` is clamped to `now`.
 *
 * When [showTimer] is `false` the builder is left untouched.
 */
internal fun applyChronometer(
    builder: NotificationCompat.Builder,
    showTimer: Boolean,
    startedAt: Long?,
    now: Long,
) {
    if (!showTimer) return
    // A timer was requested without a start time. The builder is left unchanged and only a debug
    // line is logged.
    if (startedAt == null) {
        TraceletLog.debug(
            "notificationShowTimer is set but notificationStartedAt is not — no timer shown",
        )
        return
    }
    // Guard against clock-skew producing a negative countdown.
    val clampedWhen = if (startedAt > now) now else startedAt
    builder.setWhen(clampedWhen)
    builder.setShowWhen(true)
    builder.setUsesChronometer(true)
    TraceletLog.debug(
        "chronometer applied: when=$clampedWhen startedAt=$startedAt clamped=${startedAt > now}",
    )
}

/**
 * Applies [onlyAlertOnce] to a [NotificationCompat.Builder].
 */
internal fun applyOnlyAlertOnce(
    builder: NotificationCompat.Builder,
    onlyAlertOnce: Boolean,
) {
    // When true, updates to an already shown notification do not sound or vibrate again.
    builder.setOnlyAlertOnce(onlyAlertOnce)
}

/**
 * The foreground tracking service: on [ACTION_START] (from the app, or with `boot_start` after a
 * reboot) it shows its notification, creates the [LocationEngine] and the [SpeedMotionManager]
 * that drives it, and tracks until destroyed.
 */
class LocationService : Service() {
    private var engine: LocationEngine? = null
    private var speedMotion: SpeedMotionManager? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> start(intent.getBooleanExtra("boot_start", false))
            // The stationary geofence was left: the device moves again. A platform proximity alert
            // also fires on entering, at once when set from inside; that is no wake.
            ACTION_STATIONARY_EXIT ->
                if (!intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)) speedMotion?.wake()
        }
        return START_STICKY
    }

    private fun start(isBoot: Boolean) {
        val config = ConfigManager(this)
        ServiceCompat.startForeground(this, NOTIFICATION_ID, buildNotification(config), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        if (engine != null) return
        val state = StateManager(this)
        val sdk = TraceletSdk.getInstance(this)
        val engine = LocationEngine(this, state, config, sdk.eventSender, BootLocationDataSink(sdk))
        val callback = BootSpeedMotionCallback(engine, state, sdk.eventSender, config)
        val speedMotion = SpeedMotionManager(config, sdk.eventSender, callback)
        engine.speedMotionSpeedSink = speedMotion::onSpeed
        this.engine = engine
        this.speedMotion = speedMotion
        engine.start()
        if (config.periodicLocationInterval > 0) engine.startPeriodic(config.periodicLocationInterval * 1000L)
        sdk.logger.info("LocationService tracking" + if (isBoot) " after boot" else "")
    }

    private fun buildNotification(config: ConfigManager): Notification {
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(
                config.notificationChannelId, config.notificationChannelName, NotificationManager.IMPORTANCE_LOW,
            ),
        )
        val builder = NotificationCompat.Builder(this, config.notificationChannelId)
            .setContentTitle(config.notificationTitle)
            .setContentText(config.notificationText)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setOngoing(true)
        applyChronometer(builder, config.notificationShowTimer, config.notificationStartedAt, System.currentTimeMillis())
        applyOnlyAlertOnce(builder, config.notificationOnlyAlertOnce)
        return builder.build()
    }

    override fun onDestroy() {
        stopStationaryTimer()
        engine?.stop()
        engine = null
        super.onDestroy()
    }

    companion object {
        const val ACTION_START = "com.tracelet.ACTION_START"
        private const val ACTION_STATIONARY_EXIT = "com.tracelet.ACTION_STATIONARY_EXIT"
        private const val NOTIFICATION_ID = 7301
        private const val STATIONARY_GEOFENCE_ID = "tracelet-stationary"

        /** The observer waiting to retry a refused start, if any. */
        internal var deferredStartObserver: DeferredStartObserver? = null

        private val timerHandler = Handler(Looper.getMainLooper())
        private var stationaryTimer: StationaryPeriodicRunnable? = null

        /**
         * Starts tracking: records it as enabled and starts the service in the foreground. When the
         * system refuses a foreground-service start from the background, the start is retried once
         * the app returns to the foreground.
         */
        fun start(context: Context, isBoot: Boolean = false) {
            StateManager(context).enabled = true
            val intent = Intent(context, LocationService::class.java).setAction(ACTION_START)
            if (isBoot) intent.putExtra("boot_start", true)
            try {
                context.startForegroundService(intent)
            } catch (e: IllegalStateException) {
                TraceletLog.warning("Foreground-service start refused, deferred to the foreground: ${e.message}")
                if (deferredStartObserver == null) {
                    val observer = DeferredStartObserver(context.applicationContext, isBoot)
                    deferredStartObserver = observer
                    ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
                }
            }
        }

        /**
         * Moving: stationary polling and geofence end, continuous updates start, and periodic ticks
         * again when waking (a stationary switch stopped them).
         */
        internal fun switchToContinuous(engine: LocationEngine, state: StateManager) {
            stopStationaryTimer()
            engine.geofencingClient.removeGeofences(listOf(STATIONARY_GEOFENCE_ID), {}, {})
            engine.start()
            val interval = engine.config.periodicLocationInterval
            if (!state.isMoving && interval > 0) engine.startPeriodic(interval * 1000L)
            TraceletLog.debug("continuous tracking (moving=${state.isMoving})")
        }

        /** Stationary: continuous updates stop; a fix is polled at the stationary interval. */
        internal fun switchToStationaryPeriodic(engine: LocationEngine, config: ConfigManager, state: StateManager) {
            engine.stop()
            stopStationaryTimer()
            val timer = StationaryPeriodicRunnable(
                state, engine, config.stationaryPeriodicAccuracy, timerHandler,
                config.stationaryPeriodicInterval * 1000L,
                Ref.DoubleRef().apply { element = Double.NaN }, Ref.DoubleRef().apply { element = Double.NaN },
                Ref.LongRef(), config,
            )
            stationaryTimer = timer
            timerHandler.postDelayed(timer, config.stationaryPeriodicInterval * 1000L)
        }

        /**
         * Stationary: continuous updates stop; a geofence of the stationary radius round the last
         * location wakes tracking when left.
         */
        internal fun switchToStationaryGeofences(engine: LocationEngine, state: StateManager, config: ConfigManager) {
            engine.stop()
            stopStationaryTimer()
            val last = engine.getLastLocation()
            if (last == null) {
                TraceletLog.warning("stationary geofence not set — no last location (moving=${state.isMoving})")
                return
            }
            val geofence = TraceletGeofence(
                STATIONARY_GEOFENCE_ID, last.latitude, last.longitude, config.getStationaryRadius(),
                Geofence.NEVER_EXPIRE, Geofence.GEOFENCE_TRANSITION_EXIT, 0,
            )
            val exitIntent = PendingIntent.getService(
                engine.context, 0,
                Intent(engine.context, LocationService::class.java).setAction(ACTION_STATIONARY_EXIT),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
            engine.geofencingClient.addGeofences(
                TraceletGeofencingRequest(listOf(geofence), GeofencingRequest.INITIAL_TRIGGER_EXIT),
                exitIntent,
                { TraceletLog.debug("stationary geofence set") },
                { TraceletLog.warning("stationary geofence failed: ${it.message}") },
            )
        }

        fun stopStationaryTimer() {
            stationaryTimer?.let(timerHandler::removeCallbacks)
            stationaryTimer = null
        }
    }
}
