//! `DatabaseManager`: the SDK's SQLite store (rusqlite over the system SQLite) at the path its
//! constructor gets, plus payload encryption (`crypto`).
//!
//! Rules the Kotlin class leaves open, taken here:
//! - Times are ISO-8601 UTC text (`2024-05-01T12:00:00.123Z` when the core stamps them); locations
//!   and logs also keep the instant in epoch milliseconds for bounds and age pruning. A
//!   `timestampOverride` SQLite cannot read as a time is refused.
//! - A negative limit or count means "no limit" (SQLite's own `LIMIT -1`); zero is taken
//!   literally. A non-positive number of days prunes nothing.
//! - Locations come back ordered by time, then id; `LocationQuery` bounds are inclusive
//!   milliseconds, `orderDescending` null means ascending, a null query means every row.
//! - New locations and telematics events carry the active trip id, which lives in the `meta`
//!   table so it survives reopening.
//! - Ids never come back after a delete (AUTOINCREMENT), so "up to an id" marks stay meaningful.
//! - The encryption key lives in memory only; without one nothing encrypts or decrypts (null).

use std::sync::{Arc, Mutex};

use rusqlite::{params, Connection, OptionalExtension, Row};

use crate::crypto::Key;
use crate::export;
use crate::ffi::{
    bool_arg, bool_ret, lift, lower, string_arg, take_handle, RustBuffer, TraceletError,
};
use crate::functions::{now_ms, MS_PER_DAY};
use crate::object_handles;
use crate::records::{
    Coordinate, CoreGeofence, CorePrivacyZone, DbAuditRecord, DbLocationRecord, DbTelematicsRecord,
    DbTripRecord, LocationQuery, LogEntry, TripData,
};

type DbResult<T> = std::result::Result<T, TraceletError>;

fn db_err(e: rusqlite::Error) -> TraceletError {
    TraceletError::Database(e.to_string())
}

/// ISO-8601 UTC "now" with milliseconds, as SQLite writes it.
const NOW_ISO: &str = "strftime('%Y-%m-%dT%H:%M:%fZ','now')";
const ACTIVE_TRIP: &str = "active_trip_id";

const SCHEMA: &str = "
CREATE TABLE IF NOT EXISTS meta (key TEXT PRIMARY KEY, value TEXT);
CREATE TABLE IF NOT EXISTS locations (
    id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, timestamp TEXT NOT NULL,
    timestamp_ms INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL,
    accuracy REAL NOT NULL, speed REAL NOT NULL, heading REAL NOT NULL, altitude REAL NOT NULL,
    is_mock INTEGER NOT NULL, is_moving INTEGER NOT NULL, activity TEXT NOT NULL,
    activity_confidence INTEGER NOT NULL, route_context TEXT, event_type TEXT NOT NULL,
    event_payload TEXT, address TEXT, trip_id TEXT);
