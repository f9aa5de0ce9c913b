/*
 * Holds the sixteen configuration groups and converts them to and from a positional list. The
 * position of each group in toList matches the index fromList reads it from, so adding, removing
 * or reordering a field shifts every later index and both methods must be changed together.
 * Equality and hashing are overridden to go field by field through TraceletApiPigeonUtils helpers,
 * so two configs compare equal only when every group matches under deepEquals.
 */
package com.telvodor.tracelet

/**
 * Complete configuration object.
 *
 * Contains all logical groups of Tracelet configuration.
 */
data class TlConfig (
  val geo: TlGeoConfig,
  val app: TlAppConfig,
  val android: TlAndroidConfig,
  val ios: TlIosConfig,
  val http: TlHttpConfig,
  val logger: TlLoggerConfig,
  val motion: TlMotionConfig,
  val geofence: TlGeofenceConfig,
  val persistence: TlPersistenceConfig,
  val audit: TlAuditConfig,
  val privacyZone: TlPrivacyZoneConfig,
  val security: TlSecurityConfig,
  val attestation: TlAttestationConfig,
  val telematics: TlTelematicsConfig,
  val classifier: TlClassifierConfig,
  val impact: TlImpactConfig
)
 {
  companion object {
    /**
     * Rebuilds a config from a list of at least sixteen elements, with geo at index 0 and impact
     * at index 15. Extra trailing elements are ignored, a shorter list throws
     * IndexOutOfBoundsException, and a null or wrongly typed element fails at its cast.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlConfig {
      val geo = pigeonVar_list[0] as TlGeoConfig
      val app = pigeonVar_list[1] as TlAppConfig
      val android = pigeonVar_list[2] as TlAndroidConfig
      val ios = pigeonVar_list[3] as TlIosConfig
      val http = pigeonVar_list[4] as TlHttpConfig
      val logger = pigeonVar_list[5] as TlLoggerConfig
      val motion = pigeonVar_list[6] as TlMotionConfig
      val geofence = pigeonVar_list[7] as TlGeofenceConfig
      val persistence = pigeonVar_list[8] as TlPersistenceConfig
      val audit = pigeonVar_list[9] as TlAuditConfig
      val privacyZone = pigeonVar_list[10] as TlPrivacyZoneConfig
      val security = pigeonVar_list[11] as TlSecurityConfig
      val attestation = pigeonVar_list[12] as TlAttestationConfig
      val telematics = pigeonVar_list[13] as TlTelematicsConfig
      val classifier = pigeonVar_list[14] as TlClassifierConfig
      val impact = pigeonVar_list[15] as TlImpactConfig
      return TlConfig(geo, app, android, ios, http, logger, motion, geofence, persistence, audit, privacyZone, security, attestation, telematics, classifier, impact)
    }
  }
  /**
   * Emits the groups in the same order fromList reads them, so fromList(x.toList()) rebuilds a
   * config holding the same group objects.
   */
  fun toList(): List<Any?> {
    return listOf(
      geo,
      app,
      android,
      ios,
      http,
      logger,
      motion,
      geofence,
      persistence,
      audit,
      privacyZone,
      security,
      attestation,
      telematics,
      classifier,
      impact,
    )
  }
  override fun equals(other: Any?): Boolean {
    // The type check comes before the identity shortcut; either order gives the same answer, since
    // an identical reference is always of this type.
    if (other !is TlConfig) {
      return false
    }
    if (this === other) {
      return true
    }
    // The && chain stops at the first group that differs, so later groups are not compared.
    return TraceletApiPigeonUtils.deepEquals(geo, other.geo) &&
      TraceletApiPigeonUtils.deepEquals(app, other.app) &&
      TraceletApiPigeonUtils.deepEquals(android, other.android) &&
      TraceletApiPigeonUtils.deepEquals(ios, other.ios) &&
      TraceletApiPigeonUtils.deepEquals(http, other.http) &&
      TraceletApiPigeonUtils.deepEquals(logger, other.logger) &&
      TraceletApiPigeonUtils.deepEquals(motion, other.motion) &&
      TraceletApiPigeonUtils.deepEquals(geofence, other.geofence) &&
      TraceletApiPigeonUtils.deepEquals(persistence, other.persistence) &&
      TraceletApiPigeonUtils.deepEquals(audit, other.audit) &&
      TraceletApiPigeonUtils.deepEquals(privacyZone, other.privacyZone) &&
      TraceletApiPigeonUtils.deepEquals(security, other.security) &&
      TraceletApiPigeonUtils.deepEquals(attestation, other.attestation) &&
      TraceletApiPigeonUtils.deepEquals(telematics, other.telematics) &&
      TraceletApiPigeonUtils.deepEquals(classifier, other.classifier) &&
      TraceletApiPigeonUtils.deepEquals(impact, other.impact) }
  override fun hashCode(): Int {
    // Seeds with the class hash and folds each group in as result = 31 * result + hash, so the
    // value depends on field order and Int overflow simply wraps. It covers the same sixteen
    // groups as equals, which keeps equal configs on equal hashes as long as deepHash agrees with
    // deepEquals.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(geo)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(app)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(android)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(ios)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(http)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(logger)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(motion)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(geofence)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(persistence)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(audit)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(privacyZone)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(security)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(attestation)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(telematics)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(classifier)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(impact)
    return result
  }
}
