package com.telvodor.tracelet.flutter

/**
 * Shared stateless instance for every power-save delivery, so nothing is allocated per event.
 */
internal object EventDispatcherPowerSaveChangeCallback : (Result<Unit>) -> Unit {
    /** No-op. The delivery result is ignored. */
    override fun invoke(result: Result<Unit>) {}
}
