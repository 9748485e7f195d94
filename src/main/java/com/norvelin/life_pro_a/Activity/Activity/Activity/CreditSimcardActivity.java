/*
 * Edits the selected location's SIM operator, report mode and device password, and sends each
 * change to the device by SMS. LocationChange loads ConstantsValue.selectedLocation into location
 * and fills the screen. The activity is also the ClassLocationListener callback, so a new choice
 * from the location list dialog can reload it. The operator icons keep the chosen operator in the
 * sim flag. A save button builds a command string and sends it after SendDialog confirmation. Only
 * then is the change written through DatabaseHandler.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.DialogShowLocationList;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class CreditSimcardActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener {
    protected ImageView btnMci;
    protected ImageView btnMtn;
    protected ImageView btnBackToolbar;
    protected TextView btnChooseLocation;
    protected ImageView btnHelpDialog;
    protected ImageView btnSaveSend;
    protected RadioButton rbLimit;
    protected RadioButton rbFull;
    protected RadioGroup radioG;
    protected ImageView btnSaveSend2;
    protected EditText txtPass;
    /**
     * Created in LocationChange, and only when a location is selected.
     */
    DatabaseHandler db;
    private Location location;
    ScaleTouchListener.Config config;
    /**
     * True means MTN and false means MCI, matching the highlighted icon. It is copied into
     * location only by setSimTypeAndReport.
     */
    boolean sim = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_credit_simcard);
        initView();
        A.A();
        click();
        // Keeps the keyboard closed when the screen opens, even though the layout has a password
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Fills the screen from the current selection. If no location is selected, location and db
        // stay null, and the save buttons do nothing.
        LocationChange();
    }

    /**
     * A sim type of 1 sets sim to true and 0 sets it to false. A report value of 1 checks "full"
     * and 0 checks "limit". Any other value leaves the flag or the radio buttons as they were.
     */
    private void initItem() {

        if (location.getSimType() == 1) {
            btnMtn.setImageResource(R.mipmap.mtn_active_icon);
            btnMci.setImageResource(R.mipmap.tci_deactive_icon);
            sim = true;
        } else if (location.getSimType() == 0) {
            sim = false;
            btnMtn.setImageResource(R.mipmap.mtn_deactive_icon);
            btnMci.setImageResource(R.mipmap.tci_active_icon);

        }
        if (location.getReport() == 1) {
            rbFull.setChecked(true);
        } else if (location.getReport() == 0) {
            rbLimit.setChecked(true);
        }


    }

    /**
     * The operator icons and the location chooser use scaling touch listeners that share one
     * config. The other buttons go through onClick.
     */
    private void click() {

        //DEFINE TOUCH LISTINER
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);


        //MTN
        btnMtn.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                // This only acts when switching from MCI, so a second tap on MTN does nothing. The
                // location object is not touched until a save.
                if (!sim) {
                    btnMtn.setImageResource(R.mipmap.mtn_active_icon);
                    btnMci.setImageResource(R.mipmap.tci_deactive_icon);
                    sim = true;
                }
            }
        });
        //MCI
        btnMci.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                if (sim) {
                    btnMtn.setImageResource(R.mipmap.mtn_deactive_icon);
                    btnMci.setImageResource(R.mipmap.tci_active_icon);
                    sim = false;
                }
            }
        });
        //CHOOSE LOCATION
        btnChooseLocation.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                // Opens the location list. This screen refreshes only when LocationChange is
                // called on it as the registered listener.
                new DialogShowLocationList().show(getSupportFragmentManager(), "");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the shared ClassLocationListener instance on every resume,
        // and in onStart as well.
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is animated, including the back and help buttons.
        Utils.iconAnim(v);
        String result_str = "";
        String sims = "";
        if (v.getId() == R.id.btn_back_toolbar) {
            //BACK BUTTON
            onBackPressed();
        } else if (v.getId() == R.id.btn_help_dialog) {
            //HELP BUTTON
            new HelpDialog(this, "راهنمای تنظیمات بیشتر", "در این قسمت میتوانید اپراتور سیم کارت دستگاه دزدگیر ، حالت ارسال پیام ها توسط دستگاه و رمز عبور دستگاه را تغییر دهید");
        } else if (v.getId() == R.id.btn_save_send && location != null) {
            // The radio and operator choices must be written into location first, because the
            // format below reads them from location. This changes the in-memory location even if
            // the send is later cancelled. Only the database write waits for confirmation.
            setSimTypeAndReport();

            // setSimTypeAndReport always sets the sim type to 0 or 1, so one of these branches
            // always runs.
            if (location.getSimType() == 0) {
                //mci
                result_str = "*140*#";
                sims = "*140*11#";
            } else if (location.getSimType() == 1) {
                //mtn
                result_str = "*141*";
                sims = "*141*1#";
            }
            // For example, with password "1234", report 1 and MTN, this gives
            // "*1234**20*1!*141*!*141*1#!". With MCI and report 0 it gives
            // "*1234**20*0!*140*#!*140*11#!".
            result_str = String.format("*%s**20*%d!%s!%s!", location.getPass(), location.getReport(), result_str, sims);
            sendSimTypeSMS(result_str);
        } else if (v.getId() == R.id.btn_save_send2 && location != null) {
            // The entered password is trimmed, and a blank entry only shows a toast, with no SMS.
            String _pass = txtPass.getText().toString().trim();
            if (!_pass.isEmpty()) {
                // The current password authorizes the change. For example, current "1234" and new
                // "5678" give "*1234**25*5678#".
                result_str = String.format("*%s**25*%s#", location.getPass(), _pass);
                sendActivationSMS(result_str);
            } else {
                Toast.makeText(this, "لطفا رمز را وارد کنید", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the field again when the send is confirmed, not when the command was built.
     */
    private void setPass() {
        location.setPass(txtPass.getText().toString().trim());
    }

    private void initView() {
        rbLimit = (RadioButton) findViewById(R.id.rb_limit1);
        rbFull = (RadioButton) findViewById(R.id.rb_full1);
        radioG = (RadioGroup) findViewById(R.id.radioG1);
        btnChooseLocation = (TextView) findViewById(R.id.btn_chose_location);
        btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnMci = (ImageView) findViewById(R.id.btn_mci);
        btnMtn = (ImageView) findViewById(R.id.btn_mtn);
        btnHelpDialog = (ImageView) findViewById(R.id.btn_help_dialog);
        btnHelpDialog.setOnClickListener(this);
        btnSaveSend = (ImageView) findViewById(R.id.btn_save_send);
        btnSaveSend.setOnClickListener(this);
        txtPass = (EditText) findViewById(R.id.txt_pass);
        btnSaveSend2 = (ImageView) findViewById(R.id.btn_save_send2);
        btnSaveSend2.setOnClickListener(this);
    }

    /**
     * Does nothing when there is no location or phone number. Otherwise both the send and the
     * password update wait for the user to confirm.
     */
    private void sendActivationSMS(final String code) {

        if (location != null && location.getPhoneNumber() != null) {
            new SendDialog(this, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog d, boolean yes) {
                    if (yes) {
                        Utils.sendSMSMessage(CreditSimcardActivity.this, location.getPhoneNumber(), code);
                        // The new password is taken, in memory and in the database, only when the
                        // SMS is confirmed; on cancel the location keeps the old one.
                        setPass();
                        db.updateLocationPass(location);

                    }
                }
            });

        }

    }

    private void setSimTypeAndReport() {
        // Any checked id other than the limit button gives report 1, including when no button is
        // checked.
        if (radioG.getCheckedRadioButtonId() == R.id.rb_limit1) {
            location.setReport(0);
        } else {
            location.setReport(1);
        }
        if (!sim) {
            location.setSimType(0);
        } else if (sim) {
            location.setSimType(1);
        }
    }

    /**
     * The new operator and report are saved to the database only after the user confirms and the
     * SMS is sent.
     */
    private void sendSimTypeSMS(final String code) {
        new SendDialog(this, new SendDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog d, boolean yes) {
                if (yes) {
                    Utils.sendSMSMessage(CreditSimcardActivity.this, location.getPhoneNumber(), code);
                    db.updateExtraLocation(location);

                }
            }
        });


    }

    /**
     * Runs once from onCreate and again whenever the listener fires. With a selection, it replaces
     * location and db and refreshes the password field, the location name, the operator icons and
     * the report mode. Without one, it only shows the placeholder label and keeps any location
     * already loaded.
     */
    @Override
    public void LocationChange() {
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
            db = new DatabaseHandler(this);
            txtPass.setText(location.getPass());
            btnChooseLocation.setText(location.getName());
            initItem();
        } else {
            btnChooseLocation.setText("انتخاب محل نصب");
        }

    }
}
