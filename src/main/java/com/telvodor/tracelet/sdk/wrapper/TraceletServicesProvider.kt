package com.telvodor.tracelet.sdk.wrapper

import android.content.Context

/**
 * Source of the SDK's location, geofencing and activity-recognition clients, over Google Play
 * services or plain Android ([AospServicesProvider]).
 */
interface TraceletServicesProvider {
    fun getLocationClient(context: Context): TraceletLocationClient

    fun getGeofencingClient(context: Context): TraceletGeofencingClient

    fun getActivityRecognitionClient(context: Context): TraceletActivityRecognitionClient

    fun getEventExtractor(): TraceletEventExtractor
}

/**
 * Reads the provider's events out of delivered intents. No caller uses a member of it yet, so it
 * declares none.
 */
interface TraceletEventExtractor
