//! `EngineState`: the engine's `EngineConfig`, tracking flag, route context and dynamic headers.
//! `update_config_from_json` takes a JSON object of sections named like `EngineConfig`'s fields
//! (`geo`, `motion`, `http`, `geofence`, `persistence`, `audit`, `security`, `attestation`), each
//! an object of the section record's fields by their camelCase names; only the keys given change.
//! An unknown key, a value of the wrong type or malformed JSON fails as `Config` and changes
//! nothing.

use crate::ffi::{
    bool_arg, lift, lower, new_handle, string_arg, take_handle, RustBuffer, TraceletError,
};
use crate::records::*;
use crate::{export, object_handles};
use serde_json::Value;
use std::collections::HashMap;
use std::sync::Mutex;

struct State {
    config: EngineConfig,
    tracking: bool,
    route_context: Option<String>,
    headers: HashMap<String, String>,
}

pub struct EngineState(Mutex<State>);

impl Default for EngineState {
    fn default() -> Self {
        let s = State {
            config: default_config(),
            tracking: false,
            route_context: None,
            headers: HashMap::new(),
        };
        EngineState(Mutex::new(s))
    }
}

impl EngineState {
    pub fn is_tracking(&self) -> bool {
        self.0.lock().unwrap().tracking
    }

    pub fn set_tracking(&self, tracking: bool) {
        self.0.lock().unwrap().tracking = tracking;
    }

    /// The config, with the dynamic headers added to (and overriding) the HTTP headers.
    pub fn config(&self) -> EngineConfig {
        let s = self.0.lock().unwrap();
        let mut c = s.config.clone();
        c.http.headers.extend(s.headers.clone());
        c
    }

    /// Health: the tracking flag and the configured motion state; activity and battery unknown.
    pub fn health(&self) -> HealthState {
        let s = self.0.lock().unwrap();
        HealthState {
            is_tracking: s.tracking,
            is_moving: s.config.motion.is_moving,
            current_activity: "unknown".into(),
            battery_level: -1.0,
        }
    }

    pub fn update_from_json(&self, json: &str) -> Result<(), TraceletError> {
        let mut s = self.0.lock().unwrap();
        let mut c = s.config.clone();
        apply_json(
            &mut c,
            &serde_json::from_str(json).map_err(|e| bad(&e.to_string()))?,
        )?;
        s.config = c;
        Ok(())
    }
}

/// Defaults: those of the SDK's config docs (distance filter 10 m, stationary radius 25 m, speed
/// thresholds 1 and 0.5 m/s, …); features off, no limits and common values elsewhere.
pub fn default_config() -> EngineConfig {
    EngineConfig {
        geo: GeoConfig {
            desired_accuracy: 0,
            distance_filter: 10.0,
            stationary_radius: 25.0,
            location_timeout: 60,
            elasticity_multiplier: 1.0,
            sparse_distance_threshold: 50.0,
            max_monitored_geofences: 100,
            periodic_desired_accuracy: 1,
            sparse_max_idle_seconds: 300,
            dead_reckoning_activation_delay: 10,
            dead_reckoning_max_duration: 60,
            ..Default::default()
        },
        motion: MotionConfig {
            stop_timeout: 5,
            activity_recognition_interval: 10_000,
            minimum_activity_recognition_confidence: 75,
            stationary_radius: 25.0,
            still_threshold: 10.0,
            still_sample_count: 3,
            motion_detection_mode: 1,
            speed_moving_threshold: 1.0,
            speed_stationary_threshold: 0.5,
            speed_stationary_delay: 60,
            stationary_periodic_interval: 300,
            stationary_periodic_accuracy: 1,
            speed_wake_confirm_count: 2,
            ..Default::default()
        },
        http: HttpConfig {
            max_batch_size: 100,
            auto_sync: true,
            max_retries: 3,
            retry_backoff_base: 1_000,
            retry_backoff_cap: 60_000,
            delta_coordinate_precision: 6,
            http_timeout: 60_000,
            ..Default::default()
        },
        geofence: GeofenceConfig {
            geofence_initial_trigger: true,
            geofence_initial_trigger_entry: true,
            geofence_proximity_radius: 1000,
        },
        persistence: PersistenceConfig {
            max_days_to_persist: 1,
            max_records_to_persist: -1,
        },
        ..Default::default()
    }
}

