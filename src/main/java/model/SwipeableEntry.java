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
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * One alarm: its time of day and when it rings next. The alarms are kept in SharedPreferences as
 * "hour:minute:nextRing" joined by ';', seeded once from the shipped default times.
 */
public final class SwipeableEntry {

    public static final String EXTRA_ALARM = "alarm";

    public final int hour, minute;
    public long nextRing;

    public SwipeableEntry(int hour, int minute, long nextRing) {
        this.hour = hour;
        this.minute = minute;
        this.nextRing = nextRing;
    }

    /** Moves the next ring to this time on the day after it. */
    public void dismiss() {
        nextRing = at(nextRing).toLocalDate().plusDays(1).atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        AlarmLog.info("Dismissed %s, next ring %s", this, at(nextRing));
    }

    public void snooze() {
        nextRing = ClockUtils.now() + 10 * 60_000L;
        AlarmLog.info("Snoozed %s", this);
    }

    @Override
    public String toString() {
        return String.format("%02d:%02d\nnext: %ta %<tH:%<tM", hour, minute, at(nextRing));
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
        if (saved == null) {
            ZonedDateTime now = at(ClockUtils.now());
            for (String time : context.getResources().getStringArray(R.array.default_alarms)) {
                LocalTime t = LocalTime.parse(time);
                ZonedDateTime ring = now.with(t).isAfter(now) ? now.with(t) : now.with(t).plusDays(1);
                alarms.add(new SwipeableEntry(t.getHour(), t.getMinute(), ring.toInstant().toEpochMilli()));
            }
            store(context, alarms);
        } else {
            for (String alarm : saved.split(";")) {
                String[] f = alarm.split(":");
                alarms.add(new SwipeableEntry(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Long.parseLong(f[2])));
            }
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
        PendingIntent show = PendingIntent.getActivity(context, 0,
            new Intent(context, AlarmActivity.class).putExtra(EXTRA_ALARM, next),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        context.getSystemService(AlarmManager.class).setAlarmClock(new AlarmManager.AlarmClockInfo(alarms.get(next).nextRing, show), show);
        AlarmLog.info("Scheduled %s", alarms.get(next));
    }

    public static int next(List<SwipeableEntry> alarms) {
        int next = 0;
        for (int i = 1; i < alarms.size(); i++) {
            if (alarms.get(i).nextRing < alarms.get(next).nextRing) {
                next = i;
            }
        }
        return next;
    }
}
