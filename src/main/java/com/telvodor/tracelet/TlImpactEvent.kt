/*
 * Holds one impact-detection event as immutable values and converts it to and from a nine-element
 * positional list. toList and fromList must share one field order, because fromList reads each
 * field back by index; equals and hashCode compare and hash every field through
 * TraceletApiPigeonUtils helpers.
 */
package com.telvodor.tracelet

/** On-device impact detection event. */
data class TlImpactEvent (
  val kind: String,
  val id: Long,
  val confidence: Double,
  val peakG: Double,
  val speedBefore: Double,
  val latitude: Double,
  val longitude: Double,
  val timestampMs: Long,
  val confirmDeadlineMs: Long
)
{
  /**
   * Element order is the order fromList reads back: index 0 is kind through index 8
   * confirmDeadlineMs, so reordering one side alone swaps values or fails a cast.
   */
  fun toList(): List<Any?> {
    return listOf(
      kind,
      id,
      confidence,
      peakG,
      speedBefore,
      latitude,
      longitude,
      timestampMs,
      confirmDeadlineMs,
    )
  }
  override fun equals(other: Any?): Boolean {
    // An object of any other runtime class is unequal before the identity shortcut is tried.
    if (other == null || other::class != this::class) {
      return false
    }
    if (this === other) {
      return true
    }
    other as TlImpactEvent
    return (TraceletApiPigeonUtils.deepEquals(
      kind,
      other.kind
    )
      && TraceletApiPigeonUtils.deepEquals(
      id,
      other.id
    )
      && TraceletApiPigeonUtils.deepEquals(
      confidence,
      other.confidence
    )
      && TraceletApiPigeonUtils.deepEquals(
      peakG,
      other.peakG
    )
      && TraceletApiPigeonUtils.deepEquals(
      speedBefore,
      other.speedBefore
    )
      && TraceletApiPigeonUtils.deepEquals(
      latitude,
      other.latitude
    )
      && TraceletApiPigeonUtils.deepEquals(
      longitude,
      other.longitude
    )
      && TraceletApiPigeonUtils.deepEquals(
      timestampMs,
      other.timestampMs
    )
      && TraceletApiPigeonUtils.deepEquals(
      confirmDeadlineMs,
      other.confirmDeadlineMs
    ))
  }

  override fun hashCode(): Int {
    // Seeds with the class hash, then folds in each field in the same order equals compares them,
    // multiplying by 31 each step; Int overflow just wraps.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(kind)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(id)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(confidence)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(peakG)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(speedBefore)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(latitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(longitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(timestampMs)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(confirmDeadlineMs)
    return result
  }

  companion object {
    /**
     * Needs at least nine elements in toList order; a shorter list throws
     * IndexOutOfBoundsException, and a null or wrongly typed element fails its non-null cast, e.g.
     * an Int at index 1 is not a Long.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlImpactEvent {
      val kind = pigeonVar_list[0] as String
      val id = pigeonVar_list[1] as Long
      val confidence = pigeonVar_list[2] as Double
      val peakG = pigeonVar_list[3] as Double
      val speedBefore = pigeonVar_list[4] as Double
      val latitude = pigeonVar_list[5] as Double
      val longitude = pigeonVar_list[6] as Double
      val timestampMs = pigeonVar_list[7] as Long
      val confirmDeadlineMs = pigeonVar_list[8] as Long
      return TlImpactEvent(kind, id, confidence, peakG, speedBefore, latitude, longitude, timestampMs, confirmDeadlineMs)
    }
  }
}
