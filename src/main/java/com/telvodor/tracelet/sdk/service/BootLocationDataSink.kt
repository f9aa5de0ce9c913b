/*
 * Hands each location row received as a LocationDataSink straight to TraceletSdk.insertLocation,
 * adding nothing and changing nothing on the way.
 */
package com.telvodor.tracelet.sdk.service

import com.telvodor.tracelet.sdk.TraceletSdk
import com.telvodor.tracelet.sdk.location.LocationDataSink

/**
 * Thin [LocationDataSink] that forwards rows to [TraceletSdk].
 */
internal class BootLocationDataSink(
    private val sdk: TraceletSdk,
) : LocationDataSink {
    override fun insertLocation(location: Map<String, Any?>) {
        sdk.insertLocation(location)
    }
}
