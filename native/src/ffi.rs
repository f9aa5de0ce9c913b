//! Hand-written UniFFI scaffolding (contract version 30) for the Kotlin bindings in
//! `uniffi/tracelet_core`: buffers, call status, errors, the big-endian wire format, object
//! handles, the checksum and contract exports, and inert `rust_future_*` exports.
//!
//! Wire rules: a top-level `String` argument or result is a buffer of raw UTF-8 ([`string_arg`],
//! [`string_ret`]); every other non-primitive value is a buffer holding its [`Wire`] encoding
//! ([`lift`], [`lower`]). A buffer handed in is ours to free; a buffer returned is freed by Kotlin.

use std::collections::HashMap;
use std::hash::Hash;
use std::os::raw::c_void;
use std::panic::{catch_unwind, AssertUnwindSafe};
use std::sync::Arc;

/// A byte buffer owned by the native side (a `Vec<u8>` taken apart).
#[repr(C)]
#[derive(Debug)]
pub struct RustBuffer {
    pub capacity: u64,
    pub len: u64,
    pub data: *mut u8,
}

impl RustBuffer {
    pub fn from_vec(v: Vec<u8>) -> Self {
        let mut v = std::mem::ManuallyDrop::new(v);
        RustBuffer {
            capacity: v.capacity() as u64,
            len: v.len() as u64,
            data: v.as_mut_ptr(),
        }
    }

    /// Takes the buffer back as a `Vec` (a null `data` is an empty buffer).
    pub fn into_vec(self) -> Vec<u8> {
        if self.data.is_null() {
            return Vec::new();
        }
        unsafe { Vec::from_raw_parts(self.data, self.len as usize, self.capacity as usize) }
    }
}

impl Default for RustBuffer {
    /// An empty buffer with a non-null data pointer.
    fn default() -> Self {
        RustBuffer::from_vec(Vec::new())
    }
}

/// Outcome of a call: code 0 success, 1 error (`error_buf` = lowered [`TraceletError`]),
/// 2 panic (`error_buf` = raw UTF-8 message).
#[repr(C)]
pub struct RustCallStatus {
    pub code: i8,
    pub error_buf: RustBuffer,
}

/// Bytes owned by Kotlin, only borrowed during the call.
#[repr(C)]
pub struct ForeignBytes {
    pub len: i32,
    pub data: *const u8,
}

/// The error every fallible call reports (Kotlin `TraceletException`).
#[derive(Clone, Debug, PartialEq)]
pub enum TraceletError {
    Database(String),
    Network(String),
    Config(String),
}

impl std::fmt::Display for TraceletError {
    fn fmt(&self, f: &mut std::fmt::Formatter<'_>) -> std::fmt::Result {
        match self {
            TraceletError::Database(m) => write!(f, "database: {m}"),
            TraceletError::Network(m) => write!(f, "network: {m}"),
            TraceletError::Config(m) => write!(f, "config: {m}"),
        }
    }
}

impl Wire for TraceletError {
    fn read(r: &mut Reader) -> Self {
        let tag: i32 = r.get();
        let msg: String = r.get();
        match tag {
            1 => TraceletError::Database(msg),
            2 => TraceletError::Network(msg),
            3 => TraceletError::Config(msg),
            _ => panic!("invalid TraceletError tag {tag}"),
        }
    }
    fn write(&self, w: &mut Writer) {
        let (tag, msg) = match self {
            TraceletError::Database(m) => (1i32, m),
            TraceletError::Network(m) => (2, m),
            TraceletError::Config(m) => (3, m),
        };
        w.put(&tag);
        w.put(msg);
    }
}

/// Runs `f` as the body of an export: an `Err` sets code 1 with the lowered error when the
/// bindings declare the error (`typed`), else code 2 with its message, as a panic does; all
/// return `T::default()`, which Kotlin ignores.
pub fn call<T: Default>(
    status: &mut RustCallStatus,
    typed: bool,
    f: impl FnOnce() -> Result<T, TraceletError>,
) -> T {
    match catch_unwind(AssertUnwindSafe(f)) {
        Ok(Ok(v)) => v,
        Ok(Err(e)) if typed => {
            status.code = 1;
            status.error_buf = lower(&e);
            T::default()
        }
        Ok(Err(e)) => {
            status.code = 2;
            status.error_buf = string_ret(e.to_string());
            T::default()
        }
        Err(p) => {
            let msg = p
                .downcast_ref::<&str>()
                .map(|s| s.to_string())
                .or_else(|| p.downcast_ref::<String>().cloned())
                .unwrap_or_else(|| "Rust panic".to_string());
            status.code = 2;
            status.error_buf = string_ret(msg);
            T::default()
        }
    }
}

