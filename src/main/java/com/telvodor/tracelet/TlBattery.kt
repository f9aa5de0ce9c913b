/*
 * Holds a battery snapshot, level and charging state, both required. It is converted to and from a
 * two-element list in the order level, isCharging, and is compared and hashed field by field
 * through deepEquals and deepHash.
 */
package com.telvodor.tracelet

/**
 * Current battery information.
 */
data class TlBattery (
  /** Battery level. */
  val level: Double,
  /** Whether the device is currently charging. */
  val isCharging: Boolean
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlBattery {
      // The level must already be a Double. A null or an integer element throws rather than being
      // converted.
      val level = pigeonVar_list[0] as Double
      val isCharging = pigeonVar_list[1] as Boolean
      return TlBattery(level, isCharging)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      level,
      isCharging,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val battery = other as TlBattery
    // Level is compared through deepEquals, not ==, so how special doubles compare depends on that
    // helper.
    return TraceletApiPigeonUtils.deepEquals(this.level, battery.level) &&
      TraceletApiPigeonUtils.deepEquals(this.isCharging, battery.isCharging)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.level)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.isCharging)
    return result
  }
}
