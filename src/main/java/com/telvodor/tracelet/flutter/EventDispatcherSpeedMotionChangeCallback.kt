package com.telvodor.tracelet.flutter

/**
 * Shared stateless instance for speed-motion deliveries; failures are ignored without logging.
 */
internal object EventDispatcherSpeedMotionChangeCallback : (Result<Unit>) -> Unit {
    /** No-op. The delivery result is ignored. */
    override fun invoke(result: Result<Unit>) {}
}
