/*
 * Displays the fixed help text and leaves through the toolbar's back image; the activity itself is
 * the click listener, so onClick picks the action by view id.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.R;

/**
 * Shows the app's help text.
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.txt_help)).setText(R.string.help_app);
        ImageView btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is given this listener, so any other id does nothing here.
        if (v.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        }
    }
}
