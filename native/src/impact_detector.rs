//! `ImpactDetector` (from `ImpactConfig`): an impact window that meets the crash or fall thresholds
//! opens a pending candidate; evidence arriving before its deadline (`confirm_window_ms` after the
//! impact) raises its confidence; `confirm`, `check_confirmations` (deadline reached) or `cancel`
//! settle it. A settled candidate is emitted only when its confidence is at least
//! `min_confidence`.
//!
//! - Crash: `peak_g >= crash_g_threshold` and the speed before at least `crash_min_speed_kmh`.
//! - Fall: on foot, free fall in the window (the caller measures it against `fall_g_threshold`),
//!   then an impact of at least [`FALL_IMPACT_G`].
//!
//! Confidence: [`BASE`], plus [`STILL_BONUS`] if the device lay still after the impact, plus
//! [`MODEL_BONUS`] for a crash the model scores at or above its threshold, plus [`EVIDENCE_BONUS`]
//! once for a crash whose speed then dropped below `crash_min_speed_kmh` (`corroborate_dv`) or a fall
//! with a pressure rise of at least [`BARO_FALL_HPA`] (`corroborate_barometric`); capped at 1.

use crate::export;
use crate::ffi::{bool_arg, bool_ret, lift, lower, new_handle, take_handle, RustBuffer};
use crate::object_handles;
use crate::records::{ImpactConfig, ImpactEvent};
use std::sync::Mutex;

pub const FALL_IMPACT_G: f64 = 2.0;
/// About one metre of descent.
pub const BARO_FALL_HPA: f64 = 0.1;
pub const BASE: f64 = 0.5;
pub const STILL_BONUS: f64 = 0.1;
pub const MODEL_BONUS: f64 = 0.2;
pub const EVIDENCE_BONUS: f64 = 0.3;

/// Used when the detector is built without a config.
pub fn default_config() -> ImpactConfig {
    ImpactConfig {
        enable_crash: true,
        enable_fall: true,
        crash_g_threshold: 4.0,
        crash_min_speed_kmh: 20.0,
        fall_g_threshold: 0.5,
        confirm_window_ms: 30_000,
        min_confidence: 0.7,
    }
}

#[derive(Default)]
struct State {
    next_id: i64,
    pending: Vec<ImpactEvent>,
    /// The candidates that had their evidence bonus.
    evidenced: Vec<i64>,
}

pub struct ImpactDetector {
    config: ImpactConfig,
    state: Mutex<State>,
}

impl ImpactDetector {
    /// Adds evidence to the pending candidates of `kind` still open at `now_ms`; true if any.
    fn corroborate(&self, kind: &str, now_ms: i64) -> bool {
        let st = &mut *self.state.lock().unwrap();
        let mut hit = false;
        for e in st
            .pending
            .iter_mut()
            .filter(|e| e.kind == kind && now_ms <= e.confirm_deadline_ms)
        {
            if !st.evidenced.contains(&e.id) {
                st.evidenced.push(e.id);
                e.confidence = (e.confidence + EVIDENCE_BONUS).min(1.0);
            }
            hit = true;
        }
        hit
    }

    /// Removes the candidates `settle` picks; returns those confident enough to emit.
    fn settle(&self, pick: impl Fn(&ImpactEvent) -> bool) -> Vec<ImpactEvent> {
        let mut st = self.state.lock().unwrap();
        let (done, keep) = st.pending.drain(..).partition(|e| pick(e));
        st.pending = keep;
        done.into_iter()
            // The bonuses' sum may fall a rounding step short of an equal gate (0.5 + 0.1 + 0.3).
            .filter(|e: &ImpactEvent| e.confidence >= self.config.min_confidence - 1e-9)
            .collect()
    }
}

object_handles!(
    ImpactDetector,
    uniffi_tracelet_core_fn_clone_impactdetector,
    uniffi_tracelet_core_fn_free_impactdetector
);

export!(
    fn uniffi_tracelet_core_fn_constructor_impactdetector_new(config: RustBuffer) -> u64 {
        let config = lift::<Option<ImpactConfig>>(config).unwrap_or_else(default_config);
        Ok(new_handle(ImpactDetector {
            config,
            state: Mutex::default(),
        }))
    }
);

