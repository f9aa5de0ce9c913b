/*
 * An immutable snapshot of six status values that can be turned into a positional list and rebuilt
 * from one. toList writes the fields in declaration order, and fromList reads them back by the
 * same indices 0 to 5, so the two must change together. Equality and hashing compare field by
 * field through the TraceletApiPigeonUtils deep helpers instead of the data class defaults.
 */
package com.telvodor.tracelet

data class TlState(
  val enabled: Boolean,
  val isMoving: Boolean,
  val trackingMode: TlTrackingMode,
  val schedulerEnabled: Boolean,
  val odometer: Double,
  val lastLocationTimestamp: String? = null
) {
  /**
   * Positions are fixed: index 0 is enabled and index 5 is lastLocationTimestamp. A null timestamp
   * stays in the list as a null element, so the list always has six entries.
   */
  fun toList(): List<Any?> {
    return listOf(
      enabled,
      isMoving,
      trackingMode,
      schedulerEnabled,
      odometer,
      lastLocationTimestamp
    )
  }

  override fun equals(other: Any?): Boolean {
    // The class check runs before the identity shortcut, so null or any other type returns false
    // at once.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val state = other as TlState
    return TraceletApiPigeonUtils.deepEquals(this.enabled, state.enabled) &&
      TraceletApiPigeonUtils.deepEquals(this.isMoving, state.isMoving) &&
      TraceletApiPigeonUtils.deepEquals(this.trackingMode, state.trackingMode) &&
      TraceletApiPigeonUtils.deepEquals(this.schedulerEnabled, state.schedulerEnabled) &&
      TraceletApiPigeonUtils.deepEquals(this.odometer, state.odometer) &&
      TraceletApiPigeonUtils.deepEquals(this.lastLocationTimestamp, state.lastLocationTimestamp)
  }

  override fun hashCode(): Int {
    // Seeding the hash with the class hash and folding each field as 31 * result + hash keeps the
    // result dependent on both field order and value.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.enabled)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.isMoving)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.trackingMode)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.schedulerEnabled)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.odometer)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.lastLocationTimestamp)
    return result
  }

  companion object {
    /**
     * Each cast is unchecked against the index layout. A list shorter than six throws
     * IndexOutOfBoundsException, and a wrong type throws ClassCastException. Index 2 must already
     * hold a TlTrackingMode, not its raw number. Only index 5 may be null.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlState {
      val enabled = pigeonVar_list[0] as Boolean
      val isMoving = pigeonVar_list[1] as Boolean
      val trackingMode = pigeonVar_list[2] as TlTrackingMode
      val schedulerEnabled = pigeonVar_list[3] as Boolean
      val odometer = pigeonVar_list[4] as Double
      val lastLocationTimestamp = pigeonVar_list[5] as String?
      return TlState(enabled, isMoving, trackingMode, schedulerEnabled, odometer, lastLocationTimestamp)
    }
  }
}
