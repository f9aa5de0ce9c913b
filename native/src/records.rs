//! Every record and enum that crosses the wire. Record fields are in the order the Kotlin
//! `FfiConverterType<Name>.read` reads them; enum variants are in Kotlin declaration order and
//! cross as an i32 index from 1.

use crate::ffi::{Reader, Wire, Writer};
use std::collections::HashMap;

/// `record!(Name { field: Type, ... })`: a struct with pub fields whose wire form is its fields in
/// the order listed.
macro_rules! record {
    ($(#[$m:meta])* $name:ident { $($field:ident: $ty:ty),* $(,)? }) => {
        $(#[$m])*
        #[derive(Clone, Debug, Default, PartialEq)]
        pub struct $name {
            $(pub $field: $ty,)*
        }
        impl Wire for $name {
            fn read(r: &mut Reader) -> Self {
                $name { $($field: r.get(),)* }
            }
            fn write(&self, w: &mut Writer) {
                $(w.put(&self.$field);)*
            }
        }
    };
}

/// `enumeration!(Name { First, ... })`: a fieldless enum (default: the first variant) crossing as
/// its 1-based index.
macro_rules! enumeration {
    ($(#[$m:meta])* $name:ident { $first:ident $(, $rest:ident)* $(,)? }) => {
        $(#[$m])*
        #[derive(Clone, Copy, Debug, Default, PartialEq, Eq, Hash)]
        pub enum $name {
            #[default]
            $first,
            $($rest,)*
        }
        impl Wire for $name {
            fn read(r: &mut Reader) -> Self {
                let all = [$name::$first, $($name::$rest,)*];
                let i: i32 = r.get();
                *all.get((i as usize).wrapping_sub(1)).unwrap_or_else(|| panic!("invalid {} index {i}", stringify!($name)))
            }
            fn write(&self, w: &mut Writer) {
                w.put(&(*self as i32 + 1));
            }
        }
    };
}

enumeration! { ActivityType { Still, Walking, Running, OnFoot, InVehicle, OnBicycle, Unknown } }
enumeration! { ActivityConfidence { Low, Medium, High } }
enumeration! { AdaptiveSource { Activity, Speed, Static } }
enumeration! { CoordinatorAction { None, SwitchToContinuous, SwitchToStationaryGeofences, SwitchToStationaryPeriodic } }
// How the SDK is tracking (the modes `CoordinatorAction` switches between).
enumeration! { TrackingMode { Continuous, StationaryGeofences, StationaryPeriodic } }
// Transport mode inferred by the classifier (`ModeResult`, `tuning_for_transport_mode`).
enumeration! { TransportMode { Unknown, Stationary, Walking, Running, Cycling, Automotive } }

/// A trip starting or ending (Kotlin sealed class: 1 Started, 2 Ended).
#[derive(Clone, Debug, PartialEq)]
pub enum TripTransition {
    Started(TripStart),
    Ended(TripData),
}

impl Wire for TripTransition {
    fn read(r: &mut Reader) -> Self {
        match r.get::<i32>() {
            1 => TripTransition::Started(r.get()),
            2 => TripTransition::Ended(r.get()),
            i => panic!("invalid TripTransition index {i}"),
        }
    }
    fn write(&self, w: &mut Writer) {
        match self {
            TripTransition::Started(s) => {
                w.put(&1i32);
                w.put(s);
            }
            TripTransition::Ended(d) => {
                w.put(&2i32);
                w.put(d);
            }
        }
    }
}

record! { AccelWindow {
    mean_g: f64, variance: f64, peak_g: f64, dominant_cadence_hz: f64, sample_count: u32,
    duration_ms: i64
} }
record! { AdaptiveContext {
    battery_level: f64, is_charging: bool, activity_type: ActivityType,
    activity_confidence: ActivityConfidence, speed: f64
} }
record! { AdaptiveSamplingResult {
    effective_distance_filter: f64, base_distance_filter: f64, activity_factor: f64,
    battery_factor: f64, speed_factor: f64, source: AdaptiveSource
} }
record! { AttestationConfig { enabled: bool } }
record! { AuditAppendResult { hash: String, previous_hash: String, chain_index: i32 } }
record! { AuditConfig { enabled: bool } }
record! { AuditRecordWithLocation {
    hash: String, previous_hash: String, chain_index: i32, has_location: bool,
    location: Option<LocationRecord>
} }
record! { AuditVerificationResult {
    is_valid: bool, total_records: i32, verified_records: i32, broken_at_index: Option<i32>,
    broken_at_uuid: Option<String>, error: Option<String>
} }
record! { BudgetAdjustmentEvent {
    current_battery_drain: f64, target_budget: f64, new_distance_filter: f64,
    new_desired_accuracy: i32, new_periodic_interval: Option<i32>
} }
record! { BudgetThrottleState {
    level: i32, distance_filter: f64, desired_accuracy: i32, periodic_interval: Option<i32>,
    cadence_multiplier: f64, tracking_accuracy_floor: i32, last_drain: f64,
    last_measurement_seconds: f64, last_measurement_resolution: f64
} }
record! { ClassifierConfig { mode_switch_dwell_ms: i64, min_confidence: f64 } }
record! { Coordinate { lat: f64, lng: f64 } }
record! { CoreGeofence {
    identifier: String, latitude: f64, longitude: f64, radius: f64, vertices: Vec<Coordinate>,
    extras: Option<String>, notify_on_entry: bool, notify_on_exit: bool, notify_on_dwell: bool,
    loitering_delay: i32
} }
record! { CorePrivacyZone {
    identifier: String, latitude: f64, longitude: f64, radius: f64, action: i32,
    degraded_accuracy_meters: f64
} }
record! { DbAuditRecord {
    uuid: String, audit_hash: String, audit_previous_hash: String, audit_chain_index: i32,
    audit_created_at: i64
} }
record! { DbLocationRecord {
    id: i64, uuid: Option<String>, timestamp: String, latitude: f64, longitude: f64,
    accuracy: f64, speed: f64, heading: f64, altitude: f64, is_mock: bool, is_moving: bool,
    activity: String, activity_confidence: i32, route_context: Option<String>, event_type: String,
    event_payload: Option<String>, address: Option<String>, trip_id: Option<String>
} }
record! { DbTelematicsRecord {
    id: i64, event_type: String, severity: f64, speed: f64, value: f64, latitude: f64,
    longitude: f64, timestamp: String, synced: bool, trip_id: Option<String>
} }
record! { DbTripRecord {
    id: i64, trip_id: String, started_at_ms: i64, ended_at_ms: i64, distance: f64, duration: f64,
    average_speed: f64, start_latitude: Option<f64>, start_longitude: Option<f64>,
    stop_latitude: Option<f64>, stop_longitude: Option<f64>, synced: bool
} }
record! { DrivingEvent {
    kind: String, severity: f64, speed: f64, value: f64, latitude: f64, longitude: f64,
    timestamp_ms: i64
} }
record! { EngineConfig {
    geo: GeoConfig, motion: MotionConfig, http: HttpConfig, geofence: GeofenceConfig,
    persistence: PersistenceConfig, audit: AuditConfig, security: SecurityConfig,
    attestation: AttestationConfig
} }
record! { GeoConfig {
    desired_accuracy: i32, distance_filter: f64, stationary_radius: f64, location_timeout: i32,
    disable_elasticity: bool, elasticity_multiplier: f64, enable_adaptive_mode: bool,
    enable_timestamp_meta: bool, enable_sparse_updates: bool, sparse_distance_threshold: f64,
    stop_after_elapsed_minutes: i32, max_monitored_geofences: i32,
    periodic_location_interval: i32, periodic_desired_accuracy: i32, sparse_max_idle_seconds: i32,
    battery_budget_per_hour: f64, enable_dead_reckoning: bool,
    dead_reckoning_activation_delay: i32, dead_reckoning_max_duration: i32, resolve_address: bool
} }
record! { GeofenceConfig {
    geofence_initial_trigger: bool, geofence_initial_trigger_entry: bool,
    geofence_proximity_radius: i32
} }
record! { GeofenceTransition { identifier: String, action: String } }
record! { HealthState {
    is_tracking: bool, is_moving: bool, current_activity: String, battery_level: f64
} }
record! { HttpConfig {
    url: Option<String>, method: i32, headers: HashMap<String, String>, batch_sync: bool,
    max_batch_size: i32, auto_sync: bool, max_retries: i32, retry_backoff_base: i32,
    retry_backoff_cap: i32, auto_sync_delay: i32, ssl_pinning_certificates: Option<Vec<String>>,
    ssl_pinning_fingerprints: Option<Vec<String>>, http_root_property: Option<String>,
    params: Option<HashMap<String, String>>, extras: Option<HashMap<String, String>>,
    disable_auto_sync_on_cellular: bool, enable_delta_compression: bool,
    delta_coordinate_precision: i32, locations_order_direction: i32, auto_sync_threshold: i32,
    http_timeout: i32, sync_interval: i32, sync_telematics: bool, telematics_url: Option<String>
} }
record! { ImpactConfig {
    enable_crash: bool, enable_fall: bool, crash_g_threshold: f64, crash_min_speed_kmh: f64,
    fall_g_threshold: f64, confirm_window_ms: i64, min_confidence: f64
} }
record! { ImpactEvent {
    kind: String, id: i64, confidence: f64, peak_g: f64, speed_before: f64, latitude: f64,
    longitude: f64, timestamp_ms: i64, confirm_deadline_ms: i64
} }
record! { LatLng { latitude: f64, longitude: f64 } }
record! { LocationProcessorResult {
    accepted: bool, effective_speed: f64, odometer_delta: f64, distance: f64,
    reason: Option<String>, error_message: Option<String>, is_error: bool,
    effective_distance_filter: f64, anchor_age_seconds: f64, accuracy: f64, idle_escape: bool,
    anchor_reseeded: bool
} }
record! { LocationQuery {
    start_time_ms: Option<i64>, end_time_ms: Option<i64>, limit: Option<i32>, offset: Option<i32>,
    order_descending: Option<bool>
} }
record! { LocationRecord {
    uuid: String, latitude: f64, longitude: f64, timestamp: String, accuracy: f64, speed: f64,
    heading: f64, altitude: f64, is_moving: bool
} }
record! { LocationTuning {
    distance_filter: f64, tracking_accuracy_threshold: i32, odometer_accuracy_threshold: i32,
    max_implied_speed: i32
} }
record! { LogEntry { id: i64, level: String, message: String, timestamp: String, source: String } }
record! { ModeResult { mode: TransportMode, confidence: f64, changed: bool } }
record! { MotionConfig {
    stop_timeout: i32, motion_trigger_delay: i32, disable_motion_activity_updates: bool,
    disable_stop_detection: bool, shake_threshold: f64, is_moving: bool,
    activity_recognition_interval: i32, minimum_activity_recognition_confidence: i32,
    stop_detection_delay: i32, stop_on_stationary: bool, stationary_radius: f64,
    use_significant_changes_only: bool, still_threshold: f64, still_sample_count: i32,
    motion_detection_mode: i32, speed_moving_threshold: f64, speed_stationary_threshold: f64,
    speed_stationary_delay: i32, stationary_tracking_mode: i32, stationary_periodic_interval: i32,
    stationary_periodic_accuracy: i32, speed_wake_confirm_count: i32
} }
record! { PersistenceConfig { max_days_to_persist: i32, max_records_to_persist: i32 } }
record! { PrivacyEvaluationResult {
    action: Option<i32>, matched_zone_id: Option<String>, degraded_accuracy_meters: Option<f64>
} }
record! { ScheduleAlarms { next_start_ms: i64, next_stop_ms: i64 } }
record! { SecurityConfig { encrypt_database: bool } }
record! { TelematicsConfig {
    harsh_braking_g: f64, harsh_acceleration_g: f64, harsh_cornering_g: f64, speed_limit_kmh: f64,
    speeding_tolerance_kmh: f64, speeding_min_duration_ms: i64, min_speed_for_events_kmh: f64,
    event_debounce_ms: i64
} }
record! { TripData {
    trip_id: String, distance_meters: f64, duration_seconds: f64, started_at_ms: i64,
    ended_at_ms: i64, start_location: Option<TripLocation>, stop_location: Option<TripLocation>,
    waypoints: Vec<TripWaypoint>
} }
record! { TripLocation { latitude: f64, longitude: f64 } }
record! { TripStart { trip_id: String, started_at_ms: i64, start_location: Option<TripLocation> } }
record! { TripWaypoint { latitude: f64, longitude: f64, timestamp_ms: i64 } }
