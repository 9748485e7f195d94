/*
 * Lets the user name the eight remotes of the selected location in two groups, remotes 1–4 and
 * 5–8, and each group has save, report and save-and-send buttons. onCreate binds the fields in
 * order into remoteEdtList, so list index i holds remote id i + 1. It then calls LocationChange,
 * which copies ConstantsValue.selectedLocation into location and fills the fields from
 * db.getRemotes. Save buttons write trimmed names back with db.updateRemoteName, while send and
 * report buttons build an SMS code from the location's pass and ask for confirmation in a
 * SendDialog before Utils.sendSMSMessage. After onResume registers this screen, replies arrive in
 * smsReceived, which copies non-empty names into the fields and saves the matching group.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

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
import com.norvelin.life_pro_a.Activity.Activity.Dialog.DialogShowLocationList;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.Remote;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;

public class UserNameActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {

    private EditText edt_remote1, edt_remote2, edt_remote3, edt_remote4, edt_remote5, edt_remote6, edt_remote7, edt_remote8;
    private LinearLayout layout_btn2;
    private ImageView btn_save_remotes1, btn_report1, btn_save_send_remotes1
            , btn_save_remotes2, btn_report2, btn_save_send_remotes2;
    private ImageView btn_help;
    DatabaseHandler db;
    protected ImageView btnBackToolbar;
    private DataManager dm;
    /**
     * Set only from ConstantsValue.selectedLocation; while it is null every save, send and report
     * action does nothing.
     */
    Location location;
    /**
     * Starts empty so the size checks in loadRemotes never see null.
     */
    ArrayList<Remote> remoteList;
    /**
     * Index i holds the field for remote id i + 1; saveRemotes1, saveRemotes2, loadRemotes and
     * smsReceived all rely on this order.
     */
    ArrayList<EditText> remoteEdtList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_user_name);
        A.A();
        edt_remote1 = findViewById(R.id.edt_remote1);
        edt_remote2 = findViewById(R.id.edt_remote2);
        edt_remote3 = findViewById(R.id.edt_remote3);
        edt_remote4 = findViewById(R.id.edt_remote4);
        edt_remote5 = findViewById(R.id.edt_remote5);
        edt_remote6 = findViewById(R.id.edt_remote6);
        edt_remote7 = findViewById(R.id.edt_remote7);
        edt_remote8 = findViewById(R.id.edt_remote8);

        remoteEdtList = new ArrayList<>();
        remoteEdtList.add(edt_remote1);
        remoteEdtList.add(edt_remote2);
        remoteEdtList.add(edt_remote3);
        remoteEdtList.add(edt_remote4);
        remoteEdtList.add(edt_remote5);
        remoteEdtList.add(edt_remote6);
        remoteEdtList.add(edt_remote7);
        remoteEdtList.add(edt_remote8);

        btn_save_remotes1 = findViewById(R.id.btn_save_remote1);
        btn_report1 = findViewById(R.id.btn_report1);
        btn_save_send_remotes1 = findViewById(R.id.btn_save_send_remotes1);

        btn_save_remotes2 = findViewById(R.id.btn_save_remote2);
        btn_report2 = findViewById(R.id.btn_report2);
        btn_save_send_remotes2 = findViewById(R.id.btn_save_send_remotes2);
        btn_help = findViewById(R.id.btn_help_dialog);

        btn_save_remotes1.setOnClickListener(this);
        btn_report1.setOnClickListener(this);
        btn_save_send_remotes1.setOnClickListener(this);
        btn_save_remotes2.setOnClickListener(this);
        btn_report2.setOnClickListener(this);
        btn_save_send_remotes2.setOnClickListener(this);
        btn_help.setOnClickListener(this);

        // Created before the LocationChange call below, which reads remotes through db.
        db = new DatabaseHandler(this);
        dm = new DataManager(this);
        remoteList = new ArrayList<>();

        // Fills the fields at once if a location is already selected; otherwise they stay empty
        // until a later LocationChange callback.
        LocationChange();

        initView();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Every button animates its icon, including help and back.
        Utils.iconAnim(v);
        switch (v.getId()) {
            case R.id.btn_save_send_remotes1:
                // Without a selected location there is no pass to put in the code, so the tap is
                // ignored.
                if (location == null) break;
                // The fields' current text goes in untrimmed, while the save methods trim before
                // writing.
                String result_str = String.format(ConstantsValue.codeRemoteNameSend1to4,
                        location.getPass(), edt_remote1.getText(), edt_remote2.getText()
                        , edt_remote3.getText(), edt_remote4.getText());
                Log.v("result_str", result_str);
                // Type 1 makes the confirm callback save remotes 1 to 4.
                sendActivationSMS(result_str, 1);

                break;
            case R.id.btn_save_remote1:
                saveRemotes1();
                break;
            case R.id.btn_report1:
                if (location == null) break;
                String result_str1 = String.format(ConstantsValue.codeRemoteReport1to4, location.getPass());
                Log.v("result_str", result_str1);
                sendReportSMS(result_str1);
                break;
            case R.id.btn_save_send_remotes2:
                if (location == null) break;

                String result_str_3 = String.format(ConstantsValue.codeRemoteNameSend5to8, location.getPass(), edt_remote5.getText(), edt_remote6.getText(), edt_remote7.getText(), edt_remote8.getText());
                Log.v("result_str", result_str_3);
                sendActivationSMS(result_str_3, 2);
                break;
            case R.id.btn_save_remote2:
                saveRemotes2();
                break;
            case R.id.btn_report2:
                if (location == null) break;
                String result_str2 = String.format(ConstantsValue.codeRemoteReport5to8, location.getPass());
                Log.v("result_str", result_str2);
                sendReportSMS(result_str2);
                break;
            case R.id.btn_help_dialog:
                // Built with a fixed title and the help5 string resource.
                HelpDialog helpDialog = new HelpDialog(
                        this,
                        "راهنمای تنظیمات کاربران",
                        getResources().getString(R.string.help5)
                );
                break;
            // The back icon is wired to this listener in initView.
            case R.id.btn_back_toolbar:
                this.onBackPressed();
                break;
        }
    }

    private void DialogShowLocationList() {
        final DialogShowLocationList dialog = new DialogShowLocationList();
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Writes fields 0 to 3 as remote ids 1 to 4 of the current location; for example i = 2 reads
     * the third field and updates remote id 3. Without a location nothing is written.
     */
    private void saveRemotes1() {
        if (location != null) {
            int id;
            for (int i = 0; i < 4; i++) {
                id = i + 1;
                String name = remoteEdtList.get(i).getText().toString().trim();
                db.updateRemoteName(new Remote(id, location.getId(), name));
            }
        }
    }

    private void saveRemotes2() {
        if (location != null) {
            int id;
            // Indexes 4 to 7 map to remote ids 5 to 8.
            for (int i = 4; i < 8; i++) {
                id = i + 1;
                String name = remoteEdtList.get(i).getText().toString().trim();
                db.updateRemoteName(new Remote(id, location.getId(), name));
            }
        }
    }

    /**
     * Replaces remoteList with the stored remotes of the location. With eight or more rows the
     * first eight names fill the fields in order, with none every field is cleared, and any other
     * count leaves the fields as they were.
     */
    private void loadRemotes() {

        if (location != null) {
            remoteList = db.getRemotes(location.getId());
        }

        if (remoteList.size() >= 8) {
            for (int i = 0; i < remoteEdtList.size(); i++) {
                Log.v("saveRemotes2", remoteList.get(i).getName());
                remoteEdtList.get(i).setText(remoteList.get(i).getName());
            }
        } else if (remoteList.size() == 0) {
            for (int i = 0; i < remoteEdtList.size(); i++) {
                Log.v("saveRemotes3", "-----");
                remoteEdtList.get(i).setText("");
            }
        }

    }

    /**
     * Asks for confirmation first. On okay the code is sent only when dm.isAdminUser() returns
     * true, but the group is saved either way: type 1 saves remotes 1 to 4, type 2 saves 5 to 8,
     * and any other value saves nothing.
     */
    private void sendActivationSMS(final String code, final int type) {
        // A location without a phone number has nowhere to send, so nothing happens.
        if (location == null || location.getPhoneNumber() == null) {
            return;
        }
        SendDialog dialog = new SendDialog(this, new SendDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean okay) {
                if (okay) {
                    if (dm.isAdminUser())
                        Utils.sendSMSMessage(UserNameActivity.this, location.getPhoneNumber(), code);
                    if (type == 1)
                        saveRemotes1();
                    else if (type == 2)
                        saveRemotes2();
                }
            }
        });

    }

    /**
     * Unlike sendActivationSMS, confirming sends the report code with no admin check and saves
     * nothing.
     */
    private void sendReportSMS(final String code) {
        if (location == null || location.getPhoneNumber() == null) {
            return;
        }

        Log.v("sendActivationSMS", location.getPhoneNumber());
        SendDialog dialog = new SendDialog(this, new SendDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean okay) {
                if (okay) {
                    Utils.sendSMSMessage(UserNameActivity.this, location.getPhoneNumber(), code);
                }
            }
        });

    }

    @Override
    public void smsReceived(final String code, final String codeNumber) {
        Log.v("smsReceived", code + " " + codeNumber);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: "A!B!!D" gives ["A","B","","D"]; the empty third part leaves field 3
                // unchanged, then the group is saved.
                // The limit -1 keeps trailing empty parts, so a last name left empty still counts.
                String[] rcv = code.split("!", -1);
                // A reply with fewer than four parts is ignored, as is any code number other than
                // 09 and 10.
                if (rcv.length >= 4) {
                    // Code 09 puts part i into field i, stopping after eight fields, and then
                    // saves remotes 1 to 4.
                    if (codeNumber.equalsIgnoreCase("09")) {
                        for (int i = 0; i < rcv.length && i < remoteEdtList.size(); i++) {
                            if (!rcv[i].equalsIgnoreCase(""))
                                remoteEdtList.get(i).setText(rcv[i]);
                        }
                        saveRemotes1();
                    } else if (codeNumber.equalsIgnoreCase("10")) {
                        for (int i = 0; i < rcv.length && i + 4 < remoteEdtList.size(); i++) {
                            if (!rcv[i].equalsIgnoreCase(""))
                                remoteEdtList.get(i + 4).setText(rcv[i]);
                        }
                        saveRemotes2();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Registers with both shared listeners each time the screen resumes, so SMS replies and
        // location changes reach it.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void LocationChange() {
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
            loadRemotes();
        }
    }

    /**
     * The back icon sends its taps to onClick only after this runs at the end of onCreate.
     */
    private void initView() {
        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
    }
}
