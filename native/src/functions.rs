//! The free functions of the API, as plain Rust (reusable by the objects) plus their exports.

use crate::export;
use crate::ffi::{bool_ret, lift, lower, string_arg, string_ret, RustBuffer};
use crate::records::{
    AccelWindow, Coordinate, DbTripRecord, LocationRecord, LocationTuning, TransportMode,
};
use serde_json::json;
use std::time::{SystemTime, UNIX_EPOCH};

/// Milliseconds in a day.
pub(crate) const MS_PER_DAY: i64 = 86_400_000;

/// Mean Earth radius in metres (the rounded IUGG mean radius) used by [`haversine`].
pub const EARTH_RADIUS_M: f64 = 6_371_000.0;

/// Now in epoch milliseconds (0 if the clock is before the epoch).
pub(crate) fn now_ms() -> i64 {
    SystemTime::now()
        .duration_since(UNIX_EPOCH)
        .map_or(0, |d| d.as_millis() as i64)
}

/// Great-circle distance in metres between two points given in degrees.
pub fn haversine(lat1: f64, lon1: f64, lat2: f64, lon2: f64) -> f64 {
    let (p1, p2) = (lat1.to_radians(), lat2.to_radians());
    let dp = (lat2 - lat1).to_radians() / 2.0;
    let dl = (lon2 - lon1).to_radians() / 2.0;
    let a = dp.sin().powi(2) + p1.cos() * p2.cos() * dl.sin().powi(2);
    2.0 * EARTH_RADIUS_M * a.sqrt().min(1.0).asin()
}

/// Ray casting (longitude as x, latitude as y) over the polygon's vertices in order, closed
/// implicitly. Fewer than 3 vertices is no polygon: false. Points exactly on an edge may fall
/// either way.
pub fn is_point_in_polygon(lat: f64, lng: f64, vertices: &[Coordinate]) -> bool {
    if vertices.len() < 3 {
        return false;
    }
    let mut inside = false;
    let mut j = vertices.len() - 1;
    for (i, a) in vertices.iter().enumerate() {
        let b = &vertices[j];
        if (a.lat > lat) != (b.lat > lat)
            && lng < (b.lng - a.lng) * (lat - a.lat) / (b.lat - a.lat) + a.lng
        {
            inside = !inside;
        }
        j = i;
    }
    inside
}

/// Statistics of a window of acceleration magnitudes (in g) spanning `duration_ms`:
/// mean, population variance, peak (largest sample), sample count and the duration as given.
/// `dominant_cadence_hz` is the frequency of the strongest non-zero bin of a discrete Fourier
/// transform of the mean-removed samples (bin k is k / duration in seconds); it is 0 with fewer
/// than 2 samples, a non-positive duration or a constant signal. An empty list gives all zeros.
pub fn compute_accel_window(magnitudes_g: &[f64], duration_ms: i64) -> AccelWindow {
    let n = magnitudes_g.len();
    let mut w = AccelWindow {
        sample_count: n as u32,
        duration_ms,
        ..Default::default()
    };
    if n == 0 {
        return w;
    }
    w.mean_g = magnitudes_g.iter().sum::<f64>() / n as f64;
    w.variance = magnitudes_g
        .iter()
        .map(|m| (m - w.mean_g).powi(2))
        .sum::<f64>()
        / n as f64;
    w.peak_g = magnitudes_g.iter().cloned().fold(f64::MIN, f64::max);
    if n >= 2 && duration_ms > 0 {
        let (mut best_k, mut best_power) = (0, 1e-12);
        for k in 1..=n / 2 {
            let (mut re, mut im) = (0.0, 0.0);
            for (t, m) in magnitudes_g.iter().enumerate() {
                let angle = -2.0 * std::f64::consts::PI * (k * t) as f64 / n as f64;
                re += (m - w.mean_g) * angle.cos();
                im += (m - w.mean_g) * angle.sin();
            }
            if re * re + im * im > best_power {
                (best_k, best_power) = (k, re * re + im * im);
            }
        }
        w.dominant_cadence_hz = best_k as f64 * 1000.0 / duration_ms as f64;
    }
    w
}

/// Location tuning preset per transport mode: distance filter (m), tracking and odometer accuracy
/// thresholds (m) and the largest believable implied speed (m/s), looser as the mode gets faster.
/// `Unknown` and `Stationary` have no preset (the configured tuning stays).
pub fn tuning_for_transport_mode(mode: TransportMode) -> Option<LocationTuning> {
    let (distance_filter, tracking, odometer, max_speed) = match mode {
        TransportMode::Unknown | TransportMode::Stationary => return None,
        TransportMode::Walking => (5.0, 30, 20, 10),
        TransportMode::Running => (8.0, 30, 20, 15),
        TransportMode::Cycling => (15.0, 40, 25, 25),
        TransportMode::Automotive => (30.0, 50, 35, 80),
    };
    Some(LocationTuning {
        distance_filter,
        tracking_accuracy_threshold: tracking,
        odometer_accuracy_threshold: odometer,
        max_implied_speed: max_speed,
    })
}

/// The text an audit-chain hash covers: pipe-joined previous hash, chain index, then the record's
/// fields in wire order — uuid, latitude and longitude with 7 decimals, timestamp, accuracy, speed,
/// heading and altitude with 2 decimals, is_moving as `true`/`false`.
pub fn build_canonical_string(
    previous_hash: &str,
    chain_index: i32,
    loc: &LocationRecord,
) -> String {
    format!(
        "{previous_hash}|{chain_index}|{}|{:.7}|{:.7}|{}|{:.2}|{:.2}|{:.2}|{:.2}|{}",
        loc.uuid,
        loc.latitude,
        loc.longitude,
        loc.timestamp,
        loc.accuracy,
        loc.speed,
        loc.heading,
        loc.altitude,
        loc.is_moving
    )
}

