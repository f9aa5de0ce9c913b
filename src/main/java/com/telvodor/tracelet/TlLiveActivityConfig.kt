/*
 * Holds an optional title, body, start time and timer flag, and converts them to and from a
 * four-element positional list in the order title, body, startedAt, showTimer. fromList and toList
 * must keep that order in step, and equals and hashCode compare and hash the same four fields
 * through TraceletApiPigeonUtils.
 */
package com.telvodor.tracelet

data class TlLiveActivityConfig (
  val title: String? = null,
  val body: String? = null,
  val startedAt: Long? = null,
  val showTimer: Boolean? = null
)
 {
  companion object {
    /**
     * Reads each entry by fixed index, so a list shorter than four throws
     * IndexOutOfBoundsException and an entry of the wrong type throws ClassCastException, while
     * null entries give null fields.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlLiveActivityConfig {
      val title = pigeonVar_list[0] as String?
      val body = pigeonVar_list[1] as String?
      val startedAt = pigeonVar_list[2] as Long?
      val showTimer = pigeonVar_list[3] as Boolean?
      return TlLiveActivityConfig(title, body, startedAt, showTimer)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      title,
      body,
      startedAt,
      showTimer,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val config = other as TlLiveActivityConfig
    return TraceletApiPigeonUtils.deepEquals(this.title, config.title) &&
      TraceletApiPigeonUtils.deepEquals(this.body, config.body) &&
      TraceletApiPigeonUtils.deepEquals(this.startedAt, config.startedAt) &&
      TraceletApiPigeonUtils.deepEquals(this.showTimer, config.showTimer)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.title)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.body)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.startedAt)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.showTimer)
    return result
  }
}
