/*
 * Checks what DefaultGmsProbe reports under Robolectric and which clients LocationEngine picks
 * from it. The Play location classes are on the test classpath but no Play services package is
 * installed; installing an enabled one turns on the package check while the availability code
 * stays nonzero, and the engine is expected to keep the plain-Android clients.
 */
package com.telvodor.tracelet.sdk.wrapper

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.telvodor.tracelet.sdk.ConfigManager
import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.TraceletEventSender
import com.telvodor.tracelet.sdk.location.LocationDataSink
import com.telvodor.tracelet.sdk.location.LocationEngine
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultGmsProbeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun classesAreLinkedButNoPlayServicesPackageIsInstalled() {
        assertTrue(DefaultGmsProbe.locationClassesLinked())
        assertFalse(DefaultGmsProbe.playServicesPackageEnabled(app))
    }

    @Test
    fun anEnabledPlayServicesPackageThatIsNotReadyLeavesTheEngineOnPlainAndroid() {
        val gms = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = gms.packageName; applicationInfo = gms })
        assertTrue(DefaultGmsProbe.playServicesPackageEnabled(app))
        // Any code but 0, the success result, means the services are not ready.
        assertNotEquals(0, DefaultGmsProbe.availabilityResultCode(app))
        val sink = object : LocationDataSink {
            override fun insertLocation(location: Map<String, Any?>) {}
        }
        // The sender overrides nothing and the sink discards rows; only the client choice is
        // asserted.
        val engine = LocationEngine(app, StateManager(app), ConfigManager(app), object : TraceletEventSender {}, sink)
        assertTrue(engine.locationClient is AospLocationClient)
        assertTrue(engine.geofencingClient is AospGeofencingClient)
    }
}
