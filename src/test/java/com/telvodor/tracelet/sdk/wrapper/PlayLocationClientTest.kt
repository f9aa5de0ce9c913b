/*
 * Tests PlayLocationClient against FakeFusedClient in place of Google Play services. The fake
 * records every LocationCallback passed to request and remove and hands back preset Tasks for the
 * current and last fix; any other member reaches a dynamic proxy that throws, so an unexpected
 * call fails the test. Tests fire the registered Play callback directly to simulate delivery and
 * idle the main looper so Task listeners run before asserting.
 */
package com.telvodor.tracelet.sdk.wrapper

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.telvodor.tracelet.sdk.wrapper.AospClientsTest.Recorder
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayLocationClientTest {

    /** Stands in for the fused client: the members PlayLocationClient calls, the rest throw. */
    private class FakeFusedClient : FusedLocationProviderClient by unsupported() {
        val registered = mutableListOf<LocationCallback>()
        val removed = mutableListOf<LocationCallback>()
        /**
         * Both tasks start completed with a null fix until a test swaps them.
         */
        var current: Task<Location> = Tasks.forResult(null)
        var last: Task<Location> = Tasks.forResult(null)

        override fun requestLocationUpdates(
            request: LocationRequest, callback: LocationCallback, looper: Looper?,
        ): Task<Void> {
            registered += callback
            return Tasks.forResult(null)
        }

        override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
            removed += callback
            return Tasks.forResult(null)
        }

        /**
         * Priority and token are ignored; the preset task is returned as is.
         */
        override fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location> = current

        override fun getLastLocation(): Task<Location> = last
    }

    private val fused = FakeFusedClient()
    private val client = PlayLocationClient(fused)
    private val request = TraceletLocationRequest(Priority.PRIORITY_HIGH_ACCURACY, 1000L, 5f, 500L, 0L)

    private fun fix(latitude: Double) = Location("fused").apply { this.latitude = latitude }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun updatesAreDeliveredThenRemoved() {
        val callback = Recorder()
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        // This is the Play-side wrapper the client made, not the Recorder itself.
        val gms = fused.registered.single()
        val batch = listOf(fix(1.0), fix(2.0))
        // One result carrying two fixes must reach the recorder as both, in order.
        gms.onLocationResult(LocationResult.create(batch))
        client.removeLocationUpdates(callback)
        assertEquals(batch, callback.fixes)
        // Removal hands the same wrapper back to the fused client.
        assertEquals(listOf(gms), fused.removed)
    }

    @Test
    fun currentFixFailedCurrentFixAndLastFix() {
        val results = mutableListOf<Location?>()
        val current = fix(3.0)
        fused.current = Tasks.forResult(current)
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null) { results += it }
        idle()
        // A failed task must still call back, with null instead of an error.
        fused.current = Tasks.forException(IllegalStateException("no fix"))
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null) { results += it }
        idle()
        val last = fix(4.0)
        fused.last = Tasks.forResult(last)
        client.getLastLocation({ results += it }, { throw it })
        idle()
        assertEquals(listOf(current, null, last), results)
    }

    @Test
    fun staleCallbackUnregistersItselfInsteadOfDelivering() {
        val callback = Recorder()
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        val stale = fused.registered.single()
        client.removeLocationUpdates(callback)
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        // The first wrapper fires after its callback was removed and registered anew.
        stale.onLocationResult(LocationResult.create(listOf(fix(5.0))))
        assertTrue(callback.fixes.isEmpty())
        // The stale wrapper is removed twice, once by removeLocationUpdates and once by itself on
        // delivery, while the new registration stays.
        assertEquals(listOf(stale, stale), fused.removed)
        assertEquals(2, fused.registered.size)
    }

    private companion object {
        /**
         * Every call on the proxy throws UnsupportedOperationException naming the method.
         */
        fun unsupported(): FusedLocationProviderClient =
            Proxy.newProxyInstance(
                FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java),
            ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as FusedLocationProviderClient
    }
}
