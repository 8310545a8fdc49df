/*
 * Models an alarm as an hour, minute and next ring time in epoch milliseconds, and persists the
 * whole list as one preference string. load reads that string, or seeds it from the default_alarms
 * resource and saves the result at once. store writes the list, then has AlarmManager show the
 * earliest alarm, passing its list index to AlarmActivity.
 */
package model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.swipe.AlarmLog;
import app.swipe.ClockUtils;

import de.janhense.uhrplus.R;
import de.janhense.uhrplus.alarms.AlarmActivity;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/** One alarm. Kept in SharedPreferences as "hour:minute:nextRing" joined by ';'. */
public final class SwipeableEntry {

    public static final String EXTRA_ALARM = "alarm";

    public final int hour, minute;
    public long nextRing;

    public SwipeableEntry(int hour, int minute, long nextRing) {
        this.hour = hour;
        this.minute = minute;
        this.nextRing = nextRing;
    }

    public void dismiss() {
        // Moves to the next hour:minute strictly after the current ring, which is normally the
        // same time one day later.
        nextRing = after(hour, minute, nextRing);
        AlarmLog.info("Dismissed %s", this);
    }

    public void snooze() {
        // Snoozing ignores hour and minute: the ring is set ten minutes (600000 ms) from now.
        nextRing = ClockUtils.now() + 10 * 60_000L;
        AlarmLog.info("Snoozed %s", this);
    }

    @Override
    public String toString() {
        return String.format("%02d:%02d\nnext: %ta %<tH:%<tM", hour, minute, at(nextRing));
    }

    /** The first time at hour:minute after ms. */
    static long after(int hour, int minute, long ms) {
        // For example, ms at 08:15 and an alarm at 07:30 give today's 07:30, which is not later,
        // so one day is added. An exactly equal time also moves to the next day. plusDays keeps
        // the local time across daylight-saving changes.
        ZonedDateTime t = at(ms).withHour(hour).withMinute(minute).withSecond(0).withNano(0);
        return (t.toInstant().toEpochMilli() > ms ? t : t.plusDays(1)).toInstant().toEpochMilli();
    }

    static ZonedDateTime at(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault());
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("alarms", Context.MODE_PRIVATE);
    }

    public static List<SwipeableEntry> load(Context context) {
        List<SwipeableEntry> alarms = new ArrayList<>();
        String saved = prefs(context).getString("alarms", null);
        // Entries with only hour:minute get their next ring computed from now.
        for (String a : saved != null ? saved.split(";") : context.getResources().getStringArray(R.array.default_alarms)) {
            String[] f = a.split(":");
            int h = Integer.parseInt(f[0]), m = Integer.parseInt(f[1]);
            alarms.add(new SwipeableEntry(h, m, f.length > 2 ? Long.parseLong(f[2]) : after(h, m, ClockUtils.now())));
        }
        if (saved == null) {
            store(context, alarms);
        }
        return alarms;
    }

    public static void store(Context context, List<SwipeableEntry> alarms) {
        StringBuilder s = new StringBuilder();
        for (SwipeableEntry a : alarms) {
            s.append(s.length() == 0 ? "" : ";").append(a.hour).append(':').append(a.minute).append(':').append(a.nextRing);
        }
        prefs(context).edit().putString("alarms", s.toString()).apply();
        int next = next(alarms);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each store replaces
        // the earlier schedule and its alarm index extra.
        PendingIntent show = PendingIntent.getActivity(context, 0,
            new Intent(context, AlarmActivity.class).putExtra(EXTRA_ALARM, next),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        context.getSystemService(AlarmManager.class).setAlarmClock(new AlarmManager.AlarmClockInfo(alarms.get(next).nextRing, show), show);
        AlarmLog.info("Scheduled %s", alarms.get(next));
    }

    public static int next(List<SwipeableEntry> alarms) {
        // Ties keep the lower index, and an empty list returns 0.
        int next = 0;
        for (int i = 1; i < alarms.size(); i++) {
            if (alarms.get(i).nextRing < alarms.get(next).nextRing) {
                next = i;
            }
        }
        return next;
    }
}
