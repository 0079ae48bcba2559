/*
 * Arms a one-shot wake-up alarm that starts MyService a minute from now, and cancels that alarm
 * along with any running service.
 */
package ir.calvotra.quranwords;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the reminder service, MyService, which then watches the clock for the hours it
 * reminds in.
 */
public class TodayWord {
    /**
     * 60 × 1000 ms is one minute.
     */
    private static final long START_DELAY = 60 * 1000;

    public static void AlarmRegister(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + START_DELAY, serviceIntent(context));
    }

    public static void AlarmRemove(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // cancel finds the alarm by an equal PendingIntent, which serviceIntent rebuilds with the
        // same request code 0 and the same target.
        am.cancel(serviceIntent(context));
        context.stopService(new Intent(context, MyService.class));
    }

    private static PendingIntent serviceIntent(Context context) {
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this intent instead of making a
        // second one.
        return PendingIntent.getService(context, 0, new Intent(context, MyService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
