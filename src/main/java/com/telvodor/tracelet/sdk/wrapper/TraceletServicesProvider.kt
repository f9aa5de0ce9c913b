package com.telvodor.tracelet.sdk.wrapper

import android.content.Context

/**
 * Source of the SDK's location, geofencing and activity-recognition clients; [AospServicesProvider]
 * gives those over plain Android (the Play services clients are made directly).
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
