/*
 * Checks the two timer slots. A slot's picked time, its on switch and its arm/disarm choice are
 * saved to preferences read through A with C keys. A daily repeating alarm is scheduled, and when
 * it fires it sends the stored command. setSlot picks the time before turning the switch on,
 * because the switch refuses to turn on until a time is set. Slot one is removed by clearing its
 * preferences and alarm, and slot two's removal is sent to the panel. A slot set to only once
 * drops its alarm and switches itself off after sending.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.norvelin.life_pro_a.Activity.Activity.Activity.TimeSetActivity;
import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.model.SmsSender;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.C;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TimeSetActivityTest extends AppTest {

    /**
     * Returns the Robolectric shadow of the application's AlarmManager, which the tests use to
     * peek at, fire and count scheduled alarms.
     */
    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Picks hour:minute in the slot's time picker, switches the slot on and chooses arm or disarm. */
    static void setSlot(TimeSetActivity screen, int slot, int hour, int minute, boolean arm) {
        // The click opens a TimePickerDialog, taken here as the latest dialog. Its positive button
        // applies the picked time, and idle() lets that settle before the switch is turned on.
        click(screen, slot == 1 ? R.id.time_active1 : R.id.time_active2);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((Switch) screen.findViewById(slot == 1 ? R.id.timerSwitch : R.id.timerSwitch2)).setChecked(true);
        int choice = slot == 1 ? (arm ? R.id.rbtn_system_active1 : R.id.rbtn_system_deactive1)
                : (arm ? R.id.rbtn_system_active2 : R.id.rbtn_system_deactive2);
        ((RadioButton) screen.findViewById(choice)).setChecked(true);
    }

    @Test
    public void aSavedSlotKeepsItsTimeAndItsDailyAlarmSendsTheCommand() {
        addPlace("Home");
        TimeSetActivity screen = open(TimeSetActivity.class);
        setSlot(screen, 1, 7, 30, true);
        // The picked time is shown with a two-digit hour and minute, so 7:30 appears as "07 : 30".
        assertEquals("07 : 30", ((TextView) screen.findViewById(R.id.time_active1)).getText().toString());

        click(screen, R.id.btn_send1);

        // Saving slot one stores hour 7, minute 30 and the switch state, and the arm choice stores
        // the command *1234*61#.
        assertEquals(7, A.getInt(screen, C.SH_H1, -1));
        assertEquals(30, A.getInt(screen, C.SH_M1, -1));
        assertTrue(A.getBoolean(screen, C.SH_ISWITCH_1_ON));
        assertEquals("*1234*61#", A.getString(screen, C.SH_MESSAGE1));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm repeats every AlarmManager.INTERVAL_DAY. Firing it and then idling makes the
        // app send the stored command to the panel number.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarms().fireAlarm(alarm);
        idle();
        assertEquals("*1234*61#", sentText());
        assertEquals(PANEL, sent().getDestinationAddress());
    }

    @Test
    public void theSwitchStaysOffUntilATimeIsPicked() {
        addPlace("Home");
        TimeSetActivity screen = open(TimeSetActivity.class);
        Switch timer = screen.findViewById(R.id.timerSwitch);

        // Turning the switch on before any time is picked is undone, and a toast is shown instead.
        timer.setChecked(true);

        assertFalse(timer.isChecked());
        assertEquals("ابتدا زمان را مشخص کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slotOneIsRemovedLocallyAndSlotTwoBySms() {
        addPlace("Home");
        TimeSetActivity screen = open(TimeSetActivity.class);
        setSlot(screen, 1, 7, 30, true);
        click(screen, R.id.btn_send1);

        TimeSetActivity again = open(TimeSetActivity.class);
        // Removing slot one sets its hour back to -1, turns its switch off and leaves no scheduled
        // alarm. Because getInt is given 0 as its default here, the -1 must be a stored value.
        click(again, R.id.btn_remove1);
        assertEquals(-1, A.getInt(again, C.SH_H1, 0));
        assertFalse(A.getBoolean(again, C.SH_ISWITCH_1_ON));
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // Slot two's remove button sends *1234**46 to the panel.
        click(open(TimeSetActivity.class), R.id.btn_remove2);
        assertSentOnConfirm("*1234**46");
    }

    @Test
    public void slotTwoKeepsItsCommandAndIsRestoredOnReopening() {
        addPlace("Home");
        TimeSetActivity screen = open(TimeSetActivity.class);
        // Slot two at 22:00 with arm stores the same *1234*61# as slot one, under its own key.
        setSlot(screen, 2, 22, 0, true);
        click(screen, R.id.btn_send2);
        assertEquals("*1234*61#", A.getString(screen, C.SH_MESSAGE2));

        // Reopening restores the switch and the arm choice from preferences. Saving again
        // schedules the alarm, and firing it sends the command.
        TimeSetActivity reopened = open(TimeSetActivity.class);
        assertTrue(((Switch) reopened.findViewById(R.id.timerSwitch2)).isChecked());
        assertTrue(((RadioButton) reopened.findViewById(R.id.rbtn_system_active2)).isChecked());
        click(reopened, R.id.btn_send2);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        alarms().fireAlarm(alarm);
        idle();
        assertEquals("*1234*61#", sentText());
    }

    @Test
    public void aSlotSavedAsOnlyOnceSwitchesItselfOffAfterItsSend() {
        addPlace("Home");
        TimeSetActivity screen = open(TimeSetActivity.class);
        setSlot(screen, 1, 7, 30, true);
        // btn_one1 marks slot one as once only before it is saved.
        click(screen, R.id.btn_one1);
        click(screen, R.id.btn_send1);

        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();

        assertEquals("*1234*61#", sentText());
        // After the single send no alarm remains, the switch preference is false, and a reopened
        // screen shows the inactive once-only image.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertFalse(A.getBoolean(screen, C.SH_ISWITCH_1_ON));
        assertEquals(R.mipmap.btn_only_once_deactive, shown(open(TimeSetActivity.class), R.id.btn_one1));
    }

    @Test
    public void withNoPlaceTheSaveButtonsDoNothing() {
        pressWithNoPlace(open(TimeSetActivity.class), R.id.btn_send1, R.id.btn_send2);
    }

    @Test
    public void aNewSmsIsQueuedBesideOneAlreadyPending() {
        DatabaseHandler db = db();
        // Adds two unsent rows (status "0") with the same panel number and time. Both adds must
        // succeed, and both rows must be listed as not sent.
        for (String command : new String[]{"*1234*61#", "*1234*60#"}) {
            SmsSender sms = new SmsSender();
            sms.setMobile(PANEL);
            sms.setMessage(command);
            sms.setStatus("0");
            sms.setMiltime("10000");
            assertTrue(db.addToOutSender(sms));
        }

        assertEquals(2, db.getDontSendsms().size());
    }
}