/// Decodes (and frees) a top-level `String` argument: raw UTF-8, no length prefix.
pub fn string_arg(buf: RustBuffer) -> String {
    String::from_utf8(buf.into_vec()).expect("string argument is not UTF-8")
}

/// Encodes a top-level `String` result: raw UTF-8, no length prefix.
pub fn string_ret(s: String) -> RustBuffer {
    RustBuffer::from_vec(s.into_bytes())
}

/// Decodes (and frees) a buffer holding one value; leftover bytes are a bug (panic).
pub fn lift<T: Wire>(buf: RustBuffer) -> T {
    let mut r = Reader::new(buf);
    let v = r.get();
    assert!(
        r.remaining() == 0,
        "{} trailing bytes in buffer",
        r.remaining()
    );
    v
}

/// Encodes one value into a new buffer.
pub fn lower<T: Wire>(v: &T) -> RustBuffer {
    let mut w = Writer::new();
    v.write(&mut w);
    w.into_buffer()
}

/// Boolean argument (i8 0/1; any non-zero is true).
pub fn bool_arg(b: i8) -> bool {
    b != 0
}

/// Boolean result as i8 0/1.
pub fn bool_ret(b: bool) -> i8 {
    b as i8
}

/// Turns an object into a handle holding one strong reference.
pub fn new_handle<T: Send + Sync + 'static>(v: T) -> u64 {
    Arc::into_raw(Arc::new(v)) as u64
}

/// Takes over the reference a handle holds (methods consume theirs: drop it when done).
pub fn take_handle<T>(h: u64) -> Arc<T> {
    assert!(h != 0, "null object handle");
    unsafe { Arc::from_raw(h as *const T) }
}

/// Adds a reference and returns the same handle.
pub fn clone_handle<T>(h: u64) -> u64 {
    assert!(h != 0, "null object handle");
    unsafe { Arc::increment_strong_count(h as *const T) };
    h
}

/// Drops the reference a handle holds.
pub fn free_handle<T>(h: u64) {
    drop(take_handle::<T>(h));
}

/// Big-endian reader over a buffer handed in (the buffer is taken over and freed on drop).
pub struct Reader {
    buf: Vec<u8>,
    pos: usize,
}

impl Reader {
    pub fn new(buf: RustBuffer) -> Self {
        Reader {
            buf: buf.into_vec(),
            pos: 0,
        }
    }
    pub fn remaining(&self) -> usize {
        self.buf.len() - self.pos
    }
    /// Next `n` bytes; panics when the buffer is short.
    pub fn bytes(&mut self, n: usize) -> &[u8] {
        assert!(
            n <= self.remaining(),
            "buffer too short: need {n}, have {}",
            self.remaining()
        );
        self.pos += n;
        &self.buf[self.pos - n..self.pos]
    }
    pub fn get<T: Wire>(&mut self) -> T {
        T::read(self)
    }
}

/// Big-endian writer building a buffer to return.
#[derive(Default)]
pub struct Writer {
    pub buf: Vec<u8>,
}

impl Writer {
    pub fn new() -> Self {
        Writer::default()
    }
    pub fn bytes(&mut self, b: &[u8]) {
        self.buf.extend_from_slice(b);
    }
    pub fn put<T: Wire>(&mut self, v: &T) {
        v.write(self);
    }
    pub fn into_buffer(self) -> RustBuffer {
        RustBuffer::from_vec(self.buf)
    }
}

/// A value's encoding inside a buffer (see the module doc for the rules).
pub trait Wire: Sized {
    fn read(r: &mut Reader) -> Self;
    fn write(&self, w: &mut Writer);
}

macro_rules! wire_number {
    ($($t:ty),*) => {$(
        impl Wire for $t {
            fn read(r: &mut Reader) -> Self {
                <$t>::from_be_bytes(r.bytes(std::mem::size_of::<$t>()).try_into().unwrap())
            }
            fn write(&self, w: &mut Writer) {
                w.bytes(&self.to_be_bytes());
            }
        }
    )*};
}
wire_number!(i8, i32, i64, u8, u32, f64);

