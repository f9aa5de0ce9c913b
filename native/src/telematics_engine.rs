//! `TelematicsEngine`: driving events from successive fixes (speed in m/s, heading in degrees,
//! negative when unknown). Between two fixes the longitudinal acceleration is the speed change
//! over the time between them and the lateral acceleration the speed times the heading rate; in
//! g they are compared with the harsh thresholds, only when either fix is at or above
//! `min_speed_for_events_kmh`. Speeding is a speed above limit + tolerance (km/h; a limit of 0 is
//! none) held for `speeding_min_duration_ms`, reported once per episode. An event of a kind is
//! dropped within `event_debounce_ms` of the last one of that kind. Events carry `value` (g, or
//! km/h for speeding), `severity` = value / threshold, and the newer fix's speed (m/s), position
//! and time; each one costs 5 × severity points of the score (100 down to 0).

use crate::ffi::{lift, lower, new_handle, take_handle, RustBuffer};
use crate::records::{DrivingEvent, TelematicsConfig};
use crate::{export, object_handles};
use std::collections::HashMap;
use std::sync::Mutex;

const G: f64 = 9.80665;

impl TelematicsConfig {
    /// Defaults when no config is given.
    fn standard() -> Self {
        TelematicsConfig {
            harsh_braking_g: 0.4,
            harsh_acceleration_g: 0.35,
            harsh_cornering_g: 0.4,
            speed_limit_kmh: 120.0,
            speeding_tolerance_kmh: 10.0,
            speeding_min_duration_ms: 5_000,
            min_speed_for_events_kmh: 10.0,
            event_debounce_ms: 3_000,
        }
    }
}

#[derive(Default)]
struct State {
    /// Previous fix: speed, heading, time.
    last: Option<(f64, f64, i64)>,
    /// Start of the current speeding episode and whether it was reported.
    speeding_since: Option<(i64, bool)>,
    last_event_ms: HashMap<&'static str, i64>,
    score: f64,
}

pub struct TelematicsEngine {
    config: TelematicsConfig,
    state: Mutex<State>,
}

impl TelematicsEngine {
    pub fn new(config: Option<TelematicsConfig>) -> Self {
        let state = State {
            score: 100.0,
            ..Default::default()
        };
        TelematicsEngine {
            config: config.unwrap_or_else(TelematicsConfig::standard),
            state: Mutex::new(state),
        }
    }

    pub fn process_fix(
        &self,
        speed: f64,
        heading: f64,
        lat: f64,
        lon: f64,
        ts: i64,
    ) -> Vec<DrivingEvent> {
        let c = &self.config;
        let mut s = self.state.lock().unwrap();
        let mut found: Vec<(&'static str, f64, f64)> = Vec::new(); // kind, value, threshold
        if speed < 0.0 {
            return Vec::new();
        }
        let kmh = speed * 3.6;
        if c.speed_limit_kmh > 0.0 && kmh > c.speed_limit_kmh + c.speeding_tolerance_kmh {
            let (since, reported) = *s.speeding_since.get_or_insert((ts, false));
            if !reported && ts - since >= c.speeding_min_duration_ms {
                found.push((
                    "speeding",
                    kmh,
                    c.speed_limit_kmh + c.speeding_tolerance_kmh,
                ));
                s.speeding_since = Some((since, true));
            }
        } else {
            s.speeding_since = None;
        }
        if let Some((v0, h0, t0)) = s.last {
            let dt = (ts - t0) as f64 / 1000.0;
            if dt > 0.0 && v0.max(speed) * 3.6 >= c.min_speed_for_events_kmh {
                let along = (speed - v0) / dt / G;
                if -along >= c.harsh_braking_g {
                    found.push(("harsh_braking", -along, c.harsh_braking_g));
                }
                if along >= c.harsh_acceleration_g {
                    found.push(("harsh_acceleration", along, c.harsh_acceleration_g));
                }
                if h0 >= 0.0 && heading >= 0.0 {
                    let turn = ((heading - h0 + 540.0) % 360.0 - 180.0).abs().to_radians();
                    let lateral = speed * turn / dt / G;
                    if lateral >= c.harsh_cornering_g {
                        found.push(("harsh_cornering", lateral, c.harsh_cornering_g));
                    }
                }
            }
        }
        if ts >= s.last.map_or(i64::MIN, |l| l.2) {
            s.last = Some((speed, heading, ts));
        }
        let mut events = Vec::new();
        for (kind, value, threshold) in found {
            if s.last_event_ms
                .get(kind)
                .is_some_and(|&t| ts - t < c.event_debounce_ms)
            {
                continue;
            }
            s.last_event_ms.insert(kind, ts);
            let severity = if threshold > 0.0 {
                value / threshold
            } else {
                1.0
            };
            s.score = (s.score - 5.0 * severity).max(0.0);
            events.push(DrivingEvent {
                kind: kind.into(),
                severity,
                speed,
                value,
                latitude: lat,
                longitude: lon,
                timestamp_ms: ts,
            });
        }
        events
    }

    pub fn current_score(&self) -> f64 {
        self.state.lock().unwrap().score
    }

    pub fn reset(&self) {
        *self.state.lock().unwrap() = State {
            score: 100.0,
            ..Default::default()
        };
    }
}

object_handles!(
    TelematicsEngine,
    uniffi_tracelet_core_fn_clone_telematicsengine,
    uniffi_tracelet_core_fn_free_telematicsengine
);

export!(
    fn uniffi_tracelet_core_fn_constructor_telematicsengine_new(config: RustBuffer) -> u64 {
        Ok(new_handle(TelematicsEngine::new(lift(config))))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_telematicsengine_current_score(ptr: u64) -> f64 {
        Ok(take_handle::<TelematicsEngine>(ptr).current_score())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_telematicsengine_process_fix(
        ptr: u64,
        speed: f64,
        heading: f64,
        latitude: f64,
        longitude: f64,
        timestamp_ms: i64,
    ) -> RustBuffer {
        Ok(lower(&take_handle::<TelematicsEngine>(ptr).process_fix(
            speed,
            heading,
            latitude,
            longitude,
            timestamp_ms,
        )))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_telematicsengine_reset(ptr: u64) -> () {
        Ok(take_handle::<TelematicsEngine>(ptr).reset())
    }
);

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn braking_is_debounced() {
        let e = TelematicsEngine::new(None);
        assert!(e.process_fix(20.0, 90.0, 0.0, 0.0, 0).is_empty());
        let ev = e.process_fix(14.0, 90.0, 0.0, 0.0, 1000);
        assert_eq!(ev.len(), 1);
        assert_eq!(ev[0].kind, "harsh_braking");
        assert!(e.process_fix(8.0, 90.0, 0.0, 0.0, 2000).is_empty());
        assert!(e.current_score() < 100.0);
    }
}
