package com.telvodor.tracelet

/**
 * Cryptographic hash algorithm.
 */
enum class TlHashAlgorithm(val raw: Int) {
  /** SHA-256 — standard hash producing 256-bit (32-byte) output. */
  SHA256(0);

  companion object {
    /**
     * Returns null for any raw value other than 0; it never throws.
     */
    fun ofRaw(raw: Int): TlHashAlgorithm? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
