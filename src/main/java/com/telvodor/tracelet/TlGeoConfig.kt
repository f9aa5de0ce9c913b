/*
 * Holds a set of optional geolocation settings and converts them to and from a flat positional
 * list of 21 entries. toList writes the fields in constructor order, and fromList reads them back
 * by index in that same order. Because of this shared order, a field must be added or moved in the
 * constructor, toList, fromList, equals and hashCode together, or values will land in the wrong
 * slots. The explicit equals and hashCode replace the ones a data class would generate, and they
 * compare and hash each field through TraceletApiPigeonUtils.
 */
package com.telvodor.tracelet

/** Geolocation Configuration. */
data class TlGeoConfig (
  /** Desired location accuracy level. */
  val desiredAccuracy: TlDesiredAccuracy? = null,
  /** Minimum distance (in meters) between recorded locations. */
  val distanceFilter: Double? = null,
  /** Stationary detection radius in meters. */
  val stationaryRadius: Double? = null,
  /** Timeout for a location request. */
  val locationTimeout: Long? = null,
  /** Disable distance filter elasticity (triggers always on fixed distance). */
  val disableElasticity: Boolean? = null,
  /** Elasticity multiplier for the distance filter at low speeds. */
  val elasticityMultiplier: Double? = null,
  /** Auto-stop tracking after this many minutes of elapsed time. */
  val stopAfterElapsedMinutes: Long? = null,
  /** Maximum number of geofences to monitor simultaneously. */
  val maxMonitoredGeofences: Long? = null,
  /** Attach timestamp metadata to every location record. */
  val enableTimestampMeta: Boolean? = null,
  /** Enable adaptive sampling mode. */
  val enableAdaptiveMode: Boolean? = null,
  /** Periodic (heartbeat) location interval in seconds. */
  val periodicLocationInterval: Long? = null,
  /** Desired accuracy for periodic location updates. */
  val periodicDesiredAccuracy: TlDesiredAccuracy? = null,
  /** Enable sparse location updates for large distance filters. */
  val enableSparseUpdates: Boolean? = null,
  /** Distance threshold for sparse updates in meters. */
  val sparseDistanceThreshold: Double? = null,
  /** Maximum idle seconds before forcing a sparse update. */
  val sparseMaxIdleSeconds: Long? = null,
  /** Dead reckoning via accelerometer when GPS unavailable. */
  val enableDeadReckoning: Boolean? = null,
  /** Seconds before dead reckoning activates after GPS loss. */
  val deadReckoningActivationDelay: Long? = null,
  /** Maximum dead reckoning duration in seconds. */
  val deadReckoningMaxDuration: Long? = null,
  /** Maximum battery budget per hour in percent. */
  val batteryBudgetPerHour: Double? = null,
  /** Location filter configuration. */
  val filter: TlLocationFilter? = null,
  val resolveAddress: Boolean? = null
) {
  /**
   * Builds the positional form, where each field's index is its constructor position:
   * desiredAccuracy is 0 and resolveAddress is 20. Null fields stay in the list as null entries,
   * so the list always has 21 elements and later indices never shift.
   */
  fun toList(): List<Any?> {
    return listOf(
      desiredAccuracy,
      distanceFilter,
      stationaryRadius,
      locationTimeout,
      disableElasticity,
      elasticityMultiplier,
      stopAfterElapsedMinutes,
      maxMonitoredGeofences,
      enableTimestampMeta,
      enableAdaptiveMode,
      periodicLocationInterval,
      periodicDesiredAccuracy,
      enableSparseUpdates,
      sparseDistanceThreshold,
      sparseMaxIdleSeconds,
      enableDeadReckoning,
      deadReckoningActivationDelay,
      deadReckoningMaxDuration,
      batteryBudgetPerHour,
      filter,
      resolveAddress
    )
  }

  companion object {
    /**
     * Expects a list of at least 21 entries laid out as toList produces them. A shorter list
     * throws IndexOutOfBoundsException, and entries past index 20 are ignored.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlGeoConfig {
      // Each nullable cast lets a null through as an unset field, but a non-null value of another
      // type throws ClassCastException. For example, an Int at index 3 fails the cast to Long?.
      // Under this mapping, fromList(c.toList()) rebuilds a config equal to c.
      val desiredAccuracy = pigeonVar_list[0] as TlDesiredAccuracy?
      val distanceFilter = pigeonVar_list[1] as Double?
      val stationaryRadius = pigeonVar_list[2] as Double?
      val locationTimeout = pigeonVar_list[3] as Long?
      val disableElasticity = pigeonVar_list[4] as Boolean?
      val elasticityMultiplier = pigeonVar_list[5] as Double?
      val stopAfterElapsedMinutes = pigeonVar_list[6] as Long?
      val maxMonitoredGeofences = pigeonVar_list[7] as Long?
      val enableTimestampMeta = pigeonVar_list[8] as Boolean?
      val enableAdaptiveMode = pigeonVar_list[9] as Boolean?
      val periodicLocationInterval = pigeonVar_list[10] as Long?
      val periodicDesiredAccuracy = pigeonVar_list[11] as TlDesiredAccuracy?
      val enableSparseUpdates = pigeonVar_list[12] as Boolean?
      val sparseDistanceThreshold = pigeonVar_list[13] as Double?
      val sparseMaxIdleSeconds = pigeonVar_list[14] as Long?
      val enableDeadReckoning = pigeonVar_list[15] as Boolean?
      val deadReckoningActivationDelay = pigeonVar_list[16] as Long?
      val deadReckoningMaxDuration = pigeonVar_list[17] as Long?
      val batteryBudgetPerHour = pigeonVar_list[18] as Double?
      val filter = pigeonVar_list[19] as TlLocationFilter?
      val resolveAddress = pigeonVar_list[20] as Boolean?
      return TlGeoConfig(desiredAccuracy, distanceFilter, stationaryRadius, locationTimeout, disableElasticity, elasticityMultiplier, stopAfterElapsedMinutes, maxMonitoredGeofences, enableTimestampMeta, enableAdaptiveMode, periodicLocationInterval, periodicDesiredAccuracy, enableSparseUpdates, sparseDistanceThreshold, sparseMaxIdleSeconds, enableDeadReckoning, deadReckoningActivationDelay, deadReckoningMaxDuration, batteryBudgetPerHour, filter, resolveAddress)
    }
  }

  /**
   * Two configs are equal when they are of exactly the same class and every field matches under
   * TraceletApiPigeonUtils.deepEquals.
   */
  override fun equals(other: Any?): Boolean {
    // Rejects null and any object whose runtime class differs. This check runs before the identity
    // shortcut, and for a non-null object of this class the result is the same either way.
    if (other == null || other.javaClass != javaClass) return false
    if (this === other) return true
    // This cast cannot fail, because the class check above has already matched the exact runtime
    // class.
    val config = other as TlGeoConfig
    // The && chain stops at the first field that differs. The nested filter is also compared
    // through deepEquals rather than by reference.
    return TraceletApiPigeonUtils.deepEquals(desiredAccuracy, config.desiredAccuracy)
            && TraceletApiPigeonUtils.deepEquals(distanceFilter, config.distanceFilter)
            && TraceletApiPigeonUtils.deepEquals(stationaryRadius, config.stationaryRadius)
            && TraceletApiPigeonUtils.deepEquals(locationTimeout, config.locationTimeout)
            && TraceletApiPigeonUtils.deepEquals(disableElasticity, config.disableElasticity)
            && TraceletApiPigeonUtils.deepEquals(elasticityMultiplier, config.elasticityMultiplier)
            && TraceletApiPigeonUtils.deepEquals(stopAfterElapsedMinutes, config.stopAfterElapsedMinutes)
            && TraceletApiPigeonUtils.deepEquals(maxMonitoredGeofences, config.maxMonitoredGeofences)
            && TraceletApiPigeonUtils.deepEquals(enableTimestampMeta, config.enableTimestampMeta)
            && TraceletApiPigeonUtils.deepEquals(enableAdaptiveMode, config.enableAdaptiveMode)
            && TraceletApiPigeonUtils.deepEquals(periodicLocationInterval, config.periodicLocationInterval)
            && TraceletApiPigeonUtils.deepEquals(periodicDesiredAccuracy, config.periodicDesiredAccuracy)
            && TraceletApiPigeonUtils.deepEquals(enableSparseUpdates, config.enableSparseUpdates)
            && TraceletApiPigeonUtils.deepEquals(sparseDistanceThreshold, config.sparseDistanceThreshold)
            && TraceletApiPigeonUtils.deepEquals(sparseMaxIdleSeconds, config.sparseMaxIdleSeconds)
            && TraceletApiPigeonUtils.deepEquals(enableDeadReckoning, config.enableDeadReckoning)
            && TraceletApiPigeonUtils.deepEquals(deadReckoningActivationDelay, config.deadReckoningActivationDelay)
            && TraceletApiPigeonUtils.deepEquals(deadReckoningMaxDuration, config.deadReckoningMaxDuration)
            && TraceletApiPigeonUtils.deepEquals(batteryBudgetPerHour, config.batteryBudgetPerHour)
            && TraceletApiPigeonUtils.deepEquals(filter, config.filter)
            && TraceletApiPigeonUtils.deepEquals(resolveAddress, config.resolveAddress)
  }

  /**
   * Hashes the same 21 fields that equals compares, so configs that are equal under deepEquals
   * give equal hashes as long as deepHash agrees with deepEquals.
   */
  override fun hashCode(): Int {
    // Seeds the hash with the class hash, then folds each field in with result = 31 * result +
    // fieldHash. With a seed s and two fields hashing to a and b, the result is 31 * (31 * s + a)
    // + b.
    var result = javaClass.hashCode()
    // The fold depends on order, so swapping two fields changes the hash. This order follows the
    // constructor.
    result = 31 * result + TraceletApiPigeonUtils.deepHash(desiredAccuracy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(distanceFilter)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(stationaryRadius)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(locationTimeout)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(disableElasticity)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(elasticityMultiplier)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(stopAfterElapsedMinutes)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(maxMonitoredGeofences)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(enableTimestampMeta)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(enableAdaptiveMode)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(periodicLocationInterval)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(periodicDesiredAccuracy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(enableSparseUpdates)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(sparseDistanceThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(sparseMaxIdleSeconds)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(enableDeadReckoning)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(deadReckoningActivationDelay)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(deadReckoningMaxDuration)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(batteryBudgetPerHour)
    // The nested filter contributes its deep hash, which keeps hashing consistent with the
    // deepEquals comparison of filter in equals.
    result = 31 * result + TraceletApiPigeonUtils.deepHash(filter)
    // Integer overflow during the multiply-and-add wraps silently, which is acceptable for a hash
    // value.
    result = 31 * result + TraceletApiPigeonUtils.deepHash(resolveAddress)
    // A newly added field must be folded in here as well as in equals. Otherwise, configs
    // differing only in that field would give the same hash but compare unequal.
    return result
  }
}
