package com.telvodor.tracelet.flutter

/**
 * Single shared instance for watch-position deliveries; any delivery failure is dropped.
 */
internal object EventDispatcherWatchPositionCallback : (Result<Unit>) -> Unit {
    /** No-op. The delivery result is ignored. */
    override fun invoke(result: Result<Unit>) {}
}
