package com.norvelin.life_pro_a.Activity.Activity.sendSms;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.Toast;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;

import java.util.Calendar;

/**
 * Reads the most recent database item and prepares current date and time values next to that
 * item's stored time.
 */
public class MyAlarmManager {
    private final Context context;
    DatabaseHandler db;

    public MyAlarmManager(Context context) {
        this.context = context;
        db = new DatabaseHandler(context);
    }

    /**
     * getMyLastItem is called twice, once for the null check and again to read its time. If it
     * returns null, the method only shows a short toast reading NULL.
     */
    public void alarm()
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (db.getMyLastItem() != null)
        {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // The stored time is parsed into a long.
            long time = Long.valueOf(db.getMyLastItem().getMiltime());

        } else {
            Toast.makeText(context, "NULL", Toast.LENGTH_SHORT).show();
        }
    }
}
