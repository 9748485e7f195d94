/*
 * Checks the panel settings screen, where the alert mode, the duration and eight remote switches
 * are sent either one part at a time or all together, and are kept per place. Send-all joins the
 * four single parts in order, so each single send carries one slice of the same payload. The
 * duration field accepts only whole numbers from 1 to 400, and the sent value is zero-padded to
 * three digits when it is not empty. The last test starts from an empty panel_setting table and
 * checks that repeated sends keep only the newest value.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvelin.life_pro_a.Activity.Activity.Activity.PanelSettActivity;
import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.model.PanelSetting;

import org.junit.Test;

public class PanelSettActivityTest extends AppTest {

    /**
     * Checks the radio button by id. Inside a RadioGroup, setChecked(true) also unchecks the other
     * buttons in the group.
     */
    static void check(PanelSettActivity screen, int id) {
        ((RadioButton) screen.findViewById(id)).setChecked(true);
    }

    @Test
    public void settingsAreSentOneByOneOrAllTogetherAndKept() {
        int id = addPlace("Home").getId();
        PanelSettActivity screen = open(PanelSettActivity.class);
        check(screen, R.id.rbtn_deactive_single_alert);
        type(screen, R.id.edt_second, "45");
        // Toggling swiRemote2 turns the second remote off, which appears as the 0 in the remote
        // part 10111111.
        click(screen, R.id.swiRemote2);

        // The send-all payload is the four single payloads joined: 0, 2, 045 and 10111111 give
        // 0204510111111.
        click(screen, R.id.btn_send_all);
        assertSentOnConfirm("*1234**40*0204510111111");
        click(screen, R.id.btn_send1);
        assertSentOnConfirm("*1234**41*0");
        click(screen, R.id.btn_send2);
        assertSentOnConfirm("*1234**42*2");
        click(screen, R.id.btn_send3);
        assertSentOnConfirm("*1234**43*045");
        click(screen, R.id.btn_send4);
        assertSentOnConfirm("*1234**44*10111111");

        DatabaseHandler db = db();
        PanelSetting kept = db.getPanelSetting(id);
        // The deactive single-alert mode is stored as "2" and the duration in its padded form
        // "045". The second remote is stored as not selected.
        assertEquals("2", kept.getSingleAlert());
        assertEquals("045", kept.getDuration());
        assertEquals(0, db.getRemotes(id).get(1).isSelected());
        PanelSettActivity reopened = open(PanelSettActivity.class);
        assertTrue(((RadioButton) reopened.findViewById(R.id.rbtn_deactive_single_alert)).isChecked());
        assertEquals("045", ((EditText) reopened.findViewById(R.id.edt_second)).getText().toString());
    }

    @Test
    public void thePayloadPadsTheDurationAndMapsTheAlertMode() {
        addPlace("Home");
        PanelSettActivity screen = open(PanelSettActivity.class);
        String[] sent = new String[3];
        // -1 marks the round that clears the alert group. The three durations have one, three and
        // zero digits.
        int[] modes = {R.id.rbtn_active_single_alert, R.id.rbtn_deactive_double, -1};
        String[] durations = {"5", "123", ""};

        for (int i = 0; i < modes.length; i++) {
            if (modes[i] == -1) {
                ((RadioGroup) screen.findViewById(R.id.radioG_single_alert)).clearCheck();
            } else {
                check(screen, modes[i]);
            }
            type(screen, R.id.edt_second, durations[i]);
            // swiRemote8 is toggled in every round, so the last remote flag goes 0, 1, 0 across
            // the three sends.
            click(screen, R.id.swiRemote8);
            click(screen, R.id.btn_send_all);
            confirmSend();
            sent[i] = sentText();
        }

        // Traced by round: active single maps to 0 and 5 pads to 005, giving 0, 0, 005, 11111110.
        // Deactive double maps to 1, and 123 is sent unchanged. With no mode checked the mode is
        // 0, and an empty duration adds nothing, so the payload is three characters shorter.
        assertEquals("*1234**40*0000511111110", sent[0]);
        assertEquals("*1234**40*0112311111111", sent[1]);
        assertEquals("*1234**40*0011111110", sent[2]);
    }

    @Test
    public void theDurationFieldTakesOnlyWholeNumbersFromOneTo400() {
        addPlace("Home");
        EditText seconds = open(PanelSettActivity.class).findViewById(R.id.edt_second);

        // Appending 1 to 40 would make 401, which the filter rejects, so the text stays 40.
        // Appending 0 gives 400, which is accepted as the upper bound.
        seconds.setText("40");
        seconds.getText().append("1");
        assertEquals("40", seconds.getText().toString());
        seconds.getText().append("0");
        assertEquals("400", seconds.getText().toString());
        // Zero and a letter are refused outright and leave the field empty; 1 is the lower bound.
        seconds.setText("0");
        assertEquals("", seconds.getText().toString());
        seconds.setText("1");
        assertEquals("1", seconds.getText().toString());
        seconds.setText("x");
        assertEquals("", seconds.getText().toString());
    }

    @Test
    public void aPlaceWithoutStoredSettingsKeepsTheLatestOfTwoSends() {
        int id = addPlace("Home").getId();
        // Deleting every panel_setting row leaves the place with none. The first send must then
        // create the row and the second must update it, so sending 5 and then 7 leaves "007".
        db().getWritableDatabase().delete("panel_setting", null, null);
        PanelSettActivity screen = open(PanelSettActivity.class);

        type(screen, R.id.edt_second, "5");
        click(screen, R.id.btn_send3);
        confirmSend();
        type(screen, R.id.edt_second, "7");
        click(screen, R.id.btn_send3);
        confirmSend();

        assertEquals("007", db().getPanelSetting(id).getDuration());
    }
}
