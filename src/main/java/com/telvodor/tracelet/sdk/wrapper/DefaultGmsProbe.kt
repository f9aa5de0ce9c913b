/*
 * Checks for GMS without a compile-time GMS dependency: whether the location classes load, the raw
 * Play services availability code fetched by reflection, and whether the GMS package is installed
 * and enabled. The two Boolean checks turn any failure into false, while the availability lookup
 * lets reflection errors reach the caller.
 */
package com.telvodor.tracelet.sdk.wrapper

import android.content.Context
import java.lang.reflect.InvocationTargetException

/**
 * Real [GmsProbe] backed by `GoogleApiAvailability` and reflective
 * `Class.forName` checks.
 */
object DefaultGmsProbe : GmsProbe {

    private const val GMS_PACKAGE = "com.google.android.gms"

    override fun locationClassesLinked(): Boolean {
        return try {
            Class.forName("com.google.android.gms.location.LocationServices")
            true
        } catch (_: Throwable) {
            false
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    override fun availabilityResultCode(context: Context): Int {
        // getInstance is static, so it is invoked on null. An error thrown inside either invoked
        // method arrives wrapped in InvocationTargetException.
        val clazz = Class.forName("com.google.android.gms.common.GoogleApiAvailability")
        val instance = clazz.getMethod("getInstance").invoke(null)
        return clazz.getMethod("isGooglePlayServicesAvailable", Context::class.java)
            .invoke(instance, context) as Int
    }

    override fun playServicesPackageEnabled(context: Context): Boolean {
        return try {
            context.packageManager.getApplicationInfo(GMS_PACKAGE, 0).enabled
        } catch (_: Throwable) {
            false
        }
    }
}