/// Lowercase hex SHA-256 of the UTF-8 input.
pub fn sha256_hex(input: &str) -> String {
    ring::digest::digest(&ring::digest::SHA256, input.as_bytes())
        .as_ref()
        .iter()
        .map(|b| format!("{b:02x}"))
        .collect()
}

/// First `previous_hash` of a device's audit chain: SHA-256 hex of `"genesis:" + device_id`.
pub fn compute_genesis_hash(device_id: &str) -> String {
    sha256_hex(&format!("genesis:{device_id}"))
}

/// Sync body `{"trips":[...]}`: each trip with every `DbTripRecord` field under its camelCase
/// name (absent coordinates as `null`), keys in alphabetical order.
pub fn trips_sync_json(trips: &[DbTripRecord]) -> String {
    let trips: Vec<_> = trips
        .iter()
        .map(|t| {
            json!({
                "id": t.id, "tripId": t.trip_id, "startedAtMs": t.started_at_ms, "endedAtMs": t.ended_at_ms,
                "distance": t.distance, "duration": t.duration, "averageSpeed": t.average_speed,
                "startLatitude": t.start_latitude, "startLongitude": t.start_longitude,
                "stopLatitude": t.stop_latitude, "stopLongitude": t.stop_longitude, "synced": t.synced,
            })
        })
        .collect();
    json!({ "trips": trips }).to_string()
}

export!(
    fn uniffi_tracelet_core_fn_func_haversine(lat1: f64, lon1: f64, lat2: f64, lon2: f64) -> f64 {
        Ok(haversine(lat1, lon1, lat2, lon2))
    }
);

export!(
    fn uniffi_tracelet_core_fn_func_is_point_in_polygon(
        lat: f64,
        lng: f64,
        vertices: RustBuffer,
    ) -> i8 {
        Ok(bool_ret(is_point_in_polygon(
            lat,
            lng,
            &lift::<Vec<Coordinate>>(vertices),
        )))
    }
);

export!(
    fn uniffi_tracelet_core_fn_func_compute_accel_window(
        magnitudes_g: RustBuffer,
        duration_ms: i64,
    ) -> RustBuffer {
        Ok(lower(&compute_accel_window(
            &lift::<Vec<f64>>(magnitudes_g),
            duration_ms,
        )))
    }
);

export!(
    fn uniffi_tracelet_core_fn_func_tuning_for_transport_mode(mode: RustBuffer) -> RustBuffer {
        Ok(lower(&tuning_for_transport_mode(lift(mode))))
    }
);

export!(
    fn uniffi_tracelet_core_fn_func_build_canonical_string(
        previous_hash: RustBuffer,
        chain_index: i32,
        loc: RustBuffer,
    ) -> RustBuffer {
        Ok(string_ret(build_canonical_string(
            &string_arg(previous_hash),
            chain_index,
            &lift(loc),
        )))
    }
);

export!(
    fn uniffi_tracelet_core_fn_func_compute_genesis_hash(device_id: RustBuffer) -> RustBuffer {
        Ok(string_ret(compute_genesis_hash(&string_arg(device_id))))
    }
);

export!(
    fn uniffi_tracelet_core_fn_func_sha256(input: RustBuffer) -> RustBuffer {
        Ok(string_ret(sha256_hex(&string_arg(input))))
    }
);

export!(
    fn uniffi_tracelet_core_fn_func_trips_sync_json(trips: RustBuffer) -> RustBuffer {
        Ok(string_ret(trips_sync_json(&lift::<Vec<DbTripRecord>>(
            trips,
        ))))
    }
);

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn functions() {
        assert!((haversine(0.0, 0.0, 0.0, 1.0) - 111_194.9).abs() < 1.0);
        let square: Vec<Coordinate> = [(0.0, 0.0), (0.0, 1.0), (1.0, 1.0), (1.0, 0.0)]
            .iter()
            .map(|&(lat, lng)| Coordinate { lat, lng })
            .collect();
        assert!(is_point_in_polygon(0.5, 0.5, &square));
        assert!(!is_point_in_polygon(0.5, 1.5, &square));
        assert!(!is_point_in_polygon(0.5, 0.5, &square[..2]));
        assert_eq!(
            compute_accel_window(&[], 1000),
            AccelWindow {
                duration_ms: 1000,
                ..Default::default()
            }
        );
        let w = compute_accel_window(&[1.0, 2.0, 1.0, 2.0, 1.0, 2.0, 1.0, 2.0], 2000);
        assert_eq!(
            (w.mean_g, w.variance, w.peak_g, w.dominant_cadence_hz),
            (1.5, 0.25, 2.0, 2.0)
        );
        assert_eq!(
            sha256_hex("abc"),
            "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"
        );
        assert!(tuning_for_transport_mode(TransportMode::Unknown).is_none());
    }

    #[test]
    fn wire_round_trip() {
        let t = DbTripRecord {
            trip_id: "t".into(),
            start_latitude: Some(1.5),
            synced: true,
            ..Default::default()
        };
        assert_eq!(lift::<Vec<DbTripRecord>>(lower(&vec![t.clone()])), vec![t]);
    }
}
