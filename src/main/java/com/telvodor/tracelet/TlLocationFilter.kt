/*
 * Bundles seven optional location-filtering settings and converts them to and from a seven-element
 * positional list in declaration order. fromList and toList share that order, and equals and
 * hashCode cover the same seven fields through TraceletApiPigeonUtils. Any change to the field
 * list must therefore touch all four methods.
 */
package com.telvodor.tracelet

/** Location filtering settings. */
data class TlLocationFilter (
  val trackingAccuracyThreshold: Long? = null,
  val maxImpliedSpeed: Long? = null,
  val odometerAccuracyThreshold: Long? = null,
  val policy: TlLocationFilterPolicy? = null,
  val rejectMockLocations: Boolean? = null,
  val mockDetectionLevel: Long? = null,
  val useKalmanFilter: Boolean? = null
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlLocationFilter {
      // Numeric settings are read as Long?, so an entry holding an Int instead of a Long throws
      // ClassCastException, and null entries leave the setting null. Index 3 must already be a
      // TlLocationFilterPolicy or null, not its raw integer.
      val trackingAccuracyThreshold = pigeonVar_list[0] as Long?
      val maxImpliedSpeed = pigeonVar_list[1] as Long?
      val odometerAccuracyThreshold = pigeonVar_list[2] as Long?
      val policy = pigeonVar_list[3] as TlLocationFilterPolicy?
      val rejectMockLocations = pigeonVar_list[4] as Boolean?
      val mockDetectionLevel = pigeonVar_list[5] as Long?
      val useKalmanFilter = pigeonVar_list[6] as Boolean?
      return TlLocationFilter(trackingAccuracyThreshold, maxImpliedSpeed, odometerAccuracyThreshold, policy, rejectMockLocations, mockDetectionLevel, useKalmanFilter)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      trackingAccuracyThreshold,
      maxImpliedSpeed,
      odometerAccuracyThreshold,
      policy,
      rejectMockLocations,
      mockDetectionLevel,
      useKalmanFilter,
    )
  }
  override fun equals(other: Any?): Boolean {
    // A subclass or other type is rejected before the identity check, so the cast below runs only
    // when the classes match exactly.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val filter = other as TlLocationFilter
    return TraceletApiPigeonUtils.deepEquals(this.trackingAccuracyThreshold, filter.trackingAccuracyThreshold) &&
      TraceletApiPigeonUtils.deepEquals(this.maxImpliedSpeed, filter.maxImpliedSpeed) &&
      TraceletApiPigeonUtils.deepEquals(this.odometerAccuracyThreshold, filter.odometerAccuracyThreshold) &&
      TraceletApiPigeonUtils.deepEquals(this.policy, filter.policy) &&
      TraceletApiPigeonUtils.deepEquals(this.rejectMockLocations, filter.rejectMockLocations) &&
      TraceletApiPigeonUtils.deepEquals(this.mockDetectionLevel, filter.mockDetectionLevel) &&
      TraceletApiPigeonUtils.deepEquals(this.useKalmanFilter, filter.useKalmanFilter)
  }

  override fun hashCode(): Int {
    // Seeding with the class hash keeps apart two classes whose field values are identical. A
    // filter with every field null still gets a hash, built from seven folded null-field hashes.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.trackingAccuracyThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.maxImpliedSpeed)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.odometerAccuracyThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.policy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.rejectMockLocations)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.mockDetectionLevel)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.useKalmanFilter)
    return result
  }
}
