/*
 * Converts the plug-in's message classes and enums to and from bytes on the platform channels, on
 * top of the standard codec. Writing looks up the value's class in the types table, emits 128 plus
 * its index as a tag, then writes the converted list or raw Int through the same writeValue, so Tl
 * objects nested in a list get their own tags by recursion. Reading maps the tag back to the same
 * entry, decodes the nested value and rebuilds the object; both directions share only the fixed
 * order of that table.
 */
package com.telvodor.tracelet

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The codec of the Tracelet Pigeon APIs: the standard types, plus each `Tl*` class under its own
 * type byte, 128 + its place in [types] (alphabetical; the byte is noted beside each): a message
 * class travels as its `toList()`, an enum as its raw value.
 */
class TraceletApiPigeonCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    // The tag byte is signed in Kotlin, so it is masked to 0..255 first: tag 189 arrives as -67,
    // masks to 189 and gives index 61, the tracking mode enum. Tags under 128 give a negative
    // index and tags past 189 an index beyond the list; getOrNull returns null for both, and the
    // standard codec reads them.
    val entry = types.getOrNull((type.toInt() and 0xFF) - FIRST_TYPE) ?: return super.readValueOfType(type, buffer)
    // The payload after the tag is an ordinary value (a list or a number), read before the entry
    // turns it into the typed object.
    return entry.read(readValue(buffer))
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    // isInstance is false for null, so null and every non-Tl value fall through to the standard
    // codec; the first matching entry wins.
    val index = types.indexOfFirst { it.type.isInstance(value) }
    if (index < 0) return super.writeValue(stream, value)
    // OutputStream.write keeps only the low 8 bits, so the table can hold at most 128 entries
    // before tags wrap.
    stream.write(FIRST_TYPE + index)
    // The value is non-null here because it matched a class; its list or raw Int is written
    // recursively, which tags any Tl values inside it.
    writeValue(stream, types[index].write(value!!))
  }

  /**
   * read turns a decoded payload into the typed value, and write turns the typed value into its
   * payload.
   */
  private class PigeonType(val type: Class<*>, val read: (Any?) -> Any?, val write: (Any) -> Any?)

  private companion object {
    const val FIRST_TYPE = 128

    /**
     * Reified T supplies the class to match on; a null payload reads as null without calling
     * fromList.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> message(noinline fromList: (List<Any?>) -> T, noinline toList: (T) -> List<Any?>) =
      PigeonType(T::class.java, { (it as List<Any?>?)?.let(fromList) }, { toList(it as T) })

    /**
     * The raw value is read as any Number and narrowed to Int; a raw value that ofRaw does not
     * know, such as 7 for the tracking mode, reads as null.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> enumType(noinline ofRaw: (Int) -> T?, noinline raw: (T) -> Int) =
      PigeonType(T::class.java, { (it as Number?)?.let { n -> ofRaw(n.toInt()) } }, { raw(it as T) })

    /**
     * Tags are positions in this list, so inserting or reordering entries shifts the tag of every
     * later type; any peer decoding these bytes must use the same order.
     */
    val types = listOf(
      message(TlActivity.Companion::fromList, TlActivity::toList), // 128
      message(TlActivityChangeEvent.Companion::fromList, TlActivityChangeEvent::toList), // 129
      message(TlAddress.Companion::fromList, TlAddress::toList), // 130
      message(TlAndroidConfig.Companion::fromList, TlAndroidConfig::toList), // 131
      message(TlAppConfig.Companion::fromList, TlAppConfig::toList), // 132
      message(TlAttestationConfig.Companion::fromList, TlAttestationConfig::toList), // 133
      message(TlAuditConfig.Companion::fromList, TlAuditConfig::toList), // 134
      message(TlAuthorizationEvent.Companion::fromList, TlAuthorizationEvent::toList), // 135
      enumType(TlAuthorizationRequest.Companion::ofRaw, TlAuthorizationRequest::raw), // 136
      enumType(TlAuthorizationStatus.Companion::ofRaw, TlAuthorizationStatus::raw), // 137
      message(TlBattery.Companion::fromList, TlBattery::toList), // 138
      message(TlClassifierConfig.Companion::fromList, TlClassifierConfig::toList), // 139
      message(TlConfig.Companion::fromList, TlConfig::toList), // 140
      message(TlConnectivityChangeEvent.Companion::fromList, TlConnectivityChangeEvent::toList), // 141
      message(TlCoords.Companion::fromList, TlCoords::toList), // 142
      message(TlCrashModelStatusEvent.Companion::fromList, TlCrashModelStatusEvent::toList), // 143
      message(TlCurrentPositionOptions.Companion::fromList, TlCurrentPositionOptions::toList), // 144
      enumType(TlDesiredAccuracy.Companion::ofRaw, TlDesiredAccuracy::raw), // 145
      message(TlDrivingEvent.Companion::fromList, TlDrivingEvent::toList), // 146
      message(TlForegroundServiceConfig.Companion::fromList, TlForegroundServiceConfig::toList), // 147
      message(TlGeoConfig.Companion::fromList, TlGeoConfig::toList), // 148
      message(TlGeofence.Companion::fromList, TlGeofence::toList), // 149
      enumType(TlGeofenceAction.Companion::ofRaw, TlGeofenceAction::raw), // 150
      message(TlGeofenceConfig.Companion::fromList, TlGeofenceConfig::toList), // 151
      message(TlGeofenceEvent.Companion::fromList, TlGeofenceEvent::toList), // 152
      message(TlGeofencesChangeEvent.Companion::fromList, TlGeofencesChangeEvent::toList), // 153
      enumType(TlHashAlgorithm.Companion::ofRaw, TlHashAlgorithm::raw), // 154
      message(TlHeartbeatEvent.Companion::fromList, TlHeartbeatEvent::toList), // 155
      message(TlHttpConfig.Companion::fromList, TlHttpConfig::toList), // 156
      message(TlHttpEvent.Companion::fromList, TlHttpEvent::toList), // 157
      enumType(TlHttpMethod.Companion::ofRaw, TlHttpMethod::raw), // 158
      message(TlImpactConfig.Companion::fromList, TlImpactConfig::toList), // 159
      message(TlImpactEvent.Companion::fromList, TlImpactEvent::toList), // 160
      enumType(TlIosActivityType.Companion::ofRaw, TlIosActivityType::raw), // 161
      message(TlIosConfig.Companion::fromList, TlIosConfig::toList), // 162
      message(TlLiveActivityConfig.Companion::fromList, TlLiveActivityConfig::toList), // 163
      message(TlLocation.Companion::fromList, TlLocation::toList), // 164
      enumType(TlLocationActivityType.Companion::ofRaw, TlLocationActivityType::raw), // 165
      message(TlLocationFilter.Companion::fromList, TlLocationFilter::toList), // 166
      enumType(TlLocationFilterPolicy.Companion::ofRaw, TlLocationFilterPolicy::raw), // 167
      enumType(TlLocationOrderDirection.Companion::ofRaw, TlLocationOrderDirection::raw), // 168
      message(TlLocationTuning.Companion::fromList, TlLocationTuning::toList), // 169
      message(TlLogEntry.Companion::fromList, TlLogEntry::toList), // 170
      enumType(TlLogLevel.Companion::ofRaw, TlLogLevel::raw), // 171
      message(TlLoggerConfig.Companion::fromList, TlLoggerConfig::toList), // 172
      message(TlModeChangeEvent.Companion::fromList, TlModeChangeEvent::toList), // 173
      enumType(TlMotionAuthorizationStatus.Companion::ofRaw, TlMotionAuthorizationStatus::raw), // 174
      message(TlMotionConfig.Companion::fromList, TlMotionConfig::toList), // 175
      enumType(TlMotionDetectionMode.Companion::ofRaw, TlMotionDetectionMode::raw), // 176
      enumType(TlNotificationAuthorizationStatus.Companion::ofRaw, TlNotificationAuthorizationStatus::raw), // 177
      enumType(TlNotificationPriority.Companion::ofRaw, TlNotificationPriority::raw), // 178
      enumType(TlPersistMode.Companion::ofRaw, TlPersistMode::raw), // 179
      message(TlPersistenceConfig.Companion::fromList, TlPersistenceConfig::toList), // 180
      message(TlPrivacyZoneConfig.Companion::fromList, TlPrivacyZoneConfig::toList), // 181
      message(TlProviderChangeEvent.Companion::fromList, TlProviderChangeEvent::toList), // 182
      message(TlSecurityConfig.Companion::fromList, TlSecurityConfig::toList), // 183
      message(TlSpeedMotionEvent.Companion::fromList, TlSpeedMotionEvent::toList), // 184
      enumType(TlSpeedMotionState.Companion::ofRaw, TlSpeedMotionState::raw), // 185
      message(TlState.Companion::fromList, TlState::toList), // 186
      enumType(TlStationaryTrackingMode.Companion::ofRaw, TlStationaryTrackingMode::raw), // 187
      message(TlTelematicsConfig.Companion::fromList, TlTelematicsConfig::toList), // 188
      enumType(TlTrackingMode.Companion::ofRaw, TlTrackingMode::raw), // 189
    )
  }
}
