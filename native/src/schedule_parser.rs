//! `ScheduleParser`: schedule strings `"<days> <HH:MM-HH:MM> [<HH:MM-HH:MM> ...]"`, days as a
//! comma list of days or ranges of days, 1 = Sunday … 7 = Saturday (`"1-7"`, `"2-6"`, `"1,7"`; a
//! range like `"6-2"` wraps round the week). A time range runs from its start on each listed day;
//! one ending at or before its start ends the next day (`"22:00-06:00"`); `24:00` is midnight at
//! the end of the day. Times are local: UTC plus the given offset. Invalid strings are skipped.

use crate::ffi::{bool_ret, lift, lower, new_handle, take_handle, RustBuffer};
use crate::functions::MS_PER_DAY;
use crate::records::ScheduleAlarms;
use crate::{export, object_handles};

#[derive(Default)]
pub struct ScheduleParser;

/// A parsed schedule: the days (index 0 = Sunday) and the time ranges in minutes of the day.
struct Schedule {
    days: [bool; 7],
    ranges: Vec<(i64, i64)>,
}

fn parse_time(s: &str) -> Option<i64> {
    let (h, m) = s.split_once(':')?;
    let (h, m): (i64, i64) = (h.parse().ok()?, m.parse().ok()?);
    (h >= 0 && (0..60).contains(&m) && h * 60 + m <= 1440).then_some(h * 60 + m)
}

fn parse(s: &str) -> Option<Schedule> {
    let mut parts = s.split_whitespace();
    let mut days = [false; 7];
    for item in parts.next()?.split(',') {
        let (a, b) = item.split_once('-').unwrap_or((item, item));
        let (a, b): (usize, usize) = (a.parse().ok()?, b.parse().ok()?);
        if !(1..=7).contains(&a) || !(1..=7).contains(&b) {
            return None;
        }
        (0..=(b + 7 - a) % 7).for_each(|i| days[(a - 1 + i) % 7] = true);
    }
    let ranges = parts
        .map(|r| {
            let (a, b) = r.split_once('-')?;
            let (a, b) = (parse_time(a)?, parse_time(b)?);
            (a < 1440).then_some((a, if b <= a { b + 1440 } else { b }))
        })
        .collect::<Option<Vec<_>>>()?;
    (!ranges.is_empty()).then_some(Schedule { days, ranges })
}

/// The schedules' periods, merged where they overlap or touch, as local-time ms intervals
/// starting from the day before `local_ms` through the next 8 days.
fn periods(schedules: &[String], local_ms: i64) -> Vec<(i64, i64)> {
    let today = local_ms.div_euclid(MS_PER_DAY);
    let mut all: Vec<(i64, i64)> = Vec::new();
    for s in schedules.iter().filter_map(|s| parse(s)) {
        for day in today - 1..=today + 8 {
            // Day 0 (1970-01-01) was a Thursday, index 4.
            if s.days[(day + 4).rem_euclid(7) as usize] {
                all.extend(
                    s.ranges.iter().map(|(a, b)| {
                        (day * MS_PER_DAY + a * 60_000, day * MS_PER_DAY + b * 60_000)
                    }),
                );
            }
        }
    }
    all.sort();
    let mut merged: Vec<(i64, i64)> = Vec::new();
    for (a, b) in all {
        match merged.last_mut() {
            Some(last) if a <= last.1 => last.1 = last.1.max(b),
            _ => merged.push((a, b)),
        }
    }
    merged
}

/// Whether the time falls in a scheduled period (start included, end excluded).
pub fn is_within(schedules: &[String], ts_ms: i64, tz_offset_s: i32) -> bool {
    let local = ts_ms + tz_offset_s as i64 * 1000;
    periods(schedules, local)
        .iter()
        .any(|&(a, b)| a <= local && local < b)
}

/// The next period start and the next period end after the time (UTC ms); 0 when there is none,
/// as for a schedule that covers the whole week.
pub fn next_alarms(schedules: &[String], ts_ms: i64, tz_offset_s: i32) -> ScheduleAlarms {
    let off = tz_offset_s as i64 * 1000;
    let p = periods(schedules, ts_ms + off);
    // A period of a week or more never ends: its end is only the edge of the days looked at.
    if p.iter().any(|&(a, b)| b - a >= 7 * MS_PER_DAY) {
        return ScheduleAlarms {
            next_start_ms: 0,
            next_stop_ms: 0,
        };
    }
    let next = |v: Vec<i64>| {
        v.into_iter()
            .find(|&t| t > ts_ms + off)
            .map_or(0, |t| t - off)
    };
    ScheduleAlarms {
        next_start_ms: next(p.iter().map(|x| x.0).collect()),
        next_stop_ms: next(p.iter().map(|x| x.1).collect()),
    }
}

object_handles!(
    ScheduleParser,
    uniffi_tracelet_core_fn_clone_scheduleparser,
    uniffi_tracelet_core_fn_free_scheduleparser
);

export!(
    fn uniffi_tracelet_core_fn_constructor_scheduleparser_new() -> u64 {
        Ok(new_handle(ScheduleParser))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_scheduleparser_calculate_next_alarms(
        ptr: u64,
        schedules: RustBuffer,
        timestamp_ms: i64,
        tz_offset_seconds: i32,
    ) -> RustBuffer {
        drop(take_handle::<ScheduleParser>(ptr));
        Ok(lower(&next_alarms(
            &lift::<Vec<String>>(schedules),
            timestamp_ms,
            tz_offset_seconds,
        )))
    }
);
export!(
    fn uniffi_tracelet_core_fn_method_scheduleparser_is_within_schedule(
        ptr: u64,
        schedules: RustBuffer,
        timestamp_ms: i64,
        tz_offset_seconds: i32,
    ) -> i8 {
        drop(take_handle::<ScheduleParser>(ptr));
        Ok(bool_ret(is_within(
            &lift::<Vec<String>>(schedules),
            timestamp_ms,
            tz_offset_seconds,
        )))
    }
);
