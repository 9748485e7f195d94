package com.norvelin.life_pro_a;

import android.widget.TextView;

import com.norvelin.life_pro_a.Activity.Activity.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app on the Robolectric host: creates and resumes MainActivity, the launcher
 * activity, and prints what it opened. Run with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // setup() creates, starts and resumes the activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView place = activity.findViewById(R.id.btn_chose_location);
        System.out.println("Opened " + activity.getClass().getSimpleName() + ": place \"" + place.getText() + "\"");
        // A dialog may open at launch; its text is printed only while it is showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.txtDitail);
            System.out.println("Dialog: " + text.getText());
        }
    }
}
