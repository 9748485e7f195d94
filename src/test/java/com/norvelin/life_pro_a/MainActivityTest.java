/*
 * Starts the main screen in different saved states and checks its behaviour across the board. This
 * covers the place label, start-up help and permission request, the place chooser, panel commands
 * through the send dialog, the dialer, drawer and card routes, back handling, the bottom sheet and
 * the help screen text. The base class clears shared process state before each test, so any place
 * a test needs comes from addPlace, which also makes it the selection.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norvelin.life_pro_a.Activity.Activity.Activity.AppSettingActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.ChargeActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.CreditSimcardActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.HelpActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.InstallSettingActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.MainActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.NumberPermissionTabActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.OutputSettingActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.OutputStatus;
import com.norvelin.life_pro_a.Activity.Activity.Activity.PanelSettActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.ShowReportActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.TahrikTextActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.TimeSetActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.UserNameActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.ZoneNameActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.ZoneStatusActivity;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    /**
     * The label that the place button shows when no place is selected.
     */
    static final String CHOOSE_PLACE = "انتخاب محل نصب";

    static String label(MainActivity main) {
        return ((TextView) main.findViewById(R.id.btn_chose_location)).getText().toString();
    }

    /**
     * The latest dialog must still be showing and must hold the txtDitail view. A dismissed dialog
     * can remain the latest one, so the showing check matters.
     */
    static boolean helpIsShowing() {
        return ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtDitail) != null;
    }

    @Test
    public void startWithoutASavedPlaceShowsTheHelpPrompt() {
        MainActivity main = open(MainActivity.class);

        // With no place saved, the help dialog is up as soon as the screen starts.
        assertTrue(helpIsShowing());
        assertEquals(CHOOSE_PLACE, label(main));
    }

    @Test
    public void startRestoresTheSavedPlaceAndAsksForTheSmsPermissions() {
        addPlace("Home");
        clearProcessState(); // a new start: only what was saved remains

        MainActivity main = open(MainActivity.class);

        // The label comes back from the stored selection alone, since the in-memory place was
        // cleared.
        assertEquals("Home", label(main));
        // Both SMS permissions are requested together, send first, when neither is granted.
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionsAreNotAskedForAgain() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);

        MainActivity main = open(MainActivity.class);

        // With both granted beforehand, no request is recorded.
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void choosingAPlaceInTheListSelectsItAndKeepsItForTheNextStart() {
        int office = addPlace("Office").getId();
        addPlace("Home");
        MainActivity main = open(MainActivity.class);

        touch(main.findViewById(R.id.btn_chose_location));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().getFragments().get(0);
        ListView places = dialog.requireView().findViewById(R.id.list_locations);
        assertEquals(2, places.getCount());
        places.performItemClick(null, 1, 1); // newest first: Office is second
        idle();

        assertEquals("Office", label(main));
        // The pick is also stored as the last selected id, which a later start restores.
        assertEquals(office, new DataManager(main).getLastLocationSelected());
        // The chooser closes itself after the pick.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void panelCommandsGoToThePlaceAfterConfirming() {
        addPlace("Home");
        MainActivity main = open(MainActivity.class);
        // The two arrays are paired by index, giving each button's expected command; every command
        // begins with the place password 1234.
        int[] buttons = {R.id.btn_On, R.id.btn_Off, R.id.btn_Stopping, R.id.btn_Estelam,
                R.id.btn_status, R.id.btn_alarm_stop, R.id.btn_cheek_charge};
        String[] commands = {"*1234*61#", "*1234*60#", "*1234*52#", "*1234*70#",
                "*1234**11", "*1234**10", "*1234**23"};

        for (int i = 0; i < buttons.length; i++) {
            touch(main.findViewById(buttons[i]));
            assertSentOnConfirm(commands[i]);
            // Each command goes to the SIM number saved with the place.
            assertEquals(PANEL, sent().getDestinationAddress());
        }
    }

    @Test
    public void answeringNoInTheSendDialogSendsNothing() {
        addPlace("Home");
        MainActivity main = open(MainActivity.class);

        touch(main.findViewById(R.id.btn_On));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no_btn).performClick();

        // Pressing no closes the dialog with no SMS recorded.
        assertNull(sent());
    }

    @Test
    public void withoutAPlaceCommandsShowTheHelpAndSendNothing() {
        MainActivity main = open(MainActivity.class);
        // The start-up help is dismissed first, so the help check below can only pass for a help
        // dialog opened by the command button.
        ShadowDialog.getLatestDialog().dismiss();

        touch(main.findViewById(R.id.btn_On));

        assertTrue(helpIsShowing());
        assertNull(sent());
    }

    @Test
    public void afterTheSelectedPlaceIsDeletedCommandsNoLongerGoToIt() {
        addPlace("Home");
        // The main screen stays paused while the place is deleted on the places screen, then
        // resumes. The resume must therefore notice that the selection is gone.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        touch(open(InstallSettingActivity.class).findViewById(R.id.btn_delete));
        main.resume();

        touch(main.get().findViewById(R.id.btn_On));

        // Both the label and the help prompt show that the screen now treats itself as having no
        // place.
        assertEquals(CHOOSE_PLACE, label(main.get()));
        assertTrue(helpIsShowing());
    }

    @Test
    public void callButtonOpensTheDialerWithThePanelNumber() {
        addPlace("Home");
        MainActivity main = open(MainActivity.class);

        touch(main.findViewById(R.id.btn_call_to_devise));

        Intent dial = shadowOf(main).getNextStartedActivity();
        // The dialer opens with the number filled in; no call is placed directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + PANEL, dial.getDataString());
    }

    @Test
    public void drawerItemsAndCardsOpenTheirScreens() {
        addPlace("Home");
        MainActivity main = open(MainActivity.class);
        Object[][] routes = {
                {R.id.btn_drawer_instal_set, InstallSettingActivity.class},
                {R.id.btn_drawer_soft_set, AppSettingActivity.class},
                {R.id.btn_drawer_permission_set, NumberPermissionTabActivity.class},
                {R.id.btn_drawer_zone_set, ZoneNameActivity.class},
                {R.id.btn_drawer_czone_set, ZoneStatusActivity.class},
                {R.id.btn_drawer_user_set, UserNameActivity.class},
                {R.id.btn_drawer_exit_set, OutputSettingActivity.class},
                {R.id.btn_drawer_tahrit_set, TahrikTextActivity.class},
                {R.id.btn_drawer_time_set, TimeSetActivity.class},
                {R.id.btn_drawer_panel_set, PanelSettActivity.class},
                {R.id.btn_drawer_more_set, CreditSimcardActivity.class},
                {R.id.btn_drawer_help_set, HelpActivity.class},
                {R.id.btn_ZamanSanj, TimeSetActivity.class},
                {R.id.btn_Sharj, ChargeActivity.class},
                {R.id.btn_out_puts, OutputStatus.class},
                {R.id.btn_Info, HelpActivity.class},
                {R.id.btn_get_report, ShowReportActivity.class},
        };

        for (Object[] route : routes) {
            View item = main.findViewById((Integer) route[0]);
            // Cards and the report button respond to a press-and-lift touch, while the drawer
            // items respond to a plain click.
            if (item instanceof CardView || item.getId() == R.id.btn_get_report) {
                touch(item);
            } else {
                item.performClick();
            }
            // getNextStartedActivity takes each start off the queue, so every route is checked
            // only against the screen its own item started.
            assertEquals(((Class<?>) route[1]).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        click(main, R.id.btn_drawer_share_set);
        // The share item starts a chooser whose EXTRA_INTENT holds the share intent, with the
        // app's package name in its text.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.norvelin.life_pro_a"));
    }

    @Test
    public void backClosesTheOpenDrawerFirstThenLeaves() {
        MainActivity main = open(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // The drawer opens from the right without animation, so it is open at once.
        drawer.openDrawer(Gravity.RIGHT, false);

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drawer.computeScroll(); // the closing slide settles when the drawer is next drawn
        idle();
        // The first back press only closes the drawer, and the screen stays open.
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // With the drawer closed, the next back press finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void sheetHeaderTogglesTheBottomSheet() {
        MainActivity main = open(MainActivity.class);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(main.findViewById(R.id.sheet_layout));

        click(main, R.id.bottom_seet_header);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The sheet is collapsed after one header click and expanded after the next. The
        // two-second idle lets each slide finish before the state is read.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());

        click(main, R.id.bottom_seet_header);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
    }

    @Test
    public void helpScreenShowsTheHelpText() {
        HelpActivity help = open(HelpActivity.class);

        TextView text = help.findViewById(R.id.txt_help);
        assertNotNull(text.getText());
        // Only the opening of the help text is compared, so the rest of the text is not checked.
        assertTrue(text.getText().toString().startsWith("این برنامه دزدگیر را با پیامک کنترل می‌کند"));
    }
}
