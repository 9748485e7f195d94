/*
 * Shows on/off switches for the control and report rights of memories 2 to 5 of the selected
 * location, sends them to the device by SMS and keeps a copy for each location in the local
 * database. LocationChange takes the shared ConstantsValue.selectedLocation, loads its stored rows
 * into the ten flags and redraws the switches through checkStatus. Tapping a switch only flips its
 * flag and image. The save button packs the flags into a digit string and, after SendDialog
 * confirms, sends it and writes the rows, adding them the first time and updating them after that,
 * as isNewMemoryAccess decides. The report button asks the device for its settings, and
 * smsReceived turns the reply with code number 02 into the same flags, redraws them and stores
 * them.
 */
package com.norvelin.life_pro_a.Activity.Activity.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.MemoryAccess;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;

/**
 * Registers itself as the receiver for SMS replies and location changes, and handles every click
 * on the save button, the report button and the eight switch images.
 */
public class PermissionFragment extends Fragment implements View.OnClickListener,ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {
    private   ImageView btn_save_send_mem_access;
    private   ImageView btn_report;
    private   ImageView sw_mem2_control,sw_mem3_control,sw_mem4_control,sw_mem5_control,sw_mem2_report,sw_mem3_report,sw_mem4_report,sw_mem5_report;

    private   DataManager dm;
    private Activity act;
    private Location location;
    private DatabaseHandler db;
    /**
     * True while the database holds no rows for the current location. It decides whether a save
     * adds rows or updates them, and it is recomputed after each location load and each add.
     */
    private boolean isNewMemoryAccess;
    /**
     * The ten flags start true and keep those values until stored rows or a device reply replace
     * them. Memory 1 has no switch, so isReport1 and isControl1 are only set by loading or
     * parsing.
     */
    private boolean isReport1 =true;
    private boolean isReport2 =true;
    private boolean isReport3 =true;
    private boolean isReport4 =true;
    private boolean isReport5 =true;
    private boolean isControl1 =true;
    private boolean isControl2 =true;
    private boolean isControl3 =true;
    private boolean isControl4 =true;
    private boolean isControl5 =true;
    /**
     * Rows last read for the location, expected to hold memories 1 to 5 in order. It is created
     * empty in onViewCreated.
     */
    ArrayList<MemoryAccess> memAccessList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final View view = inflater.inflate(R.layout.fragment_permision, container, false);
        act = getActivity();
        A.A();

        // The listeners are registered again in onStart, onResume, onViewCreated and when the
        // fragment becomes visible, so callbacks from the two singletons come back to this
        // fragment each time it returns to the screen.
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts empty so that loadMemoryAccess finds fewer than five entries and returns early if
        // it runs before any rows are read.
        memAccessList = new ArrayList<MemoryAccess>();

        sw_mem2_control= view.findViewById(R.id.sw_mem2_control);
        sw_mem3_control= view.findViewById(R.id.sw_mem3_control);
        sw_mem4_control= view.findViewById(R.id.sw_mem4_control);
        sw_mem5_control= view.findViewById(R.id.sw_mem5_control);
        sw_mem2_report= view.findViewById(R.id.sw_mem2_report);
        sw_mem3_report= view.findViewById(R.id.sw_mem3_report);
        sw_mem4_report= view.findViewById(R.id.sw_mem4_report);
        sw_mem5_report= view.findViewById(R.id.sw_mem5_report);

        sw_mem2_control.setOnClickListener(this);
        sw_mem3_control.setOnClickListener(this);
        sw_mem4_control.setOnClickListener(this);
        sw_mem5_control.setOnClickListener(this);
        sw_mem2_report.setOnClickListener(this);
        sw_mem3_report.setOnClickListener(this);
        sw_mem4_report.setOnClickListener(this);
        sw_mem5_report.setOnClickListener(this);

