//! tracelet_core: the native core behind the Kotlin `uniffi.tracelet_core` bindings.

pub mod crypto;
pub mod ffi;
pub mod functions;
pub mod records;

pub mod adaptive_sampling_engine;
pub mod audit_trail_engine;
pub mod battery_budget_engine;
pub mod crash_model;
pub mod database_manager;
pub mod engine_state;
pub mod event_dispatcher;
pub mod geofence_evaluator;
pub mod impact_detector;
pub mod kalman_location_filter;
pub mod location_processor;
pub mod privacy_zone_evaluator;
pub mod schedule_parser;
pub mod smart_motion_coordinator;
pub mod telematics_engine;
pub mod transport_mode_classifier;
pub mod trip_manager;
