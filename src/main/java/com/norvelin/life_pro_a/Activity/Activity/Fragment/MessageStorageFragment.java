/*
 * Lets the user view, edit and send by SMS ten stored message-memory entries for the currently
 * selected location, and mirrors them in the SMS memory table. LocationChange copies
 * ConstantsValue.selectedLocation, refills the ten EditText fields and sets isNewMemory from
 * whether rows already exist. The report button sends a query command, and a reply delivered
 * through ClassSMSListener02 with code "03" is split into the fields and stored. The save-and-send
 * button formats the password and all ten fields into a command and confirms through SendDialog.
 * It sends only for admin users, then stores the fields by insert or update.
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
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassSMSListener02;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.Memory;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;

/**
 * Registers with ClassSMSListener02 rather than ClassSMSListener, so replies reach it through that
 * singleton.
 */
public class MessageStorageFragment extends Fragment implements View.OnClickListener,ClassSMSListener02.OnSMSReceiverListener,
        ClassLocationListener.OnLocationStateListener {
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
     * Fields in slot order; index i maps to stored slot i + 1 in every save, update, load and
     * reply loop.
     */
    private ArrayList<EditText> memoriesEdtList;
    /**
     * Set in onCreateView; dialogs, toasts, DataManager and runOnUiThread depend on it.
     */
    private Activity act;
    private DatabaseHandler db;
    /**
     * Null until a location is selected; the send paths and save loops check it first.
     */
    private Location location;
    private ArrayList<Memory> memoriesList;
    /**
     * Chooses insert (true) or update (false) for the next save; false by default until
     * LocationChange or saveMemory computes it from the SMS memory table.
     */
    private boolean isNewMemory;
    /**
     * Decides through isAdminUser whether the save-and-send command is actually sent.
     */
    private DataManager dm;


    public MessageStorageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_message_storage, container, false);
        // Keeps the host activity for callbacks that run after the view exists.
        act=getActivity();
        A.A();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ClassSMSListener02.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClassSMSListener02.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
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

        // First registration; the later ones in onStart, onResume and setUserVisibleHint refresh
        // it when this page returns to the front.
        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener02.getInstance().setListener(this);

        btn_report=(ImageView) view.findViewById(R.id.btn_report);
        btn_save_send=(ImageView) view.findViewById(R.id.btn_save_send);

        btn_save_send.setOnClickListener(this);
        btn_report.setOnClickListener(this);

        // db must exist before LocationChange below queries it.
        db = new DatabaseHandler(getActivity());
        location=ConstantsValue.selectedLocation;
        // Empty list so loadMemory can check its size even with no location selected.
        memoriesList=new ArrayList<>();
        dm=new DataManager(act);

        // isNewMemory is false on first creation, so the fields load immediately; a recreated view
        // that finds it true waits for the next location callback.
        if(!isNewMemory){
            LocationChange();
        }
    }

    @Override
    public void onClick(View v) {
        Utils.iconAnim(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_report:{
                // Without a selected location nothing is sent.
                if (location == null) break;
                String result_str = String.format(ConstantsValue.codeMemorySMSReport, location.getPass());
                Log.v("result_str", result_str);
                sendReportSMS(result_str);
                break;
            }
            case R.id.btn_save_send:{
                if (location == null) break;
                // The password comes first, then the ten field contents in slot order.
                String result_str = String.format(ConstantsValue.codeMemorySMSSend, location.getPass(),edt_memno1.getText(),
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
     * Like the call variant, it recomputes isNewMemory afterwards, so the next save updates the
     * rows instead of inserting them again.
     */
    private void saveMemory() {
        // Inserts one row per field, slots 1 to 10, keyed to the location id.
        if(location!=null) {
            for (int i=0;i<memoriesEdtList.size();i++) {
                db.addMemorySMS(new Memory(i + 1, location.getId(), memoriesEdtList.get(i).getText().toString()));
            }
            isNewMemory=db.getMemorySMS(location.getId()).size()==0;
        }
    }

    /**
     * Overwrites the existing rows for the location, matched by slot 1 to 10; writes nothing
     * without a location.
     */
    private void updateMemory() {
        if(location!=null) {
            for (int i=0;i<memoriesEdtList.size();i++) {
                db.updateMemorySMS(new Memory(i + 1, location.getId(), memoriesEdtList.get(i).getText().toString()));
            }
        }
    }

    /**
     * No location means the previous memoriesList is reused; no rows means every field is cleared
     * so entries from another location do not remain.
     */
    private void loadMemory(){
        if(location!=null) {
            memoriesList = db.getMemorySMS(location.getId());
        }
        if(memoriesList.size()==0){
            for (int i=0;i<memoriesEdtList.size();i++) {
                memoriesEdtList.get(i).setText("");
            }
        }
        else {
            for (int i = 0; i < memoriesList.size(); i++) {
                // Row i fills field i modulo 10, so with 11 rows the eleventh overwrites field 1;
                // with fewer than 10 rows, fields past the last row are left as they were.
                memoriesEdtList.get(i % memoriesEdtList.size()).setText(memoriesList.get(i).getPhone());
            }
        }
    }

    @Override
    public void smsReceived(final String result, final String codeNumber) {
        Log.v("smsReceived",result);
        // Field updates must happen on the UI thread, whichever thread delivers the callback.
        act.runOnUiThread(new Runnable(){
            public void run() {
                    if(codeNumber.equalsIgnoreCase("03")){
                        // A space before each '!' keeps trailing empty entries: "x!!" becomes "x !
                        // !", splits into "x " and " ", and trims to "x" and "", so field 2 is
                        // cleared instead of skipped.
                        final String result_str =result.replace("!", " !");
                        String[] memoryNames = result_str.split("!");
                        Log.v("memoryNamessize",""+memoryNames.length);
                        // Bounded by both the reply length and the ten fields; fields beyond the
                        // reply keep their text.
                        for (int i=0;i<memoryNames.length && i<memoriesEdtList.size();i++){
                            memoriesEdtList.get(i).setText(memoryNames[i].trim());
                        }
                        // The reply is persisted at once, without a dialog or admin check.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view is attached, so re-registration only happens for a
        // page on screen; this variant does not reload the location here.
        if (isVisible() && isVisibleToUser) // this is fragment visible
        {
             Log.v("p3p1Fragment", " is visible");
            ClassSMSListener02.getInstance().setListener(this);
            ClassLocationListener.getInstance().setListener(this);
        }
    }

    /**
     * Confirms only when the location has a phone number; on confirmation the report command is
     * sent to that number and nothing is saved.
     */
    private void sendReportSMS(final String result_str) {
        if(location!=null && location.getPhoneNumber()!=null) {
            Log.v("sendActivationSMS", location.getPhoneNumber());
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
     * On confirmation, sends only for admin users, otherwise shows a toast saying sending is not
     * allowed but the settings were saved; in both cases the fields are then stored by insert on
     * the first save and update afterwards.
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
    public void LocationChange() {
        if(ConstantsValue.selectedLocation!=null) {
            location=ConstantsValue.selectedLocation;
            loadMemory();
            isNewMemory=db.getMemorySMS(location.getId()).size()==0?true:false;
        }
    }

    public static MessageStorageFragment newInstance() {
        // Empty argument bundle; no arguments are read back.
        Bundle args = new Bundle();
        MessageStorageFragment fragment = new MessageStorageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the given text as a short toast through the stored activity, so it needs onCreateView
     * to have run.
     */
    public void t(String content_str){
        Toast.makeText(act,content_str,Toast.LENGTH_SHORT).show();
    }


}
