/*
 * Holds the HTTP sync settings as twenty-four optional values and converts them to and from a flat
 * positional list. toList writes the fields in declaration order and fromList reads them back by
 * the same indexes, 0 to 23, so the two must change together whenever a field is added, removed or
 * reordered. equals and hashCode replace the data-class versions. They pass each field, in that
 * same order, to the deepEquals and deepHash helpers of TraceletApiPigeonUtils. A null field means
 * the setting is unset, and nothing here validates or defaults any value.
 */
package com.telvodor.tracelet

/**
 * HTTP sync configuration.
 *
 * All fields are nullable.
 */
data class TlHttpConfig(
    /** Destination URL for location sync. */
    val url: String? = null,
    /** HTTP method. */
    val method: TlHttpMethod? = null,
    /** HTTP headers to include with each sync request. */
    val headers: Map<String, String?>? = null,
    /** Custom JSON params merged into each request body. */
    val params: Map<String, Any?>? = null,
    /** Auto-sync locations when online. */
    val autoSync: Boolean? = null,
    /** Batch sync — send multiple locations per HTTP request. */
    val batchSync: Boolean? = null,
    /** Max locations per batch. */
    val maxBatchSize: Long? = null,
    /** Certificate hashes for SSL pinning. */
    val sslPinningFingerprints: List<String?>? = null,
    /** PEM certificate strings for SSL pinning. */
    val sslPinningCertificates: List<String?>? = null,
    /** Root JSON key for batch sync. */
    val httpRootProperty: String? = null,
    /** Trigger auto-sync when batch reaches N locations. */
    val autoSyncThreshold: Long? = null,
    /** Delay in ms before auto-sync fires after threshold is reached. */
    val autoSyncDelay: Long? = null,
    /** Cooldown in milliseconds between HTTP sync requests. */
    val syncInterval: Long? = null,
    /** HTTP request timeout in milliseconds. */
    val httpTimeout: Long? = null,
    /** Order to sync locations. */
    val locationsOrderDirection: TlLocationOrderDirection? = null,
    /** Global extras merged into every location payload. */
    val extras: Map<String, Any?>? = null,
    /** Disable auto-sync when on cellular network. */
    val disableAutoSyncOnCellular: Boolean? = null,
    /** Maximum retry attempts per batch. */
    val maxRetries: Long? = null,
    /** Exponential backoff base in milliseconds. */
    val retryBackoffBase: Long? = null,
    /** Exponential backoff cap in milliseconds. */
    val retryBackoffCap: Long? = null,
    /** Enable delta compression for sync batches. */
    val enableDeltaCompression: Boolean? = null,
    /** Decimal places for delta coordinate quantization. */
    val deltaCoordinatePrecision: Long? = null,
    /** Sync driving telematics events to HTTP endpoint. */
    val syncTelematics: Boolean? = null,
    /** Separate endpoint for telematics events. */
    val telematicsUrl: String? = null
) {
  /**
   * Builds the positional form, where element i is the field that fromList reads from index i, so
   * fromList(x.toList()) rebuilds the same values as x. Field values are placed by reference, so
   * the maps and lists inside are shared with this object rather than copied.
   */
  fun toList(): List<Any?> {
    // Exactly 24 entries; the trailing comma is allowed by Kotlin and adds no element.
    return listOf(
        url,
        method,
        headers,
        params,
        autoSync,
        batchSync,
        maxBatchSize,
        sslPinningFingerprints,
        sslPinningCertificates,
        httpRootProperty,
        autoSyncThreshold,
        autoSyncDelay,
        syncInterval,
        httpTimeout,
        locationsOrderDirection,
        extras,
        disableAutoSyncOnCellular,
        maxRetries,
        retryBackoffBase,
        retryBackoffCap,
        enableDeltaCompression,
        deltaCoordinatePrecision,
        syncTelematics,
        telematicsUrl,
    )
  }

  /**
   * Compares field by field through deepEquals instead of the data-class default. The && chain
   * stops at the first field that differs, so later fields are not examined.
   */
  override fun equals(other: Any?): Boolean {
    // A null, or an object of any other runtime class, is never equal; because a data class is
    // final, this amounts to checking for TlHttpConfig.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    // Same-reference shortcut; it runs only after the class check, so it never sees null.
    if (this === other) {
      return true
    }
    // The class check above guarantees this cast cannot throw.
    val config = other as TlHttpConfig
    // A field left out of this chain would be ignored when comparing configs, so the chain must
    // list every constructor field.
    return TraceletApiPigeonUtils.deepEquals(this.url, config.url) &&
        TraceletApiPigeonUtils.deepEquals(this.method, config.method) &&
        TraceletApiPigeonUtils.deepEquals(this.headers, config.headers) &&
        TraceletApiPigeonUtils.deepEquals(this.params, config.params) &&
        TraceletApiPigeonUtils.deepEquals(this.autoSync, config.autoSync) &&
        TraceletApiPigeonUtils.deepEquals(this.batchSync, config.batchSync) &&
        TraceletApiPigeonUtils.deepEquals(this.maxBatchSize, config.maxBatchSize) &&
        TraceletApiPigeonUtils.deepEquals(this.sslPinningFingerprints, config.sslPinningFingerprints) &&
        TraceletApiPigeonUtils.deepEquals(this.sslPinningCertificates, config.sslPinningCertificates) &&
        TraceletApiPigeonUtils.deepEquals(this.httpRootProperty, config.httpRootProperty) &&
        TraceletApiPigeonUtils.deepEquals(this.autoSyncThreshold, config.autoSyncThreshold) &&
        TraceletApiPigeonUtils.deepEquals(this.autoSyncDelay, config.autoSyncDelay) &&
        TraceletApiPigeonUtils.deepEquals(this.syncInterval, config.syncInterval) &&
        TraceletApiPigeonUtils.deepEquals(this.httpTimeout, config.httpTimeout) &&
        TraceletApiPigeonUtils.deepEquals(this.locationsOrderDirection, config.locationsOrderDirection) &&
        TraceletApiPigeonUtils.deepEquals(this.extras, config.extras) &&
        TraceletApiPigeonUtils.deepEquals(this.disableAutoSyncOnCellular, config.disableAutoSyncOnCellular) &&
        TraceletApiPigeonUtils.deepEquals(this.maxRetries, config.maxRetries) &&
        TraceletApiPigeonUtils.deepEquals(this.retryBackoffBase, config.retryBackoffBase) &&
        TraceletApiPigeonUtils.deepEquals(this.retryBackoffCap, config.retryBackoffCap) &&
        TraceletApiPigeonUtils.deepEquals(this.enableDeltaCompression, config.enableDeltaCompression) &&
        TraceletApiPigeonUtils.deepEquals(this.deltaCoordinatePrecision, config.deltaCoordinatePrecision) &&
        TraceletApiPigeonUtils.deepEquals(this.syncTelematics, config.syncTelematics) &&
        TraceletApiPigeonUtils.deepEquals(this.telematicsUrl, config.telematicsUrl)
  }

  /**
   * Folds each field's deepHash into the result with the multiply-by-31 scheme, so position
   * matters: swapping the values of two fields of the same type generally changes the hash. Int
   * overflow wraps silently and is harmless here.
   */
  override fun hashCode(): Int {
    // Class.hashCode is identity-based, so these hash values can differ between process runs;
    // compare them only within one run and never store them.
    var result = javaClass.hashCode()
    // Worked example: with a seed of 5 and every deepHash returning 0, this step gives 155, the
    // next 4805, and after all 24 fields the result is 5 times 31^24 wrapped to a 32-bit Int.
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.url)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.method)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.headers)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.params)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.autoSync)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.batchSync)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.maxBatchSize)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.sslPinningFingerprints)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.sslPinningCertificates)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.httpRootProperty)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.autoSyncThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.autoSyncDelay)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.syncInterval)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.httpTimeout)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.locationsOrderDirection)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.extras)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.disableAutoSyncOnCellular)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.maxRetries)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.retryBackoffBase)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.retryBackoffCap)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.enableDeltaCompression)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.deltaCoordinatePrecision)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.syncTelematics)
    // The last field folded in; a new field needs its own step here as well as in equals, toList
    // and fromList to keep all four in step.
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.telematicsUrl)
    return result
  }

  /**
   * Holds the list-to-object factory so it can be called without an instance.
   */
  companion object {
    /**
     * Rebuilds a config from the list form that toList writes. The list needs at least 24 entries,
     * or indexing throws IndexOutOfBoundsException; entries past index 23 are ignored.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlHttpConfig {
      // Each entry is cast to its field's nullable type: a null stays null, and a value of the
      // wrong class throws ClassCastException. For the Map and List fields only the outer type is
      // checked at runtime, because generic arguments are erased, so a wrong element type shows up
      // only later, when an element is read.
      val url = pigeonVar_list[0] as String?
      val method = pigeonVar_list[1] as TlHttpMethod?
      val headers = pigeonVar_list[2] as Map<String, String?>?
      val params = pigeonVar_list[3] as Map<String, Any?>?
      val autoSync = pigeonVar_list[4] as Boolean?
      val batchSync = pigeonVar_list[5] as Boolean?
      val maxBatchSize = pigeonVar_list[6] as Long?
      val sslPinningFingerprints = pigeonVar_list[7] as List<String?>?
      val sslPinningCertificates = pigeonVar_list[8] as List<String?>?
      val httpRootProperty = pigeonVar_list[9] as String?
      val autoSyncThreshold = pigeonVar_list[10] as Long?
      val autoSyncDelay = pigeonVar_list[11] as Long?
      val syncInterval = pigeonVar_list[12] as Long?
      val httpTimeout = pigeonVar_list[13] as Long?
      val locationsOrderDirection = pigeonVar_list[14] as TlLocationOrderDirection?
      val extras = pigeonVar_list[15] as Map<String, Any?>?
      val disableAutoSyncOnCellular = pigeonVar_list[16] as Boolean?
      val maxRetries = pigeonVar_list[17] as Long?
      val retryBackoffBase = pigeonVar_list[18] as Long?
      val retryBackoffCap = pigeonVar_list[19] as Long?
      val enableDeltaCompression = pigeonVar_list[20] as Boolean?
      val deltaCoordinatePrecision = pigeonVar_list[21] as Long?
      val syncTelematics = pigeonVar_list[22] as Boolean?
      val telematicsUrl = pigeonVar_list[23] as String?
      return TlHttpConfig(
          url,
          method,
          headers,
          params,
          autoSync,
          batchSync,
          maxBatchSize,
          sslPinningFingerprints,
          sslPinningCertificates,
          httpRootProperty,
          autoSyncThreshold,
          autoSyncDelay,
          syncInterval,
          httpTimeout,
          locationsOrderDirection,
          extras,
          disableAutoSyncOnCellular,
          maxRetries,
          retryBackoffBase,
          retryBackoffCap,
          enableDeltaCompression,
          deltaCoordinatePrecision,
          syncTelematics,
          telematicsUrl,
      )
    }
  }
}
