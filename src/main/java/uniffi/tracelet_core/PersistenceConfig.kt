package uniffi.tracelet_core

/**
 * Persistence and retention configuration.
 */
data class PersistenceConfig(
    
    /**
     * Maximum age of persisted records in days.
     */
    var `maxDaysToPersist`: kotlin.Int, 
    
    /**
     * Maximum number of persisted location records.
     */
    var `maxRecordsToPersist`: kotlin.Int
) {
    /**
     * Empty, but needed so that companion extensions can be declared.
     */
    companion object
}
