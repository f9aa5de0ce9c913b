/*
 * Holds crash and fall detection settings plus crash model download details, every one optional,
 * and moves them through a twelve-element positional list. fromList reads indices 0 to 11 and
 * toList writes the fields in the same declaration order, so adding or moving a field means
 * changing both, plus equals and hashCode. Equality compares each field through
 * TraceletApiPigeonUtils.deepEquals, and hashing folds each field into a 31-based sum seeded with
 * the class hash.
 */
package com.telvodor.tracelet

/**
 * Impact / crash / fall calibration configuration.
 */
data class TlImpactConfig(
  /** Whether crash detection is enabled. */
  val enableCrashDetection: Boolean? = null,
  /** Whether fall detection is enabled. */
  val enableFallDetection: Boolean? = null,
  /** G-force threshold for crash detection. */
  val crashGThreshold: Double? = null,
  /** Minimum speed (km/h) for crash detection. */
  val crashMinSpeedKmh: Double? = null,
  /** G-force threshold for fall detection. */
  val fallGThreshold: Double? = null,
  /** Confirmation window in milliseconds. */
  val confirmWindowMs: Long? = null,
  /** Minimum impact confidence. */
  val minImpactConfidence: Double? = null,
  /** Crash model download URL. */
  val crashModelUrl: String? = null,
  /** Expected SHA-256 of the crash model. */
  val crashModelSha256: String? = null,
  /** Crash model threshold. */
  val crashModelThreshold: Double? = null,
  /** Crash model unlock URL. */
  val crashModelUnlockUrl: String? = null,
  /** Crash model licence key. */
  val crashModelLicenseKey: String? = null
) {
  companion object {
    /**
     * Each index maps to one constructor argument in declaration order. A value of the wrong boxed
     * type throws ClassCastException, for example an Integer at index 5 where confirmWindowMs
     * needs a Long.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlImpactConfig {
      // Every field is nullable, so a null entry at any index is accepted, but the list must still
      // hold at least twelve entries or indexing throws.
      val enableCrashDetection = pigeonVar_list[0] as Boolean?
      val enableFallDetection = pigeonVar_list[1] as Boolean?
      val crashGThreshold = pigeonVar_list[2] as Double?
      val crashMinSpeedKmh = pigeonVar_list[3] as Double?
      val fallGThreshold = pigeonVar_list[4] as Double?
      val confirmWindowMs = pigeonVar_list[5] as Long?
      val minImpactConfidence = pigeonVar_list[6] as Double?
      val crashModelUrl = pigeonVar_list[7] as String?
      val crashModelSha256 = pigeonVar_list[8] as String?
      val crashModelThreshold = pigeonVar_list[9] as Double?
      val crashModelUnlockUrl = pigeonVar_list[10] as String?
      val crashModelLicenseKey = pigeonVar_list[11] as String?
      return TlImpactConfig(enableCrashDetection, enableFallDetection, crashGThreshold, crashMinSpeedKmh, fallGThreshold, confirmWindowMs, minImpactConfidence, crashModelUrl, crashModelSha256, crashModelThreshold, crashModelUnlockUrl, crashModelLicenseKey)
    }
  }
  /**
   * This order defines the positions that fromList reads. All twelve fields, nulls included, are
   * written so the indices stay fixed.
   */
  fun toList(): List<Any?> {
    return listOf<Any?>(
      enableCrashDetection,
      enableFallDetection,
      crashGThreshold,
      crashMinSpeedKmh,
      fallGThreshold,
      confirmWindowMs,
      minImpactConfidence,
      crashModelUrl,
      crashModelSha256,
      crashModelThreshold,
      crashModelUnlockUrl,
      crashModelLicenseKey,
    )
  }
  override fun equals(other: Any?): Boolean {
    // The class check runs before the identity check; because this data class is final, only
    // another TlImpactConfig can pass it.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as TlImpactConfig
    // && stops at the first unequal field, so once one field differs the later fields are not
    // compared.
    return TraceletApiPigeonUtils.deepEquals(this.enableCrashDetection, that.enableCrashDetection) &&
      TraceletApiPigeonUtils.deepEquals(this.enableFallDetection, that.enableFallDetection) &&
      TraceletApiPigeonUtils.deepEquals(this.crashGThreshold, that.crashGThreshold) &&
      TraceletApiPigeonUtils.deepEquals(this.crashMinSpeedKmh, that.crashMinSpeedKmh) &&
      TraceletApiPigeonUtils.deepEquals(this.fallGThreshold, that.fallGThreshold) &&
      TraceletApiPigeonUtils.deepEquals(this.confirmWindowMs, that.confirmWindowMs) &&
      TraceletApiPigeonUtils.deepEquals(this.minImpactConfidence, that.minImpactConfidence) &&
      TraceletApiPigeonUtils.deepEquals(this.crashModelUrl, that.crashModelUrl) &&
      TraceletApiPigeonUtils.deepEquals(this.crashModelSha256, that.crashModelSha256) &&
      TraceletApiPigeonUtils.deepEquals(this.crashModelThreshold, that.crashModelThreshold) &&
      TraceletApiPigeonUtils.deepEquals(this.crashModelUnlockUrl, that.crashModelUnlockUrl) &&
      TraceletApiPigeonUtils.deepEquals(this.crashModelLicenseKey, that.crashModelLicenseKey)
  }

  override fun hashCode(): Int {
    // Seeds with the class hash, then for each field in order multiplies by 31 and adds that
    // field's hash. With two fields a and b and class hash c, this gives 31 * (31 * c + h(a)) +
    // h(b). Int overflow wraps silently.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.enableCrashDetection)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.enableFallDetection)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.crashGThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.crashMinSpeedKmh)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.fallGThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.confirmWindowMs)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.minImpactConfidence)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.crashModelUrl)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.crashModelSha256)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.crashModelThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.crashModelUnlockUrl)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.crashModelLicenseKey)
    return result
  }
}
