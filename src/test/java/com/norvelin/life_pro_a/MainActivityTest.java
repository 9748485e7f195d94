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

    static final String CHOOSE_PLACE = "انتخاب محل نصب";

    static String label(MainActivity main) {
        return ((TextView) main.findViewById(R.id.btn_chose_location)).getText().toString();
    }

    static boolean helpIsShowing() {
        return ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtDitail) != null;
    }

    @Test
    public void startWithoutASavedPlaceShowsTheHelpPrompt() {
        MainActivity main = open(MainActivity.class);

        assertTrue(helpIsShowing());
        assertEquals(CHOOSE_PLACE, label(main));
    }

    @Test
    public void startRestoresTheSavedPlaceAndAsksForTheSmsPermissions() {
        addPlace("Home");
        clearProcessState(); // a new start: only what was saved remains

        MainActivity main = open(MainActivity.class);

        assertEquals("Home", label(main));
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionsAreNotAskedForAgain() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);

        MainActivity main = open(MainActivity.class);

        assertNull(shadowOf(main).getLastRequestedPermission());
    }
}