CREATE INDEX IF NOT EXISTS locations_time ON locations (timestamp_ms, id);
CREATE INDEX IF NOT EXISTS locations_uuid ON locations (uuid);
CREATE TABLE IF NOT EXISTS geofences (
    identifier TEXT PRIMARY KEY, latitude REAL NOT NULL, longitude REAL NOT NULL,
    radius REAL NOT NULL, vertices TEXT NOT NULL, extras TEXT, notify_on_entry INTEGER NOT NULL,
    notify_on_exit INTEGER NOT NULL, notify_on_dwell INTEGER NOT NULL,
    loitering_delay INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS privacy_zones (
    identifier TEXT PRIMARY KEY, latitude REAL NOT NULL, longitude REAL NOT NULL,
    radius REAL NOT NULL, action INTEGER NOT NULL, degraded_accuracy REAL NOT NULL);
CREATE TABLE IF NOT EXISTS logs (
    id INTEGER PRIMARY KEY AUTOINCREMENT, level TEXT NOT NULL, message TEXT NOT NULL,
    timestamp TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, source TEXT NOT NULL);
CREATE TABLE IF NOT EXISTS telematics_events (
    id INTEGER PRIMARY KEY AUTOINCREMENT, event_type TEXT NOT NULL, severity REAL NOT NULL,
    speed REAL NOT NULL, value REAL NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL,
    timestamp TEXT NOT NULL, synced INTEGER NOT NULL DEFAULT 0, trip_id TEXT);
CREATE TABLE IF NOT EXISTS trips (
    id INTEGER PRIMARY KEY AUTOINCREMENT, trip_id TEXT NOT NULL UNIQUE,
    started_at_ms INTEGER NOT NULL, ended_at_ms INTEGER NOT NULL, distance REAL NOT NULL,
    duration REAL NOT NULL, average_speed REAL NOT NULL, start_latitude REAL,
    start_longitude REAL, stop_latitude REAL, stop_longitude REAL,
    synced INTEGER NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS audit_trail (
    id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT NOT NULL, hash TEXT NOT NULL,
    prev_hash TEXT NOT NULL, chain_index INTEGER NOT NULL, created_at INTEGER NOT NULL);
";

const LOCATION_COLUMNS: &str = "id, uuid, timestamp, latitude, longitude, accuracy, speed, \
    heading, altitude, is_mock, is_moving, activity, activity_confidence, route_context, \
    event_type, event_payload, address, trip_id";
const TELEMATICS_COLUMNS: &str =
    "id, event_type, severity, speed, value, latitude, longitude, timestamp, synced, trip_id";
const TRIP_COLUMNS: &str = "id, trip_id, started_at_ms, ended_at_ms, distance, duration, \
    average_speed, start_latitude, start_longitude, stop_latitude, stop_longitude, synced";

/// One location row to store (every `insertLocation` argument).
#[derive(Clone, Debug, Default)]
pub struct NewLocation {
    pub uuid: Option<String>,
    pub lat: f64,
    pub lng: f64,
    pub acc: f64,
    pub speed: f64,
    pub heading: f64,
    pub altitude: f64,
    pub is_mock: bool,
    pub is_moving: bool,
    pub activity: String,
    pub activity_confidence: i32,
    pub route_context: Option<String>,
    pub timestamp_override: Option<String>,
    pub event_type: Option<String>,
    pub event_payload: Option<String>,
    pub address: Option<String>,
}

pub struct DatabaseManager {
    conn: Mutex<Connection>,
    key: Mutex<Option<Arc<Key>>>,
}

/// The time text to store (`given`, or now as ISO-8601 UTC) and its epoch milliseconds, `None`
/// when SQLite cannot read the text as a time.
fn stamp(c: &Connection, given: Option<&str>) -> rusqlite::Result<(String, Option<i64>)> {
    c.query_row(
        &format!(
            "SELECT t, CAST(strftime('%s', t) AS INTEGER) * 1000
                + CAST(substr(strftime('%f', t), 4) AS INTEGER)
             FROM (SELECT COALESCE(?1, {NOW_ISO}) AS t)"
        ),
        [given],
        |r| Ok((r.get(0)?, r.get(1)?)),
    )
}

fn location_row(r: &Row) -> rusqlite::Result<DbLocationRecord> {
    Ok(DbLocationRecord {
        id: r.get(0)?,
        uuid: r.get(1)?,
        timestamp: r.get(2)?,
        latitude: r.get(3)?,
        longitude: r.get(4)?,
        accuracy: r.get(5)?,
        speed: r.get(6)?,
        heading: r.get(7)?,
        altitude: r.get(8)?,
        is_mock: r.get(9)?,
        is_moving: r.get(10)?,
        activity: r.get(11)?,
        activity_confidence: r.get(12)?,
        route_context: r.get(13)?,
        event_type: r.get(14)?,
        event_payload: r.get(15)?,
        address: r.get(16)?,
        trip_id: r.get(17)?,
    })
}

fn telematics_row(r: &Row) -> rusqlite::Result<DbTelematicsRecord> {
    Ok(DbTelematicsRecord {
        id: r.get(0)?,
        event_type: r.get(1)?,
        severity: r.get(2)?,
        speed: r.get(3)?,
        value: r.get(4)?,
        latitude: r.get(5)?,
        longitude: r.get(6)?,
        timestamp: r.get(7)?,
        synced: r.get(8)?,
        trip_id: r.get(9)?,
    })
}

fn trip_row(r: &Row) -> rusqlite::Result<DbTripRecord> {
    Ok(DbTripRecord {
        id: r.get(0)?,
        trip_id: r.get(1)?,
        started_at_ms: r.get(2)?,
        ended_at_ms: r.get(3)?,
        distance: r.get(4)?,
        duration: r.get(5)?,
        average_speed: r.get(6)?,
        start_latitude: r.get(7)?,
        start_longitude: r.get(8)?,
        stop_latitude: r.get(9)?,
        stop_longitude: r.get(10)?,
        synced: r.get(11)?,
    })
}

fn vertices_json(v: &[Coordinate]) -> String {
    serde_json::Value::from(v.iter().map(|c| vec![c.lat, c.lng]).collect::<Vec<_>>()).to_string()
}

fn vertices_from_json(s: &str) -> Vec<Coordinate> {
    serde_json::from_str::<Vec<(f64, f64)>>(s)
        .unwrap_or_default()
        .into_iter()
        .map(|(lat, lng)| Coordinate { lat, lng })
        .collect()
}

impl DatabaseManager {
    /// Opens (creating if needed) the database at `path` and its schema.
    pub fn open(path: &str) -> DbResult<Self> {
        let fail = |e: rusqlite::Error| {
            TraceletError::Database(format!("cannot open database at {path}: {e}"))
        };
        let conn = Connection::open(path).map_err(fail)?;
        conn.execute_batch(SCHEMA).map_err(fail)?;
        Ok(DatabaseManager {
            conn: Mutex::new(conn),
            key: Mutex::new(None),
        })
    }

    fn lock(&self) -> DbResult<std::sync::MutexGuard<'_, Connection>> {
        self.conn
            .lock()
            .map_err(|_| TraceletError::Database("connection lock poisoned".into()))
    }

    fn with<T>(&self, f: impl FnOnce(&Connection) -> rusqlite::Result<T>) -> DbResult<T> {
        let c = self.lock()?;
        f(&c).map_err(db_err)
    }

    fn exec(&self, sql: &str, p: impl rusqlite::Params) -> DbResult<usize> {
        self.with(|c| c.execute(sql, p))
    }

    fn run(&self, sql: &str, p: impl rusqlite::Params) -> DbResult<()> {
        self.exec(sql, p).map(|_| ())
    }

    fn rows<T>(
        &self,
        sql: &str,
        p: impl rusqlite::Params,
        map: impl FnMut(&Row) -> rusqlite::Result<T>,
    ) -> DbResult<Vec<T>> {
        self.with(|c| c.prepare(sql)?.query_map(p, map)?.collect())
    }

    // ---- active trip ----

    pub fn set_active_trip_id(&self, trip_id: Option<&str>) -> DbResult<()> {
        self.run(
            "INSERT INTO meta (key, value) VALUES (?1, ?2)
             ON CONFLICT (key) DO UPDATE SET value = excluded.value",
            params![ACTIVE_TRIP, trip_id],
        )
    }

    pub fn active_trip_id(&self) -> DbResult<Option<String>> {
        self.with(|c| {
            c.query_row(
                "SELECT value FROM meta WHERE key = ?1",
                [ACTIVE_TRIP],
                |r| r.get(0),
            )
            .optional()
            .map(Option::flatten)
        })
    }

    // ---- locations ----

    /// Stores a location stamped with the active trip id; returns its id.
    pub fn insert_location(&self, l: &NewLocation) -> DbResult<i64> {
        let c = self.lock()?;
        let (ts, ms) = stamp(&c, l.timestamp_override.as_deref()).map_err(db_err)?;
        let ms = ms.ok_or_else(|| {
            TraceletError::Database(format!("timestampOverride is not an ISO-8601 time: {ts}"))
        })?;
        c.execute(
            "INSERT INTO locations (uuid, timestamp, timestamp_ms, latitude, longitude, accuracy,
                speed, heading, altitude, is_mock, is_moving, activity, activity_confidence,
                route_context, event_type, event_payload, address, trip_id)
             VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13, ?14, ?15, ?16, ?17,
                (SELECT value FROM meta WHERE key = ?18))",
            params![
                l.uuid,
                ts,
                ms,
                l.lat,
                l.lng,
                l.acc,
                l.speed,
                l.heading,
                l.altitude,
                l.is_mock,
                l.is_moving,
                l.activity,
                l.activity_confidence,
                l.route_context,
                l.event_type.as_deref().unwrap_or("location"),
                l.event_payload,
                l.address,
                ACTIVE_TRIP
            ],
        )
        .map_err(db_err)?;
        Ok(c.last_insert_rowid())
    }

    /// Rows within the query's inclusive time bounds, ordered by time then id, paged.
    pub fn get_locations_batch(
        &self,
        q: Option<&LocationQuery>,
    ) -> DbResult<Vec<DbLocationRecord>> {
        let q = q.cloned().unwrap_or_default();
        let dir = if q.order_descending.unwrap_or(false) {
            "DESC"
        } else {
            "ASC"
        };
        let sql = format!(
            "SELECT {LOCATION_COLUMNS} FROM locations
             WHERE (?1 IS NULL OR timestamp_ms >= ?1) AND (?2 IS NULL OR timestamp_ms <= ?2)
             ORDER BY timestamp_ms {dir}, id {dir} LIMIT ?3 OFFSET ?4"
        );
        let p = params![
            q.start_time_ms,
            q.end_time_ms,
            q.limit.unwrap_or(-1),
            q.offset.unwrap_or(0).max(0)
        ];
        self.rows(&sql, p, location_row)
    }

    pub fn get_locations_count(&self) -> DbResult<i32> {
        self.with(|c| c.query_row("SELECT COUNT(*) FROM locations", [], |r| r.get(0)))
    }

    pub fn is_empty(&self) -> DbResult<bool> {
        Ok(self.get_locations_count()? == 0)
    }

    /// The newest location stored with this uuid, if any.
    pub fn get_location_for_audit(&self, uuid: &str) -> DbResult<Option<DbLocationRecord>> {
        let sql = format!(
            "SELECT {LOCATION_COLUMNS} FROM locations WHERE uuid = ?1 ORDER BY id DESC LIMIT 1"
        );
        self.with(|c| c.query_row(&sql, [uuid], location_row).optional())
    }

    pub fn destroy_location(&self, id: i64) -> DbResult<()> {
        self.run("DELETE FROM locations WHERE id = ?1", [id])
    }

    pub fn destroy_locations(&self) -> DbResult<()> {
        self.run("DELETE FROM locations", [])
    }

    pub fn clear_locations_up_to(&self, max_id: i64) -> DbResult<()> {
        self.run("DELETE FROM locations WHERE id <= ?1", [max_id])
    }

    /// Deletes locations timed more than `max_days` days ago; returns how many.
    pub fn prune_locations_older_than(&self, max_days: i32) -> DbResult<u32> {
        if max_days <= 0 {
            return Ok(0);
        }
        let cutoff = now_ms() - max_days as i64 * MS_PER_DAY;
        self.exec("DELETE FROM locations WHERE timestamp_ms < ?1", [cutoff])
            .map(|n| n as u32)
    }

    /// Keeps the newest `max_records` locations (by time, then id); returns how many went.
    pub fn enforce_max_location_records(&self, max_records: i32) -> DbResult<u32> {
        if max_records < 0 {
            return Ok(0);
        }
        self.exec(
            "DELETE FROM locations WHERE id NOT IN
                (SELECT id FROM locations ORDER BY timestamp_ms DESC, id DESC LIMIT ?1)",
            [max_records],
        )
        .map(|n| n as u32)
    }

    // ---- geofences and privacy zones ----

    pub fn insert_geofence(&self, g: &CoreGeofence) -> DbResult<()> {
        self.run(
            "INSERT OR REPLACE INTO geofences (identifier, latitude, longitude, radius, vertices,
                extras, notify_on_entry, notify_on_exit, notify_on_dwell, loitering_delay)
             VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10)",
            params![
                g.identifier,
                g.latitude,
                g.longitude,
                g.radius,
                vertices_json(&g.vertices),
                g.extras,
                g.notify_on_entry,
                g.notify_on_exit,
                g.notify_on_dwell,
                g.loitering_delay
            ],
        )
    }

    /// Every geofence, by identifier.
    pub fn get_geofences(&self) -> DbResult<Vec<CoreGeofence>> {
        self.rows(
            "SELECT identifier, latitude, longitude, radius, vertices, extras, notify_on_entry,
                notify_on_exit, notify_on_dwell, loitering_delay FROM geofences ORDER BY identifier",
            [],
            |r| {
                Ok(CoreGeofence {
                    identifier: r.get(0)?,
                    latitude: r.get(1)?,
                    longitude: r.get(2)?,
                    radius: r.get(3)?,
                    vertices: vertices_from_json(&r.get::<_, String>(4)?),
                    extras: r.get(5)?,
                    notify_on_entry: r.get(6)?,
                    notify_on_exit: r.get(7)?,
                    notify_on_dwell: r.get(8)?,
                    loitering_delay: r.get(9)?,
                })
            },
        )
    }

    pub fn delete_geofence(&self, identifier: &str) -> DbResult<()> {
        self.run("DELETE FROM geofences WHERE identifier = ?1", [identifier])
    }

    pub fn clear_geofences(&self) -> DbResult<()> {
        self.run("DELETE FROM geofences", [])
    }

    pub fn insert_privacy_zone(&self, z: &CorePrivacyZone) -> DbResult<()> {
        self.run(
            "INSERT OR REPLACE INTO privacy_zones
                (identifier, latitude, longitude, radius, action, degraded_accuracy)
             VALUES (?1, ?2, ?3, ?4, ?5, ?6)",
            params![
                z.identifier,
                z.latitude,
                z.longitude,
                z.radius,
                z.action,
                z.degraded_accuracy_meters
            ],
        )
    }

    /// Every privacy zone, by identifier.
    pub fn get_privacy_zones(&self) -> DbResult<Vec<CorePrivacyZone>> {
        self.rows(
            "SELECT identifier, latitude, longitude, radius, action, degraded_accuracy
             FROM privacy_zones ORDER BY identifier",
            [],
            |r| {
                Ok(CorePrivacyZone {
                    identifier: r.get(0)?,
                    latitude: r.get(1)?,
                    longitude: r.get(2)?,
                    radius: r.get(3)?,
                    action: r.get(4)?,
                    degraded_accuracy_meters: r.get(5)?,
                })
            },
        )
    }

    pub fn delete_privacy_zone(&self, identifier: &str) -> DbResult<()> {
        self.run(
            "DELETE FROM privacy_zones WHERE identifier = ?1",
            [identifier],
        )
    }

    pub fn clear_privacy_zones(&self) -> DbResult<()> {
        self.run("DELETE FROM privacy_zones", [])
    }

    // ---- logs ----

    pub fn insert_log(&self, level: &str, message: &str, source: &str) -> DbResult<()> {
        self.with(|c| {
            let (ts, ms) = stamp(c, None)?;
            c.execute(
                "INSERT INTO logs (level, message, timestamp, timestamp_ms, source)
                 VALUES (?1, ?2, ?3, ?4, ?5)",
                params![level, message, ts, ms, source],
            )
        })
        .map(|_| ())
    }

    /// Newest first.
    pub fn get_logs(&self, limit: i32) -> DbResult<Vec<LogEntry>> {
        self.rows(
            "SELECT id, level, message, timestamp, source FROM logs ORDER BY id DESC LIMIT ?1",
            [limit],
            |r| {
                Ok(LogEntry {
                    id: r.get(0)?,
                    level: r.get(1)?,
                    message: r.get(2)?,
                    timestamp: r.get(3)?,
                    source: r.get(4)?,
                })
            },
        )
    }

    /// Keeps the newest `limit` lines.
    pub fn prune_logs(&self, limit: i32) -> DbResult<()> {
        self.run(
            "DELETE FROM logs WHERE id NOT IN (SELECT id FROM logs ORDER BY id DESC LIMIT ?1)",
            [limit],
        )
    }

    pub fn prune_logs_older_than(&self, max_days: i32) -> DbResult<()> {
        if max_days <= 0 {
            return Ok(());
        }
        let cutoff = now_ms() - max_days as i64 * MS_PER_DAY;
        self.run("DELETE FROM logs WHERE timestamp_ms < ?1", [cutoff])
    }

    pub fn clear_logs(&self) -> DbResult<()> {
        self.run("DELETE FROM logs", [])
    }

    // ---- telematics ----

    /// Stores an unsynced event stamped now and with the active trip id; returns its id.
    pub fn insert_telematics_event(
        &self,
        event_type: &str,
        severity: f64,
        speed: f64,
        value: f64,
        lat: f64,
        lng: f64,
    ) -> DbResult<i64> {
        self.with(|c| {
            c.execute(
                &format!(
                    "INSERT INTO telematics_events
                        (event_type, severity, speed, value, latitude, longitude, timestamp, trip_id)
                     VALUES (?1, ?2, ?3, ?4, ?5, ?6, {NOW_ISO},
                        (SELECT value FROM meta WHERE key = ?7))"
                ),
                params![event_type, severity, speed, value, lat, lng, ACTIVE_TRIP],
            )?;
            Ok(c.last_insert_rowid())
        })
    }

    /// Unsynced events, oldest first (what a sync sends next).
    pub fn get_telematics_events(&self, limit: i32) -> DbResult<Vec<DbTelematicsRecord>> {
        let sql = format!(
            "SELECT {TELEMATICS_COLUMNS} FROM telematics_events WHERE synced = 0
             ORDER BY id LIMIT ?1"
        );
        self.rows(&sql, [limit], telematics_row)
    }

    /// Every event, synced or not, newest first.
    pub fn get_telematics_history(&self, limit: i32) -> DbResult<Vec<DbTelematicsRecord>> {
        let sql =
            format!("SELECT {TELEMATICS_COLUMNS} FROM telematics_events ORDER BY id DESC LIMIT ?1");
        self.rows(&sql, [limit], telematics_row)
    }

    pub fn mark_telematics_synced(&self, max_id: i64) -> DbResult<()> {
        self.run(
            "UPDATE telematics_events SET synced = 1 WHERE id <= ?1",
            [max_id],
        )
    }

    /// Deletes synced events but the newest `keep`; returns how many went.
    pub fn prune_synced_telematics(&self, keep: i32) -> DbResult<u64> {
        self.exec(
            "DELETE FROM telematics_events WHERE synced = 1 AND id NOT IN
                (SELECT id FROM telematics_events WHERE synced = 1 ORDER BY id DESC LIMIT ?1)",
            [keep],
        )
        .map(|n| n as u64)
    }

    pub fn clear_telematics_events(&self) -> DbResult<()> {
        self.run("DELETE FROM telematics_events", [])
    }

    // ---- trips ----

    /// Stores a finished trip (unsynced); false when a trip with its id is already stored.
    /// The average speed is distance / duration (0 for no duration).
    pub fn insert_trip(&self, t: &TripData) -> DbResult<bool> {
        let avg = if t.duration_seconds > 0.0 {
            t.distance_meters / t.duration_seconds
        } else {
            0.0
        };
        let (start, stop) = (t.start_location.as_ref(), t.stop_location.as_ref());
        self.exec(
            "INSERT OR IGNORE INTO trips (trip_id, started_at_ms, ended_at_ms, distance, duration,
                average_speed, start_latitude, start_longitude, stop_latitude, stop_longitude)
             VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10)",
            params![
                t.trip_id,
                t.started_at_ms,
                t.ended_at_ms,
                t.distance_meters,
                t.duration_seconds,
                avg,
                start.map(|l| l.latitude),
                start.map(|l| l.longitude),
                stop.map(|l| l.latitude),
                stop.map(|l| l.longitude)
            ],
        )
        .map(|n| n == 1)
    }

    /// Every trip, newest first.
    pub fn get_trips(&self, limit: i32) -> DbResult<Vec<DbTripRecord>> {
        let sql = format!("SELECT {TRIP_COLUMNS} FROM trips ORDER BY id DESC LIMIT ?1");
        self.rows(&sql, [limit], trip_row)
    }

    /// Unsynced trips, oldest first.
    pub fn get_unsynced_trips(&self, limit: i32) -> DbResult<Vec<DbTripRecord>> {
        let sql = format!("SELECT {TRIP_COLUMNS} FROM trips WHERE synced = 0 ORDER BY id LIMIT ?1");
        self.rows(&sql, [limit], trip_row)
    }

    pub fn mark_trips_synced(&self, max_id: i64) -> DbResult<()> {
        self.run("UPDATE trips SET synced = 1 WHERE id <= ?1", [max_id])
    }

    /// Deletes synced trips but the newest `keep`; returns how many went.
    pub fn prune_synced_trips(&self, keep: i32) -> DbResult<u64> {
        self.exec(
            "DELETE FROM trips WHERE synced = 1 AND id NOT IN
                (SELECT id FROM trips WHERE synced = 1 ORDER BY id DESC LIMIT ?1)",
            [keep],
        )
        .map(|n| n as u64)
    }

    // ---- audit trail ----

    /// Stores a chain entry, created now (epoch milliseconds).
    pub fn insert_audit_trail(
        &self,
        uuid: &str,
        hash: &str,
        prev_hash: &str,
        index: i32,
    ) -> DbResult<()> {
        self.run(
            "INSERT INTO audit_trail (uuid, hash, prev_hash, chain_index, created_at)
             VALUES (?1, ?2, ?3, ?4, ?5)",
            params![uuid, hash, prev_hash, index, now_ms()],
        )
    }

    /// The chain in index order.
    pub fn get_audit_trail(&self) -> DbResult<Vec<DbAuditRecord>> {
        self.rows(
            "SELECT uuid, hash, prev_hash, chain_index, created_at FROM audit_trail
             ORDER BY chain_index, id",
            [],
            |r| {
                Ok(DbAuditRecord {
                    uuid: r.get(0)?,
                    audit_hash: r.get(1)?,
                    audit_previous_hash: r.get(2)?,
                    audit_chain_index: r.get(3)?,
                    audit_created_at: r.get(4)?,
                })
            },
        )
    }

    pub fn clear_audit_trail(&self) -> DbResult<()> {
        self.run("DELETE FROM audit_trail", [])
    }

    // ---- payload encryption ----

    /// Derives and keeps (in memory only) the key payloads use from now on.
    pub fn set_encryption_key(&self, key: &str) -> DbResult<()> {
        let k = Arc::new(Key::derive(key));
        *self.key.lock().unwrap_or_else(|p| p.into_inner()) = Some(k);
        Ok(())
    }

    fn current_key(&self) -> Option<Arc<Key>> {
        self.key.lock().unwrap_or_else(|p| p.into_inner()).clone()
    }

    /// `None` while no key is set.
    pub fn encrypt_payload(&self, plaintext: &[u8]) -> Option<Vec<u8>> {
        self.current_key().map(|k| k.seal(plaintext))
    }

    /// `None` without a key, or for a payload not sealed under the current key or altered.
    pub fn decrypt_payload(&self, payload: &[u8]) -> Option<Vec<u8>> {
        self.current_key()?.open(payload)
    }
}

