/*
 * Runs the main control screen, which turns button taps into SMS command text for the currently
 * selected installation location. The static location field mirrors
 * ConstantsValue.selectedLocation: initView seeds it, loadLast restores the last saved choice from
 * DataManager and DatabaseHandler, and LocationChange re-syncs it in onResume and whenever
 * ClassLocationListener reports a new selection. Each command handler checks that a named location
 * exists, splices the location's pass into a fixed template, and passes the text to
 * sendActivationSMS. That method sends the text to the location's phone number only after the user
 * confirms in a SendDialog. The right-side drawer and some cards open settings screens, several of
 * them behind the same location check. A set of static socket helpers scans the 192.168.1.x subnet
 * on one port and writes newline-terminated codes to the connected peer from background threads.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.DialogShowLocationList;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.PanelSetting;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.C;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

/**
 * Serves as the click listener for every drawer entry, dispatching by view id in onClick. It also
 * registers itself with ClassLocationListener in onResume, so selection changes made in the
 * location dialog or other screens reach LocationChange.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ClassLocationListener.OnLocationStateListener {
    protected DrawerLayout drawerLayout;
    protected ImageView btnNavigationDrawer;
    protected TextView btnChoseLocation;
    protected CardView btn_On;
    protected CardView btn_Off;
    protected CardView btn_Sharj;
    protected CardView btn_Estelam;
    protected CardView btn_info;
    protected CardView btn_Stopping;
    protected CardView btn_ZamanSanj;
    protected ImageView btnCallToDevise;
    protected ImageView btnStatus;
    protected CardView btnOutPuts;
    protected ImageView btnAlarmStop;
    protected ImageView btnCheekCharge;
    protected ImageView btnGetReport;
    protected LinearLayout sheetLayout;
    protected ImageView bottomSheetHeader;
    protected BottomSheetBehavior bottomSheetBehavior;

    protected LinearLayout btnDrawerInstalSet;
    protected LinearLayout btnDrawerSoftSet;
    protected LinearLayout btnDrawerPermissionSet;
    protected LinearLayout btnDrawerZoneSet;
    protected LinearLayout btnDrawerCzoneSet;
    protected LinearLayout btnDrawerUserSet;
    protected LinearLayout btnDrawerExitSet;
    protected LinearLayout btnDrawerTahritSet;
    protected LinearLayout btnDrawerTimeSet;
    protected LinearLayout btnDrawerPanelSet;
    protected LinearLayout btnDrawerMoreSet;
    protected LinearLayout btnDrawerShareSet;
    protected LinearLayout btnDrawerHelpSet;
    protected NavigationView navView;

    protected ImageView divider1;
    protected ImageView divider3;
    protected ImageView divider4;
    protected ImageView divider5;
    protected ImageView divider6;
    protected ImageView divider7;
    protected ImageView divider9;

    Activity activity;
    /**
     * Shared app-wide as the current location. It is null when nothing is selected, and every SMS
     * command handler checks for that before building a command. It is assigned in initView,
     * loadLast and LocationChange, in that order during startup.
     */
    public static Location location;

    DatabaseHandler db;
    DataManager dm;
    private boolean isSettingExist = false;
    /**
     * Reloaded from the database for the current location's id on each LocationChange. It is null
     * when that id has no stored panel settings, which is what isSettingExist records.
     */
    private PanelSetting pSettings;
    private int chimeStatus = 1;
    boolean isMute = false;
    /**
     * Filled from the location's pass in setData only when both are non-null; otherwise it keeps
     * its previous value.
     */
    String code;

    /**
     * One connection shared by all static socket helpers. searchNetwork replaces it on every
     * probe, and shutdown closes it and resets it to null.
     */
    public static Socket socket;
    /**
     * The same port is used for probing peers in searchNetwork and for listening in runChatServer.
     */
    public static final int SERVER_PORT = 2468; // The port the server is listening on
    public static final String SERVER_IP = "192.168.1.4";
    /**
     * Holds the last address searchNetwork tried; after a successful scan that is the peer the
     * socket is connected to.
     */
    public static String ip;
    /**
     * Wraps the connected socket's output; doCode writes only when this is non-null, so it also
     * acts as the "connected" flag for sending.
     */
    public static DataOutputStream outputStream;
    public static BufferedReader inputStream;
    public static boolean ispressed;
    /**
     * Static so code outside this instance can reach the bar; it is bound in initView.
     */
    public static ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initView creates db, dm and activity and binds the views.
        // bottomSheet, iconClick and loadLast all use those fields and would throw if run first.
        // loadLast runs before setData so a restored location can supply the pass.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        A.A();
        initView();
        bottomSheet();
        iconClick();
        loadLast();
        permissionCheck();
        setData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setData() {
        // The helper calls on A and the flag in C are used as they stand here, before the pass is
        // copied.
        A.setBoolean(this.activity, C.ISFIRSTONE, false);
        if (this.location != null && this.location.getPass() != null) {
            this.code = this.location.getPass();
        }
        A.C();
    }

    private void bottomSheet() {
        // Keeps the header arrow image in step with the sheet. Only the fully expanded and fully
        // collapsed states change it, so dragging, settling or hidden states leave the last image
        // in place. onSlide is left empty on purpose, so intermediate positions do not animate the
        // header.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // check the new state of the BottomSheetBehavior
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetHeader.setImageResource(R.mipmap.button_sheet_open);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetHeader.setImageResource(R.mipmap.button_sheet_close);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LocationChange runs first so a selection made or deleted while another screen was on top
        // is shown at once. Registering afterwards means later changes arrive through the
        // listener.
        LocationChange();
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void LocationChange() {
        // The shared selection is the source of truth; the static location follows it.
        if (ConstantsValue.selectedLocation != null) {
            MainActivity.location = ConstantsValue.selectedLocation;
            this.pSettings = this.db.getPanelSetting(MainActivity.location.getId());
            btnChoseLocation.setText(MainActivity.location.getName());

            if (this.pSettings != null) {
                // isSettingExist is true only when the database returned settings for this
                // location id.
                isSettingExist = true;
            } else {
                isSettingExist = false;
            }
        } else {
            // With no selection (the place was deleted) the label prompts the user to choose a
            // location, and the commands no longer act on the old one.
            MainActivity.location = null;
            btnChoseLocation.setText("انتخاب محل نصب");
        }
    }

    /**
     * Created once in iconClick and shared by every scale-touch button, so all of them animate
     * with the same timing and scale values.
     */
    public ScaleTouchListener.Config config;

    private void iconClick() {
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);

        btnNavigationDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is attached on the right edge; every open and close call in this
                // class uses Gravity.RIGHT to match.
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        //on button press
        btn_On.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (location != null && location.getName() != null) {
                    // Worked example: with pass 1234, replace turns this template into *1234*61#,
                    // which is then logged and sent.
                    String result_str = "*code*61#";
                    String rs = result_str.replace("code", MainActivity.location.getPass());
                    Log.v("result_str", rs);
                    sendActivationSMS(rs);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        //off button press
        btn_Off.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (location != null && location.getName() != null) {
                    // With pass 1234 this template becomes *1234*60#.
                    String result_str = "*code*60#";
                    String rs = result_str.replace("code", MainActivity.location.getPass());
                    Log.i("result_str", rs);
                    sendActivationSMS(rs);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        //stop button press
        btn_Stopping.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (location != null && location.getName() != null) {
                    // With pass 1234 this template becomes *1234*52#.
                    String result_str = "*code*52#";
                    String rs = result_str.replace("code", MainActivity.location.getPass());
                    Log.i("result_str", rs);
                    sendActivationSMS(rs);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        // Opens the same TimeSetActivity as the drawer's time entry. It also closes the drawer,
        // which has no effect when the drawer is already shut.
        btn_ZamanSanj.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (location != null && location.getName() != null) {
                    Intent intent = new Intent(activity, TimeSetActivity.class);
                    startActivity(intent);
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        // Requires both the shared selection and the static location, so the charge screen opens
        // only when the two agree that something is selected.
        btn_Sharj.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (ConstantsValue.selectedLocation != null && location != null && location.getName() != null) {
                    Intent intent = new Intent(activity, ChargeActivity.class);
                    startActivity(intent);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        btn_Estelam.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (location != null && location.getName() != null) {
                    // With pass 1234 this template becomes *1234*70#.
                    String result_str = "*code*70#";
                    String rs = result_str.replace("code", MainActivity.location.getPass());
                    Log.v("result_str", rs);
                    sendActivationSMS(rs);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        // The help card is the one card with no location check, so help stays reachable before any
        // location exists.
        btn_info.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HelpActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });

        btnCallToDevise.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (ConstantsValue.selectedLocation != null && location != null && location.getName() != null) {
                    // ACTION_DIAL only pre-fills the system dialer and leaves the call to the
                    // user, so no call permission is needed here.
                    String phone = "tel:" + location.getPhoneNumber();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(phone));
                    startActivity(intent);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        btnStatus.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (ConstantsValue.selectedLocation != null && location != null && location.getName() != null) {
                    // Unlike the replace-based templates, these use String.format and end without
                    // a #. With pass 1234 this gives *1234**11.
                    String result_str = "*%s**11";
                    String rs = String.format(result_str, MainActivity.location.getPass());
                    Log.v("result_str", rs);
                    sendActivationSMS(rs);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        btnOutPuts.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (ConstantsValue.selectedLocation != null && location != null && location.getName() != null) {
                    Intent intent = new Intent(activity, OutputStatus.class);
                    startActivity(intent);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        btnAlarmStop.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (ConstantsValue.selectedLocation != null && location != null && location.getName() != null) {
                    // With pass 1234 this template gives *1234**10.
                    String result_str = "*%s**10";
                    String rs = String.format(result_str, MainActivity.location.getPass());
                    Log.v("result_str", rs);
                    sendActivationSMS(rs);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        btnCheekCharge.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (ConstantsValue.selectedLocation != null && location != null && location.getName() != null) {
                    // With pass 1234 this template gives *1234**23.
                    String result_str = "*%s**23";
                    String rs = String.format(result_str, MainActivity.location.getPass());
                    Log.v("result_str", rs);
                    sendActivationSMS(rs);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        btnGetReport.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                if (ConstantsValue.selectedLocation != null && location != null && location.getName() != null) {
                    Intent intent = new Intent(activity, ShowReportActivity.class);
                    startActivity(intent);
                } else {
                    new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                }
            }
        });

        btnChoseLocation.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View v) {
                // The location list dialog is shown with an empty tag. A choice made there reaches
                // this screen through the LocationChange callback registered in onResume.
                DialogShowLocationList dialog = new DialogShowLocationList();
                dialog.show(getSupportFragmentManager(), "");
            }
        });

        bottomSheetHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only toggles between expanded and collapsed; in any other state, such as
                // dragging or settling, the tap does nothing.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }

    private void initView() {
        // Binds every view and also creates activity, db and dm. Every later setup step and click
        // handler depends on these, so this method must run first in onCreate.
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        this.btnNavigationDrawer = (ImageView) findViewById(R.id.btnNavigationDrawer);
        this.btnChoseLocation = (TextView) findViewById(R.id.btn_chose_location);

        this.btn_On = (CardView) findViewById(R.id.btn_On);
        this.btn_Off = (CardView) findViewById(R.id.btn_Off);
        this.btn_Sharj = (CardView) findViewById(R.id.btn_Sharj);
        this.btn_Estelam = (CardView) findViewById(R.id.btn_Estelam);
        this.btn_info = (CardView) findViewById(R.id.btn_Info);
        this.btn_Stopping = (CardView) findViewById(R.id.btn_Stopping);
        this.btn_ZamanSanj = (CardView) findViewById(R.id.btn_ZamanSanj);

        this.btnCallToDevise = (ImageView) findViewById(R.id.btn_call_to_devise);
        this.btnStatus = (ImageView) findViewById(R.id.btn_status);
        this.btnOutPuts = (CardView) findViewById(R.id.btn_out_puts);
        this.btnAlarmStop = (ImageView) findViewById(R.id.btn_alarm_stop);
        this.btnCheekCharge = (ImageView) findViewById(R.id.btn_cheek_charge);
        this.btnGetReport = (ImageView) findViewById(R.id.btn_get_report);

        this.sheetLayout = (LinearLayout) findViewById(R.id.sheet_layout);
        this.bottomSheetHeader = (ImageView) findViewById(R.id.bottom_seet_header);

        // The sheet starts expanded, and the header image is set here by hand. The state callback
        // is only registered later in bottomSheet, so it never sees this first change.
        bottomSheetBehavior = BottomSheetBehavior.from(sheetLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetHeader.setImageResource(R.mipmap.button_sheet_open);

        // Stored so anonymous listeners can use the activity as a Context for intents, dialogs and
        // the database helpers.
        activity = this;
        db = new DatabaseHandler(activity);
        dm = new DataManager(activity);


        this.btnDrawerInstalSet = (LinearLayout) findViewById(R.id.btn_drawer_instal_set);
        btnDrawerInstalSet.setOnClickListener(this);

        this.btnDrawerSoftSet = (LinearLayout) findViewById(R.id.btn_drawer_soft_set);
        btnDrawerSoftSet.setOnClickListener(this);

        this.btnDrawerPermissionSet = (LinearLayout) findViewById(R.id.btn_drawer_permission_set);
        btnDrawerPermissionSet.setOnClickListener(this);

        this.btnDrawerZoneSet = (LinearLayout) findViewById(R.id.btn_drawer_zone_set);
        btnDrawerZoneSet.setOnClickListener(this);

        this.btnDrawerCzoneSet = (LinearLayout) findViewById(R.id.btn_drawer_czone_set);
        btnDrawerCzoneSet.setOnClickListener(this);

        this.btnDrawerUserSet = (LinearLayout) findViewById(R.id.btn_drawer_user_set);
        btnDrawerUserSet.setOnClickListener(this);

        this.btnDrawerExitSet = (LinearLayout) findViewById(R.id.btn_drawer_exit_set);
        btnDrawerExitSet.setOnClickListener(this);

        this.btnDrawerTahritSet = (LinearLayout) findViewById(R.id.btn_drawer_tahrit_set);
        btnDrawerTahritSet.setOnClickListener(this);

        this.btnDrawerTimeSet = (LinearLayout) findViewById(R.id.btn_drawer_time_set);
        btnDrawerTimeSet.setOnClickListener(this);

        this.btnDrawerPanelSet = (LinearLayout) findViewById(R.id.btn_drawer_panel_set);
        btnDrawerPanelSet.setOnClickListener(this);

        this.btnDrawerMoreSet = (LinearLayout) findViewById(R.id.btn_drawer_more_set);
        btnDrawerMoreSet.setOnClickListener(this);

        this.btnDrawerShareSet = (LinearLayout) findViewById(R.id.btn_drawer_share_set);
        btnDrawerShareSet.setOnClickListener(this);

        this.btnDrawerHelpSet = (LinearLayout) findViewById(R.id.btn_drawer_help_set);
        btnDrawerHelpSet.setOnClickListener(this);

        this.navView = (NavigationView) findViewById(R.id.navView);
        // Seeds the static location from the shared selection. loadLast may replace it right after
        // with the last saved choice.
        location = ConstantsValue.selectedLocation;

        //Divider
        this.divider1 = (ImageView) findViewById(R.id.divider1);
        this.divider3 = (ImageView) findViewById(R.id.divider3);
        this.divider4 = (ImageView) findViewById(R.id.divider4);
        this.divider5 = (ImageView) findViewById(R.id.divider5);
        this.divider6 = (ImageView) findViewById(R.id.divider6);
        this.divider7 = (ImageView) findViewById(R.id.divider7);
        this.divider9 = (ImageView) findViewById(R.id.divider9);

        // Stored in the static field so the bar can be reached without a reference to this
        // activity.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_drawer_instal_set) {
            startActivity(new Intent(activity, InstallSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);

        } else if (v.getId() == R.id.btn_drawer_soft_set) {
            startActivity(new Intent(activity, AppSettingActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);

        } else if (v.getId() == R.id.btn_drawer_permission_set) {
            startActivity(new Intent(activity, NumberPermissionTabActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);

        } else if (v.getId() == R.id.btn_drawer_zone_set) {
            startActivity(new Intent(activity, ZoneNameActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);

        } else if (v.getId() == R.id.btn_drawer_czone_set) {
            startActivity(new Intent(activity, ZoneStatusActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);

        } else if (v.getId() == R.id.btn_drawer_user_set) {
            startActivity(new Intent(activity, UserNameActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);

        } else if (v.getId() == R.id.btn_drawer_exit_set) {

            // The check accepts the location only when the shared selection is set and the static
            // location has a name, the same condition the SMS commands use.
            if (ConstantsValue.selectedLocation == null || MainActivity.location == null || MainActivity.location.getName() == null) {
                new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
            } else {
                startActivity(new Intent(activity, OutputSettingActivity.class));
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        } else if (v.getId() == R.id.btn_drawer_tahrit_set) {

            if (ConstantsValue.selectedLocation == null || MainActivity.location == null || MainActivity.location.getName() == null) {
                new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
            } else {
                startActivity(new Intent(activity, TahrikTextActivity.class));
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }

        } else if (v.getId() == R.id.btn_drawer_time_set) {

            if (ConstantsValue.selectedLocation == null || MainActivity.location == null || MainActivity.location.getName() == null) {
                new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
            } else {
                startActivity(new Intent(activity, TimeSetActivity.class));
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }

        } else if (v.getId() == R.id.btn_drawer_panel_set) {
            startActivity(new Intent(activity, PanelSettActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);

        } else if (v.getId() == R.id.btn_drawer_more_set) {
            startActivity(new Intent(activity, CreditSimcardActivity.class));
            drawerLayout.closeDrawer(Gravity.RIGHT);

        } else if (v.getId() == R.id.btn_drawer_share_set) {

            // Builds a plain-text share with a subject and the store link as its body.
            // createChooser makes the system ask which app to use each time.
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes the launched activity from the task if
            // the task is later reset.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "دزدگیر Life Pro A");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://cafebazaar.ir/app/com.norvelin.life_pro_a");

            startActivity(Intent.createChooser(sendIntent, "Share link!"));

        } else if (v.getId() == R.id.btn_drawer_help_set) {
            startActivity(new Intent(activity, HelpActivity.class));

        }
    }

    @Override
    public void onBackPressed() {

        if (this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            this.drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            A.doFinish(this.activity);
        }

    }

    /**
     * Returns without any feedback when there is no location or phone number. Otherwise it waits
     * for the SendDialog answer and sends only when that answer is true. The phone number is read
     * again when the user confirms, so it comes from whichever location is current at that moment.
     */
    private void sendActivationSMS(String result_str) {
        if (MainActivity.location == null || MainActivity.location.getPhoneNumber() == null)
            return;

        Log.i("sendActivationSMS", result_str);
        // The dialog object is only constructed here. The outcome arrives through setOkDialog, and
        // a false answer simply drops the command.
        SendDialog yesDialog = new SendDialog(this.activity, new SendDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean bool) {
                if (bool) {
                    Utils.sendSMSMessage(MainActivity.this, MainActivity.location.getPhoneNumber(), result_str);
                }
            }
        });
    }

    private void setPerSocket() {
        new Thread(new Runnable() {
            public void run() {
                if (!searchNetwork()) {
                    runChatServer();
                }
                try {
                    outputStream = new DataOutputStream(socket.getOutputStream());
                    inputStream = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                } catch (IOException e) {
                    shutdown();
                }
            }
        }).start();
    }

    private void runChatServer() {
        try {
            socket = new ServerSocket(SERVER_PORT).accept();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared socket and sets it to null, so a second call does nothing and the next
     * connection starts fresh. A failure on close is only printed.
     */
    public static void shutdown() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean searchNetwork() {
        for (int i = 1; i <= 255; i++) {
            ip = "192.168.1." + i;
            try {
                socket = new Socket();
                socket.connect((new InetSocketAddress(ip, SERVER_PORT)), 10);
                return true;
            } catch (Exception e) {
                continue;
            }
        }
        return false;
    }

    /**
     * Sends one code as a line: the text plus a newline, encoded with the platform default
     * charset, written on a fresh thread per call. When no connection has set outputStream,
     * nothing is sent. Write errors are only printed.
     */
    public static void doCode(final String code) {
        ispressed = true;
        if (outputStream != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        outputStream.write((code + "\n").getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            ispressed = false;
        }
    }

    /**
     * Restores the last chosen location at startup. -1 from DataManager means none was saved, and
     * a HelpDialog then prompts the user to add one. A found location also gets its ports from the
     * database and is published to ConstantsValue, so the LocationChange call in onResume keeps it
     * instead of clearing it. If the saved id no longer exists in the database, nothing changes
     * and no dialog is shown.
     */
    private void loadLast() {
        int locationID = dm.getLastLocationSelected();
        if (locationID != -1) {
            MainActivity.location = db.getLocation(locationID);
            if (MainActivity.location != null) {
                MainActivity.location.setPorts(db.getPorts(MainActivity.location.getId()));
                ConstantsValue.selectedLocation = MainActivity.location;
            }
        } else {
            new HelpDialog(activity, "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
        }
    }

    /**
     * Asks at run time for the SMS permissions that commands and panel replies need, when they are
     * not granted yet.
     */
    private void permissionCheck() {
        // Both permissions are requested together whenever either one is missing, with request
        // code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS}, 1);
        }
    }
}
