/*
 * A value object holding nine nullable driving-event thresholds that is moved across a list
 * boundary. toList flattens it to a fixed nine-slot list, and fromList rebuilds it from the same
 * slots in the same order. Any field added, removed or reordered must be changed in the
 * constructor, toList, fromList, equals and hashCode together. Equality and hashing go field by
 * field through the shared TraceletApiPigeonUtils helpers, so two configs with every field null
 * compare equal.
 */
package com.telvodor.tracelet

/**
 * Configuration for telematics driving event detection.
 * All fields optional.
 */
data class TlTelematicsConfig(
  val enableDrivingEvents: Boolean? = null,
  val harshBrakingG: Double? = null,
  val harshAccelerationG: Double? = null,
  val harshCorneringG: Double? = null,
  val speedLimitKmh: Double? = null,
  val speedingToleranceKmh: Double? = null,
  val speedingMinDurationMs: Long? = null,
  val minSpeedForEventsKmh: Double? = null,
  val eventDebounceMs: Long? = null
) {
  /**
   * Unset fields are kept as null elements rather than dropped, so every slot keeps its index. For
   * example, with only harshBrakingG set, the list still has nine entries and that value sits at
   * index 1.
   */
  fun toList(): List<Any?> {
    return listOf(
      enableDrivingEvents,
      harshBrakingG,
      harshAccelerationG,
      harshCorneringG,
      speedLimitKmh,
      speedingToleranceKmh,
      speedingMinDurationMs,
      minSpeedForEventsKmh,
      eventDebounceMs
    )
  }

  override fun equals(other: Any?): Boolean {
    // Because this is a final data class, the javaClass comparison only rejects null and other
    // types.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val config = other as TlTelematicsConfig
    // The comparison stops at the first field that differs. A null field equals only another null
    // in the same field.
    return TraceletApiPigeonUtils.deepEquals(this.enableDrivingEvents, config.enableDrivingEvents) &&
      TraceletApiPigeonUtils.deepEquals(this.harshBrakingG, config.harshBrakingG) &&
      TraceletApiPigeonUtils.deepEquals(this.harshAccelerationG, config.harshAccelerationG) &&
      TraceletApiPigeonUtils.deepEquals(this.harshCorneringG, config.harshCorneringG) &&
      TraceletApiPigeonUtils.deepEquals(this.speedLimitKmh, config.speedLimitKmh) &&
      TraceletApiPigeonUtils.deepEquals(this.speedingToleranceKmh, config.speedingToleranceKmh) &&
      TraceletApiPigeonUtils.deepEquals(this.speedingMinDurationMs, config.speedingMinDurationMs) &&
      TraceletApiPigeonUtils.deepEquals(this.minSpeedForEventsKmh, config.minSpeedForEventsKmh) &&
      TraceletApiPigeonUtils.deepEquals(this.eventDebounceMs, config.eventDebounceMs)
  }

  override fun hashCode(): Int {
    // Every one of the nine fields, nulls included, is folded in the same order as equals compares
    // them.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.enableDrivingEvents)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.harshBrakingG)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.harshAccelerationG)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.harshCorneringG)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.speedLimitKmh)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.speedingToleranceKmh)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.speedingMinDurationMs)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.minSpeedForEventsKmh)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.eventDebounceMs)
    return result
  }

  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlTelematicsConfig {
      // A null at any index gives a null field, but the list must still hold at least nine
      // elements. Indices 6 and 8 are cast to Long?, so a boxed Int there throws
      // ClassCastException. The Double indices likewise reject integer values.
      val enableDrivingEvents = pigeonVar_list[0] as Boolean?
      val harshBrakingG = pigeonVar_list[1] as Double?
      val harshAccelerationG = pigeonVar_list[2] as Double?
      val harshCorneringG = pigeonVar_list[3] as Double?
      val speedLimitKmh = pigeonVar_list[4] as Double?
      val speedingToleranceKmh = pigeonVar_list[5] as Double?
      val speedingMinDurationMs = pigeonVar_list[6] as Long?
      val minSpeedForEventsKmh = pigeonVar_list[7] as Double?
      val eventDebounceMs = pigeonVar_list[8] as Long?
      return TlTelematicsConfig(enableDrivingEvents, harshBrakingG, harshAccelerationG, harshCorneringG, speedLimitKmh, speedingToleranceKmh, speedingMinDurationMs, minSpeedForEventsKmh, eventDebounceMs)
    }
  }
}
