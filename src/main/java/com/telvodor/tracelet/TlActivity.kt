package com.telvodor.tracelet

/**
 * Device-level activity.
 *
 * Generated class from Pigeon that represents data sent in messages.
 * This class should not be extended by any user class outside of the generated file.
 */
data class TlActivity (
  val type: String,
  val confidence: Long
)
{
  companion object {
    /**
     * Reads fields by position, so indices must match toList. A short list throws
     * IndexOutOfBoundsException; a null or non-Long element fails the cast.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlActivity {
      val type = pigeonVar_list[0] as String
      val confidence = pigeonVar_list[1] as Long
      return TlActivity(type, confidence)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      type,
      confidence,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other::class != this::class) {
      return false
    }
    if (this === other) {
      return true
    }
    val other = other as TlActivity
    return (
      TraceletApiPigeonUtils.deepEquals(type, other.type) &&
      TraceletApiPigeonUtils.deepEquals(confidence, other.confidence)
    )    
  }

  /**
   * Seeding with the class hash keeps equal field values in other types from colliding.
   */
  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(type)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(confidence)
    return result
  }
}
