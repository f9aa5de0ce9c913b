package uniffi.tracelet_core

/**
 * How the SDK is tracking.
 * Crosses as ordinal + 1, so the order is the native core's.
 */
enum class TrackingMode {
    
    CONTINUOUS,
    STATIONARY_GEOFENCES,
    STATIONARY_PERIODIC;
    companion object
}
