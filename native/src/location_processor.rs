//! `LocationProcessor`: decides per fix whether it is accepted (reason otherwise) and measures
//! the track: effective speed, distance from the anchor (last accepted fix), odometer delta.
//!
//! Checks in order: valid fix (else `is_error`), `"mock"`, `"accuracy"` (policy Discard),
//! `"timestamp"` (not after the anchor), `"implied_speed"`, `"distance_filter"`. Thresholds of 0
//! or less are off. Inaccurate fixes (beyond the tracking threshold, raised to the accuracy floor)
//! follow the policy: 0 Adjust raises the distance filter to the fix's accuracy, 1 Ignore lets
//! them through unchanged, 2 Discard rejects them. The distance filter stretches with speed
//! (`elastic_factor`) unless elasticity is disabled, comes from `AdaptiveSamplingEngine` when
//! adaptive mode is on and a context is given, and is at least the sparse distance with sparse
//! updates. A fix inside it still passes once the anchor is `idle_escape_seconds` old (initially
//! the sparse maximum idle time with sparse updates, else 0 = off). An anchor older than
//! `stale_anchor_seconds` (0 = off) is reseeded by the next valid fix, skipping the speed and
//! distance checks and the odometer.

use crate::adaptive_sampling_engine::{elastic_factor, AdaptiveSamplingEngine};
use crate::ffi::{bool_arg, bool_ret, lift, lower, new_handle, take_handle, RustBuffer};
use crate::functions::haversine;
use crate::records::{AdaptiveContext, LocationProcessorResult, LocationTuning};
use crate::{export, object_handles};
use std::sync::Mutex;

const POLICY_ADJUST: i32 = 0;
const POLICY_DISCARD: i32 = 2;

#[derive(Clone, Copy)]
struct Fix {
    lat: f64,
    lon: f64,
    ts: i64,
}

impl Fix {
    fn dist(&self, o: &Fix) -> f64 {
        haversine(self.lat, self.lon, o.lat, o.lon)
    }
}

#[derive(Default)]
struct State {
    base: LocationTuning,
    retuned: Option<LocationTuning>,
    accuracy_floor: i32,
    idle_escape_seconds: i32,
    stale_anchor_seconds: i32,
    anchor: Option<Fix>,
    odometer_anchor: Option<Fix>,
    last_speed: f64,
}

impl State {
    fn tuning(&self) -> LocationTuning {
        self.retuned.clone().unwrap_or_else(|| self.base.clone())
    }
}

pub struct LocationProcessor {
    elasticity: f64,
    adaptive: bool,
    policy: i32,
    reject_mock: bool,
    sparse_distance: Option<f64>,
    state: Mutex<State>,
}

fn rejected(mut r: LocationProcessorResult, why: &str) -> LocationProcessorResult {
    r.reason = Some(why.into());
    r
}

impl LocationProcessor {
    #[allow(clippy::too_many_arguments)]
    pub fn process(
        &self,
        lat: f64,
        lon: f64,
        accuracy: f64,
        speed: f64,
        ts: i64,
        is_mock: bool,
        ctx: Option<AdaptiveContext>,
    ) -> LocationProcessorResult {
        let mut s = self.state.lock().unwrap();
        let t = s.tuning();
        let mut r = LocationProcessorResult {
            accuracy,
            ..Default::default()
        };
        if !(lat.abs() <= 90.0 && lon.abs() <= 180.0 && accuracy >= 0.0) {
            r.is_error = true;
            r.error_message = Some(format!(
                "invalid fix: lat {lat}, lon {lon}, accuracy {accuracy}"
            ));
            return rejected(r, "invalid");
        }
        if self.reject_mock && is_mock {
            return rejected(r, "mock");
        }
        let thr = t.tracking_accuracy_threshold;
        let inaccurate = thr > 0 && accuracy > thr.max(s.accuracy_floor) as f64;
        if inaccurate && self.policy == POLICY_DISCARD {
            return rejected(r, "accuracy");
        }
        let fix = Fix { lat, lon, ts };
        let age_ms = s.anchor.map_or(0.0, |a| (ts - a.ts) as f64);
        let stale = s.anchor.is_some()
            && s.stale_anchor_seconds > 0
            && age_ms > s.stale_anchor_seconds as f64 * 1000.0;
        let mut implied = 0.0;
        if let Some(a) = s.anchor {
            r.distance = a.dist(&fix);
            r.anchor_age_seconds = age_ms / 1000.0;
            if !stale {
                if ts <= a.ts {
                    return rejected(r, "timestamp");
                }
                implied = r.distance / r.anchor_age_seconds;
                if t.max_implied_speed > 0 && implied > t.max_implied_speed as f64 {
                    return rejected(r, "implied_speed");
                }
            }
        }
        r.effective_speed = if speed > 0.0 { speed } else { implied };
        s.last_speed = r.effective_speed;
        let mut filter = match ctx.filter(|_| self.adaptive) {
            Some(c) => {
                AdaptiveSamplingEngine {
                    base: t.distance_filter,
                    multiplier: self.elasticity,
                }
                .compute(&c)
                .effective_distance_filter
            }
            None => t.distance_filter * elastic_factor(r.effective_speed, self.elasticity),
        };
        if inaccurate && self.policy == POLICY_ADJUST {
            filter = filter.max(accuracy);
        }
        if let Some(d) = self.sparse_distance {
            filter = filter.max(d);
        }
        r.effective_distance_filter = filter;
        if s.anchor.is_some() && !stale && r.distance < filter {
            let idle = s.idle_escape_seconds;
            if idle <= 0 || r.anchor_age_seconds < idle as f64 {
                return rejected(r, "distance_filter");
            }
            r.idle_escape = true;
        }
        r.accepted = true;
        r.anchor_reseeded = stale;
        if stale {
            s.odometer_anchor = None;
        }
        let odo = t.odometer_accuracy_threshold;
        if odo <= 0 || accuracy <= odo as f64 {
            r.odometer_delta = s.odometer_anchor.map_or(0.0, |o| o.dist(&fix));
            s.odometer_anchor = Some(fix);
        }
        s.anchor = Some(fix);
        r
    }
}

