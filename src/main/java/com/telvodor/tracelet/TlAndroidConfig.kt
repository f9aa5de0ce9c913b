/*
 * Carries ten optional Android tracking settings across the platform channel as a fixed ten-slot
 * list: three Long values, six Boolean flags and a nested TlForegroundServiceConfig. fromList and
 * toList share one index order, 0 to 9, and equals and hashCode walk the fields in that same
 * order. A null in any slot means the setting was not given. Adding a setting means appending it
 * in the constructor, in both list methods and in the equality and hash steps, or values will land
 * in the wrong fields.
 */
package com.telvodor.tracelet

/**
 * Android-specific configuration.
 *
 * All fields are optional.
 *
 * Generated class from Pigeon that represents data sent in messages.
 * This class should not be extended by any user class outside of the generated file.
 */
data class TlAndroidConfig (
  val locationUpdateInterval: Long? = null,
  val fastestLocationUpdateInterval: Long? = null,
  val deferTime: Long? = null,
  val allowIdenticalLocations: Boolean? = null,
  val geofenceModeHighAccuracy: Boolean? = null,
  val periodicUseForegroundService: Boolean? = null,
  val periodicUseExactAlarms: Boolean? = null,
  val scheduleUseAlarmManager: Boolean? = null,
  val foregroundService: TlForegroundServiceConfig? = null,
  val releaseWakelockWhenStationary: Boolean? = null
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlAndroidConfig {
      // Slot 8 is cast directly to TlForegroundServiceConfig, so it must already hold a decoded
      // object rather than a raw list, or the cast throws ClassCastException. A list shorter than
      // ten entries throws IndexOutOfBoundsException.
      val locationUpdateInterval = pigeonVar_list[0] as Long?
      val fastestLocationUpdateInterval = pigeonVar_list[1] as Long?
      val deferTime = pigeonVar_list[2] as Long?
      val allowIdenticalLocations = pigeonVar_list[3] as Boolean?
      val geofenceModeHighAccuracy = pigeonVar_list[4] as Boolean?
      val periodicUseForegroundService = pigeonVar_list[5] as Boolean?
      val periodicUseExactAlarms = pigeonVar_list[6] as Boolean?
      val scheduleUseAlarmManager = pigeonVar_list[7] as Boolean?
      val foregroundService = pigeonVar_list[8] as TlForegroundServiceConfig?
      val releaseWakelockWhenStationary = pigeonVar_list[9] as Boolean?
      return TlAndroidConfig(locationUpdateInterval, fastestLocationUpdateInterval, deferTime, allowIdenticalLocations, geofenceModeHighAccuracy, periodicUseForegroundService, periodicUseExactAlarms, scheduleUseAlarmManager, foregroundService, releaseWakelockWhenStationary)
    }
  }
  fun toList(): List<Any?> {
    // Entries must stay in the exact slot order that fromList reads, because the receiving side
    // decodes by position, not by name.
    return listOf(
      locationUpdateInterval,
      fastestLocationUpdateInterval,
      deferTime,
      allowIdenticalLocations,
      geofenceModeHighAccuracy,
      periodicUseForegroundService,
      periodicUseExactAlarms,
      scheduleUseAlarmManager,
      foregroundService,
      releaseWakelockWhenStationary,
    )
  }
  override fun equals(other: Any?): Boolean {
    // Comparing exact runtime classes means an instance of any other class, subclass included, is
    // never equal, even when every field matches.
    if (other == null || other::class != this::class) {
      return false
    }
    if (this === other) {
      return true
    }
    val other = other as TlAndroidConfig
    // The && chain stops at the first field that differs. The nested foregroundService is compared
    // through the same deepEquals helper as the scalar fields.
    return (
      TraceletApiPigeonUtils.deepEquals(locationUpdateInterval, other.locationUpdateInterval) &&
      TraceletApiPigeonUtils.deepEquals(fastestLocationUpdateInterval, other.fastestLocationUpdateInterval) &&
      TraceletApiPigeonUtils.deepEquals(deferTime, other.deferTime) &&
      TraceletApiPigeonUtils.deepEquals(allowIdenticalLocations, other.allowIdenticalLocations) &&
      TraceletApiPigeonUtils.deepEquals(geofenceModeHighAccuracy, other.geofenceModeHighAccuracy) &&
      TraceletApiPigeonUtils.deepEquals(periodicUseForegroundService, other.periodicUseForegroundService) &&
      TraceletApiPigeonUtils.deepEquals(periodicUseExactAlarms, other.periodicUseExactAlarms) &&
      TraceletApiPigeonUtils.deepEquals(scheduleUseAlarmManager, other.scheduleUseAlarmManager) &&
      TraceletApiPigeonUtils.deepEquals(foregroundService, other.foregroundService) &&
      TraceletApiPigeonUtils.deepEquals(releaseWakelockWhenStationary, other.releaseWakelockWhenStationary)
    )    
  }

  override fun hashCode(): Int {
    // The seed is the class's own hash, so two types holding the same values still tend to hash
    // apart. With seed h and the first two field hashes a and b, the value after two steps is 31 ×
    // (31h + a) + b = 961h + 31a + b.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(locationUpdateInterval)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(fastestLocationUpdateInterval)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(deferTime)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(allowIdenticalLocations)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(geofenceModeHighAccuracy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(periodicUseForegroundService)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(periodicUseExactAlarms)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(scheduleUseAlarmManager)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(foregroundService)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(releaseWakelockWhenStationary)
    // Int arithmetic wraps silently on overflow, which after ten multiplications by 31 is expected
    // and harmless for hashing.
    return result
  }
}
