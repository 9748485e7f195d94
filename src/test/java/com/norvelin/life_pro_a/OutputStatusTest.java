/*
 * Checks the outputs settings screen and the output control screen, including how the chosen
 * device model limits the outputs both of them show. chooseTwoOutputModel saves the selected place
 * again with the model at spinner position 2, after which two output rows appear instead of five.
 * The names and kinds saved on the settings screen are stored as ports and decide which buttons
 * the control screen shows. Each control button sends one fixed command.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvelin.life_pro_a.Activity.Activity.Activity.InstallSettingActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.OutputSettingActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.OutputStatus;
import com.norvelin.life_pro_a.Activity.Activity.model.Port;

import org.junit.Test;

public class OutputStatusTest extends AppTest {

    /** The selected place saved again on the places screen with the two-output model. */
    static void chooseTwoOutputModel() {
        InstallSettingActivity places = open(InstallSettingActivity.class);
        ((Spinner) places.findViewById(R.id.sp_device_model)).setSelection(2);
        // idle() runs between the selection and the save so the spinner change is handled first.
        idle();
        click(places, R.id.btn_save);
    }

    @Test
    public void theModelsOutputsAreNamedAndGivenAKindThatTheOutputsScreenShows() {
        int id = addPlace("Home").getId();
        OutputSettingActivity settings = openFromDrawer(OutputSettingActivity.class, R.id.btn_drawer_exit_set);
        // Before the model change the settings screen lists five output rows; after it, two.
        assertEquals(5, ((ViewGroup) settings.findViewById(R.id.outputs)).getChildCount());
        chooseTwoOutputModel();
        settings = openFromDrawer(OutputSettingActivity.class, R.id.btn_drawer_exit_set);
        ViewGroup rows = settings.findViewById(R.id.outputs);
        assertEquals(2, rows.getChildCount());
        ((TextView) rows.getChildAt(0).findViewById(R.id.edt_output_name)).setText("Door");
        ((RadioGroup) rows.getChildAt(0).findViewById(R.id.rg_output_kind)).check(R.id.rb_momentary);
        ((RadioGroup) rows.getChildAt(1).findViewById(R.id.rg_output_kind)).check(R.id.rb_on_off);

        click(settings, R.id.btn_save);

        // A momentary kind is stored as status 1 and an on/off kind as status 2.
        Port door = db().getPorts(id).get(0);
        assertEquals("Door", door.getName());
        assertEquals(1, door.getStatus());
        assertEquals(2, db().getPorts(id).get(1).getStatus());
        OutputStatus outputs = open(OutputStatus.class);
        assertEquals("Door", ((TextView) outputs.findViewById(R.id.port1_name)).getText().toString());
        // For a momentary output only the momentary button is visible. The second output is
        // on/off, so its momentary button is hidden.
        assertEquals(View.INVISIBLE, outputs.findViewById(R.id.btn_status1_on).getVisibility());
        assertEquals(View.VISIBLE, outputs.findViewById(R.id.btn_status1_momentary).getVisibility());
        assertEquals(View.INVISIBLE, outputs.findViewById(R.id.btn_status2_momentary).getVisibility());
    }

    @Test
    public void eachOutputButtonSendsItsCommand() {
        addPlace("Home");
        OutputStatus outputs = open(OutputStatus.class);
        int[] buttons = {R.id.btn_status1_on, R.id.btn_status2_off, R.id.btn_status3_momentary,
                R.id.btn_status4_on, R.id.btn_status5_momentary, R.id.btn_output_status};
        // Commands pair with buttons by index. Output n sends *1234*n1# to switch on, n0# to
        // switch off and n2# for momentary, so btn_status3_momentary gives *1234*32#. The status
        // button sends *1234**13.
        String[] commands = {"*1234*11#", "*1234*20#", "*1234*32#", "*1234*41#", "*1234*52#", "*1234**13"};

        for (int i = 0; i < buttons.length; i++) {
            touch(outputs.findViewById(buttons[i]));
            assertSentOnConfirm(commands[i]);
        }
    }

    @Test
    public void aModelWithFewerOutputsHidesTheRowsItLacks() {
        addPlace("Home");
        chooseTwoOutputModel();

        OutputStatus outputs = open(OutputStatus.class);

        // With two outputs the second row stays visible, while rows three and five are GONE rather
        // than INVISIBLE, so they take up no layout space.
        assertEquals(View.VISIBLE, outputs.findViewById(R.id.output2).getVisibility());
        assertEquals(View.GONE, outputs.findViewById(R.id.output3).getVisibility());
        assertEquals(View.GONE, outputs.findViewById(R.id.output5).getVisibility());
    }

    @Test
    public void withNoPlaceTheButtonsDoNothing() {
        // Without a place, the status button and the first and last output buttons must send
        // nothing.
        pressWithNoPlace(open(OutputStatus.class), R.id.btn_output_status, R.id.btn_status1_on,
                R.id.btn_status5_momentary);
    }
}
