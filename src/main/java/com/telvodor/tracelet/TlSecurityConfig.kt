/*
 * Wraps the single optional database-encryption flag for transfer as a one-element list and back,
 * comparing and hashing instances by that flag alone.
 */
package com.telvodor.tracelet

/** Configuration for database security. */
data class TlSecurityConfig(
    /** Enable database encryption. */
    val encryptDatabase: Boolean? = null,
) {
    fun toList(): List<Any?> = listOf(encryptDatabase)

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != javaClass) {
            return false
        }
        if (this === other) {
            return true
        }
        val that = other as TlSecurityConfig
        return TraceletApiPigeonUtils.deepEquals(encryptDatabase, that.encryptDatabase)
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + TraceletApiPigeonUtils.deepHash(encryptDatabase)
        return result
    }

    companion object {
        /**
         * Only index 0 is read, so extra entries are ignored and an empty list throws. A null
         * entry leaves encryptDatabase null.
         */
        fun fromList(pigeonVar_list: List<Any?>): TlSecurityConfig {
            val encryptDatabase = pigeonVar_list[0] as Boolean?
            return TlSecurityConfig(encryptDatabase)
        }
    }
}
