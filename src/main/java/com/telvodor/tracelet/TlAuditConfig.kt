/*
 * Carries optional audit settings, an on/off flag and a TlHashAlgorithm, converted to and from a
 * two-element positional list whose order fromList and toList share.
 */
package com.telvodor.tracelet

data class TlAuditConfig (
  val enabled: Boolean? = null,
  val hashAlgorithm: TlHashAlgorithm? = null
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlAuditConfig {
      // The second element must already be a TlHashAlgorithm instance or null. A raw number or
      // string there throws ClassCastException.
      val enabled = pigeonVar_list[0] as Boolean?
      val hashAlgorithm = pigeonVar_list[1] as TlHashAlgorithm?
      return TlAuditConfig(enabled, hashAlgorithm)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      enabled,
      hashAlgorithm,
    )
  }
  override fun equals(other: Any?): Boolean {
    // An exact class match is required, so null or any other type returns false before the cast.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val config = other as TlAuditConfig
    return TraceletApiPigeonUtils.deepEquals(this.enabled, config.enabled) &&
      TraceletApiPigeonUtils.deepEquals(this.hashAlgorithm, config.hashAlgorithm)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.enabled)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.hashAlgorithm)
    return result
  }
}
