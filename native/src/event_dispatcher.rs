//! `EventDispatcher` (core): hands location updates to the `DatabaseManager` while the
//! `EngineState` says tracking is on.

use crate::database_manager::{DatabaseManager, NewLocation};
use crate::engine_state::EngineState;
use crate::export;
use crate::ffi::{bool_arg, bool_ret, lift, new_handle, string_arg, take_handle, RustBuffer};
use crate::object_handles;
use std::sync::Arc;

pub struct EventDispatcher {
    db: Arc<DatabaseManager>,
    state: Arc<EngineState>,
}

object_handles!(
    EventDispatcher,
    uniffi_tracelet_core_fn_clone_eventdispatcher,
    uniffi_tracelet_core_fn_free_eventdispatcher
);

// `db` and `state` are handles Kotlin cloned for this call: the dispatcher keeps them.
export!(
    fn uniffi_tracelet_core_fn_constructor_eventdispatcher_new(db: u64, state: u64) -> u64 {
        Ok(new_handle(EventDispatcher {
            db: take_handle(db),
            state: take_handle(state),
        }))
    }
);

// Stores the location (activity unknown, `timestamp` an optional ISO-8601 time, else now) when
// tracking; returns whether it did.
export!(
    fn uniffi_tracelet_core_fn_method_eventdispatcher_on_location_update(
        ptr: u64,
        uuid: RustBuffer,
        lat: f64,
        lng: f64,
        accuracy: f64,
        speed: f64,
        heading: f64,
        altitude: f64,
        is_mock: i8,
        is_moving: i8,
        timestamp: RustBuffer,
    ) -> i8 {
        let d = take_handle::<EventDispatcher>(ptr);
        let (uuid, timestamp_override) = (string_arg(uuid), lift::<Option<String>>(timestamp));
        if !d.state.is_tracking() {
            return Ok(bool_ret(false));
        }
        d.db.insert_location(&NewLocation {
            uuid: Some(uuid),
            lat,
            lng,
            acc: accuracy,
            speed,
            heading,
            altitude,
            is_mock: bool_arg(is_mock),
            is_moving: bool_arg(is_moving),
            activity: "unknown".into(),
            activity_confidence: -1,
            timestamp_override,
            ..Default::default()
        })?;
        Ok(bool_ret(true))
    }
);
