/*
 * Holds optional persistence settings and converts them to and from a positional list. toList
 * writes the four fields in a fixed order and fromList reads them back by index, so the two must
 * change together. Equality and hashing go field by field through TraceletApiPigeonUtils. A field
 * left null stays null rather than taking a default.
 */
package com.telvodor.tracelet

/** Configuration for persistence. */
data class TlPersistenceConfig(
    val persistMode: TlPersistMode? = null,
    val maxDaysToPersist: Long? = null,
    val maxRecordsToPersist: Long? = null,
    val disableProviderChangeRecord: Boolean? = null,
) {
    /**
     * This order is the one fromList expects by index: mode, days, records, then the
     * provider-change flag.
     */
    fun toList(): List<Any?> = listOf(persistMode, maxDaysToPersist, maxRecordsToPersist, disableProviderChangeRecord)

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != javaClass) {
            return false
        }
        if (this === other) {
            return true
        }
        val that = other as TlPersistenceConfig
        return TraceletApiPigeonUtils.deepEquals(persistMode, that.persistMode) &&
            TraceletApiPigeonUtils.deepEquals(maxDaysToPersist, that.maxDaysToPersist) &&
            TraceletApiPigeonUtils.deepEquals(maxRecordsToPersist, that.maxRecordsToPersist) &&
            TraceletApiPigeonUtils.deepEquals(disableProviderChangeRecord, that.disableProviderChangeRecord)
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + TraceletApiPigeonUtils.deepHash(persistMode)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(maxDaysToPersist)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(maxRecordsToPersist)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(disableProviderChangeRecord)
        return result
    }

    companion object {
        /**
         * The list needs at least four entries, and a wrong type at any index makes its cast
         * throw. Null entries are accepted because every field is nullable.
         */
        fun fromList(pigeonVar_list: List<Any?>): TlPersistenceConfig {
            val persistMode = pigeonVar_list[0] as TlPersistMode?
            val maxDaysToPersist = pigeonVar_list[1] as Long?
            val maxRecordsToPersist = pigeonVar_list[2] as Long?
            val disableProviderChangeRecord = pigeonVar_list[3] as Boolean?
            return TlPersistenceConfig(persistMode, maxDaysToPersist, maxRecordsToPersist, disableProviderChangeRecord)
        }
    }
}
