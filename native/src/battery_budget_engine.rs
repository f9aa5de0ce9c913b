//! `BatteryBudgetEngine`: measures the battery drain (percent per hour) from level samples
//! (percent; a level of 1 or less is a fraction) and throttles tracking when it exceeds the target
//! budget. Throttle level `n` (0..=3) multiplies the distance filter and the periodic interval by
//! 2^n and lowers the accuracy to at least index `n` (`TlDesiredAccuracy`: 0 high … 3 very low). A
//! drain above the budget raises the level by one, a drain under half the budget lowers it by one;
//! charging and `clear_throttle` return to the configured values. A budget of 0 or less never
//! throttles.

use crate::ffi::{lift, lower, new_handle, take_handle, RustBuffer};
use crate::records::{BudgetAdjustmentEvent, BudgetThrottleState};
use crate::{export, object_handles};
use std::sync::Mutex;

pub const MAX_LEVEL: i32 = 3;
/// Shortest span (s) a drain is measured over.
const MIN_SPAN_S: f64 = 300.0;
/// Span (s) after which a drain is measured even if the level has not dropped by a quantum.
const MAX_SPAN_S: f64 = 3600.0;

#[derive(Default)]
struct State {
    target: f64,
    /// Configured distance filter, accuracy index and periodic interval.
    configured: (f64, i32, Option<i32>),
    /// Smallest level step the battery reports, in percent.
    quantum: f64,
    level: i32,
    /// Level and time (ms) the current measurement started at.
    anchor: Option<(f64, i64)>,
    last_drain: f64,
    last_span_s: f64,
    last_resolution: f64,
}

pub struct BatteryBudgetEngine(Mutex<State>);

impl State {
    fn multiplier(&self) -> f64 {
        (1 << self.level) as f64
    }

    fn throttle_state(&self) -> BudgetThrottleState {
        let (df, acc, periodic) = self.configured;
        let m = self.multiplier();
        BudgetThrottleState {
            level: self.level,
            distance_filter: df * m,
            desired_accuracy: acc.max(self.level),
            periodic_interval: periodic.map(|p| (p as f64 * m).min(i32::MAX as f64) as i32),
            cadence_multiplier: m,
            tracking_accuracy_floor: self.level,
            last_drain: self.last_drain,
            last_measurement_seconds: self.last_span_s,
            last_measurement_resolution: self.last_resolution,
        }
    }

    /// Moves to `level`; the adjustment event when that changes anything.
    fn set_level(&mut self, level: i32) -> Option<BudgetAdjustmentEvent> {
        let level = level.clamp(0, MAX_LEVEL);
        if level == self.level {
            return None;
        }
        self.level = level;
        let t = self.throttle_state();
        Some(BudgetAdjustmentEvent {
            current_battery_drain: self.last_drain,
            target_budget: self.target,
            new_distance_filter: t.distance_filter,
            new_desired_accuracy: t.desired_accuracy,
            new_periodic_interval: t.periodic_interval,
        })
    }

    /// A sample: once the level has dropped by a quantum over at least 5 minutes, or an hour has
    /// passed, the drain since the anchor is measured and the level adjusted. A rising level
    /// (charging) restarts the measurement; an unknown (negative) level is ignored.
    fn sample(&mut self, battery: f64, now_ms: i64) -> Option<BudgetAdjustmentEvent> {
        if !(battery >= 0.0) {
            return None;
        }
        let battery = if battery <= 1.0 {
            battery * 100.0
        } else {
            battery
        };
        let Some((start, at)) = self
            .anchor
            .filter(|&(start, at)| battery <= start && now_ms >= at)
        else {
            self.anchor = Some((battery, now_ms));
            return None;
        };
        let (span, drop) = ((now_ms - at) as f64 / 1000.0, start - battery);
        if span < MIN_SPAN_S || (drop < self.quantum && span < MAX_SPAN_S) {
            return None;
        }
        self.anchor = Some((battery, now_ms));
        self.last_drain = drop * 3600.0 / span;
        self.last_span_s = span;
        self.last_resolution = self.quantum * 3600.0 / span;
        if self.target <= 0.0 {
            None
        } else if self.last_drain > self.target {
            self.set_level(self.level + 1)
        } else if self.last_drain < self.target / 2.0 {
            self.set_level(self.level - 1)
        } else {
            None
        }
    }