export!(
    fn uniffi_tracelet_core_fn_method_impactdetector_cancel(ptr: u64, id: i64) -> i8 {
        let d = take_handle::<ImpactDetector>(ptr);
        let mut st = d.state.lock().unwrap();
        let before = st.pending.len();
        st.pending.retain(|e| e.id != id);
        Ok(bool_ret(st.pending.len() != before))
    }
);

export!(
    fn uniffi_tracelet_core_fn_method_impactdetector_check_confirmations(
        ptr: u64,
        now_ms: i64,
    ) -> RustBuffer {
        Ok(lower(
            &take_handle::<ImpactDetector>(ptr).settle(|e| now_ms >= e.confirm_deadline_ms),
        ))
    }
);

// Settles candidate `id` now, before its deadline; None if unknown or not confident enough.
export!(
    fn uniffi_tracelet_core_fn_method_impactdetector_confirm(
        ptr: u64,
        id: i64,
        _now_ms: i64,
    ) -> RustBuffer {
        Ok(lower(
            &take_handle::<ImpactDetector>(ptr)
                .settle(|e| e.id == id)
                .pop(),
        ))
    }
);

export!(
    fn uniffi_tracelet_core_fn_method_impactdetector_corroborate_barometric(
        ptr: u64,
        pressure_delta_hpa: f64,
        now_ms: i64,
    ) -> i8 {
        let d = take_handle::<ImpactDetector>(ptr);
        Ok(bool_ret(
            pressure_delta_hpa >= BARO_FALL_HPA && d.corroborate("fall", now_ms),
        ))
    }
);

export!(
    fn uniffi_tracelet_core_fn_method_impactdetector_corroborate_dv(
        ptr: u64,
        speed_after_mps: f64,
        now_ms: i64,
    ) -> i8 {
        let d = take_handle::<ImpactDetector>(ptr);
        Ok(bool_ret(
            speed_after_mps * 3.6 < d.config.crash_min_speed_kmh && d.corroborate("crash", now_ms),
        ))
    }
);

// Returns the candidate opened (its id is what `confirm` and `cancel` take), or None.
export!(
    fn uniffi_tracelet_core_fn_method_impactdetector_on_impact_window(
        ptr: u64,
        peak_g: f64,
        speed_before_mps: f64,
        _gyro_peak_dps: f64,
        was_in_free_fall: i8,
        post_impact_still: i8,
        is_on_foot: i8,
        latitude: f64,
        longitude: f64,
        now_ms: i64,
        crash_proba: f64,
        crash_proba_threshold: f64,
    ) -> RustBuffer {
        let d = take_handle::<ImpactDetector>(ptr);
        let c = &d.config;
        let crash = c.enable_crash
            && peak_g >= c.crash_g_threshold
            && speed_before_mps * 3.6 >= c.crash_min_speed_kmh;
        let fall = c.enable_fall
            && bool_arg(is_on_foot)
            && bool_arg(was_in_free_fall)
            && peak_g >= FALL_IMPACT_G;
        if !crash && !fall {
            return Ok(lower(&None::<ImpactEvent>));
        }
        let mut confidence = BASE
            + if bool_arg(post_impact_still) {
                STILL_BONUS
            } else {
                0.0
            };
        if crash && crash_proba > 0.0 && crash_proba >= crash_proba_threshold {
            confidence += MODEL_BONUS;
        }
        let mut st = d.state.lock().unwrap();
        st.next_id += 1;
        let e = ImpactEvent {
            kind: if crash { "crash" } else { "fall" }.into(),
            id: st.next_id,
            confidence: confidence.min(1.0),
            peak_g,
            speed_before: speed_before_mps,
            latitude,
            longitude,
            timestamp_ms: now_ms,
            confirm_deadline_ms: now_ms + c.confirm_window_ms,
        };
        st.pending.push(e.clone());
        Ok(lower(&Some(e)))
    }
);

export!(
    fn uniffi_tracelet_core_fn_method_impactdetector_pending_count(ptr: u64) -> u32 {
        Ok(take_handle::<ImpactDetector>(ptr)
            .state
            .lock()
            .unwrap()
            .pending
            .len() as u32)
    }
);

export!(
    fn uniffi_tracelet_core_fn_method_impactdetector_reset(ptr: u64) -> () {
        take_handle::<ImpactDetector>(ptr)
            .state
            .lock()
            .unwrap()
            .pending
            .clear();
        Ok(())
    }
);
