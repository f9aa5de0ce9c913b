package com.telvodor.tracelet.sdk.location

import android.content.Context
import android.location.Location
import android.os.Build
import android.os.SystemClock

import com.telvodor.tracelet.sdk.util.TraceletLog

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
    val mock = if (Build.VERSION.SDK_INT >= 31) {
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
