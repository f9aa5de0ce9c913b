/*
 * Supplies the AOSP-side implementations of the TraceletServicesProvider contract. Each call
 * builds a fresh location, geofencing or activity-recognition client or event extractor, so no
 * instance is cached or shared between callers.
 */
package com.telvodor.tracelet.sdk.wrapper

import android.content.Context

/**
 * AOSP service provider.
 *
 * Uses [AospLocationClient], [AospGeofencingClient],
 * [AospActivityRecognitionClient], and [AospEventExtractor].
 */
class AospServicesProvider : TraceletServicesProvider {

    override fun getLocationClient(context: Context): AospLocationClient =
        AospLocationClient(context)

    override fun getGeofencingClient(context: Context): AospGeofencingClient =
        AospGeofencingClient(context)

    override fun getActivityRecognitionClient(context: Context): AospActivityRecognitionClient =
        AospActivityRecognitionClient()

    override fun getEventExtractor(): AospEventExtractor =
        AospEventExtractor()
}
