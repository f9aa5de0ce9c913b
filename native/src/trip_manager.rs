//! `TripManager`: a trip starts on a change to moving and ends on a change to stationary; the
//! fixes received in between are its waypoints. Distance is the haversine length of the path
//! start location, waypoints, stop location; duration runs from the start to the stop time.

use crate::export;
use crate::ffi::{bool_arg, bool_ret, lift, lower, new_handle, take_handle, RustBuffer};
use crate::functions::haversine;
use crate::object_handles;
use crate::records::{TripData, TripLocation, TripStart, TripTransition, TripWaypoint};
use std::sync::atomic::{AtomicU64, Ordering};
use std::sync::Mutex;

/// Makes trip ids unique within the process even for trips started in the same millisecond.
static TRIP_SEQ: AtomicU64 = AtomicU64::new(0);

#[derive(Default)]
pub struct TripManager {
    active: Mutex<Option<TripData>>,
}

impl TripManager {
    /// Applies a motion change at `at_ms`: `Started` when a trip begins, `Ended` when one ends.
    pub fn on_motion(
        &self,
        moving: bool,
        loc: Option<TripLocation>,
        at_ms: i64,
    ) -> Option<TripTransition> {
        let mut active = self.active.lock().unwrap();
        match (moving, active.is_some()) {
            (true, false) => {
                let n = TRIP_SEQ.fetch_add(1, Ordering::Relaxed);
                let start = TripStart {
                    trip_id: format!("trip-{at_ms}-{n}"),
                    started_at_ms: at_ms,
                    start_location: loc,
                };
                *active = Some(TripData {
                    trip_id: start.trip_id.clone(),
                    started_at_ms: at_ms,
                    start_location: start.start_location.clone(),
                    ..Default::default()
                });
                Some(TripTransition::Started(start))
            }
            (false, true) => {
                let mut t = active.take().unwrap();
                let path: Vec<(f64, f64)> = t
                    .start_location
                    .iter()
                    .map(|l| (l.latitude, l.longitude))
                    .chain(t.waypoints.iter().map(|w| (w.latitude, w.longitude)))
                    .chain(loc.iter().map(|l| (l.latitude, l.longitude)))
                    .collect();
                t.distance_meters = path
                    .windows(2)
                    .map(|p| haversine(p[0].0, p[0].1, p[1].0, p[1].1))
                    .sum();
                t.ended_at_ms = at_ms.max(t.started_at_ms);
                t.duration_seconds = (t.ended_at_ms - t.started_at_ms) as f64 / 1000.0;
                t.stop_location = loc;
                Some(TripTransition::Ended(t))
            }
            _ => None,
        }
    }
}

object_handles!(
    TripManager,
    uniffi_tracelet_core_fn_clone_tripmanager,
    uniffi_tracelet_core_fn_free_tripmanager
);

export!(
    fn uniffi_tracelet_core_fn_constructor_tripmanager_new() -> u64 {
        Ok(new_handle(TripManager::default()))
    }
);

export!(
    fn uniffi_tracelet_core_fn_method_tripmanager_current_trip_id(ptr: u64) -> RustBuffer {
        let m = take_handle::<TripManager>(ptr);
        let id = m.active.lock().unwrap().as_ref().map(|t| t.trip_id.clone());
        Ok(lower(&id))
    }
);

export!(
    fn uniffi_tracelet_core_fn_method_tripmanager_is_trip_active(ptr: u64) -> i8 {
        Ok(bool_ret(
            take_handle::<TripManager>(ptr)
                .active
                .lock()
                .unwrap()
                .is_some(),
        ))
    }
);

// A fix received while no trip is active is ignored.
export!(
    fn uniffi_tracelet_core_fn_method_tripmanager_on_location_received(
        ptr: u64,
        latitude: f64,
        longitude: f64,
        timestamp_ms: i64,
    ) -> () {
        if let Some(t) = take_handle::<TripManager>(ptr)
            .active
            .lock()
            .unwrap()
            .as_mut()
        {
            t.waypoints.push(TripWaypoint {
                latitude,
                longitude,
                timestamp_ms,
            });
        }
        Ok(())
    }
);

// The transition happens at `timestamp_ms`, or at `now_ms` when no timestamp (<= 0) is given; a
// location needs both coordinates.
export!(
    fn uniffi_tracelet_core_fn_method_tripmanager_on_motion_state_changed(
        ptr: u64,
        is_moving: i8,
        latitude: RustBuffer,
        longitude: RustBuffer,
        timestamp_ms: i64,
        now_ms: i64,
    ) -> RustBuffer {
        let m = take_handle::<TripManager>(ptr);
        let (lat, lng): (Option<f64>, Option<f64>) = (lift(latitude), lift(longitude));
        let loc = lat.zip(lng).map(|(latitude, longitude)| TripLocation {
            latitude,
            longitude,
        });
        let at = if timestamp_ms > 0 {
            timestamp_ms
        } else {
            now_ms
        };
        Ok(lower(&m.on_motion(bool_arg(is_moving), loc, at)))
    }
);

// Drops the active trip, if any, without ending it.
export!(
    fn uniffi_tracelet_core_fn_method_tripmanager_reset(ptr: u64) -> () {
        take_handle::<TripManager>(ptr)
            .active
            .lock()
            .unwrap()
            .take();
        Ok(())
    }
);
