/*
 * Holds app-level settings, each nullable with a null default, and converts them to and from an
 * eight-element positional list. fromList reads indexes 0 to 7 in the order toList writes them, so
 * the two must change together whenever a field is added or moved. equals and hashCode replace the
 * data-class versions with deepEquals and deepHash calls over the same eight fields.
 */
package com.telvodor.tracelet

data class TlAppConfig (
  val stopOnTerminate: Boolean? = null,
  val startOnBoot: Boolean? = null,
  val heartbeatInterval: Long? = null,
  val schedule: List<String>? = null,
  val remoteConfigUrl: String? = null,
  val remoteConfigHeaders: Map<String, String>? = null,
  val remoteConfigTimeout: Long? = null,
  val remoteConfigRefreshInterval: Long? = null
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlAppConfig {
      // Each element is cast by position. A list shorter than eight throws
      // IndexOutOfBoundsException, a non-null element of another type throws ClassCastException,
      // and a null element stays null.
      val stopOnTerminate = pigeonVar_list[0] as Boolean?
      val startOnBoot = pigeonVar_list[1] as Boolean?
      val heartbeatInterval = pigeonVar_list[2] as Long?
      val schedule = pigeonVar_list[3] as List<String>?
      val remoteConfigUrl = pigeonVar_list[4] as String?
      val remoteConfigHeaders = pigeonVar_list[5] as Map<String, String>?
      val remoteConfigTimeout = pigeonVar_list[6] as Long?
      val remoteConfigRefreshInterval = pigeonVar_list[7] as Long?
      return TlAppConfig(stopOnTerminate, startOnBoot, heartbeatInterval, schedule, remoteConfigUrl, remoteConfigHeaders, remoteConfigTimeout, remoteConfigRefreshInterval)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      stopOnTerminate,
      startOnBoot,
      heartbeatInterval,
      schedule,
      remoteConfigUrl,
      remoteConfigHeaders,
      remoteConfigTimeout,
      remoteConfigRefreshInterval,
    )
  }
  override fun equals(other: Any?): Boolean {
    // Matching exact classes means a subclass instance never equals this one, and null returns
    // false before the cast below.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val config = other as TlAppConfig
    return TraceletApiPigeonUtils.deepEquals(this.stopOnTerminate, config.stopOnTerminate) &&
      TraceletApiPigeonUtils.deepEquals(this.startOnBoot, config.startOnBoot) &&
      TraceletApiPigeonUtils.deepEquals(this.heartbeatInterval, config.heartbeatInterval) &&
      TraceletApiPigeonUtils.deepEquals(this.schedule, config.schedule) &&
      TraceletApiPigeonUtils.deepEquals(this.remoteConfigUrl, config.remoteConfigUrl) &&
      TraceletApiPigeonUtils.deepEquals(this.remoteConfigHeaders, config.remoteConfigHeaders) &&
      TraceletApiPigeonUtils.deepEquals(this.remoteConfigTimeout, config.remoteConfigTimeout) &&
      TraceletApiPigeonUtils.deepEquals(this.remoteConfigRefreshInterval, config.remoteConfigRefreshInterval)
  }

  override fun hashCode(): Int {
    // Seeding with the class hash and multiplying by 31 per field makes field order matter. Int
    // arithmetic wraps on overflow without error.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stopOnTerminate)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.startOnBoot)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.heartbeatInterval)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.schedule)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.remoteConfigUrl)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.remoteConfigHeaders)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.remoteConfigTimeout)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.remoteConfigRefreshInterval)
    return result
  }
}
