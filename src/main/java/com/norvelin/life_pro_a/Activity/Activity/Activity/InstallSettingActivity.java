/*
 * Lets the user create, edit and delete an installation place and manage its device settings,
 * storing rows through DatabaseHandler and sharing the current place through the static
 * ConstantsValue.selectedLocation. onCreate builds the views, fills the model spinner from three
 * aligned resource arrays, then LocationChange either loads the shared place into the form or
 * resets to new-place defaults. The save button inserts through saveLocation or updates through
 * updateLocation, depending on isNewLocation. Report mode, operator and installer-name buttons
 * build command strings that go out by SMS after a SendDialog confirmation. SMS replies with code
 * number "12" fill and store the installer name.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.DialogShowLocationList;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Installer;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.MemoryAccess;
import com.norvelin.life_pro_a.Activity.Activity.model.PanelSetting;
import com.norvelin.life_pro_a.Activity.Activity.model.Port;
import com.norvelin.life_pro_a.Activity.Activity.model.Remote;
import com.norvelin.life_pro_a.Activity.Activity.model.TimeSetting;
import com.norvelin.life_pro_a.Activity.Activity.model.Zone;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.C;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;
import java.util.Arrays;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

/**
 * Acts as its own click handler for the toolbar, help, save and new buttons, and as the SMS and
 * place-change listener registered with the two listener singletons.
 */
