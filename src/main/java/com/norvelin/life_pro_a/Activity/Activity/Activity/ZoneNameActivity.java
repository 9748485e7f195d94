/*
 * Lets the user name the zones of the selected location in two groups, fields 1–5 and fields 6–9,
 * and each group has save, report and save-and-send buttons. onCreate binds the views, stores the
 * screen in activity for dialogs and SMS calls, and calls LocationChange, which copies
 * ConstantsValue.selectedLocation into location and fills the nine fields from db.getZones. Save
 * methods write trimmed names back with db.updateZone under fixed zone ids. Send and report
 * buttons build an SMS code from the location's pass and ask for confirmation in a SendDialog
 * before Utils.sendSMSMessage. After onResume registers this screen, replies reach smsReceived,
 * which fills the non-empty fields and saves their group.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassDeliverListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.Zone;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;

public class ZoneNameActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener, ClassDeliverListener.OnSMSDeliveredListener, ClassDeliverListener.OnSMSSentListener {

    /**
     * Field n is stored under zone id n, from 1 to 9.
     */
    private EditText edt_zoon1, edt_zoon2, edt_zoon3, edt_zoon4, edt_zoon5, edt_zoon6, edt_zoon7, edt_zoon8, edt_zoon9;
    private LinearLayout trow_zoon6, trow_zoon7, trow_zoon8;

    private ImageView btn_save_zones1, btn_report1, btn_save_send_zones1
            , btn_save_zones2, btn_report2, btn_save_send_zones2;
    DatabaseHandler db;
    protected ImageView btnBackToolbar;
    private DataManager dm;
    /**
     * Null until a location is selected; every save, send and report action checks it first.
     */
    Location location;
    private ImageView btn_help;

    /**
     * Starts empty so loadZones can test its size before any rows have been read.
     */
    ArrayList<Zone> zoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_zone_name);
        A.A();
        initView();

        trow_zoon6 = findViewById(R.id.trow_zoon6);
        trow_zoon7 = findViewById(R.id.trow_zoon7);
        trow_zoon8 = findViewById(R.id.trow_zoon8);

        edt_zoon1 = findViewById(R.id.edt_zoon1);
        edt_zoon2 = findViewById(R.id.edt_zoon2);
        edt_zoon3 = findViewById(R.id.edt_zoon3);
        edt_zoon4 = findViewById(R.id.edt_zoon4);
        edt_zoon5 = findViewById(R.id.edt_zoon5);
        edt_zoon6 = findViewById(R.id.edt_zoon6);
        edt_zoon7= findViewById(R.id.edt_zoon7);
        edt_zoon8 = findViewById(R.id.edt_zoon8);
        edt_zoon9 = findViewById(R.id.edt_zoon9);

        btn_save_zones1 = findViewById(R.id.btn_save_zones1);
        btn_report1 = findViewById(R.id.btn_report1);
        btn_save_send_zones1 = findViewById(R.id.btn_save_send_zones1);
        btn_help = findViewById(R.id.btn_help_dialog);

        btn_save_zones2 = findViewById(R.id.btn_save_zones2);
        btn_report2 = findViewById(R.id.btn_report2);
        btn_save_send_zones2 = findViewById(R.id.btn_save_send_zones2);

        btn_save_zones1.setOnClickListener(this);
        btn_report1.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_save_send_zones1.setOnClickListener(this);

        btn_save_zones2.setOnClickListener(this);
        btn_report2.setOnClickListener(this);
        btn_save_send_zones2.setOnClickListener(this);

        // Created before the LocationChange call below, which reads zones through db.
        db = new DatabaseHandler(this);
        dm = new DataManager(this);

        // Set here and again in LocationChange, which also loads the fields.
        location = ConstantsValue.selectedLocation;
        zoneList = new ArrayList<>();

        // Must be set before any dialog opens, since the help dialog and both SMS methods pass
        // activity rather than this.
        activity = this;
        LocationChange();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the two save buttons animate their icon.
        switch (v.getId()) {
            case R.id.btn_save_zones1:
                Utils.iconAnim(v);
                saveZones1();
                break;

            case R.id.btn_report1:
                // Without a location there is no pass for the code, so the tap is ignored.
                if (location == null) break;
                String result_str1 = String.format(ConstantsValue.codeZonesReport1to5, location.getPass());
                Log.v("result_str", result_str1);
                sendReportSMS(result_str1);
                break;

            case R.id.btn_save_send_zones1:
                if (location == null) break;
                // The text of fields 1 to 5 follows the pass in field order and is not trimmed.
                String result_str = String.format(ConstantsValue.codeZonesNameSend1to5, location.getPass(),
                        edt_zoon1.getText(), edt_zoon2.getText(), edt_zoon3.getText(),
                        edt_zoon4.getText(), edt_zoon5.getText());
                Log.v("result_str", result_str);
                sendActivationSMS(result_str, 1);
                break;


            case R.id.btn_save_zones2:
                Utils.iconAnim(v);
                saveZones2();
                break;

            case R.id.btn_report2:
                if (location == null) break;

                String result_str2 = String.format(ConstantsValue.codeZonesReport6to8, location.getPass());
                Log.v("result_str", result_str2);
                sendReportSMS(result_str2);
                break;

            case R.id.btn_help_dialog:
                // Built with a fixed title and the help4 string resource.
                HelpDialog helpDialog = new HelpDialog(
                        activity,
                        "راهنمای تنظیمات نام زون ها",
                        getResources().getString(R.string.help4)
                );
                break;


            case R.id.btn_save_send_zones2:
                if (location == null) break;

                // Only fields 6 to 8 go into this code, while the type 2 save that follows
                // confirmation writes fields 6 to 9.
                String result_str_5 = String.format(ConstantsValue.codeZonesNameSend6to8, location.getPass(), edt_zoon6.getText(), edt_zoon7.getText(), edt_zoon8.getText());
                Log.v("result_str", result_str_5);
                sendActivationSMS(result_str_5, 2);

                break;

            case R.id.btn_back_toolbar:
                this.onBackPressed();
                break;
        }
    }

    /**
     * Writes each of the first five fields, trimmed, as zone ids 1 to 5 of the current location;
     * without a location nothing is written.
     */
    private void saveZones1() {
        String name;
        if (location != null) {
            name = edt_zoon1.getText().toString().trim();
            db.updateZone(new Zone(1, location.getId(), name));
            name = edt_zoon2.getText().toString().trim();
            db.updateZone(new Zone(2, location.getId(), name));
            name = edt_zoon3.getText().toString().trim();
            db.updateZone(new Zone(3, location.getId(), name));
            name = edt_zoon4.getText().toString().trim();
            db.updateZone(new Zone(4, location.getId(), name));
            name = edt_zoon5.getText().toString().trim();
            db.updateZone(new Zone(5, location.getId(), name));
        }
    }

    /**
     * Writes fields 6 to 9, trimmed, as zone ids 6 to 9.
     */
    private void saveZones2() {
        String name;
        if (location != null) {

            name = edt_zoon6.getText().toString().trim();
            db.updateZone(new Zone(6, location.getId(), name));
            name = edt_zoon7.getText().toString().trim();
            db.updateZone(new Zone(7, location.getId(), name));
            name = edt_zoon8.getText().toString().trim();
            db.updateZone(new Zone(8, location.getId(), name));
            name = edt_zoon9.getText().toString().trim();
            db.updateZone(new Zone(9, location.getId(), name));
        }
    }

    /**
     * With nine or more stored zones the first nine names fill the fields in order, with none
     * every field is cleared, and any count in between leaves the fields as they were.
     */
    private void loadZones() {
        if (location != null) {
            zoneList = db.getZones(location.getId());
        }

        if (zoneList.size() >= 9) {
            edt_zoon1.setText(zoneList.get(0).getName());
            edt_zoon2.setText(zoneList.get(1).getName());
            edt_zoon3.setText(zoneList.get(2).getName());
            edt_zoon4.setText(zoneList.get(3).getName());
            edt_zoon5.setText(zoneList.get(4).getName());
            edt_zoon6.setText(zoneList.get(5).getName());
            edt_zoon7.setText(zoneList.get(6).getName());
            edt_zoon8.setText(zoneList.get(7).getName());
            edt_zoon9.setText(zoneList.get(8).getName());
        } else if (zoneList.size() == 0) {
            edt_zoon1.setText("");
            edt_zoon2.setText("");
            edt_zoon3.setText("");
            edt_zoon4.setText("");
            edt_zoon5.setText("");
            edt_zoon6.setText("");
            edt_zoon7.setText("");
            edt_zoon8.setText("");
            edt_zoon9.setText("");
        }
    }

    /**
     * Confirming sends the report code with no admin check and saves nothing.
     */
    private void sendReportSMS(final String code) {
        if (location == null || location.getPhoneNumber() == null) {
            return;
        }

        Log.v("sendActivationSMS", location.getPhoneNumber());
        SendDialog dialog = new SendDialog(activity, new SendDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean okay) {
                if (okay) {
                    Utils.sendSMSMessage(activity, location.getPhoneNumber(), code);
                }
            }
        });

    }

    /**
     * Holds this screen from onCreate on and serves as the context for the dialogs and
     * Utils.sendSMSMessage.
     */
    Activity activity;

    /**
     * After confirmation the SMS is sent only if dm.isAdminUser() returns true, but the group
     * chosen by type is saved either way: 1 saves fields 1 to 5, 2 saves fields 6 to 9.
     */
    private void sendActivationSMS(final String code, final int type) {
        if (location == null || location.getPhoneNumber() == null) {
            return;
        }

        SendDialog dialog = new SendDialog(activity, new SendDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean okay) {
                if (okay) {
                    if (dm.isAdminUser())
                        Utils.sendSMSMessage(activity, location.getPhoneNumber(), code);
                    if (type == 1)
                        saveZones1();
                    else if (type == 2)
                        saveZones2();
                }
            }
        });

    }

    @Override
    public void smsReceived(final String code, final String codeNumber) {
        Log.v("smsReceived", code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The limit -1 keeps trailing empty parts, so a last name left empty still counts.
                String[] rcv = code.split("!", -1);
                // Code 07 needs exactly five parts; for example "a!!c!d!e" fills fields 1, 3, 4
                // and 5, leaves field 2 as it is, and then saves fields 1 to 5.
                if (codeNumber.equalsIgnoreCase("07")) {
                    if (rcv.length == 5) {

                        if (!rcv[0].equalsIgnoreCase(""))
                            edt_zoon1.setText(rcv[0]);
                        if (!rcv[1].equalsIgnoreCase(""))
                            edt_zoon2.setText(rcv[1]);
                        if (!rcv[2].equalsIgnoreCase(""))
                            edt_zoon3.setText(rcv[2]);
                        if (!rcv[3].equalsIgnoreCase(""))
                            edt_zoon4.setText(rcv[3]);
                        if (!rcv[4].equalsIgnoreCase(""))
                            edt_zoon5.setText(rcv[4]);
                        saveZones1();
                    }
                } else if (codeNumber.equalsIgnoreCase("08")) {
                    // Code 08 needs exactly three parts for fields 6 to 8; field 9 keeps its text
                    // but saveZones2 writes it again. Any other code number or part count is
                    // ignored.
                    if (rcv.length == 3) {
                        if (!rcv[0].equalsIgnoreCase(""))
                            edt_zoon6.setText(rcv[0]);
                        if (!rcv[1].equalsIgnoreCase(""))
                            edt_zoon7.setText(rcv[1]);
                        if (!rcv[2].equalsIgnoreCase(""))
                            edt_zoon8.setText(rcv[2]);
                        saveZones2();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Registers with the SMS and location listeners each time the screen resumes.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();

    }

    @Override
    public void LocationChange() {
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
            if (location != null) {
                loadZones();
            }
        }
    }

    @Override
    public void smsDelivered(int requestCode) {
        Log.v("smsDelivered", "" + requestCode);
    }

    @Override
    public void smsSent(int requestCode) {
        Log.v("smsSent", "" + requestCode);
    }

    /**
     * Called first in onCreate, so the back icon routes its taps to onClick.
     */
    private void initView() {
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
    }
}
