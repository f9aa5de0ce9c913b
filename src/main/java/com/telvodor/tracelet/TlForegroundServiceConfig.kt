/*
 * Carries optional settings for a foreground service and its notification as fifteen nullable
 * fields, each defaulting to null so callers set only what they need. fromList rebuilds an
 * instance from a fifteen-entry positional list and toList writes the same layout, so the field
 * order in both, and in the constructor call, must stay aligned. equals and hashCode hand every
 * field, the actions list included, to TraceletApiPigeonUtils, replacing the data class defaults,
 * so comparison follows those helpers.
 */
package com.telvodor.tracelet

/**
 * Foreground service configuration.
 */
data class TlForegroundServiceConfig (
  val enabled: Boolean? = null,
  val channelId: String? = null,
  val channelName: String? = null,
  val notificationTitle: String? = null,
  val notificationText: String? = null,
  val notificationColor: String? = null,
  val notificationSmallIcon: String? = null,
  val notificationLargeIcon: String? = null,
  val notificationPriority: TlNotificationPriority? = null,
  val notificationOngoing: Boolean? = null,
  val showNotificationOnPauseOnly: Boolean? = null,
  val actions: List<String>? = null,
  val notificationStartedAt: Long? = null,
  val notificationShowTimer: Boolean? = null,
  val notificationOnlyAlertOnce: Boolean? = null
) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): TlForegroundServiceConfig {
      // Every cast here is nullable, so a null entry gives a null field, but the list still needs
      // all fifteen indices or the read throws IndexOutOfBoundsException.
      val enabled = pigeonVar_list[0] as Boolean?
      val channelId = pigeonVar_list[1] as String?
      val channelName = pigeonVar_list[2] as String?
      val notificationTitle = pigeonVar_list[3] as String?
      val notificationText = pigeonVar_list[4] as String?
      val notificationColor = pigeonVar_list[5] as String?
      val notificationSmallIcon = pigeonVar_list[6] as String?
      val notificationLargeIcon = pigeonVar_list[7] as String?
      val notificationPriority = pigeonVar_list[8] as TlNotificationPriority?
      val notificationOngoing = pigeonVar_list[9] as Boolean?
      val showNotificationOnPauseOnly = pigeonVar_list[10] as Boolean?
      val actions = pigeonVar_list[11] as List<String>?
      val notificationStartedAt = pigeonVar_list[12] as Long?
      val notificationShowTimer = pigeonVar_list[13] as Boolean?
      val notificationOnlyAlertOnce = pigeonVar_list[14] as Boolean?
      return TlForegroundServiceConfig(enabled, channelId, channelName, notificationTitle, notificationText, notificationColor, notificationSmallIcon, notificationLargeIcon, notificationPriority, notificationOngoing, showNotificationOnPauseOnly, actions, notificationStartedAt, notificationShowTimer, notificationOnlyAlertOnce)
    }
  }

  /**
   * Writes all fifteen entries, nulls included, in constructor order so each value sits at the
   * index fromList reads.
   */
  fun toList(): List<Any?> {
    return listOf(
      enabled,
      channelId,
      channelName,
      notificationTitle,
      notificationText,
      notificationColor,
      notificationSmallIcon,
      notificationLargeIcon,
      notificationPriority,
      notificationOngoing,
      showNotificationOnPauseOnly,
      actions,
      notificationStartedAt,
      notificationShowTimer,
      notificationOnlyAlertOnce,
    )
  }
  override fun equals(other: Any?): Boolean {
    // The type check runs before the identity check, so null or any other class returns false at
    // once.
    if (other !is TlForegroundServiceConfig) {
      return false
    }
    if (this === other) {
      return true
    }
    return TraceletApiPigeonUtils.deepEquals(enabled, other.enabled) && TraceletApiPigeonUtils.deepEquals(channelId, other.channelId) && TraceletApiPigeonUtils.deepEquals(channelName, other.channelName) && TraceletApiPigeonUtils.deepEquals(notificationTitle, other.notificationTitle) && TraceletApiPigeonUtils.deepEquals(notificationText, other.notificationText) && TraceletApiPigeonUtils.deepEquals(notificationColor, other.notificationColor) && TraceletApiPigeonUtils.deepEquals(notificationSmallIcon, other.notificationSmallIcon) && TraceletApiPigeonUtils.deepEquals(notificationLargeIcon, other.notificationLargeIcon) && TraceletApiPigeonUtils.deepEquals(notificationPriority, other.notificationPriority) && TraceletApiPigeonUtils.deepEquals(notificationOngoing, other.notificationOngoing) && TraceletApiPigeonUtils.deepEquals(showNotificationOnPauseOnly, other.showNotificationOnPauseOnly) && TraceletApiPigeonUtils.deepEquals(actions, other.actions) && TraceletApiPigeonUtils.deepEquals(notificationStartedAt, other.notificationStartedAt) && TraceletApiPigeonUtils.deepEquals(notificationShowTimer, other.notificationShowTimer) && TraceletApiPigeonUtils.deepEquals(notificationOnlyAlertOnce, other.notificationOnlyAlertOnce)  }

  override fun hashCode(): Int {
    // Starting from the class hash, each field is folded in as result = 31 * result +
    // deepHash(field), so field order affects the result and a null field still contributes
    // whatever deepHash returns for it.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(enabled)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(channelId)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(channelName)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationTitle)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationText)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationColor)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationSmallIcon)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationLargeIcon)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationPriority)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationOngoing)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(showNotificationOnPauseOnly)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(actions)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationStartedAt)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationShowTimer)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(notificationOnlyAlertOnce)
    return result
  }
}
