package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.internal.telephony.GsmAlphabet;
import com.norvelin.life_pro_a.Activity.Activity.Activity.InstallSettingActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.MainActivity;
import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener02;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;

/**
 * What the tests share: the app's process-wide state cleared, a place saved through the places
 * screen, touches and clicks, the send dialog confirmed, the SMS sent, and panel replies delivered
 * as SMS_RECEIVED broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String PANEL = "09120000000";
    static final String PASS = "1234";

    @Before
    public void clearProcessState() {
        // Static fields outlive a single test, so a selected place or SMS listener left by an
        // earlier test would otherwise leak into this one.
        ConstantsValue.selectedLocation = null;
        MainActivity.location = null;
        ClassSMSListener.getInstance().setListener(null);
        ClassSMSListener02.getInstance().setListener(null);
        ClassLocationListener.getInstance().setListener(null);
        // Clears the last sent message so that sent() returns null until this test sends
        // something.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    static DatabaseHandler db() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that a drawer item of the main screen starts, as the user does. */
    static <T extends Activity> T openFromDrawer(Class<T> screen, int item) {
        MainActivity main = open(MainActivity.class);
        click(main, item);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built from the very intent the drawer started, so any extras on it reach
        // the screen.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static void idle() {
        // Runs what was posted to the main thread, such as listener callbacks and dialog work,
        // before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and lifts a finger inside the view, as the ScaleTouchListener buttons need. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up land at the view's own (0, 0), inside its bounds, so a touch listener sees
        // one complete press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The drawable resource that the image view shows. */
    static int shown(Activity screen, int image) {
        return shadowOf(((ImageView) screen.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses yes in the send dialog that is showing. */
    static void confirmSend() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_yes_btn).performClick();
        idle();
    }

    /** Presses no in the send dialog that is showing. */
    static void cancelSend() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no_btn).performClick();
        idle();
    }

    /** Presses each button of a screen that has no place selected: nothing is asked or sent. */
    static void pressWithNoPlace(View screen, int... buttons) {
        for (int id : buttons) {
            touch(screen.findViewById(id));
        }
        // A null dialog means not even the send confirmation appeared.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(sent());
    }

    static void pressWithNoPlace(Activity screen, int... buttons) {
        pressWithNoPlace(screen.getWindow().getDecorView(), buttons);
    }

    /** Presses yes in the send dialog and checks the command that went out. */
    static void assertSentOnConfirm(String command) {
        confirmSend();
        assertEquals(command, sentText());
    }

    static ShadowSmsManager.TextSmsParams sent() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    static String sentText() {
        return sent() == null ? null : sent().getText();
    }

    /** Saves a place named name on the places screen, the first model chosen; it becomes the selection. */
    static Location addPlace(String name) {
        InstallSettingActivity screen = open(InstallSettingActivity.class);
        click(screen, R.id.btn_new);
        type(screen, R.id.edt_install_name, name);
        type(screen, R.id.edt_sim_number, PANEL);
        type(screen, R.id.edt_device_password, PASS);
        ((Spinner) screen.findViewById(R.id.sp_device_model)).setSelection(1);
        idle();
        click(screen, R.id.btn_save);
        // Saving makes the new place the selection, so it is read back from there.
        return ConstantsValue.selectedLocation;
    }

    /** Delivers text from the panel as an SMS_RECEIVED broadcast carrying a GSM PDU. */
    static void reply(String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes. PANEL gives 11, and its BCD form is a type
        // byte plus six bytes, with the last half-byte padded.
        pdu.write(PANEL.length());
        byte[] address = PhoneNumberUtils.networkPortionToCalledPartyBCD(PANEL);
        pdu.write(address, 0, address.length);
        pdu.write(0x00); // protocol
        pdu.write(0x00); // GSM 7-bit alphabet
        // Each byte holds two BCD digits swapped, so 0x62 reads 26. The seventh byte is a time
        // zone of zero.
        pdu.write(new byte[]{0x62, 0x21, 0x21, 0x01, 0, 0, 0}, 0, 7); // 26-12-12 10:00:00
        // The packed array starts with the septet count, which serves as the user data length.
        // Text outside the GSM 7-bit alphabet makes it throw, so reply() declares throws
        // Exception.
        byte[] body = GsmAlphabet.stringToGsm7BitPacked(text);
        pdu.write(body, 0, body.length);

        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // These are the extras a standard SMS_RECEIVED broadcast carries: an array of raw PDUs and
        // the format they are in.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }
}
