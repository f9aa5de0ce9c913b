package com.telvodor.tracelet

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.telvodor.tracelet.sdk.service.LocationService
import io.flutter.embedding.engine.LocalBinaryMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The plug-in's start, doing the engine's part and no more: Dart listens, the plug-in attaches, tracking starts, a fix reaches Dart. */
@RunWith(RobolectricTestRunner::class)
class PluginExampleTest {
    @Test
    fun trackedLocationsReachDart() {
        val context = RuntimeEnvironment.getApplication()
        // The engine's part: a messenger whose handler plays Dart's onLocation, and the plug-in attached to it.
        val messenger = LocalBinaryMessenger()
        val dart = mutableListOf<TlLocation>()
        BasicMessageChannel(messenger, "dev.flutter.pigeon.tracelet.TraceletEventApi.onLocation", TraceletEventApi.codec)
            .setMessageHandler { message, reply ->
                dart += (message as List<*>)[0] as TlLocation
                reply.reply(emptyList<Any?>())
            }
        TraceletPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(context, messenger))

        // Tracking starts, the host creates the service from the intent asked for, and the device reports a GPS fix.
        LocationService.start(context)
        Robolectric.buildService(LocationService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.52
            longitude = 13.405
            accuracy = 4f
            time = System.currentTimeMillis()
        }
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        println("Dart received: ${dart.single()}")
        assertEquals(52.52, dart.single().coords.latitude, 0.0)
    }
}
