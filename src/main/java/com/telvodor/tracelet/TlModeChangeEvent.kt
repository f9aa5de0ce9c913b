/*
 * Reports a mode change as a mode name, a confidence value and an optional nested
 * TlLocationTuning. toList places the tuning object itself in slot 2, and fromList expects it back
 * in that slot. equals and hashCode go field by field through TraceletApiPigeonUtils.
 */
package com.telvodor.tracelet

data class TlModeChangeEvent(
  val mode: String,
  val confidence: Double,
  val appliedTuning: TlLocationTuning? = null
) {
  fun toList(): List<Any?> {
    return listOf(mode, confidence, appliedTuning)
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as TlModeChangeEvent
    return TraceletApiPigeonUtils.deepEquals(mode, that.mode) &&
      TraceletApiPigeonUtils.deepEquals(confidence, that.confidence) &&
      TraceletApiPigeonUtils.deepEquals(appliedTuning, that.appliedTuning)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(mode)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(confidence)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(appliedTuning)
    return result
  }

  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlModeChangeEvent {
      val mode = pigeonVar_list[0] as String
      val confidence = pigeonVar_list[1] as Double
      // Slot 2 must hold a TlLocationTuning object or null. A nested four-entry list is not
      // rebuilt through TlLocationTuning.fromList here, so it fails the cast.
      val appliedTuning = pigeonVar_list[2] as TlLocationTuning?
      return TlModeChangeEvent(mode, confidence, appliedTuning)
    }
  }
}
