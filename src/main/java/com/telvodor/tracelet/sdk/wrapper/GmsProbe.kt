package com.telvodor.tracelet.sdk.wrapper

import android.content.Context
import java.lang.reflect.InvocationTargetException

/**
 * Indirection around the platform-bound GMS checks.
 *
 * The default implementation ([DefaultGmsProbe]) returns the live results of
 * `Class.forName` resolution, `GoogleApiAvailability.isGooglePlayServicesAvailable`,
 * and a `PackageManager.getApplicationInfo(...).enabled` lookup.
 */
interface GmsProbe {
    /**
     * `true` when the `com.google.android.gms.location.LocationServices`
     * class can be loaded (i.e. GMS location libs are linked into the build).
     */
    fun locationClassesLinked(): Boolean

    /**
     * Raw result code from
     * `GoogleApiAvailability.isGooglePlayServicesAvailable(context)`, looked up
     * reflectively. Throws if the GMS API surface cannot be resolved.
     */
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    /**
     * A device or build without the GMS classes surfaces as ClassNotFoundException rather than as
     * a result code. Callers must handle every declared exception, or probing will crash on
     * non-GMS builds.
     */
    fun availabilityResultCode(context: Context): Int

    /**
     * `true` when `com.google.android.gms` exists in the system package
     * manager AND has not been disabled.
     */
    fun playServicesPackageEnabled(context: Context): Boolean
}