fn bad(msg: &str) -> TraceletError {
    TraceletError::Config(format!("invalid config JSON: {msg}"))
}

/// A config field's value from JSON (`None`: wrong type).
trait FromJson: Sized {
    fn from_json(v: &Value) -> Option<Self>;
}
impl FromJson for i32 {
    fn from_json(v: &Value) -> Option<Self> {
        v.as_i64().and_then(|n| i32::try_from(n).ok())
    }
}
impl FromJson for f64 {
    fn from_json(v: &Value) -> Option<Self> {
        v.as_f64()
    }
}
impl FromJson for bool {
    fn from_json(v: &Value) -> Option<Self> {
        v.as_bool()
    }
}
impl FromJson for String {
    fn from_json(v: &Value) -> Option<Self> {
        v.as_str().map(String::from)
    }
}
impl<T: FromJson> FromJson for Vec<T> {
    fn from_json(v: &Value) -> Option<Self> {
        v.as_array()?.iter().map(T::from_json).collect()
    }
}
impl<T: FromJson> FromJson for HashMap<String, T> {
    fn from_json(v: &Value) -> Option<Self> {
        v.as_object()?
            .iter()
            .map(|(k, v)| Some((k.clone(), T::from_json(v)?)))
            .collect()
    }
}
/// `null` is `None`.
impl<T: FromJson> FromJson for Option<T> {
    fn from_json(v: &Value) -> Option<Self> {
        if v.is_null() {
            Some(None)
        } else {
            T::from_json(v).map(Some)
        }
    }
}

/// `snake_case` to `camelCase`.
fn camel(s: &str) -> String {
    let mut parts = s.split('_');
    let first = parts.next().unwrap_or_default().to_string();
    parts.fold(first, |acc, p| acc + &p[..1].to_uppercase() + &p[1..])
}

/// Sets the listed fields of a section record from the JSON object `v`.
macro_rules! section {
    ($rec:expr, $name:literal, $v:expr, $($f:ident),* $(,)?) => {
        for (k, val) in $v.as_object().ok_or_else(|| bad(concat!($name, " is not an object")))? {
            let wrong = || bad(&format!("{}.{k} has the wrong type", $name));
            match k.as_str() {
                $(k if k == camel(stringify!($f)) => $rec.$f = FromJson::from_json(val).ok_or_else(wrong)?,)*
                _ => return Err(bad(&format!("unknown key {}.{k}", $name))),
            }
        }
    };
}

