/*
 * Describes an activity change with its confidence, and the name travels under the key activity,
 * where TraceletActivity uses type.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Activity change event.
 */
data class TraceletActivityChangeEvent(
    val activity: String = "unknown",
    val confidence: Int = -1,
) {
    fun toMap(): Map<String, Any> =
        mapOf(
            "activity" to activity,
            "confidence" to confidence,
        )

    companion object {
        // Missing or wrongly typed entries fall back to unknown and -1, and toInt truncates any
        // Number confidence.
        fun fromMap(map: Map<String, Any?>): TraceletActivityChangeEvent =
            TraceletActivityChangeEvent(
                activity = map["activity"] as? String ?: "unknown",
                confidence = (map["confidence"] as? Number)?.toInt() ?: -1,
            )
    }
}
