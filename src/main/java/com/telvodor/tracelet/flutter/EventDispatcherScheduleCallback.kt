package com.telvodor.tracelet.flutter

/**
 * Single shared instance for schedule deliveries; the delivery outcome is never inspected.
 */
internal object EventDispatcherScheduleCallback : (Result<Unit>) -> Unit {
    /** No-op. The delivery result is ignored. */
    override fun invoke(result: Result<Unit>) {}
}
