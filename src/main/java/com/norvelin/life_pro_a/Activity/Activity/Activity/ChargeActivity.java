/*
 * Sends charge commands for the selected location's SIM card by SMS. initSimType copies
 * ConstantsValue.selectedLocation into location and highlights its operator icon. Each charge
 * button's tap handler builds a command string from the location's password, and from the entered
 * amount where needed. sendActivationSMS then asks for confirmation and sends the string to the
 * location's phone number.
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
import androidx.appcompat.widget.Toolbar;

import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class ChargeActivity extends AppCompatActivity implements View.OnClickListener {


    protected ImageView btnChargeActive;
    protected ImageView btnVisitCharge;
    protected ImageView btnPeriodReport;
    protected ImageView btnBackToolbar;
    protected ImageView btnHelp;
    protected Toolbar toolbar;
    protected ImageView imgMci;
    protected ImageView imgMtn;
    /**
     * Read from ConstantsValue.selectedLocation in initSimType. The tap handlers and
     * sendActivationSMS use it when a tap happens, not when they are set up.
     */
    Location location;
    protected EditText editCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_charge);
        // initView must come first, because iconClick attaches listeners to the views it finds.
        // The handlers only read location when tapped, so setting it afterwards in initSimType is
        // enough.
        initView();
        iconClick();
        A.A();
        initSimType();
    }

    private void initSimType() {
        location = ConstantsValue.selectedLocation;
        // A sim type of 1 highlights the MTN icon and 0 highlights the MCI icon. Any other value
        // leaves both icons as the layout defines them.
        if (location.getSimType() == 1) {
            imgMtn.setImageResource(R.mipmap.mtn_active_icon);
            imgMci.setImageResource(R.mipmap.tci_deactive_icon);
        } else if (location.getSimType() == 0) {
            imgMtn.setImageResource(R.mipmap.mtn_deactive_icon);
            imgMci.setImageResource(R.mipmap.tci_active_icon);
        }
    }

    ScaleTouchListener.Config config;
    private void iconClick() {
        //DEFINE TOUCH LISTINER
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);

        //BTN CHARGE ACTIVE
        btnChargeActive.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                // Both placeholders are replaced by name. For example, with password "1234" and
                // amount "5000" the template becomes "*1234*71#5000#".
                String result_str = "*code*71#sharj#";
                String code = location.getPass();
                String sharj = editCharge.getText().toString();
                result_str = result_str.replace("code", code).replace("sharj", sharj);
                sendActivationSMS(result_str);
            }
        });

        //BTN VISITCHARGE
        btnVisitCharge.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                // For example, with password "1234" this sends "*1234*70#". No amount is involved.
                String result_str = "*code*70#";
                String code = location.getPass();
                result_str = result_str.replace("code", code);
                sendActivationSMS(result_str);
            }
        });

        //BTN PERIOD REPORT
        btnPeriodReport.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {

            }
        });

    }
    /**
     * Set to this activity in initView and used as the help dialog's Context.
     */
    Activity activity;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_toolbar) {
            //BACK BUTTON
            onBackPressed();
        } else if (v.getId() == R.id.btn_help_dialog) {
            //HELP BUTTON
            new HelpDialog(activity, "راهنمای شارژ سیمکارت", "شارژ سیم کارت");
        }
    }
    /**
     * Only the back and help buttons get this activity as their click listener. The three charge
     * buttons are wired through touch listeners in iconClick.
     */
    private void initView() {
        activity = this;
        btnChargeActive = (ImageView) findViewById(R.id.btn_charge_active);
        btnVisitCharge = (ImageView) findViewById(R.id.btn_visit_charge);
        btnPeriodReport = (ImageView) findViewById(R.id.btn_period_report);
        btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnHelp = (ImageView) findViewById(R.id.btn_help_dialog);
        btnHelp.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imgMci = (ImageView) findViewById(R.id.img_mci);
        imgMtn = (ImageView) findViewById(R.id.img_mtn);
        editCharge = (EditText) findViewById(R.id.edt_charge);
    }

    /**
     * Does nothing when there is no location or it has no phone number. Otherwise the SMS goes out
     * only if the user confirms in SendDialog. The code parameter is final so that the callback
     * can capture it.
     */
    private void sendActivationSMS(final String code) {

        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());
            new SendDialog(this, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog d, boolean yes) {
                    if (yes) {
                        Utils.sendSMSMessage(ChargeActivity.this, location.getPhoneNumber(), code);
                    }
                }
            });

        }

    }

}