// ---- exports ----

object_handles!(
    DatabaseManager,
    uniffi_tracelet_core_fn_clone_databasemanager,
    uniffi_tracelet_core_fn_free_databasemanager
);

export!(
    fn uniffi_tracelet_core_fn_constructor_databasemanager_new(db_path: RustBuffer) -> u64 {
        Ok(crate::ffi::new_handle(DatabaseManager::open(&string_arg(
            db_path,
        ))?))
    }
);

/// `name(args) -> ret = |d| body;`: a method export running `body` on the object behind the
/// handle it consumes.
macro_rules! methods {
    ($($name:ident($($arg:ident: $ty:ty),*) -> $ret:ty = |$d:ident| $body:expr;)*) => {$(
        export!(fn $name(ptr: u64 $(, $arg: $ty)*) -> $ret {
            let $d = take_handle::<DatabaseManager>(ptr);
            $body
        });
    )*};
}

fn opt_str(buf: RustBuffer) -> Option<String> {
    lift(buf)
}

export!(untyped fn uniffi_tracelet_core_fn_method_databasemanager_active_trip_id(ptr: u64) -> RustBuffer {
    Ok(lower(&take_handle::<DatabaseManager>(ptr).active_trip_id()?))
});

export!(untyped fn uniffi_tracelet_core_fn_method_databasemanager_set_active_trip_id(ptr: u64, trip_id: RustBuffer) -> () {
    take_handle::<DatabaseManager>(ptr).set_active_trip_id(opt_str(trip_id).as_deref())
});

