/*
 * Holds the storage limits for persisted records and converts them to and from a map keyed by
 * field name, with persistMode stored as its integer value.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Persistence configuration.
 */
data class PersistenceConfig(
    val maxDaysToPersist: Int = 1,
    val maxRecordsToPersist: Int = -1,
    val persistMode: PersistMode = PersistMode.ALL,
    val disableProviderChangeRecord: Boolean = false,
) {
    companion object {
        /**
         * Missing or wrongly typed entries fall back to the constructor defaults, except
         * persistMode, which is read as 0 before PersistMode.fromValue; toInt truncates any
         * Number, so 3.7 days becomes 3.
         */
        fun fromMap(m: Map<String, Any?>): PersistenceConfig =
            PersistenceConfig(
                maxDaysToPersist = (m["maxDaysToPersist"] as? Number)?.toInt() ?: 1,
                maxRecordsToPersist = (m["maxRecordsToPersist"] as? Number)?.toInt() ?: -1,
                persistMode = PersistMode.fromValue((m["persistMode"] as? Number)?.toInt() ?: 0),
                disableProviderChangeRecord = m["disableProviderChangeRecord"] as? Boolean ?: false,
            )
    }

    fun toMap(): Map<String, Any?> =
        mapOf(
            "maxDaysToPersist" to maxDaysToPersist,
            "maxRecordsToPersist" to maxRecordsToPersist,
            "persistMode" to persistMode.value,
            "disableProviderChangeRecord" to disableProviderChangeRecord,
        )
}
