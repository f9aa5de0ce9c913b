package com.telvodor.tracelet.flutter

/**
 * Shared stateless instance for remote-config deliveries; errors are dropped rather than surfaced.
 */
internal object EventDispatcherRemoteConfigCallback : (Result<Unit>) -> Unit {
    /** No-op. The delivery result is ignored. */
    override fun invoke(result: Result<Unit>) {}
}
