/*
 * Drives the app settings screen through its buttons, then checks the stored user mode, the
 * cleared selection and the main screen that each action starts.
 */
package com.norvelin.life_pro_a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvelin.life_pro_a.Activity.Activity.Activity.AppSettingActivity;
import com.norvelin.life_pro_a.Activity.Activity.Activity.MainActivity;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppSettingActivityTest extends AppTest {

    @Test
    public void theChosenUserModeIsKept() {
        AppSettingActivity screen = open(AppSettingActivity.class);

        // Clicking the switch sets the mode to ordinary user, and touching the account-type button
        // applies it. The stored admin flag then reads false and the main screen starts.
        click(screen, R.id.swith_user);
        touch(screen.findViewById(R.id.btn_account_type));

        assertFalse(new DataManager(screen).isAdminUser());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void factoryResetEmptiesThePlacesAndStartsAFreshMainScreen() {
        addPlace("Home");
        // The admin flag is set false first, so the later check that it is true shows that the
        // reset restored it.
        new DataManager(RuntimeEnvironment.getApplication()).setIsAdminUser(false);
        AppSettingActivity screen = open(AppSettingActivity.class);

        touch(screen.findViewById(R.id.btn_factory_reset));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();

        DataManager dm = new DataManager(screen);
        assertTrue(db().getAllLocations().isEmpty());
        assertNull(ConstantsValue.selectedLocation);
        assertEquals(-1, dm.getLastLocationSelected());
        assertTrue(dm.isAdminUser());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The clear-task flag makes the reset's main screen start with no earlier screens behind
        // it.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
