/*
 * Drives the plain-Android location, geofencing and activity-recognition clients under Robolectric
 * and checks what they register with the shadowed LocationManager. Location tests hand a Recorder
 * to a client, inject fixes through the manager's shadow, then idle the main looper so queued
 * deliveries run before any assertion. Geofence tests install ProximityShadow, which passes each
 * alert to the real platform method and records the intent, so the test can watch alerts appear
 * and disappear. Every test builds its own client from the shared application context.
 */
package com.telvodor.tracelet.sdk.wrapper

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.Priority
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@RunWith(RobolectricTestRunner::class)
class AospClientsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Registrations are read and fixes are injected through this manager's shadow.
     */
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Keeps the fixes a client delivers. */
    internal class Recorder : TraceletLocationCallback {
        /**
         * Collects every delivered fix in arrival order, flattening batches.
         */
        val fixes = mutableListOf<Location>()
        override fun onLocationResult(locations: List<Location>) { fixes += locations }
        /**
         * Availability changes are ignored; no test checks them.
         */
        override fun onLocationAvailability(isLocationAvailable: Boolean) {}
    }

    /**
     * Only the latitude varies, which tells one fix from another in the assertions; both clocks
     * are stamped with the current time.
     */
    private fun fix(provider: String, latitude: Double) = Location(provider).apply {
        this.latitude = latitude
        longitude = 13.4
        accuracy = 5f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = System.nanoTime()
    }

    /**
     * Only the priority changes between tests; the other request arguments stay fixed.
     */
    private fun request(priority: Int) = TraceletLocationRequest(priority, 1000L, 0f, 500L, 0L)

    /**
     * Runs everything queued on the main looper, so posted callbacks fire before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Mutable by default; passing FLAG_IMMUTABLE drives the geofence client's rejection path.
     */
    private fun intent(flags: Int = PendingIntent.FLAG_MUTABLE) = PendingIntent.getBroadcast(
        context, 0, Intent("geofence").setPackage(context.packageName), flags,
    )

    @Test
    fun locationUpdatesAreDeliveredThenStopAfterRemoval() {
        val client = AospLocationClient(context)
        val callback = Recorder()
        client.requestLocationUpdates(request(Priority.PRIORITY_HIGH_ACCURACY), callback, Looper.getMainLooper())
        val first = fix(LocationManager.GPS_PROVIDER, 52.5)
        shadowOf(manager).simulateLocation(first)
        idle()
        // Removal sits between the two fixes, so only first may reach the recorder.
        client.removeLocationUpdates(callback)
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 52.6))
        idle()
        assertEquals(listOf(first), callback.fixes)
        // Removal must also withdraw the GPS registration from the manager, not merely stop
        // forwarding.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun currentFixAndLastFix() {
        val client = AospLocationClient(context)
        val results = mutableListOf<Location?>()
        // Robolectric starts with the network provider off, which the platform reports as no fix.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // Balanced power listens on the network provider, which is why the network fix answers it.
        client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null) { results += it }
        val current = fix(LocationManager.NETWORK_PROVIDER, 48.1)
        shadowOf(manager).simulateLocation(current)
        idle()
        assertEquals(listOf<Location?>(current), results)
        val last = fix(LocationManager.GPS_PROVIDER, 48.2)
        shadowOf(manager).simulateLocation(last)
        // No idle follows: the assertion expects the callback to have run before getLastLocation
        // returns.
        client.getLastLocation({ results += it }, { throw it })
        assertEquals(last, results.last())
    }

    @Test
    fun priorityPicksTheProviderAndRemovingAnUnknownCallbackIsANoOp() {
        val client = AospLocationClient(context)
        val expected = mapOf(
            Priority.PRIORITY_HIGH_ACCURACY to LocationManager.GPS_PROVIDER,
            Priority.PRIORITY_BALANCED_POWER_ACCURACY to LocationManager.NETWORK_PROVIDER,
            Priority.PRIORITY_LOW_POWER to LocationManager.NETWORK_PROVIDER,
            Priority.PRIORITY_PASSIVE to LocationManager.PASSIVE_PROVIDER,
        )
        for ((priority, provider) in expected) {
            val callback = Recorder()
            client.requestLocationUpdates(request(priority), callback, Looper.getMainLooper())
            // The provider name is the failure message; removal at the end of each pass keeps
            // every count at one.
            assertEquals(provider, 1, shadowOf(manager).getLocationRequests(provider).size)
            client.removeLocationUpdates(callback)
        }
        // A device without a network provider gets GPS instead.
        shadowOf(manager).removeProvider(LocationManager.NETWORK_PROVIDER)
        val balanced = Recorder()
        client.requestLocationUpdates(request(Priority.PRIORITY_BALANCED_POWER_ACCURACY), balanced, Looper.getMainLooper())
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).size)
        client.removeLocationUpdates(balanced)
        val kept = Recorder()
        client.requestLocationUpdates(request(Priority.PRIORITY_HIGH_ACCURACY), kept, Looper.getMainLooper())
        // Removing a callback that was never registered must leave kept's GPS registration in
        // place.
        client.removeLocationUpdates(Recorder())
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).size)
    }

    /** The platform's own `addProximityAlert`, with its checks. */
    @ForType(LocationManager::class)
    interface PlatformLocationManager {
        /**
         * Direct calls the real LocationManager code rather than the shadow, so the platform's
         * checks run without recursing into ProximityShadow.
         */
        @Direct
        fun addProximityAlert(latitude: Double, longitude: Double, radius: Float, expiration: Long, intent: PendingIntent)
    }

    /** Records the proximity alerts the platform accepts, which Robolectric does not keep. */
    @Implements(LocationManager::class)
    class ProximityShadow : ShadowLocationManager() {
        @RealObject
        private lateinit var platform: LocationManager
        val alerts = mutableListOf<PendingIntent>()

        @Implementation
        protected fun addProximityAlert(
            latitude: Double, longitude: Double, radius: Float, expiration: Long, intent: PendingIntent,
        ) {
            // The platform call comes first, so an intent it rejects is never recorded.
            reflector(PlatformLocationManager::class.java, platform).addProximityAlert(latitude, longitude, radius, expiration, intent)
            alerts += intent
        }

        @Implementation
        protected fun removeProximityAlert(intent: PendingIntent) {
            // Drops every equal entry, duplicates included.
            alerts.removeAll { it == intent }
        }
    }

    @Test
    @Config(shadows = [ProximityShadow::class])
    fun geofencesBecomeProximityAlertsAndAreRemoved() {
        val client = AospGeofencingClient(context)
        val alerts = Shadow.extract<ProximityShadow>(manager).alerts
        val intent = intent()
        val fence = TraceletGeofence("home", 52.5, 13.4, 100f, -1L, 1, 0)
        var successes = 0
        client.addGeofences(TraceletGeofencingRequest(listOf(fence), 1), intent, { successes++ }, { throw it })
        assertEquals(listOf(intent), alerts)
        // Removal by request id here and by PendingIntent below each clear the alert.
        client.removeGeofences(listOf("home"), { successes++ }, { throw it })
        assertTrue(alerts.isEmpty())
        client.addGeofences(TraceletGeofencingRequest(listOf(fence), 1), intent, { successes++ }, { throw it })
        client.removeGeofences(intent, { successes++ }, { throw it })
        assertTrue(alerts.isEmpty())
        // One success per add and per removal, four calls in all.
        assertEquals(4, successes)
        val failures = mutableListOf<Exception>()
        // An immutable intent is refused through the failure callback with this exact message; the
        // success callback would throw.
        client.addGeofences(TraceletGeofencingRequest(listOf(fence), 1), intent(PendingIntent.FLAG_IMMUTABLE), { throw AssertionError() }, { failures += it })
        assertEquals("pending intent must be mutable", failures.single().message)
    }

    @Test
    fun activityRecognitionRefusesRequestsAndAcceptsRemovals() {
        val client = AospActivityRecognitionClient()
        val failures = mutableListOf<Exception>()
        var removals = 0
        client.requestActivityUpdates(10_000L, intent(), { throw AssertionError() }, { failures += it })
        val transitions = TraceletActivityTransitionRequest(listOf(TraceletActivityTransition(0, 0)))
        client.requestActivityTransitionUpdates(transitions, intent(), { throw AssertionError() }, { failures += it })
        // Removals succeed although no request was ever accepted.
        client.removeActivityUpdates(intent(), { removals++ }, { throw it })
        client.removeActivityTransitionUpdates(intent(), { removals++ }, { throw it })
        assertEquals(2, failures.size)
        // Both requests fail through the failure callback with UnsupportedOperationException
        // rather than throwing out of the call.
        assertTrue(failures.all { it is UnsupportedOperationException })
        assertEquals(2, removals)
    }
}
