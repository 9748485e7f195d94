package com.norvelin.life_pro_a.Activity.Activity.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.C;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;

/**
 * Fired by timer slot 1's daily alarm: sends the command saved for the slot to the saved number. A
 * slot saved as only once then cancels its alarm and is switched off.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A.getString gives null for a number or message that was never saved.
        Utils.sendSMSMessage(context, A.getString(context, C.PNONESMS), A.getString(context, messageKey()));
        // A once flag that was never saved reads false, so the alarm keeps repeating daily.
        if (A.getBoolean(context, onceKey())) {
            // getClass() is the running subclass, so slot 2's receiver cancels only slot 2's
            // alarm.
            NotificationScheduler.cancelReminder(context, getClass());
            A.setBoolean(context, switchKey(), false);
        }
    }

    /**
     * Subclasses override the three keys to serve another slot.
     */
    protected String messageKey() {
        return C.SH_MESSAGE1;
    }

    protected String onceKey() {
        return C.SH_ONCE_1;
    }

    protected String switchKey() {
        return C.SH_ISWITCH_1_ON;
    }
}
