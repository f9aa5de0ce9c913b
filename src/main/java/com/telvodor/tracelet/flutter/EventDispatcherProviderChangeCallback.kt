package com.telvodor.tracelet.flutter

/**
 * Single shared instance; any delivery failure for provider changes is silently discarded.
 */
internal object EventDispatcherProviderChangeCallback : (Result<Unit>) -> Unit {
    /** No-op. The delivery result is ignored. */
    override fun invoke(result: Result<Unit>) {}
}
