package uniffi.tracelet_core

/**
 * HTTP endpoint configuration.
 */
data class HttpConfig (
    var `url`: kotlin.String?, 
    /**
     * HTTP method code.
     */
    var `method`: kotlin.Int, 
    var `headers`: Map<kotlin.String, kotlin.String>, 
    var `batchSync`: kotlin.Boolean, 
    var `maxBatchSize`: kotlin.Int, 
    var `autoSync`: kotlin.Boolean, 
    var `maxRetries`: kotlin.Int, 
    var `retryBackoffBase`: kotlin.Int, 
    var `retryBackoffCap`: kotlin.Int, 
    /**
     * Delay before auto-sync fires after a new location insert.
     */
    var `autoSyncDelay`: kotlin.Int, 
    /**
     * Certificates for SSL pinning.
     */
    var `sslPinningCertificates`: List<kotlin.String>?, 
    /**
     * Fingerprints for SSL pinning.
     */
    var `sslPinningFingerprints`: List<kotlin.String>?, 
    /**
     * JSON key for the location array in the body.
     */
    var `httpRootProperty`: kotlin.String?, 
    /**
     * Extra top-level params added to each sync body.
     */
    var `params`: Map<kotlin.String, kotlin.String>?, 
    /**
     * Extra fields merged into each Location entry.
     */
    var `extras`: Map<kotlin.String, kotlin.String>?, 
    /**
     * Disable auto-sync when on cellular network.
     */
    var `disableAutoSyncOnCellular`: kotlin.Boolean, 
    /**
     * Enable delta compression for batch sync payloads.
     */
    var `enableDeltaCompression`: kotlin.Boolean, 
    /**
     * Coordinate precision (decimal places) for delta compression.
     */
    var `deltaCoordinatePrecision`: kotlin.Int, 
    /**
     * Order of location records in the HTTP request.
     */
    var `locationsOrderDirection`: kotlin.Int, 
    /**
     * Minimum number of stored locations before an HTTP auto-sync fires.
     */
    var `autoSyncThreshold`: kotlin.Int, 
    /**
     * HTTP request timeout.
     */
    var `httpTimeout`: kotlin.Int, 
    /**
     * Interval between automatic HTTP sync flushes of persisted locations.
     */
    var `syncInterval`: kotlin.Int, 
    /**
     * Whether to automatically upload telematics events to the server.
     */
    var `syncTelematics`: kotlin.Boolean, 
    /**
     * Dedicated endpoint URL for telematics event uploads.
     */
    var `telematicsUrl`: kotlin.String?
) {
    /**
     * Kept empty on purpose: having a companion lets other files declare extension members on
     * HttpConfig.Companion, called as HttpConfig.name(...), without editing this class. Removing
     * it would break every such extension at compile time, even though nothing here uses it.
     */
    companion object
}
