/*
 * Holds one sync result as success flag, status and response body, round-tripped through a
 * three-element list in that order. fromList and toList must keep the same indices, and equals and
 * hashCode must cover the same fields.
 */
package com.telvodor.tracelet

/**
 * HTTP sync result.
 */
data class TlHttpEvent(
  /** Whether the sync succeeded. */
  val isSuccess: Boolean,
  /** HTTP status code. */
  val status: Long,
  /** Response body text. */
  val responseText: String
) {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlHttpEvent {
      val isSuccess = pigeonVar_list[0] as Boolean
      // Needs a boxed Long at index 1: a status such as 200 boxed as an Integer fails this cast
      // rather than widening.
      val status = pigeonVar_list[1] as Long
      val responseText = pigeonVar_list[2] as String
      return TlHttpEvent(isSuccess, status, responseText)
    }
  }
  fun toList(): List<Any> {
    return listOf<Any>(
      isSuccess,
      status,
      responseText,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as TlHttpEvent
    return TraceletApiPigeonUtils.deepEquals(this.isSuccess, that.isSuccess) &&
      TraceletApiPigeonUtils.deepEquals(this.status, that.status) &&
      TraceletApiPigeonUtils.deepEquals(this.responseText, that.responseText)
  }

  override fun hashCode(): Int {
    // Fields are folded in order as 31 * result + hash, so swapping two fields changes the hash.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.isSuccess)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.status)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.responseText)
    return result
  }
}
