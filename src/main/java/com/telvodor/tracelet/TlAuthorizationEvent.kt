/*
 * Describes the outcome of an authorization call: a success flag, a numeric status and a response
 * string. All three are required. It converts to and from a three-element positional list in that
 * order, and compares and hashes the fields through deepEquals and deepHash.
 */
package com.telvodor.tracelet

data class TlAuthorizationEvent (
  val success: Boolean,
  val status: Long,
  val response: String
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlAuthorizationEvent {
      // These casts are to non-null types, so a null element throws instead of yielding null.
      val success = pigeonVar_list[0] as Boolean
      // The status must arrive as a Long. An Int element throws ClassCastException because as does
      // not widen numbers.
      val status = pigeonVar_list[1] as Long
      val response = pigeonVar_list[2] as String
      return TlAuthorizationEvent(success, status, response)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      success,
      status,
      response,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val event = other as TlAuthorizationEvent
    return TraceletApiPigeonUtils.deepEquals(this.success, event.success) &&
      TraceletApiPigeonUtils.deepEquals(this.status, event.status) &&
      TraceletApiPigeonUtils.deepEquals(this.response, event.response)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.success)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.status)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.response)
    return result
  }
}
