/*
 * Lets the user set two daily timer slots for the currently selected location, each with a time,
 * an active or deactive command choice and an always or only-once choice. Times picked in the
 * TimePickerDialog live only in h1/m1 and h2/m2 until a send button writes them, with the switch
 * and radio states, through A setters, and then sets or cancels a daily reminder through
 * NotificationScheduler or NotificationScheduler_2. On start, setData restores those stored
 * values, LocationChange takes the location from ConstantsValue, and loadSettings redraws the
 * screen from the fields. Slot 1 removal clears the stored keys on the device, while slot 2
 * removal builds a TimeSetting, sends a command SMS after confirmation in SendDialog and deletes
 * the matching database row. onCreate must bind the views before the listeners and the restore
 * step run, and must create db before LocationChange queries it.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.DialogShowLocationList;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.SmsSender;
import com.norvelin.life_pro_a.Activity.Activity.model.TimeSetting;
import com.norvelin.life_pro_a.Activity.Activity.sendSms.OnRecived;
import com.norvelin.life_pro_a.Activity.Activity.sms.AlarmReceiver;
import com.norvelin.life_pro_a.Activity.Activity.sms.AlarmReceiver_2;
import com.norvelin.life_pro_a.Activity.Activity.sms.NotificationScheduler;
import com.norvelin.life_pro_a.Activity.Activity.sms.NotificationScheduler_2;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.C;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * onResume registers this instance with both listener singletons, so their SMS and location-change
 * callbacks arrive here.
 */
