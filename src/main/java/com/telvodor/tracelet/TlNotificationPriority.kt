/*
 * Maps notification priority levels to fixed integer codes 0 through 4 and looks them up by code.
 */
package com.telvodor.tracelet

/** Notification priority level (Android). */
enum class TlNotificationPriority(val raw: Int) {
    MIN(0),
    LOW(1),
    DEFAULT_PRIORITY(2),
    HIGH(3),
    MAX(4);

    companion object {
        fun ofRaw(raw: Int): TlNotificationPriority? {
            return entries.firstOrNull { it.raw == raw }
        }
    }
}
