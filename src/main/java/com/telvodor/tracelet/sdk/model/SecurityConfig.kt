/*
 * Holds whether the database is encrypted, plus an optional key, and converts both to and from a
 * map under their field names.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Database security configuration.
 */
data class SecurityConfig(
    val encryptDatabase: Boolean = false,
    val encryptionKey: String? = null,
) {
    companion object {
        /**
         * A key that is not a String becomes null, and a flag that is not a Boolean becomes false.
         */
        fun fromMap(m: Map<String, Any?>): SecurityConfig =
            SecurityConfig(
                encryptDatabase = m["encryptDatabase"] as? Boolean ?: false,
                encryptionKey = m["encryptionKey"] as? String,
            )
    }

    fun toMap(): Map<String, Any?> =
        mapOf(
            "encryptDatabase" to encryptDatabase,
            "encryptionKey" to encryptionKey,
        )
}
