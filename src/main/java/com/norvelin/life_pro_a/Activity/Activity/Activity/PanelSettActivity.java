/*
 * Lets the user set up an alarm panel for the selected location and send those settings to it as
 * SMS codes. When the selected location changes, the saved panel setting and eight remote rows are
 * loaded from DatabaseHandler into a radio group, a seconds field and eight on/off switch images.
 * Each click first rebuilds a PanelSetting from the widgets. A send button then formats a code
 * with the location password and asks for confirmation in SendDialog. On confirmation the SMS goes
 * to the location's phone number, and the remote flags and panel setting are written back to the
 * database.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.PanelSetting;
import com.norvelin.life_pro_a.Activity.Activity.model.Remote;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.InputFilterMinMax;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;

public class PanelSettActivity extends AppCompatActivity implements View.OnClickListener
        , ClassLocationListener.OnLocationStateListener {

    /**
     * The three radio buttons map to single-alert codes "0", "2" and "1" in setPanelSettings, and
     * loadData maps those codes back to them.
     */
    private RadioButton rbtn_active_single_alert, rbtn_deactive_single_alert, rbtn_deactive_double;
    private ImageView btn_send1, btn_send2, btn_send3, btn_send4;
    private EditText edt_second;
    private RadioGroup radioG_single_alert;
    private TextView txtUser1, txtUser2, txtUser3, txtUser4, txtUser5, txtUser6, txtUser7, txtUser8;
    private ArrayList<TextView> txtUser;
    private ImageView swiRemote1;
    protected ImageView btnSendAll, btnBackToolbar;
    private ImageView swiRemote2, swiRemote3, swiRemote4, swiRemote5, swiRemote6, swiRemote7, swiRemote8;
    protected ImageView dialogHelp;
    /**
     * One flag per remote switch, true meaning on, and each starts true until loadData reads the
     * stored rows. They drive the switch images, the eight-digit remote condition string and the
     * Remote rows saved after a confirmed send. isSettingExist chooses between updating and adding
     * the panel-setting row.
     */
    private boolean isUser1 = true, isUser2 = true, isUser3 = true, isUser4 = true, isUser5 = true, isUser6 = true,
            isUser7 = true, isUser8 = true, isSettingExist = false;
    /**
     * Holds the setting loaded from the database in LocationChange, and is then replaced with a
     * new PanelSetting built from the widgets on every click. It stays null while no location is
     * selected, which turns every click into a no-op.
     */
    private PanelSetting pSettings;
    private Location location;
    private DatabaseHandler db;
    private ArrayList<Remote> remoteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_setting);
        // initView must run before click(), because click() attaches listeners to btnBackToolbar
        // and dialogHelp, which initView assigns.
        A.A();

        initView();
        click();

        swiRemote1 = findViewById(R.id.swiRemote1);
        swiRemote2 = findViewById(R.id.swiRemote2);
        swiRemote3 = findViewById(R.id.swiRemote3);
        swiRemote4 = findViewById(R.id.swiRemote4);
        swiRemote5 = findViewById(R.id.swiRemote5);
        swiRemote6 = findViewById(R.id.swiRemote6);
        swiRemote7 = findViewById(R.id.swiRemote7);
        swiRemote8 = findViewById(R.id.swiRemote8);
        swiRemote1.setOnClickListener(this);
        swiRemote2.setOnClickListener(this);
        swiRemote3.setOnClickListener(this);
        swiRemote4.setOnClickListener(this);
        swiRemote5.setOnClickListener(this);
        swiRemote6.setOnClickListener(this);
        swiRemote7.setOnClickListener(this);
        swiRemote8.setOnClickListener(this);

        txtUser1 = findViewById(R.id.txtUser1);
        txtUser2 = findViewById(R.id.txtUser2);
        txtUser3 = findViewById(R.id.txtUser3);
        txtUser4 = findViewById(R.id.txtUser4);
        txtUser5 = findViewById(R.id.txtUser5);
        txtUser6 = findViewById(R.id.txtUser6);
        txtUser7 = findViewById(R.id.txtUser7);
        txtUser8 = findViewById(R.id.txtUser8);

        btn_send1 = findViewById(R.id.btn_send1);
        btn_send2 = findViewById(R.id.btn_send2);
        btn_send3 = findViewById(R.id.btn_send3);
        btn_send4 = findViewById(R.id.btn_send4);
        btnSendAll = findViewById(R.id.btn_send_all);


        rbtn_active_single_alert = findViewById(R.id.rbtn_active_single_alert);
        rbtn_deactive_single_alert = findViewById(R.id.rbtn_deactive_single_alert);
        rbtn_deactive_double = findViewById(R.id.rbtn_deactive_double);
        radioG_single_alert = findViewById(R.id.radioG_single_alert);
        edt_second = findViewById(R.id.edt_second);
        // Installs InputFilterMinMax with bounds "1" and "400" on the seconds field. The padding
        // in setPanelSettings expects at most three digits.
        edt_second.setFilters(new InputFilter[]{new InputFilterMinMax("1", "400")});


        btn_send1.setOnClickListener(this);
        btn_send2.setOnClickListener(this);
        btn_send3.setOnClickListener(this);
        btn_send4.setOnClickListener(this);
        btnSendAll.setOnClickListener(this);

        // Index i in this list holds the name label of remote i+1, so loadData can fill the labels
        // in the same order as the remote rows.
        txtUser = new ArrayList<>();
        txtUser.add(txtUser1);
        txtUser.add(txtUser2);
        txtUser.add(txtUser3);
        txtUser.add(txtUser4);
        txtUser.add(txtUser5);
        txtUser.add(txtUser6);
        txtUser.add(txtUser7);
        txtUser.add(txtUser8);


        remoteList = new ArrayList<>();

        // db must exist before LocationChange runs, since that call reads the panel setting and
        // remotes through it.
        db = new DatabaseHandler(this);

        // Loads the currently selected location right away, so the screen is filled even before
        // any change is reported to the listener.
        LocationChange();

    }

    /**
     * Wires the toolbar back button to onBackPressed and the help icon to a HelpDialog showing the
     * R.string.help10 text.
     */
    private void click()
    {
        btnBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        dialogHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                new HelpDialog(PanelSettActivity.this,"راهنمای تنظیمات پنل", getResources().getString(R.string.help10));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls finish() before passing the event on to the superclass.
        finish();
        super.onBackPressed();
    }

    /**
     * Shared handler for the five send buttons and the eight remote switches. The settings
     * snapshot is rebuilt before the switch, so a switch toggle changes its flag only after
     * pSettings was built. The next click picks up the new state.
     */
    @Override
    public void onClick(View view) {
        Utils.iconAnim(view);
        setPanelSettings();

        // Without a selected location, setPanelSettings leaves pSettings unset, so neither sends
        // nor switch toggles do anything.
        if (pSettings != null) {
            switch (view.getId()) {
                case R.id.btn_send1:

                    // Each single-send button fills its ConstantsValue format with the location
                    // password and one value: the alert value, the single-alert code, the padded
                    // duration or the remote string.
                    String code = String.format(ConstantsValue.codePanelSettingSend1,
                            location.getPass(), String.valueOf(pSettings.isAlert()));

                    sendActivationSMS(code);
                    break;

                case R.id.btn_send2:

                    String code2 = String.format(ConstantsValue.codePanelSettingSend2,
                            location.getPass(), pSettings.getSingleAlert());

                    sendActivationSMS(code2);
                    break;
                case R.id.btn_send3:

                    String code3 = String.format(ConstantsValue.codePanelSettingSend3,
                            location.getPass(), pSettings.getDuration());

                    sendActivationSMS(code3);
                    break;
                case R.id.btn_send4:

                    String code4 = String.format(ConstantsValue.codePanelSettingSend4,
                            location.getPass(), pSettings.getRemoteConditionStr());
                    sendActivationSMS(code4);
                    break;
                case R.id.btn_send_all:

                    // isAlert() is numeric, and adding it to the String from getSingleAlert()
                    // turns the rest of the expression into string concatenation. With single
                    // alert "2", duration "030" and remotes "11110000", the value is the alert
                    // value followed by "203011110000".
                    String code5 = String.format(ConstantsValue.codePanelSettingSendAll,
                            location.getPass(), pSettings.isAlert() + pSettings.getSingleAlert()
                                    + pSettings.getDuration() + pSettings.getRemoteConditionStr());
                    sendActivationSMS(code5);
                    break;
                // Each switch case flips its flag and shows the matching image. Nothing reaches
                // the database until a send is confirmed.
                case R.id.swiRemote1:

                    if (isUser1) {
                        swiRemote1.setImageResource(R.mipmap.off);
                        isUser1 = false;

                    }
                    else {
                        swiRemote1.setImageResource(R.mipmap.on);
                        isUser1 = true;

                    }
                    break;
                case R.id.swiRemote2:
                    if (isUser2)
                    {
                        swiRemote2.setImageResource(R.mipmap.off);
                        isUser2 = false;

                    }
                    else
                    {
                        swiRemote2.setImageResource(R.mipmap.on);
                        isUser2 = true;

                    }
                    break;
                case R.id.swiRemote3:
                    if (isUser3)
                    {
                        swiRemote3.setImageResource(R.mipmap.off);
                        isUser3 = false;

                    }
                    else
                    {
                        swiRemote3.setImageResource(R.mipmap.on);
                        isUser3 = true;

                    }
                    break;
                case R.id.swiRemote4:
                    if (isUser4)
                    {
                        swiRemote4.setImageResource(R.mipmap.off);
                        isUser4 = false;

                    }
                    else
                    {
                        swiRemote4.setImageResource(R.mipmap.on);
                        isUser4 = true;

                    }
                    break;
                case R.id.swiRemote5:
                    if (isUser5)
                    {
                        swiRemote5.setImageResource(R.mipmap.off);
                        isUser5 = false;

                    }
                    else
                    {
                        swiRemote5.setImageResource(R.mipmap.on);
                        isUser5 = true;

                    }
                    break;
                case R.id.swiRemote6:
                    if (isUser6)
                    {
                        swiRemote6.setImageResource(R.mipmap.off);
                        isUser6 = false;

                    }
                    else
                    {
                        swiRemote6.setImageResource(R.mipmap.on);
                        isUser6 = true;

                    }
                    break;
                case R.id.swiRemote7:
                    if (isUser7)
                    {
                        swiRemote7.setImageResource(R.mipmap.off);
                        isUser7 = false;

                    }
                    else
                    {
                        swiRemote7.setImageResource(R.mipmap.on);
                        isUser7 = true;

                    }
                    break;
                case R.id.swiRemote8:
                    if (isUser8)
                    {
                        swiRemote8.setImageResource(R.mipmap.off);
                        isUser8 = false;

                    }
                    else
                    {
                        swiRemote8.setImageResource(R.mipmap.on);
                        isUser8 = true;

                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh PanelSetting from the current widgets. It does nothing when no location is
     * selected.
     */
    private void setPanelSettings() {
        if (location != null) {
            pSettings = new PanelSetting();

            // Maps the checked radio button to its code. When nothing is checked, as after
            // loadData finds no saved setting, the code defaults to "0", the same as the active
            // option.
            if (this.radioG_single_alert.getCheckedRadioButtonId() == R.id.rbtn_active_single_alert) {
                pSettings.setSingleAlert("0");
            } else if (this.radioG_single_alert.getCheckedRadioButtonId() == R.id.rbtn_deactive_single_alert) {
                pSettings.setSingleAlert("2");
            }
            else if (this.radioG_single_alert.getCheckedRadioButtonId() == R.id.rbtn_deactive_double) {
                pSettings.setSingleAlert("1");
            }
            else
                pSettings.setSingleAlert("0");


            // duration is sent as three digits
            String second = edt_second.getText().toString();
            // toString() on the field text returns a non-null string. An empty field stays ""
            // because only lengths 1 and 2 are padded.
            if (second != null)
            {
                // Left-pads to three characters: "5" becomes "005", "45" becomes "045", and "400"
                // is kept as is.
                if (second.length() == 1)
                    second = "00" + second;
                else if (second.length() == 2)
                    second = "0" + second;
                pSettings.setDuration(second);
            }

            // one digit per remote: 1 enabled, 0 disabled
            String condition = "";
            // The digits follow remote order 1 to 8. For example, remotes 1 to 3 on and the rest
            // off give "11100000".
            condition += isUser1 ? "1" : "0";
            condition += isUser2 ? "1" : "0";
            condition += isUser3 ? "1" : "0";
            condition += isUser4 ? "1" : "0";
            condition += isUser5 ? "1" : "0";
            condition += isUser6 ? "1" : "0";
            condition += isUser7 ? "1" : "0";
            condition += isUser8 ? "1" : "0";

            if (!condition.equalsIgnoreCase(""))
                pSettings.setRemoteConditionStr(condition);

        }
    }

    /**
     * Fills the name labels, switch flags and alert widgets for the current location from the
     * database. The flag assignments index remotes 0 to 7, so they need getRemotes to return at
     * least eight rows in remote order.
     */
    private void loadData() {
        if (location != null) {
            remoteList = db.getRemotes(location.getId());
            for (int i = 0; i < remoteList.size(); i++) {
                txtUser.get(i).setText(remoteList.get(i).getName());
            }

            // A remote counts as on only when its stored isSelected value is exactly 1.
            isUser1 = remoteList.get(0).isSelected() == 1;
            isUser2 = remoteList.get(1).isSelected() == 1;
            isUser3 = remoteList.get(2).isSelected() == 1;
            isUser4 = remoteList.get(3).isSelected() == 1;
            isUser5 = remoteList.get(4).isSelected() == 1;
            isUser6 = remoteList.get(5).isSelected() == 1;
            isUser7 = remoteList.get(6).isSelected() == 1;
            isUser8 = remoteList.get(7).isSelected() == 1;

            // Syncs the switch images with the flags just read, before the alert widgets are
            // filled in.
            checkUser();
            if (pSettings != null) {
                // Reverse of the mapping in setPanelSettings: "0" checks the active option, "2"
                // checks the deactivated single option, and any other code checks the
                // deactivate-double option.
                if (pSettings.getSingleAlert().equals("0")) {
                    rbtn_active_single_alert.setChecked(true);
                } else if (pSettings.getSingleAlert().equals("2")) {
                    rbtn_deactive_single_alert.setChecked(true);
                }
                else {
                    rbtn_deactive_double.setChecked(true);
                }

                edt_second.setText(pSettings.getDuration());

            }
            else
            {
                // With no saved setting, both fields are cleared so nothing from the previous
                // location carries over.
                edt_second.setText("");
                radioG_single_alert.clearCheck();
            }
        }
    }

    /**
     * Sets each switch image to on or off from its flag. The onClick toggles do the same work one
     * switch at a time.
     */
    private void checkUser() {
        if (isUser1)
            swiRemote1.setImageResource(R.mipmap.on);
        else
            swiRemote1.setImageResource(R.mipmap.off);

        if (isUser2)
            swiRemote2.setImageResource(R.mipmap.on);
        else
            swiRemote2.setImageResource(R.mipmap.off);

        if (isUser3)
            swiRemote3.setImageResource(R.mipmap.on);
        else
            swiRemote3.setImageResource(R.mipmap.off);

        if (isUser4)
            swiRemote4.setImageResource(R.mipmap.on);
        else
            swiRemote4.setImageResource(R.mipmap.off);

        if (isUser5)
            swiRemote5.setImageResource(R.mipmap.on);
        else
            swiRemote5.setImageResource(R.mipmap.off);

        if (isUser6)
            swiRemote6.setImageResource(R.mipmap.on);
        else
            swiRemote6.setImageResource(R.mipmap.off);

        if (isUser7)
            swiRemote7.setImageResource(R.mipmap.on);
        else
            swiRemote7.setImageResource(R.mipmap.off);

        if (isUser8)
            swiRemote8.setImageResource(R.mipmap.on);
        else
            swiRemote8.setImageResource(R.mipmap.off);
    }

    /**
     * Sends only when a location with a non-null phone number is selected. The SMS and all
     * database writes wait for the SendDialog callback with b set to true.
     */
    private void sendActivationSMS(final String code) {
        if (location != null) {
            if (location.getPhoneNumber() != null)
            {
                new SendDialog(PanelSettActivity.this , new SendDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean b) {
                        if (b) {


                            // Any confirmed send saves the whole screen state, whichever button
                            // was pressed: all eight remote flags by remote number 1 to 8, then
                            // the panel setting.
                            Utils.sendSMSMessage(PanelSettActivity.this , location.getPhoneNumber() , code);
                            db.updateRemoteActivation(new Remote(1,location.getId() , isUser1));
                            db.updateRemoteActivation(new Remote(2,location.getId() , isUser2));
                            db.updateRemoteActivation(new Remote(3,location.getId() , isUser3));
                            db.updateRemoteActivation(new Remote(4,location.getId() , isUser4));
                            db.updateRemoteActivation(new Remote(5,location.getId() , isUser5));
                            db.updateRemoteActivation(new Remote(6,location.getId() , isUser6));
                            db.updateRemoteActivation(new Remote(7,location.getId() , isUser7));
                            db.updateRemoteActivation(new Remote(8,location.getId() , isUser8));


                            // isSettingExist was set in LocationChange from whether a row existed
                            // at that time. The first add sets it, so a later confirm on the same
                            // screen updates that row.
                            if (isSettingExist)
                                db.updatePanelSetting(new PanelSetting(location.getId(), pSettings.isAlert() == 1, pSettings.getSingleAlert(), pSettings.getDuration()));
                            else {
                                // The saved PanelSetting carries the location id, alert flag,
                                // single-alert code and duration. The remote condition is kept in
                                // the Remote rows written above.
                                db.addPanelSetting(new PanelSetting(location.getId(), pSettings.isAlert() == 1, pSettings.getSingleAlert(), pSettings.getDuration()));
                                isSettingExist = true;
                            }

                        }
                    }
                });

            }
        }
    }

    /**
     * Registers this activity with the ClassLocationListener singleton on each resume, so location
     * changes reported to it call LocationChange.
     */
    @Override
    protected void onResume() {
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void LocationChange() {
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;

            // isSettingExist records whether a saved row existed at load time, which decides
            // whether the next confirmed send updates it or adds one.
            pSettings = db.getPanelSetting(location.getId());
            if (pSettings != null)
                isSettingExist = true;
            else
                isSettingExist = false;

            loadData();
        }
    }
    /**
     * Looks up the radio group, the eight switch images and the two toolbar icons that click() and
     * the rest of onCreate rely on.
     */
    private void initView()
    {
        radioG_single_alert = findViewById(R.id.radioG_single_alert);
        swiRemote1 = findViewById(R.id.swiRemote1);
        swiRemote3 = findViewById(R.id.swiRemote3);
        swiRemote5 = findViewById(R.id.swiRemote5);
        swiRemote7 = findViewById(R.id.swiRemote7);
        swiRemote2 = findViewById(R.id.swiRemote2);
        swiRemote4 = findViewById(R.id.swiRemote4);
        swiRemote6 = findViewById(R.id.swiRemote6);
        swiRemote8 = findViewById(R.id.swiRemote8);
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        dialogHelp = findViewById(R.id.dialog_help);
    }
}
