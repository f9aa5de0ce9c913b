/*
 * Fixed set of seven movement categories, including an UNKNOWN entry.
 */
package uniffi.tracelet_core

enum class ActivityType {
    
    STILL,
    WALKING,
    RUNNING,
    ON_FOOT,
    IN_VEHICLE,
    ON_BICYCLE,
    UNKNOWN;
    companion object
}
