/*
 * Carries a snapshot of the location provider state as a positional list. toList emits the five
 * fields in order and fromList rebuilds them from the same indices. The four required fields are
 * non-nullable, so only accuracyAuthorization may be absent. Equality and hashing combine every
 * field through TraceletApiPigeonUtils in declaration order.
 */
package com.telvodor.tracelet

/** Data emitted when the location provider state changes. */
data class TlProviderChangeEvent(
    val enabled: Boolean,
    val gps: Boolean,
    val network: Boolean,
    val status: Long,
    val accuracyAuthorization: Long? = null,
) {
    fun toList(): List<Any?> = listOf(enabled, gps, network, status, accuracyAuthorization)

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != javaClass) {
            return false
        }
        if (this === other) {
            return true
        }
        val that = other as TlProviderChangeEvent
        return TraceletApiPigeonUtils.deepEquals(enabled, that.enabled) &&
            TraceletApiPigeonUtils.deepEquals(gps, that.gps) &&
            TraceletApiPigeonUtils.deepEquals(network, that.network) &&
            TraceletApiPigeonUtils.deepEquals(status, that.status) &&
            TraceletApiPigeonUtils.deepEquals(accuracyAuthorization, that.accuracyAuthorization)
    }

    /**
     * Fields are folded in the same order equals compares them, so equal events give equal hashes.
     */
    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + TraceletApiPigeonUtils.deepHash(enabled)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(gps)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(network)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(status)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(accuracyAuthorization)
        return result
    }

    companion object {
        /**
         * Indices 0 to 3 must hold non-null values of the exact boxed types, or the cast throws.
         * Index 4 accepts null.
         */
        fun fromList(pigeonVar_list: List<Any?>): TlProviderChangeEvent {
            val enabled = pigeonVar_list[0] as Boolean
            val gps = pigeonVar_list[1] as Boolean
            val network = pigeonVar_list[2] as Boolean
            val status = pigeonVar_list[3] as Long
            val accuracyAuthorization = pigeonVar_list[4] as Long?
            return TlProviderChangeEvent(enabled, gps, network, status, accuracyAuthorization)
        }
    }
}
