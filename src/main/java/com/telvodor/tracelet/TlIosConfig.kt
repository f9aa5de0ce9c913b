/*
 * Carries optional iOS location-tracking settings and converts them to and from a nine-element
 * positional list. toList and fromList share one field order, so each setting's index must match
 * on both sides. Nested values such as the activity type, authorization request and Live Activity
 * config go into the list as objects, not as raw codes. equals and hashCode cover all nine fields
 * through TraceletApiPigeonUtils helpers.
 */
package com.telvodor.tracelet

/**
 * Every field is nullable and defaults to null, so a config built with no arguments leaves every
 * setting unset, and null stays distinct from false in each Boolean field.
 */
data class TlIosConfig (
  val activityType: TlIosActivityType? = null,
  val useSignificantChangesOnly: Boolean? = null,
  val showsBackgroundLocationIndicator: Boolean? = null,
  val pausesLocationUpdatesAutomatically: Boolean? = null,
  val locationAuthorizationRequest: TlAuthorizationRequest? = null,
  val disableLocationAuthorizationAlert: Boolean? = null,
  val preventSuspend: Boolean? = null,
  /** Wrap monitoring in a CLBackgroundActivitySession. */
  val useBackgroundActivitySession: Boolean? = null,
  /** Live Activity configuration. */
  val liveActivityConfig: TlLiveActivityConfig? = null
)
{
  /**
   * Index 0 is activityType through index 8 liveActivityConfig; null settings stay in the list as
   * entries, so the positions of later fields never shift.
   */
  fun toList(): List<Any?> {
    return listOf(
      activityType,
      useSignificantChangesOnly,
      showsBackgroundLocationIndicator,
      pausesLocationUpdatesAutomatically,
      locationAuthorizationRequest,
      disableLocationAuthorizationAlert,
      preventSuspend,
      useBackgroundActivitySession,
      liveActivityConfig,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other::class != this::class) {
      return false
    }
    if (this === other) {
      return true
    }
    other as TlIosConfig
    return (TraceletApiPigeonUtils.deepEquals(
      activityType,
      other.activityType
    )
      && TraceletApiPigeonUtils.deepEquals(
      useSignificantChangesOnly,
      other.useSignificantChangesOnly
    )
      && TraceletApiPigeonUtils.deepEquals(
      showsBackgroundLocationIndicator,
      other.showsBackgroundLocationIndicator
    )
      && TraceletApiPigeonUtils.deepEquals(
      pausesLocationUpdatesAutomatically,
      other.pausesLocationUpdatesAutomatically
    )
      && TraceletApiPigeonUtils.deepEquals(
      locationAuthorizationRequest,
      other.locationAuthorizationRequest
    )
      && TraceletApiPigeonUtils.deepEquals(
      disableLocationAuthorizationAlert,
      other.disableLocationAuthorizationAlert
    )
      && TraceletApiPigeonUtils.deepEquals(
      preventSuspend,
      other.preventSuspend
    )
      && TraceletApiPigeonUtils.deepEquals(
      useBackgroundActivitySession,
      other.useBackgroundActivitySession
    )
      && TraceletApiPigeonUtils.deepEquals(
      liveActivityConfig,
      other.liveActivityConfig
    ))
  }

  override fun hashCode(): Int {
    // Seeds with the class hash and folds in each field with 31 in the same order equals compares
    // them; null fields are passed to deepHash as they are.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(activityType)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(useSignificantChangesOnly)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(showsBackgroundLocationIndicator)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(pausesLocationUpdatesAutomatically)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(locationAuthorizationRequest)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(disableLocationAuthorizationAlert)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(preventSuspend)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(useBackgroundActivitySession)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(liveActivityConfig)
    return result
  }

  companion object {
    /**
     * Needs at least nine elements; a null entry becomes a null field, but a non-null entry of the
     * wrong type throws ClassCastException, e.g. index 0 must already be a TlIosActivityType, so a
     * raw Int there fails instead of going through ofRaw.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlIosConfig {
      val activityType = pigeonVar_list[0] as TlIosActivityType?
      val useSignificantChangesOnly = pigeonVar_list[1] as Boolean?
      val showsBackgroundLocationIndicator = pigeonVar_list[2] as Boolean?
      val pausesLocationUpdatesAutomatically = pigeonVar_list[3] as Boolean?
      val locationAuthorizationRequest = pigeonVar_list[4] as TlAuthorizationRequest?
      val disableLocationAuthorizationAlert = pigeonVar_list[5] as Boolean?
      val preventSuspend = pigeonVar_list[6] as Boolean?
      val useBackgroundActivitySession = pigeonVar_list[7] as Boolean?
      val liveActivityConfig = pigeonVar_list[8] as TlLiveActivityConfig?
      return TlIosConfig(activityType, useSignificantChangesOnly, showsBackgroundLocationIndicator, pausesLocationUpdatesAutomatically, locationAuthorizationRequest, disableLocationAuthorizationAlert, preventSuspend, useBackgroundActivitySession, liveActivityConfig)
    }
  }
}