object_handles!(
    LocationProcessor,
    uniffi_tracelet_core_fn_clone_locationprocessor,
    uniffi_tracelet_core_fn_free_locationprocessor
);

/// Runs `f` on the state of the object behind a (consumed) method handle.
fn with<R>(ptr: u64, f: impl FnOnce(&mut State) -> R) -> R {
    f(&mut take_handle::<LocationProcessor>(ptr).state.lock().unwrap())
}

export!(
    fn uniffi_tracelet_core_fn_constructor_locationprocessor_new(
        distance_filter: f64,
        disable_elasticity: i8,
        elasticity_multiplier: f64,
        enable_adaptive_mode: i8,
        tracking_accuracy_threshold: i32,
        filter_policy: i32,
        max_implied_speed: i32,
        odometer_accuracy_threshold: i32,
        reject_mock_locations: i8,
        mock_detection_level: i32,
        enable_sparse_updates: i8,
        sparse_distance_threshold: f64,
        sparse_max_idle_seconds: i32,
    ) -> u64 {
        let sparse = bool_arg(enable_sparse_updates);
        let base = LocationTuning {
            distance_filter,
            tracking_accuracy_threshold,
            odometer_accuracy_threshold,
            max_implied_speed,
        };
        Ok(new_handle(LocationProcessor {
            elasticity: if bool_arg(disable_elasticity) {
                0.0
            } else {
                elasticity_multiplier
            },
            adaptive: bool_arg(enable_adaptive_mode),
            policy: filter_policy,
            reject_mock: bool_arg(reject_mock_locations) && mock_detection_level > 0,
            sparse_distance: sparse.then_some(sparse_distance_threshold),
            state: Mutex::new(State {
                base,
                idle_escape_seconds: if sparse {
                    sparse_max_idle_seconds.max(0)
                } else {
                    0
                },
                ..Default::default()
            }),
        }))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_accuracy_floor(ptr: u64) -> i32 {
        Ok(with(ptr, |s| s.accuracy_floor))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_current_tuning(ptr: u64) -> RustBuffer {
        Ok(lower(&with(ptr, |s| s.tuning())))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_has_last_location(ptr: u64) -> i8 {
        Ok(bool_ret(with(ptr, |s| s.anchor.is_some())))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_idle_escape_seconds(ptr: u64) -> i32 {
        Ok(with(ptr, |s| s.idle_escape_seconds))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_last_effective_speed(ptr: u64) -> f64 {
        Ok(with(ptr, |s| s.last_speed))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_process(
        ptr: u64,
        latitude: f64,
        longitude: f64,
        accuracy: f64,
        speed: f64,
        timestamp_ms: i64,
        is_mock: i8,
        adaptive_context: RustBuffer,
    ) -> RustBuffer {
        let ctx = lift(adaptive_context);
        let p = take_handle::<LocationProcessor>(ptr);
        Ok(lower(&p.process(
            latitude,
            longitude,
            accuracy,
            speed,
            timestamp_ms,
            bool_arg(is_mock),
            ctx,
        )))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_reset(ptr: u64) -> () {
        with(ptr, |s| {
            s.anchor = None;
            s.odometer_anchor = None;
            s.last_speed = 0.0;
        });
        Ok(())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_reset_odometer_anchor(ptr: u64) -> () {
        Ok(with(ptr, |s| s.odometer_anchor = None))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_restore_base_tuning(ptr: u64) -> () {
        Ok(with(ptr, |s| s.retuned = None))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_retune(ptr: u64, tuning: RustBuffer) -> () {
        let t = lift(tuning);
        Ok(with(ptr, |s| s.retuned = Some(t)))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_set_accuracy_floor(
        ptr: u64,
        metres: i32,
    ) -> () {
        Ok(with(ptr, |s| s.accuracy_floor = metres.max(0)))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_set_base_tuning(
        ptr: u64,
        tuning: RustBuffer,
    ) -> () {
        let t = lift(tuning);
        Ok(with(ptr, |s| s.base = t))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_set_idle_escape_seconds(
        ptr: u64,
        seconds: i32,
    ) -> () {
        Ok(with(ptr, |s| s.idle_escape_seconds = seconds.max(0)))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_set_stale_anchor_seconds(
        ptr: u64,
        seconds: i32,
    ) -> () {
        Ok(with(ptr, |s| s.stale_anchor_seconds = seconds.max(0)))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_locationprocessor_stale_anchor_seconds(ptr: u64) -> i32 {
        Ok(with(ptr, |s| s.stale_anchor_seconds))
    }
);
