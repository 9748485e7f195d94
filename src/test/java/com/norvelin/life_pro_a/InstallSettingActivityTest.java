/*
 * Runs the places screen end to end. It covers saving, editing, deleting and choosing places, the
 * app password, report mode, operator and installer name, and checks the database rows and the
 * current selection after each step. A place saved through addPlace becomes the selection that the
 * screen opens on. The checks read back through a fresh DatabaseHandler and the last SMS recorded.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.norvelin.life_pro_a.Activity.Activity.Activity.InstallSettingActivity;
import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.C;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InstallSettingActivityTest extends AppTest {

    /**
     * Reads the current text of an edit field on the screen.
     */
    static String field(InstallSettingActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewPlaceIsSavedWithItsDefaultRowsAndSelected() {
        Location place = addPlace("Home");

        int id = place.getId();
        DatabaseHandler db = db();
        Location saved = db.getLocation(id);
        assertEquals("Home", saved.getName());
        assertEquals(PANEL, saved.getPhoneNumber());
        // A place saved with the model at spinner position 1 gets five ports. The row counts below
        // are the per-place defaults the test expects to be created with that model.
        assertEquals(5, saved.getPortCount());
        assertEquals(5, db.getPorts(id).size());
        assertEquals(9, db.getZones(id).size());
        assertEquals(8, db.getRemotes(id).size());
        assertEquals(5, db.getMemoryAccess(id).size());
        assertEquals(2, db.getTimerSetting(id).size());
        assertEquals("400", db.getPanelSetting(id).getDuration());
        // The new place's id is also stored as the last selection, which is what a later start of
        // the main screen restores.
        assertEquals(id, new DataManager(RuntimeEnvironment.getApplication()).getLastLocationSelected());
    }

    @Test
    public void everyFieldOfAPlaceIsRequired() {
        InstallSettingActivity screen = open(InstallSettingActivity.class);
        type(screen, R.id.edt_install_name, "Home");
        type(screen, R.id.edt_sim_number, PANEL);

        // Password and model are left empty, so the save is refused with the required-fields toast
        // and no place row is written.
        click(screen, R.id.btn_save);

        assertEquals("وارد کردن تمام فیلد ها اجباری است", ShadowToast.getTextOfLatestToast());
        assertTrue(db().getAllLocations().isEmpty());
    }

    @Test
    public void theSelectedPlaceIsEditedAndNewClearsTheForm() {
        int id = addPlace("Home").getId();
        InstallSettingActivity screen = open(InstallSettingActivity.class);
        // Opening the screen fills the form from the selected place.
        assertEquals("Home", field(screen, R.id.edt_install_name));

        type(screen, R.id.edt_install_name, "Villa");
        click(screen, R.id.btn_save);
        assertEquals("Villa", db().getLocation(id).getName());
        // Saving while a place is selected updates that row rather than adding a second one.
        assertEquals(1, db().getAllLocations().size());

        click(screen, R.id.btn_new);
        assertEquals("", field(screen, R.id.edt_install_name));
        assertEquals("", field(screen, R.id.edt_sim_number));
    }

    @Test
    public void deletingThePlaceRemovesItsRowsAndTheSelection() {
        int id = addPlace("Home").getId();
        InstallSettingActivity screen = open(InstallSettingActivity.class);

        touch(screen.findViewById(R.id.btn_delete));

        DatabaseHandler db = db();
        assertNull(db.getLocation(id));
        assertTrue(db.getPorts(id).isEmpty());
        assertTrue(db.getZones(id).isEmpty());
        assertTrue(db.getRemotes(id).isEmpty());
        assertTrue(db.getMemoryAccess(id).isEmpty());
        assertTrue(db.getTimerSetting(id).isEmpty());
        // Every table tied to the place is emptied for its id, not only the place row.
        assertNull(db.getPanelSetting(id));
        assertNull(ConstantsValue.selectedLocation);
        // The selection is cleared both in memory and in the stored last-selected id, which falls
        // back to -1, and the screen closes.
        assertEquals(-1, new DataManager(screen).getLastLocationSelected());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAppPasswordNeedsFourCharacters() {
        InstallSettingActivity screen = open(InstallSettingActivity.class);

        type(screen, R.id.edt_password, "12");
        touch(screen.findViewById(R.id.btn_change_password));
        // Two characters fail the four-character minimum, so only the toast appears and no app
        // password is stored.
        assertEquals("رمز نرم افزار باید حداقل چهار رقم باشد.", ShadowToast.getTextOfLatestToast());
        assertNull(A.getString(screen, C.MAINPASS));

        type(screen, R.id.edt_password, "5678");
        touch(screen.findViewById(R.id.btn_change_password));
        assertEquals("5678", A.getString(screen, C.MAINPASS));
    }

    @Test
    public void reportModeAndOperatorAreSavedAndSent() {
        int id = addPlace("Home").getId();
        InstallSettingActivity screen = open(InstallSettingActivity.class);
        ((RadioButton) screen.findViewById(R.id.rd_limit)).setChecked(true);
        touch(screen.findViewById(R.id.btn_mtn));

        touch(screen.findViewById(R.id.report_save));
        // Report save only stores the settings on the place, with no SMS: report 0 for the limited
        // mode and operator 1 for btn_mtn.
        assertEquals(0, db().getLocation(id).getReport());
        assertEquals(1, db().getLocation(id).getSimType());
        assertNull(sent());

        touch(screen.findViewById(R.id.report_save_send));
        // The send button sends the same command that the more-settings screen builds for these
        // values.
        assertSentOnConfirm("*1234**20*0!*141*!*141*1#!");
    }

    @Test
    public void installerNameIsSentAskedForAndFilledFromTheReply() throws Exception {
        int id = addPlace("Home").getId();
        InstallSettingActivity screen = open(InstallSettingActivity.class);

        type(screen, R.id.edt_installer_name, "Ali");
        touch(screen.findViewById(R.id.btn_save_installer_name));
        // Saving sends the name after 38* and also stores it as the place's installer.
        assertSentOnConfirm("*1234**38*Ali");
        assertEquals("Ali", db().getInstaller(id).getName());

        touch(screen.findViewById(R.id.btn_regiser_installer_name));
        // Asking for the name sends the same code with nothing after it.
        assertSentOnConfirm("*1234**38");

        // The panel's reply carries the name after *12*. It is written into the field and over the
        // stored installer.
        reply("*12*Reza");
        assertEquals("Reza", field(screen, R.id.edt_installer_name));
        assertEquals("Reza", db().getInstaller(id).getName());
    }

    @Test
    public void aSecondInstallerNameInTheSameVisitReplacesTheFirst() {
        int id = addPlace("Home").getId();
        InstallSettingActivity screen = open(InstallSettingActivity.class);

        type(screen, R.id.edt_installer_name, "Ali");
        touch(screen.findViewById(R.id.btn_save_installer_name));
        type(screen, R.id.edt_installer_name, "Sara");
        touch(screen.findViewById(R.id.btn_save_installer_name));

        assertNotNull(db().getInstaller(id));
        // The second save replaces the stored name instead of adding another installer for the
        // place.
        assertEquals("Sara", db().getInstaller(id).getName());
    }

    @Test
    public void aPlacePickedOrSavedHereShowsAndKeepsItsOwnReportOperatorAndInstaller() {
        int home = addPlace("Home").getId();
        int shop = addPlace("Shop").getId();
        // Shop was saved last, so it is the selection this screen opens on, and the first report,
        // operator and installer go to Shop.
        InstallSettingActivity screen = open(InstallSettingActivity.class);
        ((RadioButton) screen.findViewById(R.id.rd_limit)).setChecked(true);
        touch(screen.findViewById(R.id.btn_mtn));
        touch(screen.findViewById(R.id.report_save));
        type(screen, R.id.edt_installer_name, "Kian");
        touch(screen.findViewById(R.id.btn_save_installer_name));

        touch(screen.findViewById(R.id.btn_chose_location));
        // The place chooser is taken to be the only fragment on the screen.
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ((ListView) chooser.requireView().findViewById(R.id.list_locations)).performItemClick(null, 1, 1);
        idle();
        // Picking position 1 selects Home, listed after the newer Shop. The form then switches to
        // Home's own report mode and empty installer instead of keeping Shop's values.
        assertTrue(((RadioButton) screen.findViewById(R.id.rd_full)).isChecked());
        assertEquals("", field(screen, R.id.edt_installer_name));
        touch(screen.findViewById(R.id.report_save));
        type(screen, R.id.edt_installer_name, "Reza");
        touch(screen.findViewById(R.id.btn_save_installer_name));
        assertEquals(1, db().getLocation(home).getReport());
        assertEquals(0, db().getLocation(home).getSimType());
        assertEquals("Reza", db().getInstaller(home).getName());
        // Home gets report 1 and operator 0 from what the form showed after the pick, while Shop
        // keeps Kian.
        assertEquals("Kian", db().getInstaller(shop).getName());

        click(screen, R.id.btn_new);
        type(screen, R.id.edt_install_name, "Villa");
        type(screen, R.id.edt_sim_number, PANEL);
        type(screen, R.id.edt_device_password, PASS);
        click(screen, R.id.btn_save);
        type(screen, R.id.edt_installer_name, "Omid");
        touch(screen.findViewById(R.id.btn_save_installer_name));
        // A place saved from the form becomes the selection, so the installer name goes to that
        // new place's id.
        assertEquals("Omid", db().getInstaller(ConstantsValue.selectedLocation.getId()).getName());
    }
}