public class TimeSetActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {
    /**
     * Set to true once setDatabaseCondition finds a row with slot id 1 for the current location,
     * and the shown code only ever sets it to true. It decides whether sendAddSMS inserts a row or
     * updates one.
     */
    private boolean isTimerSetting1Saved = false;
    private boolean isTimerSetting2Saved = false;
    /**
     * true means always and false means only once. The send buttons store the inverse under
     * C.SH_ONCE_1 or C.SH_ONCE_2, and loadSettings reads it back as validation 1 or 2.
     */
    boolean credit1 = true, credit2 = true;
    /**
     * Built by setSettings1/setSettings2 from the visible views. They stay null until then, and
     * the save, update and remove paths read them.
     */
    private TimeSetting tSetting1, tSetting2;
    /**
     * loadSettings replaces this with a new two-entry list holding ids 1 and 2.
     */
    private ArrayList<TimeSetting> timerSetting;
    /**
     * Set to this in initView and used as the Context everywhere, so initView has to run before
     * setData or any listener.
     */
    Activity activity;
    private Location location;
    private DatabaseHandler db;
    private TextView time_active1, time_active2;
    protected ImageView btnAlways1, btnOne1;
    protected ImageView btnAlways2, btnOne2;
    private ImageView btn_remove1, btn_send1;
    private ImageView btn_remove2, btn_send2;
    private ImageView btnHelp;
    protected ImageView btnBackToolbar;
    private RadioGroup radioGroup3, radioGroup4;
    private RadioButton rbtn_system_active1, rbtn_system_deactive1, rbtn_system_active2, rbtn_system_deactive2;
    /**
     * These mirror rbtn_system_active1/2 through their change listeners, and the send buttons
     * store them under the ONSYSTEM keys.
     */
    boolean sh_message1OnSystem, sh_message2OnSystem;
    /**
     * These follow reminderSwitch/reminderSwitch2, but only while that slot has an hour. At send
     * time they decide whether the reminder is set or cancelled.
     */
    boolean switch1, switch2;
    Switch reminderSwitch, reminderSwitch2;
    /**
     * -1 means no time chosen. The time picker replaces them with 0–23 and 0–59, and the switch
     * listeners test the hour against 0.
     */
    int h1 = -1, m1 = -1;
    int h2 = -1, m2 = -1;
    /**
     * setSms copies these into the SmsSender row it stores.
     */
    String phone_number = "";
    String message = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_set);
        // initView runs first because cheakCredit and setData attach listeners to the views it
        // binds and read values into them, and setData also needs activity.
        initView();
        cheakCredit();
        setData();
        A.A();
        // db is created before LocationChange because its setDatabaseCondition call queries the
        // database for the selected location.
        db = new DatabaseHandler(this);
        timerSetting = new ArrayList<>();
        LocationChange();

    }

    /**
     * Restores both slots from keys set by the btn_send1, btn_send2 and btn_remove1 branches. A
     * saved hour or minute of -1 keeps the slot unset.
     */
    private void setData() {
        h1 = A.getInt(activity,C.SH_H1,-1);
        m1 = A.getInt(activity,C.SH_M1,-1);
        h2 = A.getInt(activity,C.SH_H2,-1);
        m2 = A.getInt(activity,C.SH_M2,-1);
        // The saved states are applied before the listeners below are attached, so restoring a
        // checked switch skips the hour check and its toast.
        reminderSwitch.setChecked(A.getBoolean(activity, C.SH_ISWITCH_1_ON));
        switch1 = A.getBoolean(activity, C.SH_ISWITCH_1_ON);
        rbtn_system_active1.setChecked(A.getBoolean(activity, C.SH_MESSAGE_1_ONSYSTEM));
        sh_message1OnSystem = A.getBoolean(activity, C.SH_MESSAGE_1_ONSYSTEM);
        reminderSwitch2.setChecked(A.getBoolean(activity, C.SH_ISWITCH_2_ON));
        switch2 = A.getBoolean(activity, C.SH_ISWITCH_2_ON);
        rbtn_system_active2.setChecked(A.getBoolean(activity, C.SH_MESSAGE_2_ONSYSTEM));
        sh_message2OnSystem = A.getBoolean(activity, C.SH_MESSAGE_2_ONSYSTEM);

        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // h1 stays -1 until a time is picked or restored. Turning the switch on without a
                // time flips it back off. That setChecked(false) re-enters this listener with
                // isChecked false, and the next setChecked(false) no longer changes the state, so
                // the calls stop there.
                if (h1>=0){
                    switch1 = isChecked;
                }else {
                    reminderSwitch.setChecked(false);
                    Toast.makeText(activity,"ابتدا زمان را مشخص کنید",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rbtn_system_active1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the active button is watched. Checking deactive in the same group unchecks
                // active, which reports false here.
                sh_message1OnSystem = isChecked;
            }
        });
        rbtn_system_active2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sh_message2OnSystem = isChecked;
            }
        });
        reminderSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same guard as slot 1, keyed on h2.
                if (h2>=0){
                    switch2 = isChecked;
                }else {
                    reminderSwitch2.setChecked(false);
                    Toast.makeText(activity,"ابتدا زمان را مشخص کنید",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Plain accessors that supply the hour and minute when the reminders are scheduled.
     */
    private int get_hour1(){
       return h1;
    }
    private int get_min1(){
        return m1;
    }
    private int get_hour2(){
        return h2;
    }
    private int get_min2(){
        return m2;
    }

    /**
     * Wires each slot's always/only-once button pair as a two-state toggle on credit1 or credit2.
     * Always switches both images to their active versions and sets the flag to true. Only once
     * switches both to deactive and sets it to false. A tap that matches the current state does
     * nothing: with credit1 already true, tapping btnAlways1 changes no image.
     */
    private void cheakCredit() {
        btnAlways1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!credit1) {
                    btnAlways1.setImageResource(R.mipmap.btn_always_active);
                    btnOne1.setImageResource(R.mipmap.btn_only_once_active);
                    credit1 = true;
                }
            }
        });
        btnOne1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (credit1) {
                    btnAlways1.setImageResource(R.mipmap.btn_always_deactive);
                    btnOne1.setImageResource(R.mipmap.btn_only_once_deactive);
                    credit1 = false;
                }
            }
        });
        btnAlways2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!credit2) {
                    btnAlways2.setImageResource(R.mipmap.btn_always_active);
                    btnOne2.setImageResource(R.mipmap.btn_only_once_active);
                    credit2 = true;
                }
            }
        });
        btnOne2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (credit2) {
                    btnAlways2.setImageResource(R.mipmap.btn_always_deactive);
                    btnOne2.setImageResource(R.mipmap.btn_only_once_deactive);
                    credit2 = false;
                }
            }
        });

    }

    /**
     * Binds the views and routes remove, send, help, back and the two time labels through onClick.
     * The always/once buttons are bound here but get their own listeners in cheakCredit.
     */
    private void initView() {
        btn_remove1 = findViewById(R.id.btn_remove1);
        btn_send1 = findViewById(R.id.btn_send1);
        btn_remove2 = findViewById(R.id.btn_remove2);
        btn_send2 = findViewById(R.id.btn_send2);
        btnHelp = findViewById(R.id.btn_help_dialog);
        reminderSwitch = (Switch) findViewById(R.id.timerSwitch);
        reminderSwitch2 = (Switch) findViewById(R.id.timerSwitch2);
        activity = this;
        rbtn_system_active1 = findViewById(R.id.rbtn_system_active1);
        rbtn_system_deactive1 = findViewById(R.id.rbtn_system_deactive1);
        rbtn_system_active2 = findViewById(R.id.rbtn_system_active2);
        rbtn_system_deactive2 = findViewById(R.id.rbtn_system_deactive2);
        time_active1 = findViewById(R.id.time_active1);
        time_active2 = findViewById(R.id.time_active2);
        radioGroup3 = (RadioGroup)findViewById(R.id.radioGroup3);
        radioGroup4 = (RadioGroup)findViewById(R.id.radioGroup4);

        btn_remove1.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btn_send1.setOnClickListener(this);
        btn_remove2.setOnClickListener(this);
        btn_send2.setOnClickListener(this);
        time_active1.setOnClickListener(this);
        time_active2.setOnClickListener(this);

        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);

        btnAlways1 = findViewById(R.id.btn_always1);
        btnOne1 = findViewById(R.id.btn_one1);
        btnAlways2 = findViewById(R.id.btn_always2);
        btnOne2 = findViewById(R.id.btn_one2);
    }

    @Override
    public void onBackPressed() {
        // The toolbar back button calls this too, so both ways out behave the same.
        finish();
        super.onBackPressed();
    }

    /**
     * The last command strings built by btn_send1 and btn_send2.
     */
    String message1, message2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_active1:
                // Picking a time only updates h1/m1 and the label. Nothing is stored until
                // btn_send1 is pressed.
                timePicker(1);
                break;
            case R.id.time_active2:
                timePicker(2);
                break;
            case R.id.btn_back_toolbar:
                onBackPressed();
                break;
            case R.id.btn_help_dialog:
                new HelpDialog(activity, "راهنمای تنظیمات زمان سنج", getResources().getString(R.string.help9));
                break;
            case R.id.btn_remove1:
                // Writes the values setData treats as an empty slot: hour and minute -1, command
                // on system and switch off. It then cancels the slot 1 reminder. The once flag and
                // the stored message are left as they were.
                A.setInt(activity, C.SH_H1, -1);
                A.setInt(activity, C.SH_M1, -1);
                A.setBoolean(activity, C.SH_MESSAGE_1_ONSYSTEM, true);
                A.setBoolean(activity, C.SH_ISWITCH_1_ON, false);
                NotificationScheduler.cancelReminder(activity, AlarmReceiver.class);
                A.T("Notification1 Off");
                Toast.makeText(activity,"زمان با موفقیت حذف شد",Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.btn_remove2:
                // Unlike slot 1, slot 2 removal goes through a command SMS. setSettings2 builds
                // tSetting2 from the screen, and the remove code, with the location's pass filled
                // in, is sent only after confirmation. If no location has been selected yet,
                // tSetting2 stays null and nothing happens.
                Utils.iconAnim(v);
                setSettings2();
                if (this.tSetting2 != null) {
                    String result_str = String.format(ConstantsValue.codeRemoveTimerSetting2Send, this.location.getPass());
                    Log.v("result_str", result_str);
                    sendRemoveSMS(result_str, 2);
                }
                break;
            // Saves slot 1 before scheduling, so the stored hour and minute match the alarm set
            // below. If neither radio button is checked, sh_message1 keeps its earlier value.
            // Without a selected location there is no command to save, so nothing happens.
            case R.id.btn_send1:
                if (location == null) break;
                A.setInt(activity, C.SH_H1, h1);
                A.setInt(activity, C.SH_M1, m1);
                A.setBoolean(activity, C.SH_MESSAGE_1_ONSYSTEM, sh_message1OnSystem);
                // The only-once choice makes the alarm switch itself off after its first send.
                A.setBoolean(activity, C.SH_ONCE_1, !credit1);
                // The word code in the template is replaced by the location's pass. For example,
                // pass 1234 gives *1234*61# for active and *1234*60# for deactive.
                if (rbtn_system_active1.isChecked()) {
                    message1 = ("*code*61#").replace("code", location.getPass());
                    A.setString(activity,C.SH_MESSAGE1, message1);
                }else if(rbtn_system_deactive1.isChecked()){
                    message1 = ("*code*60#").replace("code", location.getPass());
                    A.setString(activity,C.SH_MESSAGE1, message1);
                }
                // Both slots write this same key, so the phone number from whichever slot was sent
                // last is kept.
                A.setString(activity,C.PNONESMS, location.getPhoneNumber());
                A.setBoolean(activity, C.SH_ISWITCH_1_ON, switch1);
                // Cancelling first keeps a single pending AlarmReceiver reminder when the time
                // changes. With the switch off, only the cancel runs.
                if (switch1) {
                    NotificationScheduler.cancelReminder(activity, AlarmReceiver.class);
                    NotificationScheduler.setReminder(activity, AlarmReceiver.class, get_hour1(), get_min1());
                    A.T("Notification1 On");
                }else {
                    NotificationScheduler.cancelReminder(activity, AlarmReceiver.class);
                    A.T("Notification1 Off");
                }
                Toast.makeText(activity,"زمان با موفقیت ثبت شد",Toast.LENGTH_SHORT).show();
                finish();
                break;

            case R.id.btn_send2:
                // The animation runs before the location check, so it plays even when nothing is
                // saved.
                Utils.iconAnim(v);
                if (location == null) break;
                // Makes the same saves as slot 1 under the _2 keys, but schedules through
                // NotificationScheduler_2 and AlarmReceiver_2 so the two slots keep separate
                // reminders. This branch shows no toast and leaves the activity open.
                A.setInt(activity, C.SH_H2, h2);
                A.setInt(activity, C.SH_M2, m2);
                A.setBoolean(activity, C.SH_MESSAGE_2_ONSYSTEM, sh_message2OnSystem);
                A.setBoolean(activity, C.SH_ONCE_2, !credit2);
                if (rbtn_system_active2.isChecked()) {
                    message2 = ("*code*61#").replace("code", location.getPass());
                    A.setString(activity,C.SH_MESSAGE2, message2);
                }else if(rbtn_system_deactive2.isChecked()){
                    message2 = ("*code*60#").replace("code", location.getPass());
                    A.setString(activity,C.SH_MESSAGE2, message2);
                }
                A.setString(activity,C.PNONESMS, location.getPhoneNumber());
                A.setBoolean(activity, C.SH_ISWITCH_2_ON, switch2);
                if (switch2) {
                    NotificationScheduler_2.cancelReminder(activity, AlarmReceiver_2.class);
                    NotificationScheduler_2.setReminder(activity, AlarmReceiver_2.class, get_hour2(), get_min2());
                    A.T("Notification1 On");
                }else {
                    NotificationScheduler_2.cancelReminder(activity, AlarmReceiver_2.class);
                    A.T("Notification1 Off");
                }
                break;
        }
    }

    /**
     * SMS goes out only after the user confirms in SendDialog. After sending, a new row is added
     * or an existing one updated. Which one depends on the slot's isTimerSetting1Saved or
     * isTimerSetting2Saved flag, which setDatabaseCondition sets to true when the database already
     * holds a row with that slot id.
     */
    private void sendAddSMS(String code, int type) {
        // Without a location or a phone number, no dialog opens and nothing is sent or stored.
        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());
            new SendDialog(activity, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dlg, boolean isYes) {
                    if (isYes) {
                        // The SMS is sent first, and the row is written only after that call
                        // returns.
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), code);

                        if (type == 2) {
                            if (isTimerSetting2Saved == false) {
                                saveSettings2();
                            } else {
                                updateSettings2();
                            }
                        }

                        if (type == 1) {
                            if (isTimerSetting1Saved == false) {
                                saveSettings1();
                            } else {
                                updateSettings1();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Works like sendAddSMS, but deletes instead. After the user confirms, it sends the code and
     * deletes that slot's TimeSetting row if one was built. It then refreshes the saved flags and
     * redraws the screen.
     */
    private void sendRemoveSMS(String code, int type) {
        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());
            new SendDialog(activity, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dlg, boolean isYes) {
                    if (isYes) {
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), code);
                        if (type == 2) {
                            if (tSetting2 != null) {
                                db.removeTimerSetting(tSetting2);
                            }
                        }

                        if (type == 1) {
                            if (tSetting1 != null) {
                                db.removeTimerSetting(tSetting1);
                            }
                        }

                        setDatabaseCondition();
                        loadSettings();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the display from the in-memory h/m fields and the saved once/always choices rather
     * than from the database.
     */
    private void loadSettings() {
        if (location != null) {
            ArrayList<TimeSetting> t = new ArrayList<TimeSetting>();
            // The time text is built from the raw ints. For example, h1=7 and m1=5 give 7:5, and
            // an unset slot gives -1:-1, which the loop below shows as --:--.
            String time1 = h1+":"+m1;
            String time2 = h2+":"+m2;
            TimeSetting time_Setting1 = new TimeSetting();
            time_Setting1.setTime(time1);
            time_Setting1.setId(1);
            // Validation 1 is only once and 2 always, as saved with the slot.
            time_Setting1.setValidation(A.getBoolean(activity, C.SH_ONCE_1) ? 1 : 2);
            TimeSetting time_Setting2 = new TimeSetting();
            time_Setting2.setTime(time2);
            time_Setting2.setId(2);
            time_Setting2.setValidation(A.getBoolean(activity, C.SH_ONCE_2) ? 1 : 2);
            t.add(time_Setting1);
            t.add(time_Setting2);
            this.timerSetting = t;
            time_active1.setText(h1+":"+m1);
            // clearCheck fires the active radio listener with false, so the OnSystem field drops
            // to false for a moment. The loop then checks one of the two radios from the saved
            // boolean, which brings the field back in line.
            radioGroup3.clearCheck();
            time_active2.setText("-- : --");
            radioGroup4.clearCheck();

            Log.v("timerSetting","" + timerSetting.size());
            // The list holds exactly the two entries built above, ids 1 and 2, so each branch runs
            // once and replaces the placeholder texts set before the loop.
            for (int i = 0; i < timerSetting.size(); i++) {
                if (timerSetting.get(i) != null && timerSetting.get(i).getId() == 1) {
                    time_active1.setText(timerSetting.get(i).getTime().replace("-1", "--"));

                    // Validation 1 maps to only once (credit1 false) and 2 maps to always, with
                    // the same images cheakCredit uses.
                    if (timerSetting.get(i).getValidation() == 1) {
                        btnAlways1.setImageResource(R.mipmap.btn_always_deactive);
                        btnOne1.setImageResource(R.mipmap.btn_only_once_deactive);
                        credit1 = false;
                    } else if (timerSetting.get(i).getValidation() == 2) {
                        btnAlways1.setImageResource(R.mipmap.btn_always_active);
                        btnOne1.setImageResource(R.mipmap.btn_only_once_active);
                        credit1 = true;
                    }

                    // Each slot's radio state comes from its saved boolean.
                    if (A.getBoolean(activity, C.SH_MESSAGE_1_ONSYSTEM)){
                        rbtn_system_active1.setChecked(true);
                    }else {
                        rbtn_system_deactive1.setChecked(true);
                    }
                }
                if (timerSetting.get(i) != null && timerSetting.get(i).getId() == 2) {
                    time_active2.setText(timerSetting.get(i).getTime().replace("-1", "--"));
                    if (timerSetting.get(i).getValidation() == 1) {
                        btnAlways2.setImageResource(R.mipmap.btn_always_deactive);
                        btnOne2.setImageResource(R.mipmap.btn_only_once_deactive);
                        credit2 = false;
                    } else if (timerSetting.get(i).getValidation() == 2) {
                        credit2 = true;
                        btnAlways2.setImageResource(R.mipmap.btn_always_active);
                        btnOne2.setImageResource(R.mipmap.btn_only_once_active);
                    }

                    if (A.getBoolean(activity, C.SH_MESSAGE_2_ONSYSTEM)) {
                        rbtn_system_active2.setChecked(true);
                    } else {
                        rbtn_system_deactive2.setChecked(true);
                    }
                }

            }
        }
    }

    /**
     * Builds tSetting1 from what the screen shows, not from h1/m1. The time is the label text, for
     * example 07 : 05 after picking or --:-- for an empty slot. Validation is 1 for only once and
     * 2 for always. Action type is 1 for the active radio and 2 for deactive, and is left
     * untouched when neither is checked. Nothing is built without a location.
     */
    private void setSettings1() {
        if (location != null) {
            tSetting1 = new TimeSetting();
            tSetting1.setLocationID(location.getId());
            tSetting1.setId(1);
            tSetting1.setTime(time_active1.getText().toString());
            if (this.credit1 == false) {
                tSetting1.setValidation(1);
            } else if (this.credit1 == true) {
                tSetting1.setValidation(2);
            }

            int actionType = radioGroup3.getCheckedRadioButtonId();
            if (actionType == R.id.rbtn_system_active1) {
                tSetting1.setActionType(1);
            } else if (actionType == R.id.rbtn_system_deactive1) {
                tSetting1.setActionType(2);
            }
        }
    }

    /**
     * Inserts the row and refreshes the saved flags, so the next confirmed send for this slot
     * updates the row instead of inserting one. Does nothing before setSettings1 has run.
     */
    private void saveSettings1() {
        if (tSetting1 != null) {
            db.addTimeSetting(this.tSetting1);
            setDatabaseCondition();
        }
    }

    /**
     * Same as setSettings1 for slot 2, reading time_active2 and radioGroup4.
     */
    private void setSettings2() {
        if (location != null) {
            tSetting2 = new TimeSetting();
            tSetting2.setId(2);
            tSetting2.setTime(time_active2.getText().toString());
            tSetting2.setLocationID(location.getId());
            if (this.credit2 == false) {
                tSetting2.setValidation(1);
            } else if (this.credit2 == true) {
                tSetting2.setValidation(2);
            }

            int actionType = radioGroup4.getCheckedRadioButtonId();
            if (actionType == R.id.rbtn_system_active2) {
                tSetting2.setActionType(1);
            } else if (actionType == R.id.rbtn_system_deactive2) {
                tSetting2.setActionType(2);
            }
        }
    }

    private void saveSettings2() {
        if (tSetting2 != null) {
            Log.v("saveSettings2", tSetting2.getTime());
            db.addTimeSetting(tSetting2);
            setDatabaseCondition();
        }
    }

    /**
     * Rewrites the slot 1 row from tSetting1. This path is taken once setDatabaseCondition has
     * seen that row.
     */
    private void updateSettings1() {
        if (tSetting1 != null) {
            db.updateTimerSetting(tSetting1);
        }
    }

    private void updateSettings2() {
        if (tSetting2 != null) {
            db.updateTimerSetting(tSetting2);
        }
    }

    @Override
    protected void onResume() {
        // Registration happens on every resume, before super, so callbacks from both singletons
        // reach this instance.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void smsReceived(String code, String codeNumber) {

    }

    @Override
    public void LocationChange() {
        if (ConstantsValue.selectedLocation != null) {
            this.location = ConstantsValue.selectedLocation;
            if (location != null) {
                loadSettings();
                setDatabaseCondition();
            }
        }
    }

    /**
     * Needs db and a non-null location, and every caller reaches it only after location has been
     * set. It scans the location's rows and sets a slot's flag when any row has that slot id. With
     * no rows, both flags keep their values.
     */
    private void setDatabaseCondition() {
        ArrayList<TimeSetting> t = db.getTimerSetting(location.getId());

        for (int i = 0; i < t.size(); i++) {
            if (t.get(i) != null && t.get(i).getId() == 1) {
                this.isTimerSetting1Saved = true;
            }

            if (t.get(i) != null && t.get(i).getId() == 2) {
                this.isTimerSetting2Saved = true;
            }
        }
    }

    /**
     * Shows the location chooser as a fragment dialog with an empty tag.
     */
    private void DialogShowLocationList() {
        DialogShowLocationList aDialog = new DialogShowLocationList();
        aDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Opens a 24-hour picker that starts at the current device time and returns an empty string at
     * once. The chosen time arrives later through onTimeSet. type 1 targets slot 1, and any other
     * value targets slot 2.
     */
    private String timePicker(final int type) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                if (type == 1) {

                    // Single digits get a leading zero: 7 and 5 show as 07 : 05, while 14 and 30
                    // show as 14 : 30. The ternary mixes String and int, but the result is still
                    // joined into text.
                    time_active1.setText((selectedHour < 10 ? "0" + selectedHour : selectedHour) + " : " + (selectedMinute < 10 ? "0" + selectedMinute : selectedMinute));
                    h1 = selectedHour;
                    m1 = selectedMinute;
                } else {
                    time_active2.setText((selectedHour < 10 ? "0" + selectedHour : selectedHour) + " : " + (selectedMinute < 10 ? "0" + selectedMinute : selectedMinute));
                    h2 = selectedHour;
                    m2 = selectedMinute;
                }
            }
        }, hour, minute, true);
        mTimePicker.setTitle("انتخاب زمان");
        mTimePicker.show();
        return "";
    }
    /**
     * Queues one outgoing SMS row and sets a wake-up alarm that broadcasts to OnRecived. The row
     * takes message and phone_number, status 0, once flag 0 and a miltime of 10000, that is
     * 1000*10. The alarm time is read back from db.getMyLastItem, not from the row just built. The
     * alarm is set and finish runs only when addToOutSender reports success.
     */
    public void setSms(int id) {
        Intent intent = new Intent(activity, OnRecived.class);

        SmsSender setter = new SmsSender();
        setter.setId(id);
        setter.setMessage(message);
        setter.set_is_once(0);
        setter.setMobile(phone_number);
        setter.setDate_time("");
        setter.setStatus("0");
        setter.setMiltime(String.valueOf(1000 * 10));



        if (db.addToOutSender(setter)) {
            SmsSender last = db.getMyLastItem();
            // Long.valueOf throws NumberFormatException if the stored miltime is not a whole
            // number. With RTC_WAKEUP the value counts as milliseconds since the epoch, so 10000
            // is long past and AlarmManager delivers the broadcast at once.
            long miltime = Long.valueOf(last.getMiltime());
            // Request code 0 and no flags mean every call matches the same PendingIntent for
            // OnRecived, so AlarmManager.set replaces any alarm set earlier with it.
            PendingIntent pendingintent = PendingIntent.getBroadcast(activity, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            alarmManager.set(AlarmManager.RTC_WAKEUP, miltime, pendingintent);
            Toast.makeText(activity, "اس ام اس شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
            finish();


        }
    }
    /**
     * Converts calendar fields to epoch milliseconds in the fixed GMT+3:30 zone, whatever the
     * device zone is. month is 1-based and is shifted to Calendar's 0-based form, so 1 becomes
     * January. Seconds are set to zero, but the millisecond field keeps the value from
     * getInstance, so results can differ by up to 999 ms between calls.
     */
    public long componentTimeToTimestamp(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+3:30"));
        c.set(year,month-1,day,hour,minute,00);
        return c.getTimeInMillis();
    }

}
