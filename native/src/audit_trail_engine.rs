//! `AuditTrailEngine`: a hash chain over location records. Entries are numbered from 1; entry n's
//! hash is `sha256(build_canonical_string(previous hash, n, location))` and the previous hash of
//! entry 1 is the device's genesis hash. The engine starts after the latest entry it is given
//! (index 0 and no hash for an empty chain).

use crate::ffi::{lift, lower, new_handle, string_arg, take_handle, RustBuffer};
use crate::functions::{build_canonical_string, compute_genesis_hash, sha256_hex};
use crate::records::{
    AuditAppendResult, AuditRecordWithLocation, AuditVerificationResult, LocationRecord,
};
use crate::{export, object_handles};
use std::sync::Mutex;

/// The hash of the entry `chain_index` holding `loc`.
fn entry_hash(previous_hash: &str, chain_index: i32, loc: &LocationRecord) -> String {
    sha256_hex(&build_canonical_string(previous_hash, chain_index, loc))
}

pub struct AuditTrailEngine {
    genesis: String,
    /// Latest entry: chain index and hash.
    latest: Mutex<(i32, String)>,
}

impl AuditTrailEngine {
    pub fn new(device_id: &str, chain_index: i32, latest_hash: Option<String>) -> Self {
        let genesis = compute_genesis_hash(device_id);
        let latest = Mutex::new((chain_index, latest_hash.unwrap_or_else(|| genesis.clone())));
        AuditTrailEngine { genesis, latest }
    }

    /// Appends `loc` as the next entry.
    pub fn generate_next_hash(&self, loc: &LocationRecord) -> AuditAppendResult {
        let mut latest = self.latest.lock().unwrap();
        let chain_index = latest.0 + 1;
        let previous_hash = latest.1.clone();
        let hash = entry_hash(&previous_hash, chain_index, loc);
        *latest = (chain_index, hash.clone());
        AuditAppendResult {
            hash,
            previous_hash,
            chain_index,
        }
    }

    /// Checks entries given in chain order: consecutive indices, each linked to the one before
    /// (entry 1 to the genesis hash; a first entry past 1 is taken as linked) and, where the
    /// location is present, its hash recomputed. Stops at the first bad entry.
    pub fn verify_chain(&self, records: &[AuditRecordWithLocation]) -> AuditVerificationResult {
        let mut result = AuditVerificationResult {
            is_valid: true,
            total_records: records.len() as i32,
            ..Default::default()
        };
        for (i, r) in records.iter().enumerate() {
            let before = i.checked_sub(1).map(|p| &records[p]);
            let error = if before.is_some_and(|p| r.chain_index != p.chain_index + 1) {
                Some("chain index out of sequence")
            } else if before.map_or(r.chain_index == 1 && r.previous_hash != self.genesis, |p| {
                r.previous_hash != p.hash
            }) {
                Some("previous hash does not match")
            } else if r.has_location
                && r.location
                    .as_ref()
                    .is_some_and(|l| entry_hash(&r.previous_hash, r.chain_index, l) != r.hash)
            {
                Some("hash does not match the record")
            } else {
                None
            };
            if let Some(e) = error {
                result.is_valid = false;
                result.broken_at_index = Some(r.chain_index);
                result.broken_at_uuid = r.location.as_ref().map(|l| l.uuid.clone());
                result.error = Some(format!("entry {}: {e}", r.chain_index));
                break;
            }
            result.verified_records += 1;
        }
        result
    }

    /// Back to an empty chain.
    pub fn reset_state(&self) {
        *self.latest.lock().unwrap() = (0, self.genesis.clone());
    }
}

object_handles!(
    AuditTrailEngine,
    uniffi_tracelet_core_fn_clone_audittrailengine,
    uniffi_tracelet_core_fn_free_audittrailengine
);

export!(
    fn uniffi_tracelet_core_fn_constructor_audittrailengine_new(
        device_id: RustBuffer,
        initial_chain_index: i32,
        initial_latest_hash: RustBuffer,
    ) -> u64 {
        Ok(new_handle(AuditTrailEngine::new(
            &string_arg(device_id),
            initial_chain_index,
            lift(initial_latest_hash),
        )))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_audittrailengine_generate_next_hash(
        ptr: u64,
        loc: RustBuffer,
    ) -> RustBuffer {
        Ok(lower(
            &take_handle::<AuditTrailEngine>(ptr).generate_next_hash(&lift(loc)),
        ))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_audittrailengine_reset_state(ptr: u64) -> () {
        Ok(take_handle::<AuditTrailEngine>(ptr).reset_state())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_audittrailengine_verify_chain(
        ptr: u64,
        records: RustBuffer,
    ) -> RustBuffer {
        Ok(lower(&take_handle::<AuditTrailEngine>(ptr).verify_chain(
            &lift::<Vec<AuditRecordWithLocation>>(records),
        )))
    }
);
