/*
 * Lets the user view, edit and send by SMS ten stored call-memory phone numbers for the currently
 * selected location, and keeps a copy in the database. LocationChange reads
 * ConstantsValue.selectedLocation, reloads the ten EditText fields from the call-memory table and
 * records in isNewMemory whether rows exist yet. The report button sends a query command, and an
 * incoming reply with code "04" is split into the fields and stored. The save-and-send button
 * builds a command from the location password and all ten fields and asks for confirmation. On
 * confirmation it sends only for admin users, then stores the fields through saveMemory or
 * updateMemory depending on isNewMemory.
 */
package com.norvelin.life_pro_a.Activity.Activity.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.Memory;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;

/**
 * Gets SMS replies and location changes through the two listener singletons it registers itself
 * with.
 */
public class CallStorageFragment extends Fragment implements View.OnClickListener,ClassSMSListener.OnSMSReceiverListener ,
        ClassLocationListener.OnLocationStateListener{
    private ImageView btn_report;
    private ImageView btn_save_send;
    private EditText edt_memno1;
    private EditText edt_memno2;
    private EditText edt_memno3;
    private EditText edt_memno4;
    private EditText edt_memno5;
    private EditText edt_memno6;
    private EditText edt_memno7;
    private EditText edt_memno8;
    private EditText edt_memno9;
    private EditText edt_memno10;
    /**
     * The same ten fields in slot order: index i stands for stored slot i + 1, so save, update,
     * load and reply parsing can loop over them.
     */
    private ArrayList<EditText> memoriesEdtList;
    /**
     * Set in onCreateView and used later for dialogs, toasts, DataManager and runOnUiThread, so
     * those paths need the view to have been created.
     */
    Activity act;
    private DatabaseHandler db;
    /**
     * Location whose memories are shown; null until one is selected, and the send paths and save
     * loops check it before use.
     */
    private Location location;
    private ArrayList<Memory> memoriesList;
    /**
     * True when the table has no call-memory rows for the location, so the next save inserts
     * instead of updating; stays false until LocationChange or saveMemory computes it.
     */
    private boolean isNewMemory;
    /**
     * Its isAdminUser answer decides whether the save-and-send command is actually sent.
     */
    private DataManager dm;


    public CallStorageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_call_storage, container, false);
        // Keeps the host activity for callbacks that run after the view exists.
        act=getActivity();
        A.A();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edt_memno1 = (EditText) view.findViewById(R.id.edt_memno1);
        edt_memno2 = (EditText) view.findViewById(R.id.edt_memno2);
        edt_memno3 = (EditText) view.findViewById(R.id.edt_memno3);
        edt_memno4 = (EditText) view.findViewById(R.id.edt_memno4);
        edt_memno5 = (EditText) view.findViewById(R.id.edt_memno5);
        edt_memno6 = (EditText) view.findViewById(R.id.edt_memno6);
        edt_memno7 = (EditText) view.findViewById(R.id.edt_memno7);
        edt_memno8 = (EditText) view.findViewById(R.id.edt_memno8);
        edt_memno9 = (EditText) view.findViewById(R.id.edt_memno9);
        edt_memno10 = (EditText) view.findViewById(R.id.edt_memno10);

        memoriesEdtList=new ArrayList<>();
        memoriesEdtList.add(edt_memno1);
        memoriesEdtList.add(edt_memno2);
        memoriesEdtList.add(edt_memno3);
        memoriesEdtList.add(edt_memno4);
        memoriesEdtList.add(edt_memno5);
        memoriesEdtList.add(edt_memno6);
        memoriesEdtList.add(edt_memno7);
        memoriesEdtList.add(edt_memno8);
        memoriesEdtList.add(edt_memno9);
        memoriesEdtList.add(edt_memno10);

        // Registration is repeated in onStart, onResume and when the page becomes visible, so it
        // is refreshed each time this page comes back to the front.
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);

        btn_report=(ImageView) view.findViewById(R.id.btn_report_call);
        btn_save_send=(ImageView) view.findViewById(R.id.btn_save_send_call);

        btn_save_send.setOnClickListener(this);
        btn_report.setOnClickListener(this);



        // db must exist before LocationChange below queries it.
        db = new DatabaseHandler(getActivity());
        location=ConstantsValue.selectedLocation;
        dm=new DataManager(act);
        // Starts empty so loadMemory can test its size even when no location is selected.
        memoriesList=new ArrayList<>();

        // isNewMemory is still false on first creation, so the fields load at once; if a recreated
        // view finds it true, loading waits for the next visibility or location callback.
        if(!isNewMemory){
            LocationChange();
        }
    }



    @Override
    public void onClick(View v) {
        Utils.iconAnim(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_report_call:{
                // location comes from ConstantsValue.selectedLocation; without one nothing is sent.
                if (location == null) break;
                String result_str = String.format(ConstantsValue.codeMemoryCallReport, location.getPass());
                Log.v("result_str", result_str);
                sendReportSMS(result_str);
                break;
            }
            case R.id.btn_save_send_call:{
                if (location == null) break;
                // Passes the password, then the ten field contents in slot order, to the send
                // template.
                String result_str = String.format(ConstantsValue.codeMemoryCallSend, location.getPass(),edt_memno1.getText(),
                        edt_memno2.getText(),edt_memno3.getText(),edt_memno4.getText(),edt_memno5.getText(),edt_memno6.getText(),
                        edt_memno7.getText(),edt_memno8.getText(),edt_memno9.getText(),edt_memno10.getText());
                Log.v("result_str", result_str);
                sendActivationSMS(result_str);
                break;
            }

            default:
                break;
        }

    }



    /**
     * Inserts one row per field, slots 1 to 10, tied to the location id, then re-reads the table
     * so isNewMemory becomes false and later saves go through updateMemory.
     */
    private void saveMemory() {
        if(location!=null) {
            for (int i=0;i<memoriesEdtList.size();i++) {
                db.addMemoryCall(new Memory(i + 1, location.getId(), memoriesEdtList.get(i).getText().toString()));
            }
        }
        isNewMemory=db.getMemoryCall(location.getId()).size()==0?true:false;
    }

    /**
     * Overwrites the rows for this location, matched by slot 1 to 10, with the current field text;
     * without a location nothing is written.
     */
    private void updateMemory() {
        if(location!=null) {
            for (int i=0;i<memoriesEdtList.size();i++) {
                db.updateMemoryCall(new Memory(i + 1, location.getId(), memoriesEdtList.get(i).getText().toString()));
            }
        }
    }

    /**
     * With no location the previous memoriesList is reused; with no rows every field is cleared so
     * numbers from another location do not linger.
     */
    private void loadMemory(){
        if(location!=null) {
            memoriesList = db.getMemoryCall(location.getId());
        }

        if(memoriesList.size()==0){
            for (int i=0;i<memoriesEdtList.size();i++) {
                memoriesEdtList.get(i).setText("");
            }
        }
        else {
            for (int i = 0; i < memoriesList.size(); i++) {
                Log.v("memoriesList", i + " " + memoriesList.size() + " " + i % memoriesList.size());
                // Row i goes to field i modulo 10: with 12 rows, rows 11 and 12 overwrite fields 1
                // and 2; with fewer than 10 rows, fields past the last row keep their previous
                // text.
                memoriesEdtList.get(i % memoriesEdtList.size()).setText(memoriesList.get(i).getPhone());
            }
        }
    }



    /**
     * Asks for confirmation only when the location has a phone number; on confirmation the report
     * command goes to that number, with no local save.
     */
    private void sendReportSMS(final String result_str) {
        if(location!=null && location.getPhoneNumber()!=null) {
            new SendDialog(act, new SendDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean status) {
                if(status){
                    Utils.sendSMSMessage(getActivity(),location.getPhoneNumber(),result_str);
                }
            }
        });
        }
    }

    /**
     * On confirmation, sends only for admin users and otherwise shows a toast saying sending is
     * not allowed but the settings were saved; either way the fields are then stored, inserted on
     * the first save and updated after that.
     */
    private void sendActivationSMS(final String result_str) {
        if(location!=null && location.getPhoneNumber()!=null) {
            new SendDialog(act, new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean status) {
                    if(status){

                        if(dm.isAdminUser()){
                            Utils.sendSMSMessage(getActivity(),location.getPhoneNumber(),result_str);
                        }else{
                            Toast.makeText(act,"شما مجاز به ارسال پیام نیستید، تنظیمات ذخیره شد",Toast.LENGTH_SHORT).show();
                        }

                        if(isNewMemory){
                            saveMemory();
                        }
                        else {
                            updateMemory();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible() && isVisibleToUser) // this is fragment visible
        {
            ClassSMSListener.getInstance().setListener(this);
            ClassLocationListener.getInstance().setListener(this);
            // Reloading here picks up a location chosen while this page was hidden.
            LocationChange();
        }
    }

    @Override
    public void LocationChange() {
        if(ConstantsValue.selectedLocation!=null) {
            location=ConstantsValue.selectedLocation;
            loadMemory();
            isNewMemory=db.getMemoryCall(location.getId()).size()==0?true:false;
        }
    }


    @Override
    public void smsReceived(final String result, final String codeNumber) {
        Log.v("smsReceived",result);
        // The fields are changed below, so the work is moved to the UI thread whatever thread
        // delivers the callback.
        act.runOnUiThread(new Runnable(){
            public void run() {
                if(codeNumber.equalsIgnoreCase("04")){
                    // A space before each '!' keeps trailing empty entries that split would drop:
                    // "a!!" becomes "a ! !", giving "a " and " ", so after trimming field 2 is
                    // cleared rather than left as it was.
                    final String result_str =result.replace("!", " !");
                    String[] memoryNames = result_str.split("!");
                    // Stops at the shorter of the reply and the ten fields; fields past the
                    // reply's last entry keep their text.
                    for (int i=0;i<memoryNames.length && i<memoriesEdtList.size();i++){
                        memoriesEdtList.get(i).setText(memoryNames[i].trim());
                    }
                    // The parsed reply is stored straight away, with no confirmation or admin
                    // check.
                    if (isNewMemory) {
                        saveMemory();
                    } else {
                        updateMemory();
                    }
                }
            }
        });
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

    public static CallStorageFragment newInstance() {
        // Uses an empty argument bundle; the fragment reads no arguments.
        Bundle args = new Bundle();
        CallStorageFragment fragment = new CallStorageFragment();
        fragment.setArguments(args);
        return fragment;
    }





}
