package com.norvelin.life_pro_a.Activity.Activity.sendSms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.model.SmsSender;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;

/**
 * Fired by the alarm that TimeSetActivity.setSms schedules: sends the oldest pending row of the
 * outgoing queue and marks it sent.
 */
public class OnRecived extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DatabaseHandler db = new DatabaseHandler(context);
        // When no row is returned, nothing is sent.
        SmsSender sms = db.getMyLastItem();
        if (sms != null) {
            Utils.sendSMSMessage(context, sms.getMobile(), sms.getMessage());
            // Marked only after the send call returns, so a throw from it leaves the row pending.
            db.updateSendSmsStatus(sms.getId(), 1);
        }
    }
}