impl Wire for bool {
    fn read(r: &mut Reader) -> Self {
        r.get::<i8>() != 0
    }
    fn write(&self, w: &mut Writer) {
        w.put(&(*self as i8));
    }
}

impl Wire for String {
    fn read(r: &mut Reader) -> Self {
        let n: i32 = r.get();
        String::from_utf8(r.bytes(n as usize).to_vec()).expect("string is not UTF-8")
    }
    fn write(&self, w: &mut Writer) {
        w.put(&(self.len() as i32));
        w.bytes(self.as_bytes());
    }
}

impl<T: Wire> Wire for Option<T> {
    fn read(r: &mut Reader) -> Self {
        match r.get::<u8>() {
            0 => None,
            _ => Some(r.get()),
        }
    }
    fn write(&self, w: &mut Writer) {
        match self {
            None => w.put(&0u8),
            Some(v) => {
                w.put(&1u8);
                w.put(v);
            }
        }
    }
}

/// Sequences; `Vec<u8>` is also Kotlin's `ByteArray` (i32 length + bytes).
impl<T: Wire> Wire for Vec<T> {
    fn read(r: &mut Reader) -> Self {
        let n: i32 = r.get();
        (0..n).map(|_| r.get()).collect()
    }
    fn write(&self, w: &mut Writer) {
        w.put(&(self.len() as i32));
        self.iter().for_each(|v| w.put(v));
    }
}

impl<K: Wire + Eq + Hash, V: Wire> Wire for HashMap<K, V> {
    fn read(r: &mut Reader) -> Self {
        let n: i32 = r.get();
        (0..n).map(|_| (r.get(), r.get())).collect()
    }
    fn write(&self, w: &mut Writer) {
        w.put(&(self.len() as i32));
        self.iter().for_each(|(k, v)| {
            w.put(k);
            w.put(v);
        });
    }
}

/// Defines an export whose body returns `Result<$ret, TraceletError>`; the call status parameter
/// is added last and filled by [`call`]. `untyped fn` marks a method the bindings declare without
/// an error.
/// `export!(fn uniffi_tracelet_core_fn_func_x(a: f64, b: RustBuffer) -> f64 { Ok(a) });`
#[macro_export]
macro_rules! export {
    (fn $($rest:tt)*) => { $crate::export!(@typed true fn $($rest)*); };
    (untyped fn $($rest:tt)*) => { $crate::export!(@typed false fn $($rest)*); };
    (@typed $typed:literal fn $name:ident($($arg:ident: $ty:ty),* $(,)?) -> $ret:ty { $($body:tt)* }) => {
        #[no_mangle]
        pub extern "C" fn $name($($arg: $ty,)* status: &mut $crate::ffi::RustCallStatus) -> $ret {
            $crate::ffi::call(status, $typed, || -> Result<$ret, $crate::ffi::TraceletError> { $($body)* })
        }
    };
}

/// Exports `clone_*` and `free_*` of an object type.
#[macro_export]
macro_rules! object_handles {
    ($t:ty, $clone:ident, $free:ident) => {
        $crate::export!(
            fn $clone(handle: u64) -> u64 {
                Ok($crate::ffi::clone_handle::<$t>(handle))
            }
        );
        $crate::export!(
            fn $free(handle: u64) -> () {
                Ok($crate::ffi::free_handle::<$t>(handle))
            }
        );
    };
}

export!(
    fn ffi_tracelet_core_rustbuffer_alloc(size: u64) -> RustBuffer {
        Ok(RustBuffer::from_vec(vec![0u8; size as usize]))
    }
);

export!(
    fn ffi_tracelet_core_rustbuffer_from_bytes(bytes: ForeignBytes) -> RustBuffer {
        if bytes.data.is_null() || bytes.len <= 0 {
            return Ok(RustBuffer::default());
        }
        Ok(RustBuffer::from_vec(
            unsafe { std::slice::from_raw_parts(bytes.data, bytes.len as usize) }.to_vec(),
        ))
    }
);

export!(
    fn ffi_tracelet_core_rustbuffer_free(buf: RustBuffer) -> () {
        drop(buf.into_vec());
        Ok(())
    }
);

