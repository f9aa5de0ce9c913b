package com.telvodor.tracelet

/**
 * Reports an activity-recognition change.
 *
 * Generated class from Pigeon that represents data sent in messages.
 * This class should not be extended by any user class outside of the generated file.
 */
data class TlActivityChangeEvent (
  val activity: String,
  val confidence: Long
)
{
  companion object {
    /**
     * Index 0 is activity and index 1 is confidence, matching toList; a null element fails either
     * non-null cast.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlActivityChangeEvent {
      val activity = pigeonVar_list[0] as String
      val confidence = pigeonVar_list[1] as Long
      return TlActivityChangeEvent(activity, confidence)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      activity,
      confidence,
    )
  }
  override fun equals(other: Any?): Boolean {
    // Null and other classes are rejected first, so the cast below cannot fail.
    if (other == null || other::class != this::class) {
      return false
    }
    if (this === other) {
      return true
    }
    val other = other as TlActivityChangeEvent
    return (
      TraceletApiPigeonUtils.deepEquals(activity, other.activity) &&
      TraceletApiPigeonUtils.deepEquals(confidence, other.confidence)
    )    
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(activity)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(confidence)
    return result
  }
}
