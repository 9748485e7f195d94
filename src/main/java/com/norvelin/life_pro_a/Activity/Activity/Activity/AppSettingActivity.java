/*
 * Shows and changes whether the app runs in admin or user mode, and offers a factory reset.
 * loadData reads the stored admin flag from DataManager, sets the two switch icons and copies the
 * flag into accountType. Tapping a switch only changes the icons and accountType in memory. The
 * account-type button writes accountType back through DataManager and opens MainActivity. Factory
 * reset asks for confirmation through CustomDialog, then wipes the stored data and restarts
 * MainActivity in a fresh task.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.CustomDialog;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.HelpDialog;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.R;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class AppSettingActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView btnBackToolbar;
    protected ImageView swithAdmin;
    protected ImageView swithUser;
    protected ImageView btnAccountType;
    protected ImageView btnFactoryReset;
    protected ImageView btnHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_app_setting);
        // initView must run before btnClick, because the listeners attached there use the views
        // and the DataManager that initView creates.
        initView();
        A.A();
        btnClick();
    }

    /**
     * Gives the account-type and factory-reset buttons scaling touch listeners that share one
     * config, and handles their taps there.
     */
    private void btnClick() {
        //DEFINE TOUCH LISTINER
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);
        btnAccountType.setOnTouchListener(new ScaleTouchListener(config) {
            //BTN ACCOUNT TYPE
            @Override
            public void onClick(View view) {
                // The switch choice reaches storage only here. Toggling the icons without pressing
                // this button leaves the stored admin flag unchanged.
                if (accountType) {
                    dm.setIsAdminUser(true);
                } else if (!accountType) {
                    dm.setIsAdminUser(false);

                }
                // MainActivity is started on top of the current stack, without clearing it, so the
                // back button can return here.
                startActivity(new Intent(activity, MainActivity.class));
            }
        });
        //FACTORE RESET
        btnFactoryReset.setOnTouchListener(new ScaleTouchListener(config) {
            @Override
            public void onClick(View view) {
                resetFactoryConfirm();
            }
        });

    }

    /**
     * Holds this activity, set in initView. The anonymous listeners use it as the Context, because
     * inside them "this" is the listener.
     */
    Activity activity;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_toolbar) {
            //BACK BUTTON
            onBackPressed();
        } else if (v.getId() == R.id.swith_admin) {
            //BTN ADMIN
            if (!accountType) {
                // This only acts when the user mode is selected, so repeated taps on the admin
                // switch leave the state unchanged. The user switch below mirrors this.
                swithAdmin.setImageResource(R.mipmap.admin_active_icon);
                swithUser.setImageResource(R.mipmap.user_deactive_icon);
                accountType = !accountType;
            }
        } else if (v.getId() == R.id.swith_user) {
            //BTN USERR
            if (accountType) {
                swithUser.setImageResource(R.mipmap.user_active_icon);
                swithAdmin.setImageResource(R.mipmap.admin_deactive_icon);
                accountType = !accountType;

            }
        } else if (v.getId() == R.id.btn_help_dialog) {
            //HELP BUTTON
            new HelpDialog(activity, "راهنمای تنظیمات اپلیکیشن", getString(R.string.help1_2));
        }

    }

    DataManager dm;
    DatabaseHandler db;

    /**
     * Finds the views, registers this activity as their click handler, and creates dm and db. It
     * calls loadData last, because loadData reads dm and sets the switch views.
     */
    private void initView() {
        btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        swithAdmin = (ImageView) findViewById(R.id.swith_admin);
        swithAdmin.setOnClickListener(this);
        swithUser = (ImageView) findViewById(R.id.swith_user);
        swithUser.setOnClickListener(this);
        btnAccountType = (ImageView) findViewById(R.id.btn_account_type);
        btnAccountType.setOnClickListener(this);
        btnFactoryReset = (ImageView) findViewById(R.id.btn_factory_reset);
        btnFactoryReset.setOnClickListener(this);
        btnHelp = (ImageView) findViewById(R.id.btn_help_dialog);
        btnHelp.setOnClickListener(this);
        activity = this;
        dm = new DataManager(this);
        db = new DatabaseHandler(this);
        loadData();
    }

    /**
     * Built in btnClick and shared by both touch listeners.
     */
    ScaleTouchListener.Config config;

    /**
     * For example, if the stored flag is true, the admin icon is active, the user icon is inactive
     * and accountType becomes true. Otherwise it is the reverse.
     */
    private void loadData() {
        if (dm.isAdminUser()) {
            swithAdmin.setImageResource(R.mipmap.admin_active_icon);
            swithUser.setImageResource(R.mipmap.user_deactive_icon);
            accountType = true;
        } else {
            swithUser.setImageResource(R.mipmap.user_active_icon);
            swithAdmin.setImageResource(R.mipmap.admin_deactive_icon);
            accountType = false;
        }
    }

    //DEFINE BOOLEAN
    boolean accountType;

    //DEFINE FACTORY RESET CONFIRM DIALOG
    private void resetFactoryConfirm() {

        // The callback does nothing unless the user confirms, so cancelling leaves all data as it
        // was.
        new CustomDialog(activity, new CustomDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog d, boolean yes) {
                //GoToNewPage
                if (yes) {
                    //reset value and select admin
                    dm.setPass("0000");
                    // After the tables are removed, the in-memory selection is cleared and the
                    // stored last selection is set to -1. This keeps other screens from reading a
                    // location that no longer exists. Admin mode is then forced on.
                    db.removeAllTables();
                    ConstantsValue.selectedLocation = null;
                    dm.setLastLocationSelected(-1);
                    dm.setIsAdminUser(true);
                    Intent intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes this activity and everything under
                    // it, so the back button cannot return to screens built on the wiped data.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                }
            }
        });
    }
}
