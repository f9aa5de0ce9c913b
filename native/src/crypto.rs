//! Authenticated payload encryption: AES-256-GCM from Debian's `ring` 0.16.
//!
//! Key: PBKDF2-HMAC-SHA256 of the caller's key string, salt [`SALT`], [`ITERATIONS`] rounds,
//! 32 bytes. Blob layout: 12-byte random nonce (`ring::rand::SystemRandom`) || ciphertext || 16-byte tag.
//! No key is built in; every key comes from the caller.

use std::num::NonZeroU32;

use ring::aead::{Aad, LessSafeKey, Nonce, UnboundKey, AES_256_GCM, NONCE_LEN};
use ring::pbkdf2;
use ring::rand::{SecureRandom, SystemRandom};

/// Fixed, public PBKDF2 salt (domain separation only; the secret is the key string).
pub const SALT: &[u8] = b"tracelet_core/crypto/v1";
/// PBKDF2-HMAC-SHA256 iteration count.
pub const ITERATIONS: u32 = 100_000;

/// A key derived once from a key string (derivation is deliberately slow; keep it for reuse).
pub struct Key(LessSafeKey);

impl Key {
    /// PBKDF2-HMAC-SHA256(`key`, [`SALT`], [`ITERATIONS`]) as an AES-256-GCM key.
    pub fn derive(key: &str) -> Key {
        let mut k = [0u8; 32];
        pbkdf2::derive(
            pbkdf2::PBKDF2_HMAC_SHA256,
            NonZeroU32::new(ITERATIONS).unwrap(),
            SALT,
            key.as_bytes(),
            &mut k,
        );
        Key(LessSafeKey::new(
            UnboundKey::new(&AES_256_GCM, &k).expect("32-byte AES-256 key"),
        ))
    }

    /// nonce || ciphertext || tag, with a fresh random nonce.
    pub fn seal(&self, plaintext: &[u8]) -> Vec<u8> {
        let mut nonce = [0u8; NONCE_LEN];
        SystemRandom::new()
            .fill(&mut nonce)
            .expect("system random source");
        let mut buf = plaintext.to_vec();
        self.0
            .seal_in_place_append_tag(Nonce::assume_unique_for_key(nonce), Aad::empty(), &mut buf)
            .expect("AES-GCM seal");
        let mut out = nonce.to_vec();
        out.extend_from_slice(&buf);
        out
    }

    /// The plaintext of a blob sealed under this key; `None` for any other key, an altered or a
    /// too-short blob.
    pub fn open(&self, blob: &[u8]) -> Option<Vec<u8>> {
        if blob.len() < NONCE_LEN + AES_256_GCM.tag_len() {
            return None;
        }
        let nonce = Nonce::try_assume_unique_for_key(&blob[..NONCE_LEN]).ok()?;
        let mut buf = blob[NONCE_LEN..].to_vec();
        let plain = self.0.open_in_place(nonce, Aad::empty(), &mut buf).ok()?;
        Some(plain.to_vec())
    }
}

/// Encrypts `plaintext` under a key derived from `key`: nonce || ciphertext || tag.
pub fn seal(key: &str, plaintext: &[u8]) -> Vec<u8> {
    Key::derive(key).seal(plaintext)
}

/// Decrypts a blob made by [`seal`]; `None` for a wrong key, an altered or a too-short blob.
pub fn open(key: &str, blob: &[u8]) -> Option<Vec<u8>> {
    Key::derive(key).open(blob)
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn round_trip_and_rejects() {
        let b = seal("k1", b"hello");
        assert_eq!(open("k1", &b).as_deref(), Some(&b"hello"[..]));
        assert_eq!(open("k2", &b), None);
        let mut t = b.clone();
        let last = t.len() - 1;
        t[last] ^= 1;
        assert_eq!(open("k1", &t), None);
        assert_eq!(open("k1", &b[..20]), None);
        assert_ne!(seal("k1", b"hello"), b);
    }
}
