/*
 * Wraps the single optional privacy-zone switch for transfer as a one-element list, with equality
 * and hashing based only on that value through TraceletApiPigeonUtils.
 */
package com.telvodor.tracelet

/** Configuration for the privacy zone feature. */
data class TlPrivacyZoneConfig(
    /** Enable or disable the privacy zone. */
    val enabled: Boolean? = null,
) {
    fun toList(): List<Any?> = listOf(enabled)

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != javaClass) {
            return false
        }
        if (this === other) {
            return true
        }
        val that = other as TlPrivacyZoneConfig
        return TraceletApiPigeonUtils.deepEquals(enabled, that.enabled)
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        // Seeding with the class hash mixes the type into the result, giving 31 *
        // javaClass.hashCode() + deepHash(enabled).
        result = 31 * result + TraceletApiPigeonUtils.deepHash(enabled)
        return result
    }

    companion object {
        /**
         * A null entry gives a config with enabled null, and an empty list throws.
         */
        fun fromList(pigeonVar_list: List<Any?>): TlPrivacyZoneConfig {
            val enabled = pigeonVar_list[0] as Boolean?
            return TlPrivacyZoneConfig(enabled)
        }
    }
}
