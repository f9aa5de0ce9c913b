/*
 * Holds one log record that travels as the four-entry list [id, level, message, timestamp], which
 * toList writes and fromList reads by position. Here level and timestamp are plain Strings rather
 * than TlLogLevel values. equals and hashCode go field by field through TraceletApiPigeonUtils.
 */
package com.telvodor.tracelet

data class TlLogEntry(
  val id: Long,
  val level: String,
  val message: String,
  val timestamp: String
) {
  fun toList(): List<Any> {
    return listOf(id, level, message, timestamp)
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    // The cast cannot fail, because the runtime class was matched above.
    val that = other as TlLogEntry
    return TraceletApiPigeonUtils.deepEquals(id, that.id) &&
      TraceletApiPigeonUtils.deepEquals(level, that.level) &&
      TraceletApiPigeonUtils.deepEquals(message, that.message) &&
      TraceletApiPigeonUtils.deepEquals(timestamp, that.timestamp)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(id)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(level)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(message)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(timestamp)
    return result
  }

  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlLogEntry {
      // The casts are non-null, so a null or missing slot throws. For example, [7L, "WARN", "msg",
      // "t"] yields id 7 and level "WARN".
      val id = pigeonVar_list[0] as Long
      val level = pigeonVar_list[1] as String
      val message = pigeonVar_list[2] as String
      val timestamp = pigeonVar_list[3] as String
      return TlLogEntry(id, level, message, timestamp)
    }
  }
}
