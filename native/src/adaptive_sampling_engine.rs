//! `AdaptiveSamplingEngine`: the effective distance filter from the base one, scaled by the
//! larger of the activity and speed factors and by the battery factor.

use crate::ffi::{lift, lower, new_handle, take_handle, RustBuffer};
use crate::records::{
    ActivityConfidence, ActivityType, AdaptiveContext, AdaptiveSamplingResult, AdaptiveSource,
};
use crate::{export, object_handles};

/// Speed (m/s) at which an elasticity multiplier of 1 doubles the distance filter.
pub const ELASTIC_SPEED_MPS: f64 = 10.0;

/// Elastic stretch of a distance filter: `1 + multiplier * speed / 10 m/s` (never below 1).
pub fn elastic_factor(speed: f64, multiplier: f64) -> f64 {
    if speed.is_finite() && speed > 0.0 && multiplier > 0.0 {
        1.0 + multiplier * speed / ELASTIC_SPEED_MPS
    } else {
        1.0
    }
}

/// Immutable: the base distance filter (m) and the elasticity multiplier.
pub struct AdaptiveSamplingEngine {
    pub base: f64,
    pub multiplier: f64,
}

impl AdaptiveSamplingEngine {
    /// Activity factor (1 when the confidence is low): still 2, in vehicle 2, bicycle 1.5, on
    /// foot 1. Battery factor (1 when charging or unknown; a level above 1 is a percentage):
    /// below 20 % 2, below 50 % 1.5. Source: the larger of activity and speed, Static when both are 1.
    pub fn compute(&self, c: &AdaptiveContext) -> AdaptiveSamplingResult {
        let activity_factor = match (c.activity_confidence, c.activity_type) {
            (ActivityConfidence::Low, _) => 1.0,
            (_, ActivityType::Still | ActivityType::InVehicle) => 2.0,
            (_, ActivityType::OnBicycle) => 1.5,
            _ => 1.0,
        };
        let level = if c.battery_level > 1.0 {
            c.battery_level / 100.0
        } else {
            c.battery_level
        };
        let battery_factor = match level {
            _ if c.is_charging || !(level >= 0.0) => 1.0,
            l if l < 0.2 => 2.0,
            l if l < 0.5 => 1.5,
            _ => 1.0,
        };
        let speed_factor = elastic_factor(c.speed, self.multiplier);
        let source = if activity_factor == 1.0 && speed_factor == 1.0 {
            AdaptiveSource::Static
        } else if activity_factor >= speed_factor {
            AdaptiveSource::Activity
        } else {
            AdaptiveSource::Speed
        };
        AdaptiveSamplingResult {
            effective_distance_filter: self.base
                * activity_factor.max(speed_factor)
                * battery_factor,
            base_distance_filter: self.base,
            activity_factor,
            battery_factor,
            speed_factor,
            source,
        }
    }
}

object_handles!(
    AdaptiveSamplingEngine,
    uniffi_tracelet_core_fn_clone_adaptivesamplingengine,
    uniffi_tracelet_core_fn_free_adaptivesamplingengine
);

export!(
    fn uniffi_tracelet_core_fn_constructor_adaptivesamplingengine_new(
        base_distance_filter: f64,
        elasticity_multiplier: f64,
    ) -> u64 {
        Ok(new_handle(AdaptiveSamplingEngine {
            base: base_distance_filter,
            multiplier: elasticity_multiplier,
        }))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_adaptivesamplingengine_compute(
        ptr: u64,
        context: RustBuffer,
    ) -> RustBuffer {
        Ok(lower(
            &take_handle::<AdaptiveSamplingEngine>(ptr).compute(&lift(context)),
        ))
    }
);
