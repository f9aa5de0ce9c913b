//! `SmartMotionCoordinator`: the device is moving when the speed or the accelerometer says so.
//! Moving wants `Continuous` tracking; stationary wants `StationaryGeofences` when geofences are
//! used when stationary, else `StationaryPeriodic`. Each change returns the switch to the wanted
//! mode, or `None` when it is the current one (as last set; at first `Continuous`).

use crate::ffi::{bool_arg, bool_ret, lift, lower, new_handle, take_handle, RustBuffer};
use crate::records::{CoordinatorAction, TrackingMode};
use crate::{export, object_handles};
use std::sync::Mutex;

#[derive(Default)]
struct State {
    speed_moving: bool,
    accel_moving: bool,
    mode: TrackingMode,
    use_geofences: bool,
}

impl State {
    fn action(&self) -> CoordinatorAction {
        let wanted = match (self.speed_moving || self.accel_moving, self.use_geofences) {
            (true, _) => TrackingMode::Continuous,
            (false, true) => TrackingMode::StationaryGeofences,
            (false, false) => TrackingMode::StationaryPeriodic,
        };
        match wanted {
            _ if wanted == self.mode => CoordinatorAction::None,
            TrackingMode::Continuous => CoordinatorAction::SwitchToContinuous,
            TrackingMode::StationaryGeofences => CoordinatorAction::SwitchToStationaryGeofences,
            TrackingMode::StationaryPeriodic => CoordinatorAction::SwitchToStationaryPeriodic,
        }
    }
}

pub struct SmartMotionCoordinator(Mutex<State>);

impl SmartMotionCoordinator {
    pub fn new(use_geofences: bool) -> Self {
        SmartMotionCoordinator(Mutex::new(State {
            use_geofences,
            ..Default::default()
        }))
    }

    /// Runs `f` on the state, then returns the action for the new state.
    fn update(&self, f: impl FnOnce(&mut State)) -> CoordinatorAction {
        let mut s = self.0.lock().unwrap();
        f(&mut s);
        s.action()
    }
}

object_handles!(
    SmartMotionCoordinator,
    uniffi_tracelet_core_fn_clone_smartmotioncoordinator,
    uniffi_tracelet_core_fn_free_smartmotioncoordinator
);

export!(
    fn uniffi_tracelet_core_fn_constructor_smartmotioncoordinator_new(
        use_geofences_when_stationary: i8,
    ) -> u64 {
        Ok(new_handle(SmartMotionCoordinator::new(bool_arg(
            use_geofences_when_stationary,
        ))))
    }
);
// A configuration change: the new geofence setting is kept and the action re-evaluated.
export!(
    fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_evaluate_configuration_change(
        ptr: u64,
        use_geofences: i8,
    ) -> RustBuffer {
        Ok(lower(
            &take_handle::<SmartMotionCoordinator>(ptr)
                .update(|s| s.use_geofences = bool_arg(use_geofences)),
        ))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_accel_moving(ptr: u64) -> i8 {
        Ok(bool_ret(
            take_handle::<SmartMotionCoordinator>(ptr)
                .0
                .lock()
                .unwrap()
                .accel_moving,
        ))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_speed_moving(ptr: u64) -> i8 {
        Ok(bool_ret(
            take_handle::<SmartMotionCoordinator>(ptr)
                .0
                .lock()
                .unwrap()
                .speed_moving,
        ))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_accel_state_change(
        ptr: u64,
        is_moving: i8,
    ) -> RustBuffer {
        Ok(lower(
            &take_handle::<SmartMotionCoordinator>(ptr)
                .update(|s| s.accel_moving = bool_arg(is_moving)),
        ))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_speed_state_change(
        ptr: u64,
        is_moving: i8,
    ) -> RustBuffer {
        Ok(lower(
            &take_handle::<SmartMotionCoordinator>(ptr)
                .update(|s| s.speed_moving = bool_arg(is_moving)),
        ))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_current_mode(
        ptr: u64,
        mode: RustBuffer,
    ) -> () {
        let mode = lift(mode);
        take_handle::<SmartMotionCoordinator>(ptr)
            .0
            .lock()
            .unwrap()
            .mode = mode;
        Ok(())
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_use_geofences_when_stationary(
        ptr: u64,
        use_geofences: i8,
    ) -> () {
        take_handle::<SmartMotionCoordinator>(ptr)
            .0
            .lock()
            .unwrap()
            .use_geofences = bool_arg(use_geofences);
        Ok(())
    }
);
