/*
 * Carries an activity type with its confidence and maps both to and from a string-keyed map.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Activity information.
 */
data class TraceletActivity(
    val type: String = "unknown",
    val confidence: Int = -1,
) {
    fun toMap(): Map<String, Any> =
        mapOf(
            "type" to type,
            "confidence" to confidence,
        )

    companion object {
        // Missing or wrongly typed entries fall back to the constructor defaults, and toInt
        // truncates a numeric confidence, so 80.9 becomes 80.
        fun fromMap(map: Map<String, Any?>): TraceletActivity =
            TraceletActivity(
                type = map["type"] as? String ?: "unknown",
                confidence = (map["confidence"] as? Number)?.toInt() ?: -1,
            )
    }
}
