/*
 * Holds a status string with an optional detail and converts it to and from a two-entry list, with
 * status at index 0 and detail at index 1. equals and hashCode use both fields.
 */
package com.telvodor.tracelet

/** Status updates from the crash-detection model. */
data class TlCrashModelStatusEvent (
  val status: String,
  val detail: String? = null
) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): TlCrashModelStatusEvent {
      // A null or non-String value at index 0 fails this cast, while detail at index 1 may be
      // null.
      val status = pigeonVar_list[0] as String
      val detail = pigeonVar_list[1] as String?
      return TlCrashModelStatusEvent(status, detail)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      status,
      detail,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is TlCrashModelStatusEvent) {
      return false
    }
    if (this === other) {
      return true
    }
    return TraceletApiPigeonUtils.deepEquals(this.status, other.status) &&
      TraceletApiPigeonUtils.deepEquals(this.detail, other.detail)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.status)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.detail)
    return result
  }
}