    fn reset(&mut self) {
        *self = State {
            target: self.target,
            configured: self.configured,
            quantum: self.quantum,
            ..State::default()
        };
    }
}

impl BatteryBudgetEngine {
    fn with<R>(ptr: u64, f: impl FnOnce(&mut State) -> R) -> R {
        f(&mut take_handle::<BatteryBudgetEngine>(ptr).0.lock().unwrap())
    }
}

object_handles!(
    BatteryBudgetEngine,
    uniffi_tracelet_core_fn_clone_batterybudgetengine,
    uniffi_tracelet_core_fn_free_batterybudgetengine
);

export!(
    fn uniffi_tracelet_core_fn_constructor_batterybudgetengine_new(
        target_budget_per_hour: f64,
        initial_distance_filter: f64,
        initial_accuracy_index: i32,
        initial_periodic_interval: RustBuffer,
    ) -> u64 {
        let configured = (
            initial_distance_filter,
            initial_accuracy_index,
            lift(initial_periodic_interval),
        );
        let s = State {
            target: target_budget_per_hour,
            configured,
            quantum: 1.0,
            ..State::default()
        };
        Ok(new_handle(BatteryBudgetEngine(Mutex::new(s))))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_accuracy_index(ptr: u64) -> i32 {
        Ok(BatteryBudgetEngine::with(ptr, |s| {
            s.throttle_state().desired_accuracy
        }))
    }
);
// Back to level 0 and a fresh measurement, without an event.
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_clear_throttle(ptr: u64) -> () {
        Ok(BatteryBudgetEngine::with(ptr, |s| {
            s.level = 0;
            s.anchor = None;
        }))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_distance_filter(ptr: u64) -> f64 {
        Ok(BatteryBudgetEngine::with(ptr, |s| {
            s.throttle_state().distance_filter
        }))
    }
);
// Charging: back to level 0 (with an event when throttled) and the measurement restarts.
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_note_charging(
        ptr: u64,
        _now_ms: i64,
    ) -> RustBuffer {
        Ok(lower(&BatteryBudgetEngine::with(ptr, |s| {
            s.anchor = None;
            s.last_drain = 0.0;
            s.set_level(0)
        })))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_periodic_interval(
        ptr: u64,
    ) -> RustBuffer {
        Ok(lower(&BatteryBudgetEngine::with(ptr, |s| {
            s.throttle_state().periodic_interval
        })))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_process_sample(
        ptr: u64,
        battery_level: f64,
        now_ms: i64,
    ) -> RustBuffer {
        Ok(lower(&BatteryBudgetEngine::with(ptr, |s| {
            s.sample(battery_level, now_ms)
        })))
    }
);
// Back to the state of a new engine with the same budget, configured values and quantum.
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_reset(ptr: u64) -> () {
        Ok(BatteryBudgetEngine::with(ptr, State::reset))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_set_configured(
        ptr: u64,
        distance_filter: f64,
        accuracy_index: i32,
        periodic_interval: RustBuffer,
    ) -> () {
        let configured = (distance_filter, accuracy_index, lift(periodic_interval));
        Ok(BatteryBudgetEngine::with(ptr, |s| {
            s.configured = configured
        }))
    }
);
// The battery's level step in percent (default 1); non-positive values are ignored.
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_set_level_quantum_percent(
        ptr: u64,
        quantum: f64,
    ) -> () {
        Ok(BatteryBudgetEngine::with(ptr, |s| {
            if quantum > 0.0 {
                s.quantum = quantum
            }
        }))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_throttle_level(ptr: u64) -> i32 {
        Ok(BatteryBudgetEngine::with(ptr, |s| s.level))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_batterybudgetengine_throttle_state(ptr: u64) -> RustBuffer {
        Ok(lower(&BatteryBudgetEngine::with(ptr, |s| {
            s.throttle_state()
        })))
    }
);