export!(
    fn ffi_tracelet_core_rustbuffer_reserve(buf: RustBuffer, additional: u64) -> RustBuffer {
        let mut v = buf.into_vec();
        v.reserve(additional as usize);
        Ok(RustBuffer::from_vec(v))
    }
);

#[no_mangle]
pub extern "C" fn ffi_tracelet_core_uniffi_contract_version() -> u32 {
    30
}

/// No call of this API is async: the future exports exist for the bindings' symbol table only.
macro_rules! rust_future {
    ($($poll:ident $cancel:ident $free:ident $complete:ident: $t:ty;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $poll(_handle: u64, _callback: *const c_void, _data: u64) {}
        #[no_mangle]
        pub extern "C" fn $cancel(_handle: u64) {}
        #[no_mangle]
        pub extern "C" fn $free(_handle: u64) {}
        #[no_mangle]
        pub extern "C" fn $complete(_handle: u64, _status: &mut RustCallStatus) -> $t {
            <$t>::default()
        }
    )*};
}
rust_future! {
    ffi_tracelet_core_rust_future_poll_u8 ffi_tracelet_core_rust_future_cancel_u8 ffi_tracelet_core_rust_future_free_u8 ffi_tracelet_core_rust_future_complete_u8: u8;
    ffi_tracelet_core_rust_future_poll_i8 ffi_tracelet_core_rust_future_cancel_i8 ffi_tracelet_core_rust_future_free_i8 ffi_tracelet_core_rust_future_complete_i8: i8;
    ffi_tracelet_core_rust_future_poll_u16 ffi_tracelet_core_rust_future_cancel_u16 ffi_tracelet_core_rust_future_free_u16 ffi_tracelet_core_rust_future_complete_u16: u16;
    ffi_tracelet_core_rust_future_poll_i16 ffi_tracelet_core_rust_future_cancel_i16 ffi_tracelet_core_rust_future_free_i16 ffi_tracelet_core_rust_future_complete_i16: i16;
    ffi_tracelet_core_rust_future_poll_u32 ffi_tracelet_core_rust_future_cancel_u32 ffi_tracelet_core_rust_future_free_u32 ffi_tracelet_core_rust_future_complete_u32: u32;
    ffi_tracelet_core_rust_future_poll_i32 ffi_tracelet_core_rust_future_cancel_i32 ffi_tracelet_core_rust_future_free_i32 ffi_tracelet_core_rust_future_complete_i32: i32;
    ffi_tracelet_core_rust_future_poll_u64 ffi_tracelet_core_rust_future_cancel_u64 ffi_tracelet_core_rust_future_free_u64 ffi_tracelet_core_rust_future_complete_u64: u64;
    ffi_tracelet_core_rust_future_poll_i64 ffi_tracelet_core_rust_future_cancel_i64 ffi_tracelet_core_rust_future_free_i64 ffi_tracelet_core_rust_future_complete_i64: i64;
    ffi_tracelet_core_rust_future_poll_f32 ffi_tracelet_core_rust_future_cancel_f32 ffi_tracelet_core_rust_future_free_f32 ffi_tracelet_core_rust_future_complete_f32: f32;
    ffi_tracelet_core_rust_future_poll_f64 ffi_tracelet_core_rust_future_cancel_f64 ffi_tracelet_core_rust_future_free_f64 ffi_tracelet_core_rust_future_complete_f64: f64;
    ffi_tracelet_core_rust_future_poll_rust_buffer ffi_tracelet_core_rust_future_cancel_rust_buffer ffi_tracelet_core_rust_future_free_rust_buffer ffi_tracelet_core_rust_future_complete_rust_buffer: RustBuffer;
    ffi_tracelet_core_rust_future_poll_void ffi_tracelet_core_rust_future_cancel_void ffi_tracelet_core_rust_future_free_void ffi_tracelet_core_rust_future_complete_void: ();
}

