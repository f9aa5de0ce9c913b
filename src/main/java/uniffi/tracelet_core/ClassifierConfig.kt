/*
 * Holds a mode-switch dwell time in milliseconds and a minimum confidence.
 */
package uniffi.tracelet_core

data class ClassifierConfig (
    var `modeSwitchDwellMs`: Long, 
    var `minConfidence`: Double
) {
    companion object
}
