/*
 * Packages a bound TraceletSdk's recordTripTransition as a one-argument function from an event map
 * to its result map.
 */
package com.telvodor.tracelet.sdk

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RecordTripTransitionRef(receiver: TraceletSdk) :
    FunctionReferenceImpl(
        1,
        receiver,
        TraceletSdk::class.java,
        "recordTripTransition",
        "recordTripTransition(Ljava/util/Map;)Ljava/util/Map;",
        0
    ),
    Function1<Map<String, Any?>, Any?> {
    override fun invoke(event: Map<String, Any?>): Map<String, Any?> {
        // The base receiver is untyped, hence the cast.
        return (receiver as TraceletSdk).recordTripTransition(event)
    }
}
