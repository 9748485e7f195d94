/*
 * Lets the user write a text and send it by SMS to the selected location's device. Two preset
 * buttons, wired in click(), fill the text field with one of two fixed strings and swap both
 * button images; the field can also be edited by hand. On send, the trimmed text and the
 * location's password are formatted into codeSendIrritation1 and sent after a SendDialog
 * confirmation. An empty text or a missing location shows a help dialog instead. The location
 * comes from ConstantsValue.selectedLocation at start and is refreshed through LocationChange once
 * onResume registers the screen.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class TahrikTextActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener {
    /**
     * Touch-scale settings shared by both preset buttons, whose ScaleTouchListener onClick
     * overrides handle the tap.
     */
    ScaleTouchListener.Config config;
    protected ImageView btnEnternalTahrit;
    protected ImageView btnExternalTahrit;
    protected ImageView btnBackToolbar;
    protected ImageView dialogHelp;
    /**
     * Set to this in initView and used as the context of every dialog, so initView must run before
     * any click can open one.
     */
    Activity activity;

    private EditText edt_irritation;

    private ImageView btnHelp;
    private ImageView btn_send;

    private Location location;

    /**
     * Preset texts: btnEnternalTahrit puts difTahrikText1 into the field and btnExternalTahrit
     * puts difTahrikText2.
     */
    String difTahrikText1 = "تحریک داخلی فعال شد";
    String difTahrikText2 = "تحریک خارجی فعال شد";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_tahrik_text);

        // initView must come before click(), which sets listeners on the views that initView
        // finds.
        initView();

        A.A();

        click();

        location = ConstantsValue.selectedLocation;
        if (location != null) {
            LocationChange();
        }

    }

    private void click() {
        config = new ScaleTouchListener.Config(100, 0.90f, 0.75f);
        // Each handler sets both images, so the pair shown matches the chosen preset, and it
        // overwrites any text already in the field.
        btnEnternalTahrit.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                btnEnternalTahrit.setImageResource(R.mipmap.btn_enternal_tahrik);
                btnExternalTahrit.setImageResource(R.mipmap.btn_external_tahhrik);
                edt_irritation.setText(difTahrikText1);
            }
        });
        btnExternalTahrit.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                btnEnternalTahrit.setImageResource(R.mipmap.btn_deactive_enternal_tahrik);
                btnExternalTahrit.setImageResource(R.mipmap.btn_active_external_tahrik);
                edt_irritation.setText(difTahrikText2);

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        Utils.iconAnim(btn_send);

        switch (view.getId()) {
            case R.id.btn_back_toolbar:
                onBackPressed();
                break;

            case R.id.btn_send_tahrik:

                // The text is trimmed, so input made only of whitespace counts as empty.
                String tx_irritation = edt_irritation.getText().toString().trim();
                String result_str = "";
                // A location with no name is treated like no location, and the help dialog is
                // shown instead of sending.
                if (!tx_irritation.equalsIgnoreCase("") && location != null && location.getName() != null) {
                    // Fills the format with the password and then the text.
                    result_str = String.format(ConstantsValue.codeSendIrritation1, location.getPass(), tx_irritation);
                    sendActivationSMS(result_str);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }

                break;
            case R.id.dialog_help:

                // The help body comes from the help8 string resource.
                new HelpDialog(activity, "راهنمای متن تحریک", getResources().getString(R.string.help8));
                break;
        }
    }

    /**
     * Sends only after the user confirms in SendDialog; with no location or phone number nothing
     * is shown.
     */
    private void sendActivationSMS(final String code) {

        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());
            new SendDialog(activity, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean isYes) {
                    if (isYes) {

                        Utils.sendSMSMessage(TahrikTextActivity.this, location.getPhoneNumber(), code);

                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Registers only for location changes; this screen sets no SMS listener.
        ClassLocationListener.getInstance().setListener(this);

        super.onResume();
    }

    @Override
    public void LocationChange() {
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
        }
    }


    /**
     * Finds all views, sets activity, and makes this activity the click listener for back, help
     * and send; the preset buttons get touch listeners in click() instead.
     */
    private void initView() {
        btnEnternalTahrit = (ImageView) findViewById(R.id.btn_enternal_tahrit);
        btnExternalTahrit = (ImageView) findViewById(R.id.btn_external_tahrit);
        activity = this;
        btnBackToolbar = (ImageView) this.findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        dialogHelp = (ImageView) this.findViewById(R.id.dialog_help);
        dialogHelp.setOnClickListener(this);
        edt_irritation = (EditText) findViewById(R.id.edt_irritation);
        btn_send = (ImageView) findViewById(R.id.btn_send_tahrik);
        btn_send.setOnClickListener(this);
    }
}
