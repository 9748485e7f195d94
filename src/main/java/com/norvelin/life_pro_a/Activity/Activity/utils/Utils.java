package com.norvelin.life_pro_a.Activity.Activity.utils;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Toast;

/**
 * Sending a command to a panel by SMS, and the press animation of icon buttons.
 */
public class Utils {

    /**
     * A text longer than one SMS goes as a multipart message. A toast tells whether it was sent;
     * without the SMS permission the send fails.
     */
    public static void sendSMSMessage(Context context, String phone, String text) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // calculateLength's first element is the number of SMS parts the text needs. One part
            // goes by sendTextMessage; more parts are split by divideMessage and sent as one
            // multipart message.
            if (SmsMessage.calculateLength(text, false)[0] > 1) {
                smsManager.sendMultipartTextMessage(phone, null, smsManager.divideMessage(text), null, null);
            } else {
                smsManager.sendTextMessage(phone, null, text, null, null);
            }
            Toast.makeText(context, "پیامک ارسال شد", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "ارسال پیامک انجام نشد", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shrinks the view to 90% over 100 ms, then the end action scales it back to full size over
     * another 100 ms.
     */
    public static void iconAnim(View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }
}
