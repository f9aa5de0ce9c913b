//! `KalmanLocationFilter`: a position-only Kalman filter per fix; the reported accuracy is the
//! measurement noise and the uncertainty grows with elapsed time by a process noise of 3 m/s.

use crate::ffi::{bool_ret, lower, new_handle, take_handle, RustBuffer};
use crate::functions::haversine;
use crate::records::LatLng;
use crate::{export, object_handles};
use std::sync::Mutex;

/// Process noise: how fast (m/s) the true position may drift from the estimate.
const PROCESS_NOISE_MPS: f64 = 3.0;
/// Smallest accuracy (m) taken as measurement noise, so no fix is trusted absolutely.
const MIN_ACCURACY_M: f64 = 1.0;

/// Estimate, its variance (m²), last timestamp and the speed between the last two estimates.
#[derive(Default)]
struct State {
    init: bool,
    lat: f64,
    lon: f64,
    variance: f64,
    ts: i64,
    speed: f64,
}

#[derive(Default)]
pub struct KalmanLocationFilter(Mutex<State>);

impl KalmanLocationFilter {
    pub fn process(&self, lat: f64, lon: f64, accuracy: f64, ts: i64) -> LatLng {
        let mut s = self.0.lock().unwrap();
        let noise = accuracy.max(MIN_ACCURACY_M).powi(2);
        if !s.init {
            *s = State {
                init: true,
                lat,
                lon,
                variance: noise,
                ts,
                speed: 0.0,
            };
        } else {
            let dt = (ts - s.ts).max(0) as f64 / 1000.0;
            let variance = s.variance + dt * PROCESS_NOISE_MPS * PROCESS_NOISE_MPS;
            let k = variance / (variance + noise);
            let (nlat, nlon) = (s.lat + k * (lat - s.lat), s.lon + k * (lon - s.lon));
            if dt > 0.0 {
                s.speed = haversine(s.lat, s.lon, nlat, nlon) / dt;
                s.ts = ts;
            }
            s.lat = nlat;
            s.lon = nlon;
            s.variance = (1.0 - k) * variance;
        }
        LatLng {
            latitude: s.lat,
            longitude: s.lon,
        }
    }
}

object_handles!(
    KalmanLocationFilter,
    uniffi_tracelet_core_fn_clone_kalmanlocationfilter,
    uniffi_tracelet_core_fn_free_kalmanlocationfilter
);

export!(
    fn uniffi_tracelet_core_fn_constructor_kalmanlocationfilter_new() -> u64 {
        Ok(new_handle(KalmanLocationFilter::default()))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_kalmanlocationfilter_estimated_speed(ptr: u64) -> f64 {
        Ok(take_handle::<KalmanLocationFilter>(ptr)
            .0
            .lock()
            .unwrap()
            .speed)
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_kalmanlocationfilter_is_initialized(ptr: u64) -> i8 {
        Ok(bool_ret(
            take_handle::<KalmanLocationFilter>(ptr)
                .0
                .lock()
                .unwrap()
                .init,
        ))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_kalmanlocationfilter_process(
        ptr: u64,
        latitude: f64,
        longitude: f64,
        accuracy: f64,
        timestamp_ms: i64,
    ) -> RustBuffer {
        Ok(lower(&take_handle::<KalmanLocationFilter>(ptr).process(
            latitude,
            longitude,
            accuracy,
            timestamp_ms,
        )))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_kalmanlocationfilter_reset(ptr: u64) -> () {
        *take_handle::<KalmanLocationFilter>(ptr).0.lock().unwrap() = State::default();
        Ok(())
    }
);
