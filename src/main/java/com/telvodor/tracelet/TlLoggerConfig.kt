/*
 * Holds optional logger settings that all default to null. toList keeps any nulls in their slots,
 * so the list always has three entries, and fromList restores each setting by its position.
 */
package com.telvodor.tracelet

data class TlLoggerConfig(
  val logLevel: TlLogLevel? = null,
  val logMaxDays: Long? = null,
  val debug: Boolean? = null
) {
  fun toList(): List<Any?> {
    return listOf(logLevel, logMaxDays, debug)
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as TlLoggerConfig
    return TraceletApiPigeonUtils.deepEquals(logLevel, that.logLevel) &&
      TraceletApiPigeonUtils.deepEquals(logMaxDays, that.logMaxDays) &&
      TraceletApiPigeonUtils.deepEquals(debug, that.debug)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(logLevel)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(logMaxDays)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(debug)
    return result
  }

  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlLoggerConfig {
      // These casts accept null. Slot 0 must already hold a TlLogLevel object, so a raw Int such
      // as 3 fails here instead of becoming INFO through TlLogLevel.ofRaw.
      val logLevel = pigeonVar_list[0] as TlLogLevel?
      val logMaxDays = pigeonVar_list[1] as Long?
      val debug = pigeonVar_list[2] as Boolean?
      return TlLoggerConfig(logLevel, logMaxDays, debug)
    }
  }
}
