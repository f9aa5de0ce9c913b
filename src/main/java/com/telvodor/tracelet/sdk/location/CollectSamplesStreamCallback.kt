/*
 * Forwards a location stream for a multi-sample getCurrentPosition to collectSamplesAccept. It
 * passes along the shared state that getCurrentPosition created, so this callback and the timeout
 * runnable agree on which one ends the collection: the finished flag, the sample list, and the
 * timeout and callback refs.
 */
package com.telvodor.tracelet.sdk.location

import android.location.Location
import android.os.Handler

import com.telvodor.tracelet.sdk.wrapper.TraceletLocationCallback

import kotlin.jvm.internal.Ref

/**
 * Stream callback that forwards each received location to the sample collector.
 */
internal class CollectSamplesStreamCallback(
    private val finished: Ref.BooleanRef,
    private val engine: LocationEngine,
    private val collected: MutableList<Location>,
    private val count: Int,
    private val persist: Boolean,
    private val extras: Map<String, Any>?,
    private val callback: (Map<String, Any?>?) -> Unit,
    private val handler: Handler,
    private val timeoutRunnable: Ref.ObjectRef<Runnable?>,
    private val updatesCallback: Ref.ObjectRef<TraceletLocationCallback?>,
) : TraceletLocationCallback {
    override fun onLocationResult(locations: List<Location>) {
        // Fixes are offered in batch order. Once the count is reached, finished is set, so later
        // fixes in the same batch return early.
        for (loc in locations) {
            collectSamplesAccept(
                finished = finished,
                engine = engine,
                collected = collected,
                count = count,
                persist = persist,
                extras = extras,
                callback = callback,
                handler = handler,
                timeoutRunnable = timeoutRunnable,
                updatesCallback = updatesCallback,
                location = loc,
            )
        }
    }

    /**
     * Availability changes are ignored. A collection that never gets a fix ends only through the
     * timeout, which delivers null.
     */
    override fun onLocationAvailability(isLocationAvailable: Boolean) {}
}