fn apply_json(c: &mut EngineConfig, v: &Value) -> Result<(), TraceletError> {
    for (k, v) in v.as_object().ok_or_else(|| bad("not an object"))? {
        match k.as_str() {
            "geo" => section!(
                c.geo,
                "geo",
                v,
                desired_accuracy,
                distance_filter,
                stationary_radius,
                location_timeout,
                disable_elasticity,
                elasticity_multiplier,
                enable_adaptive_mode,
                enable_timestamp_meta,
                enable_sparse_updates,
                sparse_distance_threshold,
                stop_after_elapsed_minutes,
                max_monitored_geofences,
                periodic_location_interval,
                periodic_desired_accuracy,
                sparse_max_idle_seconds,
                battery_budget_per_hour,
                enable_dead_reckoning,
                dead_reckoning_activation_delay,
                dead_reckoning_max_duration,
                resolve_address
            ),
            "motion" => section!(
                c.motion,
                "motion",
                v,
                stop_timeout,
                motion_trigger_delay,
                disable_motion_activity_updates,
                disable_stop_detection,
                shake_threshold,
                is_moving,
                activity_recognition_interval,
                minimum_activity_recognition_confidence,
                stop_detection_delay,
                stop_on_stationary,
                stationary_radius,
                use_significant_changes_only,
                still_threshold,
                still_sample_count,
                motion_detection_mode,
                speed_moving_threshold,
                speed_stationary_threshold,
                speed_stationary_delay,
                stationary_tracking_mode,
                stationary_periodic_interval,
                stationary_periodic_accuracy,
                speed_wake_confirm_count
            ),
            "http" => section!(
                c.http,
                "http",
                v,
                url,
                method,
                headers,
                batch_sync,
                max_batch_size,
                auto_sync,
                max_retries,
                retry_backoff_base,
                retry_backoff_cap,
                auto_sync_delay,
                ssl_pinning_certificates,
                ssl_pinning_fingerprints,
                http_root_property,
                params,
                extras,
                disable_auto_sync_on_cellular,
                enable_delta_compression,
                delta_coordinate_precision,
                locations_order_direction,
                auto_sync_threshold,
                http_timeout,
                sync_interval,
                sync_telematics,
                telematics_url
            ),
            "geofence" => section!(
                c.geofence,
                "geofence",
                v,
                geofence_initial_trigger,
                geofence_initial_trigger_entry,
                geofence_proximity_radius
            ),
            "persistence" => section!(
                c.persistence,
                "persistence",
                v,
                max_days_to_persist,
                max_records_to_persist
            ),
            "audit" => section!(c.audit, "audit", v, enabled),
            "security" => section!(c.security, "security", v, encrypt_database),
            "attestation" => section!(c.attestation, "attestation", v, enabled),
            _ => return Err(bad(&format!("unknown section {k}"))),
        }
    }
    Ok(())
}

object_handles!(
    EngineState,
    uniffi_tracelet_core_fn_clone_enginestate,
    uniffi_tracelet_core_fn_free_enginestate
);

export!(
    fn uniffi_tracelet_core_fn_constructor_enginestate_new() -> u64 {
        Ok(new_handle(EngineState::default()))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_enginestate_get_config(ptr: u64) -> RustBuffer {
        Ok(lower(&take_handle::<EngineState>(ptr).config()))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_enginestate_get_health(ptr: u64) -> RustBuffer {
        Ok(lower(&take_handle::<EngineState>(ptr).health()))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_enginestate_get_route_context(ptr: u64) -> RustBuffer {
        Ok(lower(
            &take_handle::<EngineState>(ptr)
                .0
                .lock()
                .unwrap()
                .route_context,
        ))
    }
);
// Replaces the previous dynamic headers.
export!(
    fn uniffi_tracelet_core_fn_method_enginestate_set_dynamic_headers(
        ptr: u64,
        headers: RustBuffer,
    ) -> () {
        take_handle::<EngineState>(ptr).0.lock().unwrap().headers = lift(headers);
        Ok(())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_enginestate_set_route_context(
        ptr: u64,
        json: RustBuffer,
    ) -> () {
        take_handle::<EngineState>(ptr)
            .0
            .lock()
            .unwrap()
            .route_context = lift(json);
        Ok(())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_enginestate_set_tracking(ptr: u64, tracking: i8) -> () {
        take_handle::<EngineState>(ptr).set_tracking(bool_arg(tracking));
        Ok(())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_enginestate_update_config(
        ptr: u64,
        new_config: RustBuffer,
    ) -> () {
        take_handle::<EngineState>(ptr).0.lock().unwrap().config = lift(new_config);
        Ok(())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_enginestate_update_config_from_json(
        ptr: u64,
        json: RustBuffer,
    ) -> () {
        take_handle::<EngineState>(ptr).update_from_json(&string_arg(json))
    }
);
