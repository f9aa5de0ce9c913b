//! `GeofenceEvaluator`: remembers which geofences a position was inside and reports the changes
//! since the previous evaluation as `ENTER`, `EXIT` and `DWELL` (once inside for the geofence's
//! loitering delay, in ms), each only where the geofence asks to be notified of it.
//! A geofence with 3 or more vertices is that polygon, otherwise the circle around its centre.

use crate::ffi::{lift, lower, new_handle, string_arg, take_handle, RustBuffer};
use crate::functions::{haversine, is_point_in_polygon, now_ms};
use crate::records::{CoreGeofence, GeofenceTransition};
use crate::{export, object_handles};
use std::collections::HashMap;
use std::sync::Mutex;

#[derive(Default)]
struct State {
    /// Indexed geofences, evaluated when `evaluate_proximity` is given none.
    index: Vec<CoreGeofence>,
    /// Geofences the last position was inside: when it entered and whether dwell was reported.
    inside: HashMap<String, (i64, bool)>,
}

#[derive(Default)]
pub struct GeofenceEvaluator(Mutex<State>);

impl CoreGeofence {
    /// Inside the polygon, or within the radius; for a circle the position leaves only once its
    /// whole accuracy circle is outside, so a vague fix at the edge does not report an exit.
    fn contains(&self, lat: f64, lng: f64, accuracy: f64, was_inside: bool) -> bool {
        if self.vertices.len() >= 3 {
            return is_point_in_polygon(lat, lng, &self.vertices);
        }
        let margin = if was_inside { accuracy.max(0.0) } else { 0.0 };
        haversine(self.latitude, self.longitude, lat, lng) <= self.radius + margin
    }
}

impl GeofenceEvaluator {
    /// Transitions of `geofences` (the index when empty) at the position, at time `now_ms`.
    pub fn evaluate(
        &self,
        lat: f64,
        lng: f64,
        accuracy: f64,
        geofences: Vec<CoreGeofence>,
        now_ms: i64,
    ) -> Vec<GeofenceTransition> {
        let mut s = self.0.lock().unwrap();
        let fences = if geofences.is_empty() {
            s.index.clone()
        } else {
            geofences
        };
        let mut out = Vec::new();
        let mut push = |g: &CoreGeofence, action: &str| {
            out.push(GeofenceTransition {
                identifier: g.identifier.clone(),
                action: action.into(),
            })
        };
        for g in &fences {
            let was = s.inside.get(&g.identifier).copied();
            if !g.contains(lat, lng, accuracy, was.is_some()) {
                if s.inside.remove(&g.identifier).is_some() && g.notify_on_exit {
                    push(g, "EXIT");
                }
                continue;
            }
            let (since, dwelt) = was.unwrap_or_else(|| {
                if g.notify_on_entry {
                    push(g, "ENTER");
                }
                (now_ms, false)
            });
            let dwell =
                !dwelt && g.notify_on_dwell && now_ms - since >= g.loitering_delay.max(0) as i64;
            if dwell {
                push(g, "DWELL");
            }
            s.inside
                .insert(g.identifier.clone(), (since, dwelt || dwell));
        }
        out
    }
}

object_handles!(
    GeofenceEvaluator,
    uniffi_tracelet_core_fn_clone_geofenceevaluator,
    uniffi_tracelet_core_fn_free_geofenceevaluator
);

export!(
    fn uniffi_tracelet_core_fn_constructor_geofenceevaluator_new() -> u64 {
        Ok(new_handle(GeofenceEvaluator::default()))
    }
);
// Forgets the index and which geofences the position was inside.
export!(
    fn uniffi_tracelet_core_fn_method_geofenceevaluator_clear(ptr: u64) -> () {
        *take_handle::<GeofenceEvaluator>(ptr).0.lock().unwrap() = State::default();
        Ok(())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_geofenceevaluator_clear_index(ptr: u64) -> () {
        take_handle::<GeofenceEvaluator>(ptr)
            .0
            .lock()
            .unwrap()
            .index
            .clear();
        Ok(())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_geofenceevaluator_evaluate_proximity(
        ptr: u64,
        latitude: f64,
        longitude: f64,
        accuracy: f64,
        geofences: RustBuffer,
    ) -> RustBuffer {
        let e = take_handle::<GeofenceEvaluator>(ptr);
        Ok(lower(&e.evaluate(
            latitude,
            longitude,
            accuracy,
            lift(geofences),
            now_ms(),
        )))
    }
);
// Adds geofences to the index, replacing those with the same identifier.
export!(
    fn uniffi_tracelet_core_fn_method_geofenceevaluator_index_geofences(
        ptr: u64,
        geofences: RustBuffer,
    ) -> () {
        let e = take_handle::<GeofenceEvaluator>(ptr);
        let mut s = e.0.lock().unwrap();
        for g in lift::<Vec<CoreGeofence>>(geofences) {
            s.index.retain(|o| o.identifier != g.identifier);
            s.index.push(g);
        }
        Ok(())
    }
);
// Drops the geofence from the index and from the inside set, without an exit.
export!(
    fn uniffi_tracelet_core_fn_method_geofenceevaluator_remove_geofence(
        ptr: u64,
        identifier: RustBuffer,
    ) -> () {
        let (e, id) = (
            take_handle::<GeofenceEvaluator>(ptr),
            string_arg(identifier),
        );
        let mut s = e.0.lock().unwrap();
        s.index.retain(|g| g.identifier != id);
        s.inside.remove(&id);
        Ok(())
    }
);
