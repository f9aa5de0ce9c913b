//! `PrivacyZoneEvaluator`: the first zone (in list order) whose circle contains a point, edge
//! included, and coarsening of coordinates to a grid of a given size in metres.

use crate::ffi::{lift, lower, new_handle, take_handle, RustBuffer};
use crate::functions::haversine;
use crate::records::{Coordinate, CorePrivacyZone, PrivacyEvaluationResult};
use crate::{export, object_handles};

/// Metres per degree of latitude (mean Earth radius).
const M_PER_DEG: f64 = 111_195.0;

#[derive(Default)]
pub struct PrivacyZoneEvaluator;

/// The containing zone's action and id; its degraded accuracy only when it has one (> 0).
pub fn evaluate(lat: f64, lng: f64, zones: &[CorePrivacyZone]) -> PrivacyEvaluationResult {
    zones
        .iter()
        .find(|z| haversine(z.latitude, z.longitude, lat, lng) <= z.radius)
        .map_or_else(PrivacyEvaluationResult::default, |z| {
            PrivacyEvaluationResult {
                action: Some(z.action),
                matched_zone_id: Some(z.identifier.clone()),
                degraded_accuracy_meters: Some(z.degraded_accuracy_meters).filter(|a| *a > 0.0),
            }
        })
}

/// Snaps the point to the centre of its cell in a grid of `accuracy` metres (latitude rows, then
/// longitude cells as wide in metres at that row); a non-positive accuracy leaves it unchanged.
pub fn degrade(lat: f64, lng: f64, accuracy: f64) -> Coordinate {
    if !(accuracy > 0.0) {
        return Coordinate { lat, lng };
    }
    let snap = |v: f64, step: f64| ((v / step).floor() + 0.5) * step;
    let lat = snap(lat, accuracy / M_PER_DEG).clamp(-90.0, 90.0);
    let lng_step = (accuracy / (M_PER_DEG * lat.to_radians().cos().max(1e-6))).min(360.0);
    Coordinate {
        lat,
        lng: snap(lng + 180.0, lng_step) - 180.0,
    }
}

object_handles!(
    PrivacyZoneEvaluator,
    uniffi_tracelet_core_fn_clone_privacyzoneevaluator,
    uniffi_tracelet_core_fn_free_privacyzoneevaluator
);

export!(
    fn uniffi_tracelet_core_fn_constructor_privacyzoneevaluator_new() -> u64 {
        Ok(new_handle(PrivacyZoneEvaluator))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_privacyzoneevaluator_degrade_coordinates(
        ptr: u64,
        lat: f64,
        lng: f64,
        accuracy_meters: f64,
    ) -> RustBuffer {
        drop(take_handle::<PrivacyZoneEvaluator>(ptr));
        Ok(lower(&degrade(lat, lng, accuracy_meters)))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_privacyzoneevaluator_evaluate(
        ptr: u64,
        latitude: f64,
        longitude: f64,
        zones: RustBuffer,
    ) -> RustBuffer {
        drop(take_handle::<PrivacyZoneEvaluator>(ptr));
        Ok(lower(&evaluate(
            latitude,
            longitude,
            &lift::<Vec<CorePrivacyZone>>(zones),
        )))
    }
);
