/*
 * Three confidence levels whose ordinals rise from LOW to HIGH.
 */
package uniffi.tracelet_core

enum class ActivityConfidence {
    
    LOW,
    MEDIUM,
    HIGH;
    companion object
}
