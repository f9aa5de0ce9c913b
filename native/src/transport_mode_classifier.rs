//! `TransportModeClassifier`: each window (with the speed in m/s) gives a candidate mode and a
//! confidence by plain rules (see [`candidate`]). The reported mode (at first `Unknown`) switches
//! to a candidate only once that candidate has been seen with at least `min_confidence` in every
//! window for `mode_switch_dwell_ms`; a weaker or different window restarts the wait.

use crate::ffi::{lift, lower, new_handle, take_handle, RustBuffer};
use crate::records::{AccelWindow, ClassifierConfig, ModeResult, TransportMode};
use crate::{export, object_handles};
use std::sync::Mutex;

/// Candidate mode and confidence of one window: 8 m/s or more is `Automotive` (0.9); a steady
/// window (variance under 0.005 g²) below 0.5 m/s `Stationary` (0.9); a step cadence of 2.4–3.5 Hz
/// up to 6 m/s `Running` (0.8), of 1.2–2.4 Hz below 2.5 m/s `Walking` (0.8); otherwise from
/// 2.5 m/s `Automotive` when steady (variance under 0.02 g², 0.6) or `Cycling` (0.6), else `Unknown` (0.3).
pub fn candidate(w: &AccelWindow, speed: f64) -> (TransportMode, f64) {
    let cadence = w.dominant_cadence_hz;
    match speed {
        s if s >= 8.0 => (TransportMode::Automotive, 0.9),
        s if s < 0.5 && w.variance < 0.005 => (TransportMode::Stationary, 0.9),
        s if s <= 6.0 && (2.4..=3.5).contains(&cadence) => (TransportMode::Running, 0.8),
        s if s < 2.5 && (1.2..2.4).contains(&cadence) => (TransportMode::Walking, 0.8),
        s if s >= 2.5 && w.variance < 0.02 => (TransportMode::Automotive, 0.6),
        s if s >= 2.5 => (TransportMode::Cycling, 0.6),
        _ => (TransportMode::Unknown, 0.3),
    }
}

#[derive(Default)]
struct State {
    mode: TransportMode,
    confidence: f64,
    /// Candidate waiting out the dwell, and since when.
    pending: Option<(TransportMode, i64)>,
}

pub struct TransportModeClassifier {
    config: ClassifierConfig,
    state: Mutex<State>,
}

impl TransportModeClassifier {
    /// Without a config: 5 s dwell, 0.6 minimum confidence.
    pub fn new(config: Option<ClassifierConfig>) -> Self {
        let config = config.unwrap_or(ClassifierConfig {
            mode_switch_dwell_ms: 5_000,
            min_confidence: 0.6,
        });
        TransportModeClassifier {
            config,
            state: Mutex::new(State::default()),
        }
    }

    pub fn classify(&self, w: &AccelWindow, speed: f64, now_ms: i64) -> ModeResult {
        let (mode, confidence) = candidate(w, speed);
        let mut s = self.state.lock().unwrap();
        let mut changed = false;
        if mode == s.mode {
            s.pending = None;
            s.confidence = confidence;
        } else if confidence < self.config.min_confidence {
            s.pending = None;
        } else {
            let since = match s.pending {
                Some((m, t)) if m == mode => t,
                _ => now_ms,
            };
            s.pending = Some((mode, since));
            if now_ms - since >= self.config.mode_switch_dwell_ms {
                *s = State {
                    mode,
                    confidence,
                    pending: None,
                };
                changed = true;
            }
        }
        ModeResult {
            mode: s.mode,
            confidence: s.confidence,
            changed,
        }
    }

    pub fn current_mode(&self) -> TransportMode {
        self.state.lock().unwrap().mode
    }

    pub fn reset(&self) {
        *self.state.lock().unwrap() = State::default();
    }
}

object_handles!(
    TransportModeClassifier,
    uniffi_tracelet_core_fn_clone_transportmodeclassifier,
    uniffi_tracelet_core_fn_free_transportmodeclassifier
);

export!(
    fn uniffi_tracelet_core_fn_constructor_transportmodeclassifier_new(config: RustBuffer) -> u64 {
        Ok(new_handle(TransportModeClassifier::new(lift(config))))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_transportmodeclassifier_classify(
        ptr: u64,
        window: RustBuffer,
        speed_mps: f64,
        now_ms: i64,
    ) -> RustBuffer {
        Ok(lower(
            &take_handle::<TransportModeClassifier>(ptr).classify(&lift(window), speed_mps, now_ms),
        ))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_transportmodeclassifier_current_mode(ptr: u64) -> RustBuffer {
        Ok(lower(
            &take_handle::<TransportModeClassifier>(ptr).current_mode(),
        ))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_transportmodeclassifier_reset(ptr: u64) -> () {
        Ok(take_handle::<TransportModeClassifier>(ptr).reset())
    }
);

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn switches_after_dwell() {
        let c = TransportModeClassifier::new(None);
        let walk = AccelWindow {
            variance: 0.05,
            dominant_cadence_hz: 1.8,
            ..Default::default()
        };
        assert!(!c.classify(&walk, 1.4, 0).changed);
        let r = c.classify(&walk, 1.4, 5_000);
        assert_eq!((r.mode, r.changed), (TransportMode::Walking, true));
        assert_eq!(c.classify(&walk, 12.0, 6_000).mode, TransportMode::Walking);
    }
}
