/*
 * Shows nine on/off zone toggles for the currently selected location, lets the user flip each one,
 * and sends or requests the zone set by SMS to that location's phone number. The nine iszone flags
 * are the shared state. onCreate loads them from storage under the keys "isZone1" to "isZone9",
 * checkZone paints them as icons, onClick flips them one at a time, and crateCode turns them into
 * the digit string of the outgoing command. The flags are written back to storage when the save
 * button sends a command and when a status SMS with code number "13" reaches smsReceived. Zone
 * rows and names come from DatabaseHandler for the location's id in LocationChange.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.Zone;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registers itself with the SMS and location listener singletons in onStart and onResume, which
 * lets those singletons call smsReceived and LocationChange on this instance.
 */
public class ZoneStatusActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener,
        ClassLocationListener.OnLocationStateListener {
    /**
     * Flags for zones 1 to 9, where true means on. The initial true only matters until onCreate
     * replaces each flag with its stored value.
     */
    protected boolean iszone1 = true;
    protected boolean iszone2 = true;
    protected boolean iszone3 = true;
    protected boolean iszone4 = true;
    protected boolean iszone5 = true;
    protected boolean iszone6 = true;
    protected boolean iszone7 = true;
    protected boolean iszone8 = true;
    protected boolean iszone9 = true;
    Activity activity;
    DatabaseHandler db;
    /**
     * Taken from ConstantsValue.selectedLocation in initView. While it is null, both send buttons
     * return at once and LocationChange loads no zones.
     */
    protected Location location;
    protected ImageView btnBackToolbar;
    protected ImageView btnHelp;
    private boolean isMute = true;
    protected ImageView btnSaveSend;
    protected ImageView btnUpdate;
    protected TextView txtZoneName1, txtZoneName2, txtZoneName3, txtZoneName4, txtZoneName5;
    protected TextView txtZoneName6, txtZoneName7, txtZoneName8, txtZoneName9;
    protected LinearLayout zone6, zone7, zone8, zone9;
    protected ImageView rbZone1, rbZone2,rbZone3,rbZone4,rbZone5,rbZone6,rbZone7,rbZone8,rbZone9;


    /**
     * Zone rows for the location. Stays an empty list until LocationChange loads rows, so size
     * checks are safe before that. The save button uses each row's list index as a storage key,
     * while the toggles match rows on getId() 1 to 9.
     */
    private ArrayList<Zone> zoneList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_zone_status);
        initView();
        A.A();
        LocationChange();
        click();
        iszone1 = A.getBoolean(activity, "isZone1");
        iszone2 = A.getBoolean(activity, "isZone2");
        iszone3 = A.getBoolean(activity, "isZone3");
        iszone4 = A.getBoolean(activity, "isZone4");
        iszone5 = A.getBoolean(activity, "isZone5");
        iszone6 = A.getBoolean(activity, "isZone6");
        iszone7 = A.getBoolean(activity, "isZone7");
        iszone8 = A.getBoolean(activity, "isZone8");
        iszone9 = A.getBoolean(activity, "isZone9");
        checkZone();
    }

    /**
     * Turns every zone on in memory and repaints. Storage is not touched here.
     */
    private void selectAllZones() {
        iszone1 = true;

        iszone2 = true;

        iszone3 = true;

        iszone4 = true;

        iszone5 = true;

        iszone6 = true;

        iszone7 = true;

        iszone8 = true;

        iszone9 = true;

        checkZone();
    }

    /**
     * One-way copy from flags to icons, on for true and off for false. It does not update zoneList
     * or storage, so any code that changes a flag without setting the icon itself must call this
     * afterwards.
     */
    public void checkZone() {

        if (this.iszone1) {
            rbZone1.setImageResource(R.mipmap.on);
        } else {
            rbZone1.setImageResource(R.mipmap.off);
        }

        if (this.iszone2) {
            rbZone2.setImageResource(R.mipmap.on);
        } else {
            rbZone2.setImageResource(R.mipmap.off);
        }

        if (this.iszone3) {
            rbZone3.setImageResource(R.mipmap.on);
        } else {
            rbZone3.setImageResource(R.mipmap.off);
        }

        if (this.iszone4) {
            rbZone4.setImageResource(R.mipmap.on);
        } else {
            rbZone4.setImageResource(R.mipmap.off);
        }

        if (this.iszone5) {
            rbZone5.setImageResource(R.mipmap.on);
        } else {
            rbZone5.setImageResource(R.mipmap.off);
        }

        if (this.iszone6) {
            rbZone6.setImageResource(R.mipmap.on);
        } else {
            rbZone6.setImageResource(R.mipmap.off);
        }

        if (this.iszone7) {
            rbZone7.setImageResource(R.mipmap.on);
        } else {
            rbZone7.setImageResource(R.mipmap.off);
        }

        if (this.iszone8) {
            rbZone8.setImageResource(R.mipmap.on);
        } else {
            rbZone8.setImageResource(R.mipmap.off);
        }

        if (this.iszone9) {
            rbZone9.setImageResource(R.mipmap.on);
        } else {
            rbZone9.setImageResource(R.mipmap.off);
        }
    }

    /**
     * With nine or more rows, the first nine names fill the labels in list order and extra rows
     * are ignored. With no rows, every label is cleared. With one to eight rows, the labels keep
     * whatever text they already had.
     */
    private void initZoneName() {
        if (this.zoneList.size() >= 9) {
            this.txtZoneName1.setText(this.zoneList.get(0).getName());
            this.txtZoneName2.setText(this.zoneList.get(1).getName());
            this.txtZoneName3.setText(this.zoneList.get(2).getName());
            this.txtZoneName4.setText(this.zoneList.get(3).getName());
            this.txtZoneName5.setText(this.zoneList.get(4).getName());
            this.txtZoneName6.setText(this.zoneList.get(5).getName());
            this.txtZoneName7.setText(this.zoneList.get(6).getName());
            this.txtZoneName8.setText(this.zoneList.get(7).getName());
            this.txtZoneName9.setText(this.zoneList.get(8).getName());
        } else if (this.zoneList.size() == 0) {
            this.txtZoneName1.setText("");
            this.txtZoneName2.setText("");
            this.txtZoneName3.setText("");
            this.txtZoneName4.setText("");
            this.txtZoneName5.setText("");
            this.txtZoneName6.setText("");
            this.txtZoneName7.setText("");
            this.txtZoneName8.setText("");
            this.txtZoneName9.setText("");
        }
    }

    /**
     * Wires the back, save-and-send and update toolbar buttons. The zone icons and the help button
     * are wired to this activity's onClick in initView instead.
     */
    private void click() {
        this.btnBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoneStatusActivity.this.onBackPressed();
            }
        });
        this.btnSaveSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selected location there is nothing to send to.
                if (ZoneStatusActivity.this.location == null) return;
                String selected = "";
                if (ZoneStatusActivity.this.zoneList.size() > 0) {
                    // Each row gets the location id stamped on it, and its selected state is
                    // stored under its list index as the key ("0", "1", and so on). All nine flags
                    // are rewritten on every pass. With an empty list nothing is stored, but the
                    // SMS is still built and offered below.
                    for (int i = 0; i < ZoneStatusActivity.this.zoneList.size(); i++) {
                        Zone zone = ZoneStatusActivity.this.zoneList.get(i);
                        zone.setLocationID(ZoneStatusActivity.this.location.getId());
                        selected = selected + zone.isSelected() + " , ";
                        A.setBoolean(ZoneStatusActivity.this.activity, "" + i, zone.isSelected());
                        A.setBoolean(ZoneStatusActivity.this.activity, "isZone1", ZoneStatusActivity.this.iszone1);
                        A.setBoolean(ZoneStatusActivity.this.activity, "isZone2", ZoneStatusActivity.this.iszone2);
                        A.setBoolean(ZoneStatusActivity.this.activity, "isZone3", ZoneStatusActivity.this.iszone3);
                        A.setBoolean(ZoneStatusActivity.this.activity, "isZone4", ZoneStatusActivity.this.iszone4);
                        A.setBoolean(ZoneStatusActivity.this.activity, "isZone5", ZoneStatusActivity.this.iszone5);
                        A.setBoolean(ZoneStatusActivity.this.activity, "isZone6", ZoneStatusActivity.this.iszone6);
                        A.setBoolean(ZoneStatusActivity.this.activity, "isZone7", ZoneStatusActivity.this.iszone7);
                        A.setBoolean(ZoneStatusActivity.this.activity, "isZone8", ZoneStatusActivity.this.iszone8);
                        A.setBoolean(ZoneStatusActivity.this.activity, "isZone9", ZoneStatusActivity.this.iszone9);
                    }
                }
                // Logs the selected states, for example "true , false , " for two rows.
                Log.i("ASD", selected);
                // Besides building the digit string, crateCode mirrors each flag into its icon's
                // selected state.
                String all_Code = ZoneStatusActivity.this.crateCode();
                // command: *<password>**04<n>*<zone digits>
                String message = String.format(Locale.US, "*%s**04%d*%s", ZoneStatusActivity.this.location.getPass(),
                        1, all_Code);
                // Example: with password "1234" and every zone on except zone 3, the message is
                // "*1234**041*120456789".
                ZoneStatusActivity.this.sendActivationSMS(message);
            }
        });
        this.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same null guard as the save button. The request is the
                // ConstantsValue.getCodeZone format with the password as its only argument.
                if (ZoneStatusActivity.this.location == null) return;
                String message = String.format(ConstantsValue.getCodeZone, ZoneStatusActivity.this.location.getPass());
                ZoneStatusActivity.this.sendActivationSMS(message);
            }
        });
    }

    
    /**
     * Sends nothing, and says nothing, unless both the location and its phone number are non-null.
     * The code is captured for the callback, and Utils.sendSMSMessage runs only when the callback
     * receives confirmed as true, so a false answer leaves nothing sent.
     */
    private void sendActivationSMS(final String code) {
        if (this.location != null && this.location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", this.location.getPhoneNumber());
            new SendDialog(this.activity, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean confirmed) {
                    if (confirmed) {
                        Utils.sendSMSMessage(ZoneStatusActivity.this.activity,
                                ZoneStatusActivity.this.location.getPhoneNumber(), code);
                    }
                }
            });
        }
    }

    /**
     * Always returns exactly nine characters. Position n holds the digit n when zone n is on and
     * '0' when it is off, so each zone keeps a fixed place. Example: only zones 1 and 9 on gives
     * "100000009".
     */
    private String crateCode() {
        String all_Code = "";
        if (this.iszone1) {
            all_Code = all_Code + "1";
            this.rbZone1.setSelected(true);
        } else {
            all_Code = all_Code + "0";
            this.rbZone1.setSelected(false);
        }
        if (this.iszone2) {
            all_Code = all_Code + "2";
            this.rbZone2.setSelected(true);
        } else {
            all_Code = all_Code + "0";
            this.rbZone2.setSelected(false);
        }
        if (this.iszone3) {
            all_Code = all_Code + "3";
            this.rbZone3.setSelected(true);
        } else {
            all_Code = all_Code + "0";
            this.rbZone3.setSelected(false);
        }
        if (this.iszone4) {
            all_Code = all_Code + "4";
            this.rbZone4.setSelected(true);
        } else {
            all_Code = all_Code + "0";
            this.rbZone4.setSelected(false);
        }
        if (this.iszone5) {
            all_Code = all_Code + "5";
            this.rbZone5.setSelected(true);
        } else {
            all_Code = all_Code + "0";
            this.rbZone5.setSelected(false);
        }
        if (this.iszone6) {
            all_Code = all_Code + "6";
            this.rbZone6.setSelected(true);
        } else {
            all_Code = all_Code + "0";
            this.rbZone6.setSelected(false);
        }
        if (this.iszone7) {
            all_Code = all_Code + "7";
            this.rbZone7.setSelected(true);
        } else {
            all_Code = all_Code + "0";
            this.rbZone7.setSelected(false);
        }
        if (this.iszone8) {
            all_Code = all_Code + "8";
            this.rbZone8.setSelected(true);
        } else {
            all_Code = all_Code + "0";
            this.rbZone8.setSelected(false);
        }
        if (this.iszone9) {
            all_Code = all_Code + "9";
            this.rbZone9.setSelected(true);
        } else {
            all_Code = all_Code + "0";
            this.rbZone9.setSelected(false);
        }
        return all_Code;
    }

    /**
     * Must run before any other setup because it fills every field the rest of the class reads.
     * All nine zone icons and the help button send their clicks to this activity's onClick.
     */
    private void initView() {
        this.btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        this.btnSaveSend = findViewById(R.id.btn_save_Send);
        this.btnUpdate = findViewById(R.id.btn_update);
        this.rbZone1 = (ImageView) findViewById(R.id.rb_zone1);
        this.rbZone2 = (ImageView) findViewById(R.id.rb_zone2);
        this.rbZone3 = (ImageView) findViewById(R.id.rb_zone3);
        this.rbZone4 = (ImageView) findViewById(R.id.rb_zone4);
        this.rbZone5 = (ImageView) findViewById(R.id.rb_zone5);
        this.rbZone6 = (ImageView) findViewById(R.id.rb_zone6);
        this.rbZone7 = (ImageView) findViewById(R.id.rb_zone7);
        this.rbZone8 = (ImageView) findViewById(R.id.rb_zone8);
        this.rbZone9 = (ImageView) findViewById(R.id.rb_zone9);
        this.rbZone1.setOnClickListener(this);
        this.rbZone2.setOnClickListener(this);
        this.rbZone3.setOnClickListener(this);
        this.rbZone4.setOnClickListener(this);
        this.rbZone5.setOnClickListener(this);
        this.rbZone6.setOnClickListener(this);
        this.rbZone7.setOnClickListener(this);
        this.rbZone8.setOnClickListener(this);
        this.rbZone9.setOnClickListener(this);
        this.zone6 = findViewById(R.id.zone6);
        this.zone7 = findViewById(R.id.zone7);
        this.zone8 = findViewById(R.id.zone8);
        this.zone9 = findViewById(R.id.zone9);
        this.db = new DatabaseHandler(this);
        this.zoneList = new ArrayList<>();
        // Read once here. LocationChange uses this field and does not read ConstantsValue again.
        this.location = ConstantsValue.selectedLocation;
        this.activity = this;
        this.btnHelp = findViewById(R.id.btn_help);
        this.btnHelp.setOnClickListener(this);
        this.txtZoneName1 = findViewById(R.id.txt_zone_name1);
        this.txtZoneName2 = findViewById(R.id.txt_zone_name2);
        this.txtZoneName3 = findViewById(R.id.txt_zone_name3);
        this.txtZoneName4 = findViewById(R.id.txt_zone_name4);
        this.txtZoneName5 = findViewById(R.id.txt_zone_name5);
        this.txtZoneName6 = findViewById(R.id.txt_zone_name6);
        this.txtZoneName7 = findViewById(R.id.txt_zone_name7);
        this.txtZoneName8 = findViewById(R.id.txt_zone_name8);
        this.txtZoneName9 = findViewById(R.id.txt_zone_name9);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_help:
                new HelpDialog(this.activity, "راهنمای تنظیمات زون ها", getResources().getString(R.string.panel_help_dialog));
                return;
            case R.id.btn_help_dialog:
                new HelpDialog(this.activity, "راهنمای وضعیت زون ها", getResources().getString(R.string.panel_help_dialog));
                return;
            // Each zone case follows the same steps: flip the flag, set the icon directly instead
            // of calling checkZone, then copy the new state into every row whose getId() equals
            // the zone number. Storage changes only later, on save or on a status SMS. Example:
            // with iszone3 true, a tap shows the off icon, sets the flag to false and calls
            // setSelected(false) on the row with id 3.
            case R.id.rb_zone1:
                if (this.iszone1) {
                    this.rbZone1.setImageResource(R.mipmap.off);
                    this.iszone1 = false;
                } else {
                    this.rbZone1.setImageResource(R.mipmap.on);
                    this.iszone1 = true;
                }
                for (int i = 0; i < this.zoneList.size(); i++) {
                    if (this.zoneList.get(i).getId() == 1) {
                        this.zoneList.get(i).setSelected(this.iszone1);
                    }
                }
                return;
            case R.id.rb_zone2:
                if (this.iszone2) {
                    this.rbZone2.setImageResource(R.mipmap.off);
                    this.iszone2 = false;
                } else {
                    this.rbZone2.setImageResource(R.mipmap.on);
                    this.iszone2 = true;
                }
                for (int i = 0; i < this.zoneList.size(); i++) {
                    if (this.zoneList.get(i).getId() == 2) {
                        this.zoneList.get(i).setSelected(this.iszone2);
                    }
                }
                return;
            case R.id.rb_zone3:
                if (this.iszone3) {
                    this.rbZone3.setImageResource(R.mipmap.off);
                    this.iszone3 = false;
                } else {
                    this.rbZone3.setImageResource(R.mipmap.on);
                    this.iszone3 = true;
                }
                for (int i = 0; i < this.zoneList.size(); i++) {
                    if (this.zoneList.get(i).getId() == 3) {
                        this.zoneList.get(i).setSelected(this.iszone3);
                    }
                }
                return;
            case R.id.rb_zone4:
                if (this.iszone4) {
                    this.rbZone4.setImageResource(R.mipmap.off);
                    this.iszone4 = false;
                } else {
                    this.rbZone4.setImageResource(R.mipmap.on);
                    this.iszone4 = true;
                }
                for (int i = 0; i < this.zoneList.size(); i++) {
                    if (this.zoneList.get(i).getId() == 4) {
                        this.zoneList.get(i).setSelected(this.iszone4);
                    }
                }
                return;
            case R.id.rb_zone5:
                if (this.iszone5) {
                    this.rbZone5.setImageResource(R.mipmap.off);
                    this.iszone5 = false;
                } else {
                    this.rbZone5.setImageResource(R.mipmap.on);
                    this.iszone5 = true;
                }
                for (int i = 0; i < this.zoneList.size(); i++) {
                    if (this.zoneList.get(i).getId() == 5) {
                        this.zoneList.get(i).setSelected(this.iszone5);
                    }
                }
                return;
            case R.id.rb_zone6:
                if (this.iszone6) {
                    this.rbZone6.setImageResource(R.mipmap.off);
                    this.iszone6 = false;
                } else {
                    this.rbZone6.setImageResource(R.mipmap.on);
                    this.iszone6 = true;
                }
                for (int i = 0; i < this.zoneList.size(); i++) {
                    if (this.zoneList.get(i).getId() == 6) {
                        this.zoneList.get(i).setSelected(this.iszone6);
                    }
                }
                return;
            case R.id.rb_zone7:
                if (this.iszone7) {
                    this.rbZone7.setImageResource(R.mipmap.off);
                    this.iszone7 = false;
                } else {
                    this.rbZone7.setImageResource(R.mipmap.on);
                    this.iszone7 = true;
                }
                for (int i = 0; i < this.zoneList.size(); i++) {
                    if (this.zoneList.get(i).getId() == 7) {
                        this.zoneList.get(i).setSelected(this.iszone7);
                    }
                }
                return;
            case R.id.rb_zone8:
                if (this.iszone8) {
                    this.rbZone8.setImageResource(R.mipmap.off);
                    this.iszone8 = false;
                } else {
                    this.rbZone8.setImageResource(R.mipmap.on);
                    this.iszone8 = true;
                }
                for (int i = 0; i < this.zoneList.size(); i++) {
                    if (this.zoneList.get(i).getId() == 8) {
                        this.zoneList.get(i).setSelected(this.iszone8);
                    }
                }
                return;
            case R.id.rb_zone9:
                if (this.iszone9) {
                    this.rbZone9.setImageResource(R.mipmap.off);
                    this.iszone9 = false;
                } else {
                    this.rbZone9.setImageResource(R.mipmap.on);
                    this.iszone9 = true;
                }
                for (int i = 0; i < this.zoneList.size(); i++) {
                    if (this.zoneList.get(i).getId() == 9) {
                        this.zoneList.get(i).setSelected(this.iszone9);
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        // Registering here as well as in onStart covers a return from the paused state, where
        // Android calls onResume without onStart.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void smsReceived(final String code, final String codeNumber) {
        Log.i("smsReceived", code);
        Log.i("smsReceived", codeNumber);
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only code number "13", matched ignoring case, is handled. Any other number is
                // logged and then ignored.
                if (codeNumber.equalsIgnoreCase("13")) {
                    Toast.makeText(ZoneStatusActivity.this.activity, "here", Toast.LENGTH_SHORT).show();
                    // The code must hold at least nine characters, with character i mapped to zone
                    // i+1. '1' turns a zone on, '0' turns it off, and any other character leaves
                    // that flag unchanged. Example: "10x111111" turns zone 1 on, zone 2 off,
                    // leaves zone 3 as it was and turns the rest on.
                    char[] statusCode = code.toCharArray();
                    if (statusCode[0] == '1') {
                        ZoneStatusActivity.this.iszone1 = true;
                    } else if (statusCode[0] == '0') {
                        ZoneStatusActivity.this.iszone1 = false;
                    }
                    if (statusCode[1] == '1') {
                        ZoneStatusActivity.this.iszone2 = true;
                    } else if (statusCode[1] == '0') {
                        ZoneStatusActivity.this.iszone2 = false;
                    }
                    if (statusCode[2] == '1') {
                        ZoneStatusActivity.this.iszone3 = true;
                    } else if (statusCode[2] == '0') {
                        ZoneStatusActivity.this.iszone3 = false;
                    }
                    if (statusCode[3] == '1') {
                        ZoneStatusActivity.this.iszone4 = true;
                    } else if (statusCode[3] == '0') {
                        ZoneStatusActivity.this.iszone4 = false;
                    }
                    if (statusCode[4] == '1') {
                        ZoneStatusActivity.this.iszone5 = true;
                    } else if (statusCode[4] == '0') {
                        ZoneStatusActivity.this.iszone5 = false;
                    }
                    if (statusCode[5] == '1') {
                        ZoneStatusActivity.this.iszone6 = true;
                    } else if (statusCode[5] == '0') {
                        ZoneStatusActivity.this.iszone6 = false;
                    }
                    if (statusCode[6] == '1') {
                        ZoneStatusActivity.this.iszone7 = true;
                    } else if (statusCode[6] == '0') {
                        ZoneStatusActivity.this.iszone7 = false;
                    }
                    if (statusCode[7] == '1') {
                        ZoneStatusActivity.this.iszone8 = true;
                    } else if (statusCode[7] == '0') {
                        ZoneStatusActivity.this.iszone8 = false;
                    }
                    if (statusCode[8] == '1') {
                        ZoneStatusActivity.this.iszone9 = true;
                    } else if (statusCode[8] == '0') {
                        ZoneStatusActivity.this.iszone9 = false;
                    }
                    // Repaints, then persists the new flags, so the next onCreate starts from this
                    // reported state.
                    ZoneStatusActivity.this.checkZone();
                    A.setBoolean(ZoneStatusActivity.this.activity, "isZone1", ZoneStatusActivity.this.iszone1);
                    A.setBoolean(ZoneStatusActivity.this.activity, "isZone2", ZoneStatusActivity.this.iszone2);
                    A.setBoolean(ZoneStatusActivity.this.activity, "isZone3", ZoneStatusActivity.this.iszone3);
                    A.setBoolean(ZoneStatusActivity.this.activity, "isZone4", ZoneStatusActivity.this.iszone4);
                    A.setBoolean(ZoneStatusActivity.this.activity, "isZone5", ZoneStatusActivity.this.iszone5);
                    A.setBoolean(ZoneStatusActivity.this.activity, "isZone6", ZoneStatusActivity.this.iszone6);
                    A.setBoolean(ZoneStatusActivity.this.activity, "isZone7", ZoneStatusActivity.this.iszone7);
                    A.setBoolean(ZoneStatusActivity.this.activity, "isZone8", ZoneStatusActivity.this.iszone8);
                    A.setBoolean(ZoneStatusActivity.this.activity, "isZone9", ZoneStatusActivity.this.iszone9);
                }
            }
        });
    }

    @Override
    public void LocationChange() {
        if (this.location != null) {
            // selectAllZones runs right after the zones load and sets all nine flags to true.
            // That overwrites the values read from storage in onCreate, so the screen shows every
            // zone on until the user toggles or a status SMS arrives.
            this.zoneList = this.db.getZones(this.location.getId());
            selectAllZones();
            // Must follow the load above because it labels the screen from the freshly read
            // zoneList.
            initZoneName();
        }
    }
}
