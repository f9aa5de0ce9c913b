/*
 * Holds one driving event as seven non-null values and converts it to and from a positional list,
 * where each index fixes which field is which. fromList reads the same order that toList writes,
 * so the two must change together. Equality and hashing compare field by field through
 * TraceletApiPigeonUtils, in place of the data class defaults.
 */
package com.telvodor.tracelet

/**
 * A detected driving event.
 *
 * Encoded as a pigeon list via [toList] / [fromList].
 */
data class TlDrivingEvent (
  val kind: String,
  val severity: Double,
  val speed: Double,
  val value: Double,
  val latitude: Double,
  val longitude: Double,
  /** Timestamp in milliseconds. */
  val timestampMs: Long
) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): TlDrivingEvent {
      // Each hard cast needs a non-null element of the exact boxed type; a list shorter than seven
      // throws IndexOutOfBoundsException and a mismatched type throws ClassCastException.
      val kind = pigeonVar_list[0] as String
      val severity = pigeonVar_list[1] as Double
      val speed = pigeonVar_list[2] as Double
      val value = pigeonVar_list[3] as Double
      val latitude = pigeonVar_list[4] as Double
      val longitude = pigeonVar_list[5] as Double
      // timestampMs must arrive boxed as a Long; an Int at index 6 fails the cast instead of
      // widening.
      val timestampMs = pigeonVar_list[6] as Long
      return TlDrivingEvent(kind, severity, speed, value, latitude, longitude, timestampMs)
    }
  }

  fun toList(): List<Any?> {
    return listOf(
      kind,
      severity,
      speed,
      value,
      latitude,
      longitude,
      timestampMs,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is TlDrivingEvent) {
      return false
    }
    if (this === other) {
      return true
    }
    return TraceletApiPigeonUtils.deepEquals(kind, other.kind) && TraceletApiPigeonUtils.deepEquals(severity, other.severity) && TraceletApiPigeonUtils.deepEquals(speed, other.speed) && TraceletApiPigeonUtils.deepEquals(value, other.value) && TraceletApiPigeonUtils.deepEquals(latitude, other.latitude) && TraceletApiPigeonUtils.deepEquals(longitude, other.longitude) && TraceletApiPigeonUtils.deepEquals(timestampMs, other.timestampMs)  }

  override fun hashCode(): Int {
    // Each step computes result = 31 * result + deepHash(field), seeded with the class hash, so
    // field order affects the final value.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(kind)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(severity)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(speed)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(value)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(latitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(longitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(timestampMs)
    return result
  }
}
