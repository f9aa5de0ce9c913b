package uniffi.tracelet_core

/**
 * Transport mode inferred by the classifier.
 * Crosses as ordinal + 1, so the order is the native core's.
 */
enum class TransportMode {
    
    UNKNOWN,
    STATIONARY,
    WALKING,
    RUNNING,
    CYCLING,
    AUTOMOTIVE;
    companion object
}
