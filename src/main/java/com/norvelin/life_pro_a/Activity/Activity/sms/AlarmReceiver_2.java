package com.norvelin.life_pro_a.Activity.Activity.sms;

import com.norvelin.life_pro_a.Activity.Activity.utils.C;

/**
 * Timer slot 2's alarm receiver: sends slot 2's saved command.
 */
public class AlarmReceiver_2 extends AlarmReceiver {

    /**
     * All three keys must be slot 2's, or this alarm would send or switch off slot 1's settings.
     */
    @Override
    protected String messageKey() {
        return C.SH_MESSAGE2;
    }

    @Override
    protected String onceKey() {
        return C.SH_ONCE_2;
    }

    @Override
    protected String switchKey() {
        return C.SH_ISWITCH_2_ON;
    }
}
