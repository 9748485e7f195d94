/*
 * Shows the device's event report as a numbered list: a stored or freshly received SMS body is
 * split into records, and each record becomes a date, a time and a text built from a template
 * array and the selected location's remotes, zones or ports. onCreate loads those lists through
 * LocationChange before it replays the last saved body, because names are looked up by slot while
 * parsing. The refresh button sends a report-request SMS after a confirmation dialog. The reply
 * comes back through smsReceived, which runs getRecivesms again on the UI thread. Location and SMS
 * events reach this screen only after onResume registers it with the two listener singletons.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.Adapter.ShowReportAdapter;
import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.Port;
import com.norvelin.life_pro_a.Activity.Activity.model.Remote;
import com.norvelin.life_pro_a.Activity.Activity.model.Report;
import com.norvelin.life_pro_a.Activity.Activity.model.Zone;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ShowReportActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener, ClassSMSListener.OnSMSReceiverListener {


    ImageView btnBackToolbar;
    /**
     * Parsed rows shown by the adapter; cleared and refilled on every parse and on every location
     * change.
     */
    private ArrayList<Report> reportArray;
    /**
     * Templates from report_type_names; entry n-1 is used for message type n, and the '#' in it is
     * replaced by a name or a number.
     */
    private ArrayList<String> reportMessagesList;
    private ShowReportAdapter listreportAdapter;
    private ListView listreport;
    private Location location;
    private DatabaseHandler db;
    private DataManager dm;
    /**
     * Per-location lookups loaded by LocationChange; a record's slot digit minus one indexes them,
     * so they must be loaded before a body is parsed.
     */
    private ArrayList<Remote> remoteList;
    private ArrayList<Zone> zoneList;
    private ArrayList<Port> portList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_report);

        A.A();

        listreport = (ListView) findViewById(R.id.listreport);
        btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);

        ImageView btnGetReport = (ImageView) findViewById(R.id.btn_get_report);

        reportArray = new ArrayList<>();
        reportMessagesList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.report_type_names)));
        listreportAdapter = new ShowReportAdapter(ShowReportActivity.this, R.layout.item_report, reportArray);
        listreport.setAdapter(listreportAdapter);

        btnGetReport.setOnClickListener(this);

        db = new DatabaseHandler(ShowReportActivity.this);
        dm = new DataManager(ShowReportActivity.this);
        remoteList = new ArrayList<>();
        zoneList = new ArrayList<>();
        portList = new ArrayList<>();

        // Loads the lists before the replay below, so stored records resolve to names.
        location = ConstantsValue.selectedLocation;
        if(location != null){
            LocationChange();
        }

        // Replays the last body saved by dm.setReport, so the list is filled before any new reply
        // arrives.
        getRecivesms(dm.getReport());
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View value) {
        Utils.iconAnim(value);

        switch (value.getId()) {
            case R.id.btn_back_toolbar:
                onBackPressed();
                break;
            case R.id.btn_get_report:
                // Without a selected location there is no password or phone number, so the tap
                // does nothing.
                if (location != null) {
                    // The request code is a format string filled with the location's password.
                    String result_str = String.format(ConstantsValue.codeGetDeviceReport, location.getPass());

                    sendActivationSMS(result_str);
                }
                break;
        }
    }

    /**
     * Sends code to the location's phone only when the user confirms in SendDialog; with no
     * location or phone number no dialog is shown.
     */
    private void sendActivationSMS(final String code) {

        if (location != null && location.getPhoneNumber() != null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());
            new SendDialog(ShowReportActivity.this, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean isYes) {
                    if (isYes) {

                        Utils.sendSMSMessage(ShowReportActivity.this, location.getPhoneNumber(), code);

                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Makes this activity the current receiver of location and SMS events from the shared
        // singletons.
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);
        super.onResume();
    }

    @Override
    public void LocationChange() {
        // Keeps the current location when none is selected; otherwise it reloads the three lists
        // for the new location id and empties the list, since old rows name the previous
        // location's slots.
        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;

            remoteList = db.getRemotes(location.getId());
            zoneList = db.getZones(location.getId());
            portList = db.getPorts(location.getId());

            reportArray.clear();
            listreportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes all spaces and newlines, then splits on '!'. In each record of at least 12
     * characters, chars 0–1 and 2–3 form the date, 4–5 and 6–7 the time, 8–9 the type, char 10 a
     * slot digit and char 11 a number.
     */
    public void getRecivesms(String body) {
        reportArray.clear();
        listreportAdapter.notifyDataSetChanged();

        String stripped = body.replace(" ", "");
        stripped = stripped.replace("\n", "");
        String[] reportItems = stripped.split("!");

        // A non-digit in a type or slot field stops parsing there; the records before it stay.
        try {
            for (int i = 0; i < reportItems.length; i++) {
                if (reportItems[i].length() >= 12) {
                    Report rp = new Report();
                    rp.setDate(reportItems[i].substring(0, 2) + " / " + reportItems[i].substring(2, 4));
                    rp.setTime(reportItems[i].substring(4, 6) + " : " + reportItems[i].substring(6, 8));

                    // Characters 8–9 are the message type.
                    int messageType = Integer.parseInt(reportItems[i].substring(8, 10));
                    String text = "";

                    // Types beyond the template count keep empty text, so their row gets an empty
                    // description or none.
                    if (messageType <= reportMessagesList.size()) {
                        text = reportMessagesList.get(messageType - 1);
                    }

                    // Types 1–7 ending in 0 name a remote: '111122220210' gives date '11 / 11',
                    // time '22 : 22', type 2 and slot '1', which is index 0, so '#' becomes the
                    // first remote's name. Otherwise char 11 replaces 'x' in
                    // report_message_call_sms.
                    if(messageType <= 7){
                        if(reportItems[i].endsWith("0")){
                            int position = Integer.parseInt(reportItems[i].substring(10, 11));

                            position--;

                            // A slot past the end of the loaded list leaves the description unset.
                            if(remoteList.size() > position){
                                rp.setDescription(text.replace("#", remoteList.get(position).getName()));
                            }
                        }else{
                            int number = Integer.parseInt(reportItems[i].substring(11, 12));

                            rp.setDescription(text.replace("#", getResources().getString(R.string.report_message_call_sms).replace("x", ""+number)));
                        }

                    }else if(messageType == 8){
                        // Type 8 names a zone by its slot digit, with no check on the last
                        // character.
                        int position = Integer.parseInt(reportItems[i].substring(10, 11));

                        position--;

                        if(zoneList.size() > position){
                            rp.setDescription(text.replace("#", zoneList.get(position).getName()));
                        }
                    }else if(messageType >= 9 && messageType <= 17){
                        // Types 9–17, like 21–23 below, use the template unchanged.
                        rp.setDescription(text);
                    }else if(messageType >= 18 && messageType <= 20){
                        // Types 18–20 put the slot digit itself into '#', only when the record
                        // ends in 0; otherwise no description is set.
                        if(reportItems[i].endsWith("0")){
                            rp.setDescription(text.replace("#", ""+Integer.parseInt(reportItems[i].substring(10, 11))));
                        }
                    }else if(messageType >= 21 && messageType <= 23){
                        rp.setDescription(text);
                    }else if(messageType >= 24 && messageType <= 25 ){
                        // Types 24–25 name a port by its slot digit when the record ends in 0.
                        if(reportItems[i].endsWith("0")){
                            int position = Integer.parseInt(reportItems[i].substring(10, 11));

                            position--;

                            if(portList.size() > position){
                                rp.setDescription(text.replace("#", portList.get(position).getName()));
                            }
                        }
                    }

                    // Numbered by position among all split pieces, so skipped short pieces still
                    // use up a number.
                    rp.setNumber(i + 1);

                    reportArray.add(rp);
                }
            }
        } catch (NumberFormatException e) {
            // The body is left unparsed from the bad record on.
        }

        // Only a body that gave at least one row replaces the saved report; the raw, unstripped
        // body is stored and replayed on the next onCreate.
        if(reportArray.size() > 0){
            dm.setReport(body);
        }
        listreportAdapter.notifyDataSetChanged();
    }


    @Override
    public void smsReceived(final String code, final String codeNumber) {
        Log.i("smsReceived", code);
        // runOnUiThread makes the parse and the adapter updates run on the UI thread whatever
        // thread delivers the callback; only replies tagged "01" are treated as reports.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (codeNumber.equalsIgnoreCase("01")) {
                    getRecivesms(code);
                }
            }
        });
    }
}
