/*
 * Pairs a transport mode with a confidence value and a flag saying whether it changed.
 */
package uniffi.tracelet_core

data class ModeResult (
    var mode: TransportMode,
    var confidence: kotlin.Double,
    var changed: kotlin.Boolean
) {
    companion object
}
