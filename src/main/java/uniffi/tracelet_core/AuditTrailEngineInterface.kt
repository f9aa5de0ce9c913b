package uniffi.tracelet_core

// Hash chain over location records.
public interface AuditTrailEngineInterface {
    
    /**
     * Appends the location as the next chain entry.
     */
    fun `generateNextHash`(`loc`: LocationRecord): AuditAppendResult
    
    /**
     * Starts a new chain.
     */
    fun `resetState`()
    
    /**
     * Checks entries given in chain order and names the first broken one.
     */
    fun `verifyChain`(`records`: List<AuditRecordWithLocation>): AuditVerificationResult
    
    companion object
}