methods! {
    uniffi_tracelet_core_fn_method_databasemanager_insert_location(uuid: RustBuffer, lat: f64, lng: f64, acc: f64, speed: f64, heading: f64, altitude: f64, is_mock: i8, is_moving: i8, activity: RustBuffer, activity_confidence: i32, route_context: RustBuffer, timestamp_override: RustBuffer, event_type: RustBuffer, event_payload: RustBuffer, address: RustBuffer) -> i64 = |d| d.insert_location(&NewLocation {
        uuid: opt_str(uuid), lat, lng, acc, speed, heading, altitude, is_mock: bool_arg(is_mock),
        is_moving: bool_arg(is_moving), activity: string_arg(activity), activity_confidence,
        route_context: opt_str(route_context), timestamp_override: opt_str(timestamp_override),
        event_type: opt_str(event_type), event_payload: opt_str(event_payload), address: opt_str(address),
    });
    uniffi_tracelet_core_fn_method_databasemanager_get_locations_batch(query: RustBuffer) -> RustBuffer = |d| Ok(lower(&d.get_locations_batch(lift::<Option<LocationQuery>>(query).as_ref())?));
    uniffi_tracelet_core_fn_method_databasemanager_get_locations_count() -> i32 = |d| d.get_locations_count();
    uniffi_tracelet_core_fn_method_databasemanager_is_empty() -> i8 = |d| d.is_empty().map(bool_ret);
    uniffi_tracelet_core_fn_method_databasemanager_get_location_for_audit(uuid: RustBuffer) -> RustBuffer = |d| Ok(lower(&d.get_location_for_audit(&string_arg(uuid))?));
    uniffi_tracelet_core_fn_method_databasemanager_destroy_location(id: i64) -> () = |d| d.destroy_location(id);
    uniffi_tracelet_core_fn_method_databasemanager_destroy_locations() -> () = |d| d.destroy_locations();
    uniffi_tracelet_core_fn_method_databasemanager_clear_locations_up_to(max_id: i64) -> () = |d| d.clear_locations_up_to(max_id);
    uniffi_tracelet_core_fn_method_databasemanager_prune_locations_older_than(max_days: i32) -> u32 = |d| d.prune_locations_older_than(max_days);
    uniffi_tracelet_core_fn_method_databasemanager_enforce_max_location_records(max_records: i32) -> u32 = |d| d.enforce_max_location_records(max_records);

    uniffi_tracelet_core_fn_method_databasemanager_insert_geofence(identifier: RustBuffer, lat: f64, lng: f64, radius: f64, vertices: RustBuffer, extras: RustBuffer, notify_on_entry: i8, notify_on_exit: i8, notify_on_dwell: i8, loitering_delay: i32) -> () = |d| d.insert_geofence(&CoreGeofence {
        identifier: string_arg(identifier), latitude: lat, longitude: lng, radius,
        vertices: lift::<Option<Vec<Coordinate>>>(vertices).unwrap_or_default(), extras: opt_str(extras),
        notify_on_entry: bool_arg(notify_on_entry), notify_on_exit: bool_arg(notify_on_exit),
        notify_on_dwell: bool_arg(notify_on_dwell), loitering_delay,
    });
    uniffi_tracelet_core_fn_method_databasemanager_get_geofences() -> RustBuffer = |d| Ok(lower(&d.get_geofences()?));
    uniffi_tracelet_core_fn_method_databasemanager_delete_geofence(identifier: RustBuffer) -> () = |d| d.delete_geofence(&string_arg(identifier));
    uniffi_tracelet_core_fn_method_databasemanager_clear_geofences() -> () = |d| d.clear_geofences();
    uniffi_tracelet_core_fn_method_databasemanager_insert_privacy_zone(identifier: RustBuffer, lat: f64, lng: f64, radius: f64, action: i32, degraded_accuracy: f64) -> () = |d| d.insert_privacy_zone(&CorePrivacyZone {
        identifier: string_arg(identifier), latitude: lat, longitude: lng, radius, action,
        degraded_accuracy_meters: degraded_accuracy,
    });
    uniffi_tracelet_core_fn_method_databasemanager_get_privacy_zones() -> RustBuffer = |d| Ok(lower(&d.get_privacy_zones()?));
    uniffi_tracelet_core_fn_method_databasemanager_delete_privacy_zone(identifier: RustBuffer) -> () = |d| d.delete_privacy_zone(&string_arg(identifier));
    uniffi_tracelet_core_fn_method_databasemanager_clear_privacy_zones() -> () = |d| d.clear_privacy_zones();

    uniffi_tracelet_core_fn_method_databasemanager_insert_log(level: RustBuffer, message: RustBuffer, source: RustBuffer) -> () = |d| d.insert_log(&string_arg(level), &string_arg(message), &string_arg(source));
    uniffi_tracelet_core_fn_method_databasemanager_get_logs(limit: i32) -> RustBuffer = |d| Ok(lower(&d.get_logs(limit)?));
    uniffi_tracelet_core_fn_method_databasemanager_prune_logs(limit: i32) -> () = |d| d.prune_logs(limit);
    uniffi_tracelet_core_fn_method_databasemanager_prune_logs_older_than(max_days: i32) -> () = |d| d.prune_logs_older_than(max_days);
    uniffi_tracelet_core_fn_method_databasemanager_clear_logs() -> () = |d| d.clear_logs();

    uniffi_tracelet_core_fn_method_databasemanager_insert_telematics_event(event_type: RustBuffer, severity: f64, speed: f64, value: f64, lat: f64, lng: f64) -> i64 = |d| d.insert_telematics_event(&string_arg(event_type), severity, speed, value, lat, lng);
    uniffi_tracelet_core_fn_method_databasemanager_get_telematics_events(limit: i32) -> RustBuffer = |d| Ok(lower(&d.get_telematics_events(limit)?));
    uniffi_tracelet_core_fn_method_databasemanager_get_telematics_history(limit: i32) -> RustBuffer = |d| Ok(lower(&d.get_telematics_history(limit)?));
    uniffi_tracelet_core_fn_method_databasemanager_mark_telematics_synced(max_id: i64) -> () = |d| d.mark_telematics_synced(max_id);
    uniffi_tracelet_core_fn_method_databasemanager_prune_synced_telematics(keep: i32) -> u64 = |d| d.prune_synced_telematics(keep);
    uniffi_tracelet_core_fn_method_databasemanager_clear_telematics_events() -> () = |d| d.clear_telematics_events();

    uniffi_tracelet_core_fn_method_databasemanager_insert_trip(trip: RustBuffer) -> i8 = |d| d.insert_trip(&lift::<TripData>(trip)).map(bool_ret);
    uniffi_tracelet_core_fn_method_databasemanager_get_trips(limit: i32) -> RustBuffer = |d| Ok(lower(&d.get_trips(limit)?));
    uniffi_tracelet_core_fn_method_databasemanager_get_unsynced_trips(limit: i32) -> RustBuffer = |d| Ok(lower(&d.get_unsynced_trips(limit)?));
    uniffi_tracelet_core_fn_method_databasemanager_mark_trips_synced(max_id: i64) -> () = |d| d.mark_trips_synced(max_id);
    uniffi_tracelet_core_fn_method_databasemanager_prune_synced_trips(keep: i32) -> u64 = |d| d.prune_synced_trips(keep);

    uniffi_tracelet_core_fn_method_databasemanager_insert_audit_trail(uuid: RustBuffer, hash: RustBuffer, prev_hash: RustBuffer, index: i32) -> () = |d| d.insert_audit_trail(&string_arg(uuid), &string_arg(hash), &string_arg(prev_hash), index);
    uniffi_tracelet_core_fn_method_databasemanager_get_audit_trail() -> RustBuffer = |d| Ok(lower(&d.get_audit_trail()?));
    uniffi_tracelet_core_fn_method_databasemanager_clear_audit_trail() -> () = |d| d.clear_audit_trail();

    uniffi_tracelet_core_fn_method_databasemanager_set_encryption_key(key: RustBuffer) -> () = |d| d.set_encryption_key(&string_arg(key));
    uniffi_tracelet_core_fn_method_databasemanager_encrypt_payload(plaintext: RustBuffer) -> RustBuffer = |d| Ok(lower(&d.encrypt_payload(&lift::<Vec<u8>>(plaintext))));
    uniffi_tracelet_core_fn_method_databasemanager_decrypt_payload(payload: RustBuffer) -> RustBuffer = |d| Ok(lower(&d.decrypt_payload(&lift::<Vec<u8>>(payload))));
}
