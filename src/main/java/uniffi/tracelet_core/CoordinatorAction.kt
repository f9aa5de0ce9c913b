/*
 * Enumerates four actions: NONE, or a switch to one of three modes.
 */
package uniffi.tracelet_core

enum class CoordinatorAction {
    NONE,
    SWITCH_TO_CONTINUOUS,
    SWITCH_TO_STATIONARY_GEOFENCES,
    SWITCH_TO_STATIONARY_PERIODIC;
    companion object
}
