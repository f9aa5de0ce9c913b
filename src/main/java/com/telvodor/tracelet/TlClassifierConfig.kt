/*
 * Holds five optional settings for a transport-mode classifier and converts them to and from a
 * positional list. toList and fromList share one fixed order: indexes 0 to 4 hold
 * enableFusedClassifier, fusedClassifierAuthoritative, modeSwitchDwellMs, minModeConfidence and
 * autoTuneFromTransportMode, so changing one side without the other misreads fields. equals and
 * hashCode walk the same five fields through TraceletApiPigeonUtils helpers, so that equal objects
 * also get equal hashes.
 */
package com.telvodor.tracelet

/**
 * Fused transport-mode classifier configuration.
 *
 * All fields are `null` (platform default) until set. Pigeon-generated.
 */
data class TlClassifierConfig(
    /** Enable the built-in fused classifier. */
    val enableFusedClassifier: Boolean? = null,
    /** Whether the fused classifier's decisions are authoritative. */
    val fusedClassifierAuthoritative: Boolean? = null,
    /** Time a candidate mode must persist before switching, in milliseconds. */
    val modeSwitchDwellMs: Long? = null,
    /** Minimum confidence to switch modes. */
    val minModeConfidence: Double? = null,
    /** Apply presets keyed off the detected transport mode. */
    val autoTuneFromTransportMode: Boolean? = null
) {
    fun toList(): List<Any?> {
        // The list always has exactly five entries, with nulls kept in place, so an unset field
        // still holds its slot and later indexes stay aligned.
        return listOf(
            enableFusedClassifier,
            fusedClassifierAuthoritative,
            modeSwitchDwellMs,
            minModeConfidence,
            autoTuneFromTransportMode
        )
    }

    override fun equals(other: Any?): Boolean {
        // Requires the exact same runtime class rather than an is-check, and null gives false.
        if (other == null || other.javaClass != javaClass) {
            return false
        }
        if (this === other) {
            return true
        }
        val that = other as TlClassifierConfig
        return TraceletApiPigeonUtils.deepEquals(this.enableFusedClassifier, that.enableFusedClassifier) &&
            TraceletApiPigeonUtils.deepEquals(this.fusedClassifierAuthoritative, that.fusedClassifierAuthoritative) &&
            TraceletApiPigeonUtils.deepEquals(this.modeSwitchDwellMs, that.modeSwitchDwellMs) &&
            TraceletApiPigeonUtils.deepEquals(this.minModeConfidence, that.minModeConfidence) &&
            TraceletApiPigeonUtils.deepEquals(this.autoTuneFromTransportMode, that.autoTuneFromTransportMode)
    }

    override fun hashCode(): Int {
        // Starts from the class hash, then folds in each field as 31 * result + fieldHash, in the
        // same field order that equals compares.
        var result = javaClass.hashCode()
        result = 31 * result + TraceletApiPigeonUtils.deepHash(this.enableFusedClassifier)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(this.fusedClassifierAuthoritative)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(this.modeSwitchDwellMs)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(this.minModeConfidence)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(this.autoTuneFromTransportMode)
        return result
    }

    companion object {
        /**
         * Reads the list by index, so a list shorter than five throws IndexOutOfBoundsException
         * and entries past index 4 are ignored. A value of the wrong type throws
         * ClassCastException; for example, an Int at index 2 fails the Long? cast.
         */
        fun fromList(pigeonVar_list: List<Any?>): TlClassifierConfig {
            val enableFusedClassifier = pigeonVar_list[0] as Boolean?
            val fusedClassifierAuthoritative = pigeonVar_list[1] as Boolean?
            val modeSwitchDwellMs = pigeonVar_list[2] as Long?
            val minModeConfidence = pigeonVar_list[3] as Double?
            val autoTuneFromTransportMode = pigeonVar_list[4] as Boolean?
            return TlClassifierConfig(
                enableFusedClassifier,
                fusedClassifierAuthoritative,
                modeSwitchDwellMs,
                minModeConfidence,
                autoTuneFromTransportMode
            )
        }
    }
}