/// API checksums, the values `uniffiCheckApiChecksums` expects (i16 bit patterns as u16).
macro_rules! checksums {
    ($($name:ident = $v:literal,)*) => {$(
        #[no_mangle]
        pub extern "C" fn $name() -> u16 {
            ($v as i16) as u16
        }
    )*};
}
checksums! {
    uniffi_tracelet_core_checksum_func_haversine = 15996,
    uniffi_tracelet_core_checksum_func_is_point_in_polygon = 16595,
    uniffi_tracelet_core_checksum_func_compute_accel_window = 29960,
    uniffi_tracelet_core_checksum_func_tuning_for_transport_mode = 24165,
    uniffi_tracelet_core_checksum_func_build_canonical_string = 7071,
    uniffi_tracelet_core_checksum_func_compute_genesis_hash = -12647,
    uniffi_tracelet_core_checksum_func_sha256 = 14625,
    uniffi_tracelet_core_checksum_func_trips_sync_json = -19631,
    uniffi_tracelet_core_checksum_method_crashmodel_feature_names = 11927,
    uniffi_tracelet_core_checksum_method_crashmodel_is_crash = 128,
    uniffi_tracelet_core_checksum_method_crashmodel_predict_proba = -22425,
    uniffi_tracelet_core_checksum_method_crashmodel_tree_count = 12953,
    uniffi_tracelet_core_checksum_method_impactdetector_cancel = -23093,
    uniffi_tracelet_core_checksum_method_impactdetector_check_confirmations = 9379,
    uniffi_tracelet_core_checksum_method_impactdetector_confirm = -14467,
    uniffi_tracelet_core_checksum_method_impactdetector_corroborate_barometric = 3195,
    uniffi_tracelet_core_checksum_method_impactdetector_corroborate_dv = -24408,
    uniffi_tracelet_core_checksum_method_impactdetector_on_impact_window = 21586,
    uniffi_tracelet_core_checksum_method_impactdetector_pending_count = -2122,
    uniffi_tracelet_core_checksum_method_impactdetector_reset = -7676,
    uniffi_tracelet_core_checksum_method_kalmanlocationfilter_estimated_speed = -1376,
    uniffi_tracelet_core_checksum_method_kalmanlocationfilter_is_initialized = -24189,
    uniffi_tracelet_core_checksum_method_kalmanlocationfilter_process = 7091,
    uniffi_tracelet_core_checksum_method_kalmanlocationfilter_reset = -7863,
    uniffi_tracelet_core_checksum_method_adaptivesamplingengine_compute = 3823,
    uniffi_tracelet_core_checksum_method_locationprocessor_accuracy_floor = 20065,
    uniffi_tracelet_core_checksum_method_locationprocessor_current_tuning = 27721,
    uniffi_tracelet_core_checksum_method_locationprocessor_has_last_location = 24404,
    uniffi_tracelet_core_checksum_method_locationprocessor_idle_escape_seconds = -717,
    uniffi_tracelet_core_checksum_method_locationprocessor_last_effective_speed = 13698,
    uniffi_tracelet_core_checksum_method_locationprocessor_process = 9433,
    uniffi_tracelet_core_checksum_method_locationprocessor_reset = -31327,
    uniffi_tracelet_core_checksum_method_locationprocessor_reset_odometer_anchor = 15510,
    uniffi_tracelet_core_checksum_method_locationprocessor_restore_base_tuning = 17132,
    uniffi_tracelet_core_checksum_method_locationprocessor_retune = 24226,
    uniffi_tracelet_core_checksum_method_locationprocessor_set_accuracy_floor = -20563,
    uniffi_tracelet_core_checksum_method_locationprocessor_set_base_tuning = 15053,
    uniffi_tracelet_core_checksum_method_locationprocessor_set_idle_escape_seconds = -27233,
    uniffi_tracelet_core_checksum_method_locationprocessor_set_stale_anchor_seconds = -7491,
    uniffi_tracelet_core_checksum_method_locationprocessor_stale_anchor_seconds = -15217,
    uniffi_tracelet_core_checksum_method_scheduleparser_calculate_next_alarms = -27719,
    uniffi_tracelet_core_checksum_method_scheduleparser_is_within_schedule = 16562,
    uniffi_tracelet_core_checksum_method_telematicsengine_current_score = 11738,
    uniffi_tracelet_core_checksum_method_telematicsengine_process_fix = 30835,
    uniffi_tracelet_core_checksum_method_telematicsengine_reset = 5304,
    uniffi_tracelet_core_checksum_method_transportmodeclassifier_classify = -12699,
    uniffi_tracelet_core_checksum_method_transportmodeclassifier_current_mode = -258,
    uniffi_tracelet_core_checksum_method_transportmodeclassifier_reset = 4812,
    uniffi_tracelet_core_checksum_method_tripmanager_current_trip_id = 22248,
    uniffi_tracelet_core_checksum_method_tripmanager_is_trip_active = -18262,
    uniffi_tracelet_core_checksum_method_tripmanager_on_location_received = 23895,
    uniffi_tracelet_core_checksum_method_tripmanager_on_motion_state_changed = -19518,
    uniffi_tracelet_core_checksum_method_tripmanager_reset = 31344,
    uniffi_tracelet_core_checksum_method_audittrailengine_generate_next_hash = 5395,
    uniffi_tracelet_core_checksum_method_audittrailengine_reset_state = -23601,
    uniffi_tracelet_core_checksum_method_audittrailengine_verify_chain = -26995,
    uniffi_tracelet_core_checksum_method_databasemanager_active_trip_id = 20167,
    uniffi_tracelet_core_checksum_method_databasemanager_clear_audit_trail = 16473,
    uniffi_tracelet_core_checksum_method_databasemanager_clear_geofences = -21996,
    uniffi_tracelet_core_checksum_method_databasemanager_clear_locations_up_to = 905,
    uniffi_tracelet_core_checksum_method_databasemanager_clear_logs = 12719,
    uniffi_tracelet_core_checksum_method_databasemanager_clear_privacy_zones = -3046,
    uniffi_tracelet_core_checksum_method_databasemanager_clear_telematics_events = 26123,
    uniffi_tracelet_core_checksum_method_databasemanager_decrypt_payload = 4464,
    uniffi_tracelet_core_checksum_method_databasemanager_delete_geofence = 14855,
    uniffi_tracelet_core_checksum_method_databasemanager_delete_privacy_zone = 13424,
    uniffi_tracelet_core_checksum_method_databasemanager_destroy_location = -5380,
    uniffi_tracelet_core_checksum_method_databasemanager_destroy_locations = -23564,
    uniffi_tracelet_core_checksum_method_databasemanager_encrypt_payload = -13267,
    uniffi_tracelet_core_checksum_method_databasemanager_enforce_max_location_records = -11182,
    uniffi_tracelet_core_checksum_method_databasemanager_get_audit_trail = -6352,
    uniffi_tracelet_core_checksum_method_databasemanager_get_geofences = 31028,
    uniffi_tracelet_core_checksum_method_databasemanager_get_location_for_audit = 22657,
    uniffi_tracelet_core_checksum_method_databasemanager_get_locations_batch = -2624,
    uniffi_tracelet_core_checksum_method_databasemanager_get_locations_count = 21495,
    uniffi_tracelet_core_checksum_method_databasemanager_get_logs = -17146,
    uniffi_tracelet_core_checksum_method_databasemanager_get_privacy_zones = -3575,
    uniffi_tracelet_core_checksum_method_databasemanager_get_telematics_events = -11354,
    uniffi_tracelet_core_checksum_method_databasemanager_get_telematics_history = -11249,
    uniffi_tracelet_core_checksum_method_databasemanager_get_trips = 26085,
    uniffi_tracelet_core_checksum_method_databasemanager_get_unsynced_trips = 12780,
    uniffi_tracelet_core_checksum_method_databasemanager_insert_audit_trail = 2860,
    uniffi_tracelet_core_checksum_method_databasemanager_insert_geofence = -17900,
    uniffi_tracelet_core_checksum_method_databasemanager_insert_location = -18253,
    uniffi_tracelet_core_checksum_method_databasemanager_insert_log = -21645,
    uniffi_tracelet_core_checksum_method_databasemanager_insert_privacy_zone = -27273,
    uniffi_tracelet_core_checksum_method_databasemanager_insert_telematics_event = -19891,
    uniffi_tracelet_core_checksum_method_databasemanager_insert_trip = -14278,
    uniffi_tracelet_core_checksum_method_databasemanager_is_empty = 5940,
    uniffi_tracelet_core_checksum_method_databasemanager_mark_telematics_synced = -27477,
    uniffi_tracelet_core_checksum_method_databasemanager_mark_trips_synced = -10904,
    uniffi_tracelet_core_checksum_method_databasemanager_prune_locations_older_than = -27438,
    uniffi_tracelet_core_checksum_method_databasemanager_prune_logs = 30299,
    uniffi_tracelet_core_checksum_method_databasemanager_prune_logs_older_than = 10098,
    uniffi_tracelet_core_checksum_method_databasemanager_prune_synced_telematics = 11319,
    uniffi_tracelet_core_checksum_method_databasemanager_prune_synced_trips = -23185,
    uniffi_tracelet_core_checksum_method_databasemanager_set_active_trip_id = -14120,
    uniffi_tracelet_core_checksum_method_databasemanager_set_encryption_key = 2884,
    uniffi_tracelet_core_checksum_method_eventdispatcher_on_location_update = 12158,
    uniffi_tracelet_core_checksum_method_geofenceevaluator_clear = 7402,
    uniffi_tracelet_core_checksum_method_geofenceevaluator_clear_index = -27702,
    uniffi_tracelet_core_checksum_method_geofenceevaluator_evaluate_proximity = -26416,
    uniffi_tracelet_core_checksum_method_geofenceevaluator_index_geofences = 2949,
    uniffi_tracelet_core_checksum_method_geofenceevaluator_remove_geofence = -19050,
    uniffi_tracelet_core_checksum_method_privacyzoneevaluator_degrade_coordinates = -26051,
    uniffi_tracelet_core_checksum_method_privacyzoneevaluator_evaluate = 16097,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_accuracy_index = -186,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_clear_throttle = -6450,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_distance_filter = -12041,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_note_charging = 7111,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_periodic_interval = -25575,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_process_sample = 360,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_reset = 26283,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_set_configured = 17271,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_set_level_quantum_percent = 4188,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_throttle_level = -13352,
    uniffi_tracelet_core_checksum_method_batterybudgetengine_throttle_state = 12592,
    uniffi_tracelet_core_checksum_method_enginestate_get_config = -28989,
    uniffi_tracelet_core_checksum_method_enginestate_get_health = -21417,
    uniffi_tracelet_core_checksum_method_enginestate_get_route_context = -6019,
    uniffi_tracelet_core_checksum_method_enginestate_set_dynamic_headers = 9455,
    uniffi_tracelet_core_checksum_method_enginestate_set_route_context = 24909,
    uniffi_tracelet_core_checksum_method_enginestate_set_tracking = 2515,
    uniffi_tracelet_core_checksum_method_enginestate_update_config = 7370,
    uniffi_tracelet_core_checksum_method_enginestate_update_config_from_json = 16970,
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_evaluate_configuration_change = -23028,
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_accel_moving = -3597,
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_speed_moving = -15121,
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_accel_state_change = 22813,
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_speed_state_change = -11997,
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_current_mode = -22431,
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_use_geofences_when_stationary = 15189,
    uniffi_tracelet_core_checksum_constructor_crashmodel_from_encrypted = -5784,
    uniffi_tracelet_core_checksum_constructor_crashmodel_from_json = 16401,
    uniffi_tracelet_core_checksum_constructor_impactdetector_new = -8585,
    uniffi_tracelet_core_checksum_constructor_kalmanlocationfilter_new = -20580,
    uniffi_tracelet_core_checksum_constructor_adaptivesamplingengine_new = 3978,
    uniffi_tracelet_core_checksum_constructor_locationprocessor_new = 1269,
    uniffi_tracelet_core_checksum_constructor_scheduleparser_new = -29135,
    uniffi_tracelet_core_checksum_constructor_telematicsengine_new = 15489,
    uniffi_tracelet_core_checksum_constructor_transportmodeclassifier_new = 21163,
    uniffi_tracelet_core_checksum_constructor_tripmanager_new = -11644,
    uniffi_tracelet_core_checksum_constructor_audittrailengine_new = 16361,
    uniffi_tracelet_core_checksum_constructor_databasemanager_new = -690,
    uniffi_tracelet_core_checksum_constructor_eventdispatcher_new = 19,
    uniffi_tracelet_core_checksum_constructor_geofenceevaluator_new = -9720,
    uniffi_tracelet_core_checksum_constructor_privacyzoneevaluator_new = 8853,
    uniffi_tracelet_core_checksum_constructor_batterybudgetengine_new = -28526,
    uniffi_tracelet_core_checksum_constructor_enginestate_new = 17691,
    uniffi_tracelet_core_checksum_constructor_smartmotioncoordinator_new = 13932,
}