public class InstallSettingActivity extends AppCompatActivity implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener,
        ClassLocationListener.OnLocationStateListener{
    /**
     * Set to this in initView and used as the Context for toasts, dialogs, SMS sending and the
     * password setting.
     */
    Activity activity;

    protected ImageView btnBackToolbar;
    protected TextView btnChoseLocation; //انتخاب محل نصب
    protected EditText edtInstallName; //نام محل نصب
    protected Spinner spDeviceModel; // مدل دستگاه
    protected EditText edtSimNumber; //شماره سیم کارت
    protected EditText edtDevicePassword; // رمز عبور دستگاه
    protected ImageView btnSave; //دکمه ذخیره مشاهده
    protected ImageView btnNew;
    protected ImageView btnDelete;
    protected ImageView btnHelp;
    protected EditText edtPassword;
    protected ImageView btnChangePassword;
    protected ImageView btnMtn;
    protected ImageView btnMci;
    protected RadioButton rdLimit;
    protected RadioButton rdFull;
    protected RadioGroup radioG;
    protected ImageView reportSave;
    protected ImageView reportSaveSend;
    protected Toolbar toolbar;
    protected TextView edtInstallerName;
    protected ImageView btnSaveInstallerName;
    protected ImageView btnRegiserInstallerName;

    /**
     * Both are created in initView before any other method uses them.
     */
    DataManager data;
    DatabaseHandler db;
    /**
     * Starts as an empty Location from initView and is replaced by the shared selected place in
     * LocationChange. This means it is non-null in every method below.
     */
    private Location location;

    /**
     * These three lists are index-aligned: entry i of each describes the same model. Index 0 is
     * treated by the spinner listener as no model chosen.
     */
    private ArrayList<String> deviceModelNames;
    private ArrayList<String> deviceModelPortCount;
    private ArrayList<String> deviceModelZoneCount;

    /**
     * Chooses insert or update on save. It becomes false once a place is loaded or saved, and true
     * again when the new button is pressed.
     */
    private boolean isNewLocation = true;
    /**
     * Set by loadExtraLocation when the database has no installer row for the current place.
     */
    private boolean isNewInstaller = false;
    /**
     * Comes from the spinner, from a loaded place's port count, or is 5 for a fresh place.
     */
    private int selectedDeviceModelPortCount;
    private int selectedDeviceModelZoneCount;
    /**
     * Stays 1 until a loaded place or db.AddtoLocation supplies the real id. New Port objects are
     * tagged with it.
     */
    private int locationID = 1;
    private String selectedDeviceModelName = "";
    private ArrayList<Port> ports;
    private TimeSetting tSetting1;
    private TimeSetting tSetting2;
    private PanelSetting pSettings;


    ScaleTouchListener.Config config;
    /**
     * False maps to sim type 0 with the tci icon active, and true maps to sim type 1 with the mtn
     * icon active.
     */
    boolean sim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_setting);
        initView();
        A.A();
        createSpiner();
        // LocationChange must run after createSpiner, since loadLocation walks deviceModelNames to
        // select the stored model in the spinner.
        LocationChange();
        // LocationChange loads the extras of a selected place. Without one, location is the empty
        // Location that initView creates, and its extras are loaded here.
        if (ConstantsValue.selectedLocation==null){
            loadExtraLocation();
        }

        edtPassword.setText(A.getString(activity,C.MAINPASS,"0000"));
        click();
    }




    @Override
    public void smsReceived(final String code, final String codeNumber) {
        Log.i("smsReceived", code);
        Toast.makeText(activity,""+ code , Toast.LENGTH_SHORT).show();
        // The field update and the database write are posted to the UI thread rather than run in
        // the caller's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only code number "12" is handled. The text before the first "!" is the installer
                // name, so "ABC!5" stores "ABC", while "" or "!x" give an empty first part and are
                // ignored.
                if (codeNumber.equalsIgnoreCase("12")) {
                    String [] split = code.split("!");
                if (split.length >= 1 && !split[0].equalsIgnoreCase("")) {
                    edtInstallerName.setText(split[0]);
                    saveInstallerName();
                }
            }
            }
        });
    }

    @Override
    public void LocationChange() {
        // As the OnLocationStateListener callback this can run again after onCreate, and each run
        // rebuilds state from the shared selected place.
        if (ConstantsValue.selectedLocation!=null) {

            location = ConstantsValue.selectedLocation;
            ports = db.getPorts(location.getId());
            selectedDeviceModelPortCount = location.getPortCount();
            locationID = location.getId();
            isNewLocation = false;
            btnChoseLocation.setText(location.getName());
            loadLocation();
            // The place's own report mode, operator and installer name; none leaves the field empty.
            edtInstallerName.setText("");
            loadExtraLocation();
        }else{
            initialForFirstLocation();
            btnChoseLocation.setText("انتخاب محل نصب");}
        // Runs in both branches, so ports always reflect the database for the current place id.
        initialDBPorts();
    }
    private void initialDBPorts(){

        if (location!=null)
            ports=db.getPorts(location.getId());

        // When the database has no ports for this id, five default outputs numbered 1 to 5 with
        // status 0 are built. They are kept only in memory until saveLocation writes them.
        if (ports.size()==0) {
            for (int i = 1; i <= 5; i++) {
                Port port = new Port(i, locationID, "خروجی" + i, true, 0);
                ports.add(port);
            }
        }

    }
    /**
     * Resets only the counters and mode. The form fields and the location object are left as they
     * are.
     */
    private void initialForFirstLocation(){
        selectedDeviceModelPortCount = 5;
        locationID = 1;
        isNewLocation = true;

    }
    /**
     * The touch handlers refer to the location field, not a copy, so each click uses whatever
     * place LocationChange or saveLocation last assigned.
     */
    private void click(){
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);
        btnChangePassword.setOnTouchListener(new ScaleTouchListener(config) {
            public void onClick(View v) {
                String pass = edtPassword.getText().toString().trim();
                // The trimmed password must be at least four characters. On success the activity
                // closes.
                if (pass.length()<4){
                    Toast.makeText(activity,"رمز نرم افزار باید حداقل چهار رقم باشد.",Toast.LENGTH_SHORT).show();
                }else{
                    A.setString(activity,C.MAINPASS,pass);
                    Toast.makeText(InstallSettingActivity.this,"رمز عبور با موفقیت تغییر کرد",Toast.LENGTH_SHORT).show();
                    finish();
                }

            }});
        btnDelete.setOnTouchListener(new ScaleTouchListener(config) {
            public void onClick(View v) {
                // Only a place that is stored and selected can be deleted; a new unsaved form is
                // ignored. The removal happens at once.
                if (location != null && ConstantsValue.selectedLocation != null) {
                    confirmDeleteLocation();
                }
            }});

        btnMtn.setOnTouchListener(new ScaleTouchListener(config) {
            public void onClick(View v) {
                // Each operator button acts only when it changes the state, swapping both icons
                // together.
                if (!sim){
                    btnMtn.setImageResource(R.mipmap.mtn_active_icon);
                    btnMci.setImageResource(R.mipmap.tci_deactive_icon);
                    sim = true;
                }
            }});

        btnMci.setOnTouchListener(new ScaleTouchListener(config) {
            public void onClick(View v) {
                if (sim){
                    btnMtn.setImageResource(R.mipmap.mtn_deactive_icon);
                    btnMci.setImageResource(R.mipmap.tci_active_icon);
                    sim = false;
                }
            }});
        // location is assigned before click runs, so these handlers are attached on every call.
        if (location!=null) {
            reportSaveSend.setOnTouchListener(new ScaleTouchListener(config) {
                public void onClick(View v) {

                    // This copies the radio and operator choices into location first, so the SMS
                    // carries the new values. For example, password 1234, report 0 and sim type 0
                    // give "*1234**20*0!*140*#!*140*11#!".
                    setSimTypeAndReport();
                    String str = "";
                    String str2 = "";
                    if (location.getSimType() == 0) {
                        str = "*140*#";
                        str2 = "*140*11#";
                    } else if (location.getSimType() == 1) {
                        str = "*141*";
                        str2 = "*141*1#";
                    }
                    String result_str = String.format("*%s**20*%d!%s!%s!", location.getPass(), location.getReport(), str, str2);
                    sendSimTypeSMS(result_str);

                }
            });
            reportSave.setOnTouchListener(new ScaleTouchListener(config) {
                public void onClick(View v) {
                    setSimTypeAndReport();
                    // Stores the report mode and operator without sending anything.
                    db.updateExtraLocation(location);
                    Toast.makeText(InstallSettingActivity.this, "با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();

                }
            });
            btnSaveInstallerName.setOnTouchListener(new ScaleTouchListener(config) {
                public void onClick(View v) {

                    String installerName = edtInstallerName.getText().toString().trim();
                    // An empty name sends nothing. saveInstallerName is called here, outside the
                    // SendDialog callback, so the local save does not depend on isCallback.
                    if (!installerName.equalsIgnoreCase("")) {
                        String result_str = String.format(ConstantsValue.codeSendInstallerName, location.getPass(), installerName);
                        sendActivationSMS(result_str);
                        saveInstallerName();
                    }

                }
            });
            btnRegiserInstallerName.setOnTouchListener(new ScaleTouchListener(config) {
                public void onClick(View v) {

                    // The report command is formatted with the device password only.
                    String result_str = String.format(ConstantsValue.codeReportInstallerName, location.getPass());
                    sendReportSMS(result_str);
                }
            });
            btnChoseLocation.setOnTouchListener(new ScaleTouchListener(config) {
                public void onClick(View v) {
                    new DialogShowLocationList().show(getSupportFragmentManager(), "");

                }
            });

        }


    }

    /**
     * Sends only when the place has a phone number and the dialog reports confirmation through
     * isCallback.
     */
    private void sendReportSMS(final String code) {
        if (location != null && location.getPhoneNumber() != null) {
            Log.i("sendActivationSMS", location.getPhoneNumber());
            new SendDialog(activity, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean isCallback) {
                    if (isCallback) {
                        Utils.sendSMSMessage(InstallSettingActivity.this.activity, location.getPhoneNumber(), code);
                    }
                }
            });
        }
    }
    /**
     * Same gate as sendReportSMS. After sending, it also writes the place's password back through
     * updateLocationPass.
     */
    private void sendActivationSMS(final String code) {
        if (location != null && location.getPhoneNumber() != null) {
            new SendDialog(activity, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean isCallback) {
                    if (isCallback) {
                        Utils.sendSMSMessage(InstallSettingActivity.this.activity, location.getPhoneNumber(), code);
                        db.updateLocationPass(location);
                    }
                }
            });
        }
    }
    /**
     * Chooses insert or update based on whether an installer row exists for this location: the
     * first insert makes later saves update it.
     */
    private void saveInstallerName(){
        if (isNewInstaller){
            db.addInstallerName(new Installer(edtInstallerName.getText().toString().trim(),location.getId()));
            isNewInstaller = false;
        }else{
            db.updateInstaller(new Installer(edtInstallerName.getText().toString().trim(),location.getId()));
        }
    }
    private void setPass(){
        location.setPass("");
    }
    /**
     * The report and operator are written to the database only after a confirmed send, unlike
     * reportSave, which writes them directly.
     */
    private void sendSimTypeSMS(final String code) {
        new SendDialog(activity, new SendDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean isCallback) {
                if (isCallback) {
                    Utils.sendSMSMessage(InstallSettingActivity.this.activity, location.getPhoneNumber(), code);

                    db.updateExtraLocation(location);

                }
            }
        });
    }
    /**
     * rd_limit maps to report 0. Any other state, including nothing checked, maps to report 1. sim
     * false maps to type 0 and true maps to type 1.
     */
    private void setSimTypeAndReport(){
        if (radioG.getCheckedRadioButtonId()==R.id.rd_limit) {
            location.setReport(0);
        }else{
            location.setReport(1);
        }
        if (!sim){
            location.setSimType(0);
        }else if (sim){
            location.setSimType(1);
        }
    }
    /**
     * Removes the place and its port rows, clears the shared selection and sets the stored
     * last-selected id to -1 before closing.
     */
    private void confirmDeleteLocation(){
        db.removeLocation(location.getId());
        db.removePorts(location.getId());
        ConstantsValue.selectedLocation=null;
        data.setLastLocationSelected(-1);
        finish();
    }
    /**
     * Clears the form for a new entry but keeps the location object and locationID. Setting the
     * spinner to 0 clears the model name through its listener, while the previous port and zone
     * counts stay. The rebuilt default ports use status 3, unlike the status 0 used in
     * initialDBPorts.
     */
    private void clearDatas(){
        edtInstallName.setText("");
        edtSimNumber.setText("");
        edtDevicePassword.setText("");
        edtInstallerName.setText("");

        spDeviceModel.setSelection(0);
        ports.clear();

        data.setReport("");
        for (int i = 1; i <= 5; i++) {
            Port port = new Port(i, locationID, "خروجی" + i, true,3);
            ports.add(port);
        }
    }
    /**
     * Requires all three text fields to be non-empty after trimming. The place is inserted first,
     * because the id returned by AddtoLocation is needed for every dependent row.
     */
    private void saveLocation(){
        String installName = edtInstallName.getText().toString().trim();
        String simNumber = edtSimNumber.getText().toString().trim();
        String devicePassword = edtDevicePassword.getText().toString().trim();
        if (!installName.equalsIgnoreCase("")&&!simNumber.equalsIgnoreCase("")&&!devicePassword.equalsIgnoreCase("")){

            location.setName(installName);
            location.setPhoneNumber(simNumber);
            location.setPass(devicePassword);
            location.setDeviceModel(selectedDeviceModelName);
            location.setPortCount(selectedDeviceModelPortCount);
            location.setZoneCount(selectedDeviceModelZoneCount);
            location.setReport(1); //برای دستگاه های جدید
            location.setSimType(0); //اپراتور همراه اول برای دستگاه ها جدید

            locationID = db.AddtoLocation(location);
            location.setId(locationID);

            if (ports.size()>0){
                for (int i=0;i<ports.size();i++){
                    ports.get(i).setLocationID(locationID);
                    db.AddPort(ports.get(i));
                }
            }
            // The second pass gives every stored port status 3, whatever status it had when it was
            // added.
            if (ports.size()>0){
                for (int i=0;i<ports.size();i++){
                    ports.get(i).setLocationID(location.getId());
                    ports.get(i).setStatus(3);
                    db.updatePort(ports.get(i));
                }
            }
            location.setPorts(ports);

            // A fixed 9 zones and 8 remotes are created whatever selectedDeviceModelZoneCount
            // holds.
            for (int i = 1; i <= 9; i++) {
                Zone zone = new Zone(i, locationID, "زون " + i, false);
                db.addZone(zone);
            }
            for (int i = 1; i <= 8; i++) {
                Remote remote = new Remote(i, locationID, "کاربر " + i, true);
                db.addRemotes(remote);
            }

            // ports is empty here only if it was empty before the inserts. These defaults are not
            // written to the database.
            if (ports.size()==0) {
                for (int i = 1; i <= 5; i++) {
                    Port port = new Port(i, locationID, "خروجی" + i, true,0);
                    ports.add(port);
                }
            }

            // One memory-access row each for ids 1 to 5, with both flags true.
            db.AddMemoryAccess(new MemoryAccess(1, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(2, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(3, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(4, location.getId(), true, true));
            db.AddMemoryAccess(new MemoryAccess(5, location.getId(), true, true));

            // Two placeholder time settings with time "--:--", action types 1 and 2, and
            // validation 1.
            tSetting1 = new TimeSetting();
            tSetting1.setLocationID(location.getId());
            tSetting1.setId(1);
            tSetting1.setTime("--:--");
            tSetting1.setActionType(1);
            tSetting1.setValidation(1);
            db.addTimeSetting(tSetting1);
            tSetting2 = new TimeSetting();
            tSetting2.setLocationID(location.getId());
            tSetting2.setId(2);
            tSetting2.setTime("--:--");
            tSetting2.setActionType(2);
            tSetting2.setValidation(1);
            db.addTimeSetting(tSetting2);
            // The panel row gets single alert "0" and duration "400". Its alert flag is true only
            // if isAlert() returns 1.
            pSettings = new PanelSetting();
            pSettings.setSingleAlert("0");
            pSettings.setDuration("400");
            db.addPanelSetting(new PanelSetting(location.getId(),pSettings.isAlert()==1, pSettings.getSingleAlert(), pSettings.getDuration()));
            location.setPorts(ports);
            // Shares the new place and stores its id through DataManager. It then switches to
            // update mode, so a second save updates instead of inserting again.
            ConstantsValue.selectedLocation = location;
            data.setLastLocationSelected(location.getId());
            isNewLocation = false;
            btnChoseLocation.setText(location.getName());
            loadExtraLocation();
            Toast.makeText(this,"محل جدید ذخیره شد.",Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(activity,"وارد کردن تمام فیلد ها اجباری است",Toast.LENGTH_LONG).show();
        }



    }
    /**
     * Writes only the name, phone, password and model fields under the current locationID. Report,
     * operator, ports and zones are not changed here.
     */
    private void updateLocation(){
        String installName = edtInstallName.getText().toString().trim();
        String simNumber = edtSimNumber.getText().toString().trim();
        String devicePassword = edtDevicePassword.getText().toString().trim();
        if (!installName.equalsIgnoreCase("")&&!simNumber.equalsIgnoreCase("")&&!devicePassword.equalsIgnoreCase("")){
            location.setName(installName);
            location.setPhoneNumber(simNumber);
            location.setPass(devicePassword);
            location.setDeviceModel(selectedDeviceModelName);
            location.setPortCount(selectedDeviceModelPortCount);
            location.setZoneCount(selectedDeviceModelZoneCount);
            location.setId(locationID);
            db.updateLocation(location);
            ConstantsValue.selectedLocation = location;
            btnChoseLocation.setText(location.getName());
            Toast.makeText(this,"محل شما به روز رسانی شد.",Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(activity,"وارد کردن تمام فیلد ها اجباری است",Toast.LENGTH_LONG).show();
        }



    }

    @Override
    public void onClick(View v) {
        // Handles only the four views given setOnClickListener in initView; the other buttons use
        // ScaleTouchListener handlers.
        Utils.iconAnim(v);
        if (v.getId()==R.id.btn_back_toolbar){
            onBackPressed();
        }
        else if (v.getId()==R.id.btn_help_dialog) {
            new HelpDialog(activity, "راهنمای تنظیمات محل نصب", getString(R.string.help1));
        }
        else if (v.getId()==R.id.btn_save) {
            if (isNewLocation){
                saveLocation();
            }else{
                updateLocation();
            }
        }
        else if (v.getId()==R.id.btn_new) {
            // Nothing is deleted here; the next save inserts a new place from the cleared form.
            isNewLocation = true;
            clearDatas();
        }
    }

    /**
     * Must run first in onCreate, because createSpiner, LocationChange and click all use the
     * views, db, data, location and ports it creates.
     */
    private void initView() {
        btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        btnChoseLocation = (TextView) findViewById(R.id.btn_chose_location);
        edtInstallName = (EditText) findViewById(R.id.edt_install_name);
        spDeviceModel = (Spinner) findViewById(R.id.sp_device_model);
        edtSimNumber = (EditText) findViewById(R.id.edt_sim_number);
        edtDevicePassword = (EditText) findViewById(R.id.edt_device_password);
        btnSave = (ImageView) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnNew = (ImageView) findViewById(R.id.btn_new);
        btnNew.setOnClickListener(this);
        btnDelete = (ImageView)  findViewById(R.id.btn_delete);
        activity = InstallSettingActivity.this;
        btnHelp = (ImageView) findViewById(R.id.btn_help_dialog);
        btnHelp.setOnClickListener(this);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        btnChangePassword = (ImageView) findViewById(R.id.btn_change_password);
        db = new DatabaseHandler(this);
        data = new DataManager(this);
        location = new Location();
        ports = new ArrayList<>();
        btnMtn = (ImageView) findViewById(R.id.btn_mtn);
        btnMci = (ImageView) findViewById(R.id.btn_mci);
        rdFull = (RadioButton) findViewById(R.id.rd_full);
        rdLimit = (RadioButton) findViewById(R.id.rd_limit);
        reportSave = (ImageView) findViewById(R.id.report_save);
        reportSaveSend = (ImageView) findViewById(R.id.report_save_send);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        edtInstallerName = (EditText) findViewById(R.id.edt_installer_name);
        btnSaveInstallerName = (ImageView) findViewById(R.id.btn_save_installer_name);
        btnRegiserInstallerName = (ImageView) findViewById(R.id.btn_regiser_installer_name);
        radioG = (RadioGroup) findViewById(R.id.radioG);
        tSetting1= new TimeSetting();
        tSetting2= new TimeSetting();
    }
    /**
     * The activity registers itself with both listener singletons in onStart and again in
     * onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);
    }

    private void createSpiner() {

        // The port and zone arrays are parsed with Integer.valueOf, so a non-numeric entry throws
        // NumberFormatException when that model is picked.
        deviceModelNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.device_models_name)));
        deviceModelPortCount = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.device_models_port_number)));
        deviceModelZoneCount = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.device_models_zone_number)));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnet_text, deviceModelNames);
        spDeviceModel.setAdapter(adapter);
        spDeviceModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A real model copies all three aligned values; for example, if index 2 of the
                // port array holds "8", the port count becomes 8. The placeholder at 0 clears only
                // the name and keeps the previous counts.
                if (i > 0) {
                    selectedDeviceModelName = deviceModelNames.get(i);
                    selectedDeviceModelPortCount = Integer.valueOf(deviceModelPortCount.get(i));
                    selectedDeviceModelZoneCount = Integer.valueOf(deviceModelZoneCount.get(i));
                } else {
                    selectedDeviceModelName = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * selectedDeviceModelName is set from the stored place directly, so it survives even if no
     * spinner entry matches. Matching is trimmed and case-insensitive, and the last match wins.
     * Selecting an entry fires the spinner listener, which reloads the port and zone counts from
     * the arrays.
     */
    private void loadLocation(){
        edtInstallName.setText(location.getName());
        edtSimNumber.setText(location.getPhoneNumber());
        edtDevicePassword.setText(location.getPass());
        selectedDeviceModelName = location.getDeviceModel();
        for (int i=0;i<deviceModelNames.size();i++) {
            Log.v("loadLocation",deviceModelNames.get(i) + " " + location.getDeviceModel());
            if (deviceModelNames.get(i).trim().equalsIgnoreCase(location.getDeviceModel().trim())) {
                spDeviceModel.setSelection(i);
            }
        }
    }

    private void loadExtraLocation(){
        // Report 0 checks the limited option, and any other value checks full.
        if (location.getReport()==0){
            rdLimit.setChecked(true);
        }else {
             rdFull.setChecked(true);
        }
        // Sim types other than 0 or 1 leave sim and both icons unchanged.
        if (location.getSimType()==0){
            sim = false;
            btnMci.setImageResource(R.mipmap.tci_active_icon);
            btnMtn.setImageResource(R.mipmap.mtn_deactive_icon);
        }else if (location.getSimType()==1){
            sim = true;
            btnMci.setImageResource(R.mipmap.tci_deactive_icon);
            btnMtn.setImageResource(R.mipmap.mtn_active_icon);
        }
        // A missing installer row marks the next saveInstallerName as an insert. The text field is
        // left as it was, and LocationChange clears it first.
        Installer installer=db.getInstaller(location.getId());
        isNewInstaller = installer==null;
        if (installer!=null)
            edtInstallerName.setText(installer.getName());
    }

}
