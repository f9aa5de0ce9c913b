/*
 * Holds four tuning values that travel as a positional list. toList writes them in the order
 * distanceFilter, trackingAccuracyThreshold, odometerAccuracyThreshold, maxImpliedSpeed, and
 * fromList reads them back in that same order. equals and hashCode check the values field by field
 * through TraceletApiPigeonUtils.
 */
package com.telvodor.tracelet

data class TlLocationTuning(
  val distanceFilter: Double,
  val trackingAccuracyThreshold: Long,
  val odometerAccuracyThreshold: Long,
  val maxImpliedSpeed: Long
) {
  fun toList(): List<Any> {
    return listOf(
      distanceFilter,
      trackingAccuracyThreshold,
      odometerAccuracyThreshold,
      maxImpliedSpeed,
    )
  }

  override fun equals(other: Any?): Boolean {
    // Comparing exact runtime classes rejects null and every other type before the cast below.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as TlLocationTuning
    return TraceletApiPigeonUtils.deepEquals(distanceFilter, that.distanceFilter) &&
      TraceletApiPigeonUtils.deepEquals(trackingAccuracyThreshold, that.trackingAccuracyThreshold) &&
      TraceletApiPigeonUtils.deepEquals(odometerAccuracyThreshold, that.odometerAccuracyThreshold) &&
      TraceletApiPigeonUtils.deepEquals(maxImpliedSpeed, that.maxImpliedSpeed)
  }

  override fun hashCode(): Int {
    // Seeding with the class hash and multiplying by 31 before each field makes field order count.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(distanceFilter)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(trackingAccuracyThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(odometerAccuracyThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(maxImpliedSpeed)
    return result
  }

  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlLocationTuning {
      // Each cast throws if its slot is null or holds another boxed type, such as a Float here or
      // an Int 20 in slot 1. A list shorter than four entries also throws, and entries past index
      // 3 are ignored.
      val distanceFilter = pigeonVar_list[0] as Double
      val trackingAccuracyThreshold = pigeonVar_list[1] as Long
      val odometerAccuracyThreshold = pigeonVar_list[2] as Long
      val maxImpliedSpeed = pigeonVar_list[3] as Long
      return TlLocationTuning(distanceFilter, trackingAccuracyThreshold, odometerAccuracyThreshold, maxImpliedSpeed)
    }
  }
}
