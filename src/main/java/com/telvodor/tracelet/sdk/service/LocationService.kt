package com.telvodor.tracelet.sdk.service

import androidx.core.app.NotificationCompat

import com.telvodor.tracelet.sdk.util.TraceletLog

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
