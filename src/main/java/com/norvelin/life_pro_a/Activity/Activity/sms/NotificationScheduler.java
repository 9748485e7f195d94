/*
 * Sets and cancels a daily repeating broadcast to a receiver class. Both methods build the
 * PendingIntent the same way, so cancelling with the same receiver class finds the alarm that was
 * set.
 */
package com.norvelin.life_pro_a.Activity.Activity.sms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Daily repeating alarm of timer slot 1. The receiver class tells the slots' alarms apart.
 */
public class NotificationScheduler {

    /**
     * Every alarm uses this code; intents that differ only in target class count as different, so
     * each receiver class has its own alarm.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * First fires at the next hour:minute to come, today or tomorrow, then every day.
     */
    public static void setReminder(Context context, Class<?> receiver, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // For example, asking for 09:00 at 14:30 gives 09:00 tomorrow. Asking for the current
        // minute also moves a day, because after() is false once the seconds are cleared.
        if (!time.after(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Setting again for the same receiver replaces its earlier alarm, because the
        // PendingIntent matches.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent(context, receiver));
    }

    public static void cancelReminder(Context context, Class<?> receiver) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, receiver));
    }

    private static PendingIntent pendingIntent(Context context, Class<?> receiver) {
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent; FLAG_IMMUTABLE keeps the receiver
        // from changing it.
        return PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
