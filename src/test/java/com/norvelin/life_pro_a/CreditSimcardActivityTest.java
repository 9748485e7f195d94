/*
 * Exercises the more-settings and charge screens. Each save opens the send dialog and sends a
 * command that begins with the place password, and settings saved there are kept on the selected
 * place.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.RadioButton;

import com.norvelin.life_pro_a.Activity.Activity.Activity.ChargeActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.CreditSimcardActivity;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** More settings (operator, report mode, device password) and the SIM charge screen. */
public class CreditSimcardActivityTest extends AppTest {

    @Test
    public void operatorAndReportModeAreSentAndKept() {
        int id = addPlace("Home").getId();
        CreditSimcardActivity screen = open(CreditSimcardActivity.class);
        touch(screen.findViewById(R.id.btn_mtn));
        ((RadioButton) screen.findViewById(R.id.rb_limit1)).setChecked(true);

        click(screen, R.id.btn_save_send);
        // The command leads with the place password 1234. It carries the limited report mode and
        // the operator from btn_mtn, and differs from the default-settings command further down
        // only in the digit after 20* and in the 141 codes.
        assertSentOnConfirm("*1234**20*0!*141*!*141*1#!");
        Location kept = db().getLocation(id);
        assertEquals(1, kept.getSimType());
        assertEquals(0, kept.getReport());
    }

    @Test
    public void aNewDevicePasswordIsSentWithTheOldOneAndKept() {
        int id = addPlace("Home").getId();
        CreditSimcardActivity screen = open(CreditSimcardActivity.class);

        type(screen, R.id.txt_pass, "");
        click(screen, R.id.btn_save_send2);
        // An empty password is refused with a toast before any dialog opens, so nothing is sent.
        assertEquals("لطفا رمز را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertNull(sent());

        type(screen, R.id.txt_pass, "5555");
        click(screen, R.id.btn_save_send2);
        // The old password 1234 opens the command and the new one follows 25*.
        assertSentOnConfirm("*1234**25*5555#");
        assertEquals("5555", db().getLocation(id).getPass());
    }

    @Test
    public void chargeCodeAndBalanceAreSent() {
        addPlace("Home");
        ChargeActivity screen = open(ChargeActivity.class);

        type(screen, R.id.edt_charge, "5678");
        touch(screen.findViewById(R.id.btn_charge_active));
        assertSentOnConfirm("*1234*71#5678#");

        touch(screen.findViewById(R.id.btn_visit_charge));
        assertSentOnConfirm("*1234*70#");
    }

    @Test
    public void aCancelledPasswordChangeKeepsTheOldPasswordForLaterCommands() {
        addPlace("Home");
        CreditSimcardActivity screen = open(CreditSimcardActivity.class);
        type(screen, R.id.txt_pass, "5555");
        click(screen, R.id.btn_save_send2);
        cancelSend();

        click(screen, R.id.btn_save_send);
        // Because the change was cancelled, this command still starts with 1234. With no report
        // mode or operator chosen, it carries 1, 140 and 11 instead.
        assertSentOnConfirm("*1234**20*1!*140*#!*140*11#!");
    }

    @Test
    public void withNoPlaceTheSaveButtonsDoNothing() {
        CreditSimcardActivity screen = open(CreditSimcardActivity.class);
        type(screen, R.id.txt_pass, "5555");
        // Even with a password typed, neither button opens a dialog or sends anything while no
        // place is selected.
        pressWithNoPlace(screen, R.id.btn_save_send, R.id.btn_save_send2);
    }
}
