/*
 * Carries two optional attestation settings and converts them to and from a two-element positional
 * list, with fromList reading indexes 0 and 1 in the order toList writes them. equals and hashCode
 * go through deepEquals and deepHash on both fields.
 */
package com.telvodor.tracelet

data class TlAttestationConfig (
  val enabled: Boolean? = null,
  val refreshInterval: Long? = null
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlAttestationConfig {
      val enabled = pigeonVar_list[0] as Boolean?
      val refreshInterval = pigeonVar_list[1] as Long?
      return TlAttestationConfig(enabled, refreshInterval)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      enabled,
      refreshInterval,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val config = other as TlAttestationConfig
    return TraceletApiPigeonUtils.deepEquals(this.enabled, config.enabled) &&
      TraceletApiPigeonUtils.deepEquals(this.refreshInterval, config.refreshInterval)
  }

  override fun hashCode(): Int {
    // With two fields the result is 31 * (31 * classHash + deepHash(enabled)) +
    // deepHash(refreshInterval), so swapping values between fields usually changes it.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.enabled)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.refreshInterval)
    return result
  }
}