        // The views, DataManager and DatabaseHandler are set up before LocationChange at the end,
        // because loading reads db and checkStatus sets the switch images.
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);

        btn_save_send_mem_access = (ImageView) view.findViewById(R.id.btn_save_send_mem_access);
        btn_report = (ImageView) view.findViewById(R.id.btn_report);
        btn_report.setOnClickListener(this);
        btn_save_send_mem_access.setOnClickListener(this);

        dm = new DataManager(act);
        db=new DatabaseHandler(act);

        LocationChange();

    }

    @Override
    public void onClick(View v) {
        // Every click plays the icon animation first, then the view id picks the action.
        Utils.iconAnim(v);
        switch (v.getId()) {
            case R.id.btn_report:
                // Asks the device for its current access settings. The reply arrives in
                // smsReceived with code number "02". Without a selected location nothing is sent.
                if (location == null) break;
                // Fills the location's pass into the report template. sendReportSMS then asks for
                // confirmation before anything is sent.
                String result_str = String.format(ConstantsValue.codeMemoryAccessReport, location.getPass());
                Log.v("result_str",result_str);
                sendReportSMS(result_str);

                break;

            case R.id.btn_save_send_mem_access:
                if (location == null) break;
                // Builds ten digits, one control digit and then one report digit for each of
                // memories 1 to 5, in the same order that smsReceived reads a reply. For example,
                // with every flag true except isReport3 the string is "1111110111".
                String permissionStr ="";

                // memory 1 always has control and report enabled
                if(isControl2)
                    permissionStr=permissionStr+"11" + "1";
                else
                    permissionStr=permissionStr+"11" + "0";

                if(isReport2)
                    permissionStr=permissionStr+"1";
                else
                    permissionStr=permissionStr+"0";


                if(isControl3)
                    permissionStr=permissionStr+"1";
                else
                    permissionStr=permissionStr+"0";

                if(isReport3)
                    permissionStr=permissionStr+"1";
                else
                    permissionStr=permissionStr+"0";


                if(isControl4)
                    permissionStr=permissionStr+"1";
                else
                    permissionStr=permissionStr+"0";

                if(isReport4)
                    permissionStr=permissionStr+"1";
                else
                    permissionStr=permissionStr+"0";


                if(isControl5)
                    permissionStr=permissionStr+"1";
                else
                    permissionStr=permissionStr+"0";

                if(isReport5)
                    permissionStr=permissionStr+"1";
                else
                    permissionStr=permissionStr+"0";



                // Fills the pass and the ten digits into the send template. The flags are stored
                // only when the dialog in sendActivationSMS is confirmed.
                String result_str_sa = String.format(ConstantsValue.codeMemoryAccessSend, location.getPass(),permissionStr);
                Log.v("result_str",result_str_sa);
                sendActivationSMS(result_str_sa);

                break;

            // Each switch case flips one flag and swaps its image between on and off. Nothing is
            // sent or stored until the save button is confirmed, so a toggle left unsaved is lost
            // the next time flags are loaded.
            case R.id.sw_mem2_control:
                if(isControl2)
                {
                    isControl2 =false;
                    sw_mem2_control.setImageResource(R.mipmap.off);
                }else{
                    isControl2 =true;
                    sw_mem2_control.setImageResource(R.mipmap.on);
                }

                break;

            case R.id.sw_mem3_control:
                if(isControl3)
                {
                    isControl3 =false;
                    sw_mem3_control.setImageResource(R.mipmap.off);
                }else{
                    isControl3 =true;
                    sw_mem3_control.setImageResource(R.mipmap.on);
                }

                break;

            case R.id.sw_mem4_control:
                if(isControl4)
                {
                    isControl4 =false;
                    sw_mem4_control.setImageResource(R.mipmap.off);
                }else{
                    isControl4 =true;
                    sw_mem4_control.setImageResource(R.mipmap.on);
                }

                break;

            case R.id.sw_mem5_control:
                if(isControl5)
                {
                    isControl5 =false;
                    sw_mem5_control.setImageResource(R.mipmap.off);
                }else{
                    isControl5 =true;
                    sw_mem5_control.setImageResource(R.mipmap.on);
                }

                break;

            case R.id.sw_mem2_report:
                if(isReport2)
                {
                    isReport2 =false;
                    sw_mem2_report.setImageResource(R.mipmap.off);
                }else{
                    isReport2 =true;
                    sw_mem2_report.setImageResource(R.mipmap.on);
                }

                break;

            case R.id.sw_mem3_report:
                if(isReport3)
                {
                    isReport3 =false;
                    sw_mem3_report.setImageResource(R.mipmap.off);
                }else{
                    isReport3 =true;
                    sw_mem3_report.setImageResource(R.mipmap.on);
                }

                break;


            case R.id.sw_mem4_report:
                if(isReport4)
                {
                    isReport4 =false;
                    sw_mem4_report.setImageResource(R.mipmap.off);
                }else{
                    isReport4 =true;
                    sw_mem4_report.setImageResource(R.mipmap.on);
                }

                break;

            case R.id.sw_mem5_report:
                if(isReport5)
                {
                    isReport5 =false;
                    sw_mem5_report.setImageResource(R.mipmap.off);
                }else{
                    isReport5 =true;
                    sw_mem5_report.setImageResource(R.mipmap.on);
                }

                break;

        }
    }


    /**
     * Adds one row for each of memories 1 to 5 for the current location, with memory 1 fixed to
     * true. The constructor takes report before control, the reverse of the digit order in the SMS
     * string. Afterwards it re-reads the rows so that isNewMemoryAccess turns false and the next
     * save updates these rows instead of adding them again.
     */
    private void saveMemoryAccess()
    {
        MemoryAccess mem1 = new MemoryAccess(1,location.getId(),true,true);
        db.AddMemoryAccess(mem1);

        MemoryAccess mem2 = new MemoryAccess(2,location.getId(),isReport2,isControl2);
        db.AddMemoryAccess(mem2);

        MemoryAccess mem3 = new MemoryAccess(3,location.getId(),isReport3,isControl3);
        db.AddMemoryAccess(mem3);

        MemoryAccess mem4 = new MemoryAccess(4,location.getId(),isReport4,isControl4);
        db.AddMemoryAccess(mem4);

        MemoryAccess mem5 = new MemoryAccess(5,location.getId(),isReport5,isControl5);
        db.AddMemoryAccess(mem5);

        isNewMemoryAccess = (db.getMemoryAccess(location.getId()).size() ==0);
    }

    /**
     * Writes the same five rows as saveMemoryAccess through update calls. It runs only when rows
     * for the location already exist, as isNewMemoryAccess reports.
     */
    private void updateMemoryAccess()
    {

        MemoryAccess mem1 = new MemoryAccess(1,location.getId(),true,true);
        db.updateMemoryAccess(mem1);

        MemoryAccess mem2 = new MemoryAccess(2,location.getId(),isReport2,isControl2);
        db.updateMemoryAccess(mem2);

        MemoryAccess mem3 = new MemoryAccess(3,location.getId(),isReport3,isControl3);
        db.updateMemoryAccess(mem3);

        MemoryAccess mem4 = new MemoryAccess(4,location.getId(),isReport4,isControl4);
        db.updateMemoryAccess(mem4);

        MemoryAccess mem5 = new MemoryAccess(5,location.getId(),isReport5,isControl5);
        db.updateMemoryAccess(mem5);
    }


    /**
     * Reads entries by position 0 to 4, so the list is expected to hold memories 1 to 5 in that
     * order. When location is null, the list kept from earlier is used instead. A location with
     * no stored entries keeps the flags as they are; the first save adds its rows.
     */
    private void loadMemoryAccess() {

        if (location != null) {
            memAccessList = db.getMemoryAccess(location.getId());
        }
        // With fewer than five rows the flags keep their current values and checkStatus is not
        // called, so the switches keep their current images.
        if (memAccessList.size() < 5) return;

        // A stored value of 1 means true, and any other number means false.
        isReport1 =(memAccessList.get(0).isReport()==1);
        isControl1 =(memAccessList.get(0).isControl()==1);

        isReport2 =(memAccessList.get(1).isReport()==1);
        isControl2 =(memAccessList.get(1).isControl()==1);

        isReport3 =(memAccessList.get(2).isReport()==1);
        isControl3 =(memAccessList.get(2).isControl()==1);

        isReport4 =(memAccessList.get(3).isReport()==1);
        isControl4 =(memAccessList.get(3).isControl()==1);

        isReport5 =(memAccessList.get(4).isReport()==1);
        isControl5 =(memAccessList.get(4).isControl()==1);

        checkStatus();
    }


    /**
     * Sets the image of each of the eight switches from its flag, on when true and off when false.
     * Memory 1 is not shown. It must run after onViewCreated has found the views.
     */
    public void checkStatus() {

        if (isControl2) {
            sw_mem2_control.setImageResource(R.mipmap.on);
        } else {
            sw_mem2_control.setImageResource(R.mipmap.off);

        }

        if (isControl3) {
            sw_mem3_control.setImageResource(R.mipmap.on);
        } else {
            sw_mem3_control.setImageResource(R.mipmap.off);
        }

        if (isControl4) {
            sw_mem4_control.setImageResource(R.mipmap.on);

        } else {
            sw_mem4_control.setImageResource(R.mipmap.off);
        }

        if (isControl5) {
            sw_mem5_control.setImageResource(R.mipmap.on);
        } else {
            sw_mem5_control.setImageResource(R.mipmap.off);
        }
        if (isReport2) {
            sw_mem2_report.setImageResource(R.mipmap.on);
        } else {
            sw_mem2_report.setImageResource(R.mipmap.off);
        }

        if (isReport3) {
            sw_mem3_report.setImageResource(R.mipmap.on);
        } else {
            sw_mem3_report.setImageResource(R.mipmap.off);
        }

        if (isReport4) {
            sw_mem4_report.setImageResource(R.mipmap.on);
        } else {
            sw_mem4_report.setImageResource(R.mipmap.off);
        }
        if (isReport5) {
            sw_mem5_report.setImageResource(R.mipmap.on);
        } else {
            sw_mem5_report.setImageResource(R.mipmap.off);
        }
    }

    private void sendReportSMS(final String code) {
        // Does nothing without a location or a phone number. The message goes out only when the
        // user answers yes in SendDialog.
        if (location != null && location.getPhoneNumber() != null) {

            Log.v("sendActivationSMS", location.getPhoneNumber());

            new SendDialog(act, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dg, boolean yes) {
                    if (yes) {
                        Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), code);
                    }

                }
            });
        }
    }

    /**
     * After a yes, the message is sent only for an admin user. Any other user sees a toast
     * instead. In both cases the flags are then stored, so the local copy changes even when no SMS
     * was sent. A no answer stores nothing.
     */
    private void sendActivationSMS (final String code) {
        if (location != null && location.getPhoneNumber() != null) {

            new SendDialog(act, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dg, boolean yes) {
                    if (yes) {
                        if (dm.isAdminUser()) {
                            Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), code);
                        } else {
                            Toast.makeText(act, "شما مجاز به ارسال پیام نیستید، تنظیمات ذخیره شد", Toast.LENGTH_SHORT).show();
                        }

                        if (isNewMemoryAccess) {
                            saveMemoryAccess();
                        } else {
                            updateMemoryAccess();
                        }
                    }
                }
            });
        }
    }


    /**
     * isVisible() is false until the view exists, so LocationChange, which needs db and the switch
     * views, runs here only after onViewCreated has set them up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()&&isVisibleToUser) {

            ClassSMSListener.getInstance().setListener(PermissionFragment.this);
            ClassLocationListener.getInstance().setListener(PermissionFragment.this);

            LocationChange();

        }
    }
    @Override
    public void smsReceived(final String code, final String codeNumber) {
        Log.v("smsReceived",code);
        // The body runs on the UI thread, because checkStatus changes views whatever thread
        // delivered the callback.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only code number 02, the reply to the report request, is handled. Other replies
                // are ignored here.
                if (codeNumber.equalsIgnoreCase("02"))
                {

                    // The reply must split on "!" into at least five parts of two or more
                    // characters after trimming, or the method returns before any flag changes.
                    // Parts after the fifth are ignored. For example, "11!10!01!11!00" gives
                    // memory 2 control on and report off, memory 3 control off and report on, and
                    // memory 5 both off.
                    String[] splitData = code.split("!");

                    if (splitData.length < 5) {
                        return;
                    }
                    for (int i = 0; i < 5; i++) {
                        if (splitData[i].trim().length() < 2) {
                            return;
                        }
                    }

                    isControl1=splitData[0].trim().charAt(0)=='1';
                    isReport1=splitData[0].trim().charAt(1)=='1';

                    isControl2=splitData[1].trim().charAt(0)=='1';
                    isReport2=splitData[1].trim().charAt(1)=='1';


                    isControl3=splitData[2].trim().charAt(0)=='1';
                    isReport3=splitData[2].trim().charAt(1)=='1';


                    isControl4=splitData[3].trim().charAt(0)=='1';
                    isReport4=splitData[3].trim().charAt(1)=='1';


                    isControl5=splitData[4].trim().charAt(0)=='1';
                    isReport5=splitData[4].trim().charAt(1)=='1';

                    // The parsed flags are shown and then stored right away, without a
                    // confirmation dialog.
                    checkStatus();

                    if (isNewMemoryAccess) {
                        saveMemoryAccess();
                    } else {
                        updateMemoryAccess();
                    }

                }
            }
        });
    }


    /**
     * Does nothing when no location is selected, so the last location and its flags stay in place.
     * Otherwise it reloads the flags for the new location and then checks whether rows exist for
     * it, which sets isNewMemoryAccess for the next save.
     */
    @Override
    public void LocationChange() {

        if (ConstantsValue.selectedLocation != null) {
            location = ConstantsValue.selectedLocation;
            loadMemoryAccess();
            isNewMemoryAccess = (db.getMemoryAccess(location.getId()).size() ==0);
        }

    }

    /**
     * Creates the fragment with an empty arguments bundle, because all of its state comes from the
     * shared selected location and the database.
     */
    public static PermissionFragment newInstance() {
        Bundle args = new Bundle();
        PermissionFragment fragment = new PermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
