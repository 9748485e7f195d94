package com.norvelin.life_pro_a.Activity.Activity.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener02;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener03;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives incoming SMS. A panel reply "*NN*payload" (NN two digits) is handed to the three SMS
 * relays as smsReceived(payload, NN); the screen in front picks the codes it reads. Any other
 * text is ignored.
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * The code must be exactly two digits. DOTALL lets the payload span line breaks, e.g.
     * "*31*abc" gives code 31 and payload abc.
     */
    private static final Pattern REPLY = Pattern.compile("\\*(\\d{2})\\*(.*)", Pattern.DOTALL);

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder text = new StringBuilder();
        // A long SMS arrives in parts; they are joined before matching.
        for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            text.append(part.getMessageBody());
        }
        Matcher reply = REPLY.matcher(text);
        // matches needs the whole text to fit, so any leading text makes the message ignored.
        if (reply.matches()) {
            ClassSMSListener.getInstance().smsReceived(reply.group(2), reply.group(1));
            ClassSMSListener02.getInstance().smsReceived(reply.group(2), reply.group(1));
            ClassSMSListener03.getInstance().smsReceived(reply.group(2), reply.group(1));
        }
    }
}
