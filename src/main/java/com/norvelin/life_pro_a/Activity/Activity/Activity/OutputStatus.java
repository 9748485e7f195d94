/*
 * Shows a control screen for up to five outputs of the place held in
 * ConstantsValue.selectedLocation, and sends each chosen command as an SMS to that place's phone
 * number. onCreate runs the setup in a fixed order: initView looks up the views and loads the
 * location and its ports, click wires the buttons, generateItem paints each output's on/off state
 * from the stored ports, and initPortStatus and initPortName then hide buttons and set labels.
 * Each tap repaints that output's three buttons, records the choice in the matching outputStatus
 * field, and builds a "*pass*code#" string. The string goes through sendActivationSMS, which asks
 * for confirmation before handing it to Utils.sendSMSMessage.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.Dialog.SendDialog;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.model.Port;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.Activity.Activity.utils.Utils;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;

import libs.mjn.scaletouchlistener.ScaleTouchListener;

public class OutputStatus extends AppCompatActivity {
    /**
     * Set to this activity in initView and passed as the Context to the Toast, SendDialog and
     * Utils.sendSMSMessage calls, so it must be assigned before generateItem or any button handler
     * runs.
     */
    Activity activity;
    protected ImageView btnBackToolbar, btnOutputStatus;
    protected ImageView btnStatus1On, btnStatus1Off, btnStatus1Momentary;
    protected ImageView btnStatus2On, btnStatus2Off, btnStatus2Momentary;
    protected ImageView btnStatus3On, btnStatus3Off, btnStatus3Momentary;
    protected ImageView btnStatus4On, btnStatus4Off, btnStatus4Momentary;
    protected ImageView btnStatus5On, btnStatus5Off, btnStatus5Momentary;
    protected TextView portName1,portName2,portName3,portName4,portName5;
    protected LinearLayout output1,output2,output3,output4,output5;

    /**
     * Holds the last state chosen for each output, as one of "on", "off" or "moment". The tap
     * handlers compare against it so they only repaint when the state changes. generateItem
     * overwrites the "on" default with "on" or "off" from the database, but only when a location
     * is selected.
     */
    String outputStatus1 = "on", outputStatus2 = "on", outputStatus3 = "on", outputStatus4 = "on", outputStatus5 = "on";
    /**
     * Built once in click and shared by every ScaleTouchListener on this screen, so changing it
     * changes the press effect of all command buttons together.
     */
    ScaleTouchListener.Config config;
    DatabaseHandler db;
    private Location location;
    /**
     * Set in generateItem to true when the matching port's isSelected() returns 1. They decide
     * only whether the On or the Off image starts active.
     */
    boolean port1 ,port2 ,port3 ,port4 ,port5;
    /**
     * Starts as an empty list in initView and is replaced by the database rows for the selected
     * location. The methods below read positions 0 to 4 as outputs 1 to 5.
     */
    private ArrayList<Port> ports;
    int id;

    /**
     * The order matters: initView must run first because every later step reads the views,
     * location and ports it fills in. generateItem then sets the outputStatus fields before any
     * tap can reach the handlers registered by click.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_output_status);

        initView();
        click();
        A.A();
        generateItem();
        initPortStatus();
        initPortName();
    }

    /**
     * Copies the stored names onto the five labels by position, so ports.get(0) labels output 1.
     * An empty list, for example when no location is selected, leaves the labels as the layout
     * defines them. A non-empty list is expected to have at least five entries.
     */
    private void initPortName() {
        if (ports !=null && !ports.isEmpty()){
            portName1.setText(ports.get(0).getName());
            portName2.setText(ports.get(1).getName());
            portName3.setText(ports.get(2).getName());
            portName4.setText(ports.get(3).getName());
            portName5.setText(ports.get(4).getName());
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so a hidden button still keeps its space and the rows stay
     * aligned. A port whose status is neither 1 nor 2 keeps all three of its buttons visible.
     */
    private void initPortStatus() {
        // status 1 leaves only the momentary button, status 2 only on/off
        if (ports !=null && !ports.isEmpty()){
            if (ports.get(0).getStatus() == 1){
                btnStatus1Off.setVisibility(View.INVISIBLE);
                btnStatus1On.setVisibility(View.INVISIBLE);
            }
            if (ports.get(0).getStatus() == 2){
                btnStatus1Momentary.setVisibility(View.INVISIBLE);
            }
            if (ports.get(1).getStatus() == 1){
                btnStatus2Off.setVisibility(View.INVISIBLE);
                btnStatus2On.setVisibility(View.INVISIBLE);
            }
            if (ports.get(1).getStatus() == 2){
                btnStatus2Momentary.setVisibility(View.INVISIBLE);
            }

            if (ports.get(2).getStatus() == 1){
                btnStatus3Off.setVisibility(View.INVISIBLE);
                btnStatus3On.setVisibility(View.INVISIBLE);
            }
            if (ports.get(2).getStatus() == 2){
                btnStatus3Momentary.setVisibility(View.INVISIBLE);
            }

            if (ports.get(3).getStatus() == 1){
                btnStatus4Off.setVisibility(View.INVISIBLE);
                btnStatus4On.setVisibility(View.INVISIBLE);
            }
            if (ports.get(3).getStatus() == 2){
                btnStatus4Momentary.setVisibility(View.INVISIBLE);
            }
            if (ports.get(4).getStatus() == 1){
                btnStatus5Off.setVisibility(View.INVISIBLE);
                btnStatus5On.setVisibility(View.INVISIBLE);
            }
            if (ports.get(4).getStatus() == 2){
                btnStatus5Momentary.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Sets the starting images and outputStatus values from each port's isSelected flag. Momentary
     * is never chosen at load time: every output starts as either "on" or "off". With no selected
     * location it only shows a toast and leaves all images and fields as they were.
     */
    private void generateItem() {
        if (location!=null){
            // Any count below five hides rows 3, 4 and 5 together. For example, a port count of 4
            // still hides row 4, so the screen shows either two rows or five. GONE removes those
            // rows from the layout entirely.
            if (location.getPortCount() < 5){
                output3.setVisibility(View.GONE);
                output4.setVisibility(View.GONE);
                output5.setVisibility(View.GONE);
            }
        }else {
            // This path shows a short message and returns before ports is read. It depends on
            // initView having already set activity, since a null Context would break makeText.
            Toast.makeText(activity, "لطفا یک مکان انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reads five entries even when rows 3 to 5 were just hidden. The stored port list for a
        // location is therefore expected to hold at least five rows.
        port1 = ports.get(0).isSelected() == 1;
        port2 = ports.get(1).isSelected() == 1;
        port3 = ports.get(2).isSelected() == 1;
        port4 = ports.get(3).isSelected() == 1;
        port5 = ports.get(4).isSelected() == 1;


        // Each output follows the same pattern. When selected, On is active and Off and Momentary
        // are inactive, with status "on". Otherwise Off is active, with status "off". For example,
        // isSelected() == 0 on port 1 gives outputStatus1 = "off".
        if (port1) {
            btnStatus1On.setImageResource(R.mipmap.btn_active_on);
            btnStatus1Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus1 = "on";
        } else {
            btnStatus1On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus1Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus1 = "off";
        }

        if (port2) {
            btnStatus2On.setImageResource(R.mipmap.btn_active_on);
            btnStatus2Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus2 = "on";
        } else {
            btnStatus2On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus2Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus2 = "off";
        }

        if (port3) {
            btnStatus3On.setImageResource(R.mipmap.btn_active_on);
            btnStatus3Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus3 = "on";
        } else {
            btnStatus3On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus3Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus3 = "off";
        }

        if (port4) {
            btnStatus4On.setImageResource(R.mipmap.btn_active_on);
            btnStatus4Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus4 = "on";
        } else {
            btnStatus4On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus4Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus4 = "off";
        }

        if (port5) {
            btnStatus5On.setImageResource(R.mipmap.btn_active_on);
            btnStatus5Off.setImageResource(R.mipmap.btn_deactive_off);
            btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus5 = "on";
        } else {
            btnStatus5On.setImageResource(R.mipmap.btn_deactive_on);
            btnStatus5Off.setImageResource(R.mipmap.btn_active_off);
            btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
            outputStatus5 = "off";
        }
    }

    /**
     * Registers the back button first, so it works even without a location. The fifteen output
     * buttons and the status button are wired only after that check, because every command string
     * reads location.getPass().
     */
    private void click() {
        // One press-effect config is created here and handed to every ScaleTouchListener below.
        config = new ScaleTouchListener.Config(100, 0.9f, 0.75f);

        btnBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the standard back handling instead of starting another screen, so this
                // screen is simply left.
                onBackPressed();
            }
        });

        // Without a selected place the command buttons are left unwired, so they do nothing.
        if (location == null)
            return;

        // Unlike the per-output buttons, this one changes no images or outputStatus field. It only
        // builds and sends its fixed command.
        btnOutputStatus.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        // Builds "*<pass>**13" with no trailing "#"; with pass "1234" this gives
                        // "*1234**13".
                        String result_str = String.format("*%s**13", location.getPass());
                        sendActivationSMS(result_str);
                    }
                });

        // Each of the fifteen output handlers repeats one pattern: repaint the three buttons of
        // its output, update that output's outputStatus field, then send "*pass*NM#". N is the
        // output number 1 to 5, and M is 1 for on, 0 for off and 2 for momentary.
        btnStatus1On.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        // The repaint is skipped when the output is already "on", but the SMS
                        // below is still built and sent. Tapping an already active button
                        // therefore sends the same command again.
                        if (!outputStatus1.equals("on")) {
                            btnStatus1On.setImageResource(R.mipmap.btn_active_on);
                            btnStatus1Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus1 = "on";
                        }
                        // "code" is replaced first and then "num". With pass "1234" this gives
                        // "*1234*11#".
                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "11");
                        sendActivationSMS(result_str);
                    }
                });

        btnStatus1Off.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus1.equals("off")) {
                            btnStatus1On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus1Off.setImageResource(R.mipmap.btn_active_off);
                            btnStatus1Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus1 = "off";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "10");
                        sendActivationSMS(result_str);
                    }
                });

        // The momentary handler marks the output as "moment". That state, and its active image,
        // stay until On or Off is tapped, since nothing here resets it after the command is sent.
        btnStatus1Momentary.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        // "moment" is the third value outputStatus can take. Neither generateItem
                        // nor the load path ever produces it.
                        if (!outputStatus1.equals("moment")) {
                            btnStatus1On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus1Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus1Momentary.setImageResource(R.mipmap.btn_active_momentary);
                            outputStatus1 = "moment";
                        }

                        // With pass "1234" this gives "*1234*12#" for output 1 momentary.
                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "12");
                        sendActivationSMS(result_str);
                    }
                });

        // Output 2 uses codes 21, 20 and 22 for on, off and momentary, following the same handler
        // pattern as output 1.
        btnStatus2On.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus2.equals("on")) {
                            btnStatus2On.setImageResource(R.mipmap.btn_active_on);
                            btnStatus2Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus2 = "on";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "21");
                        sendActivationSMS(result_str);
                    }
                });

        btnStatus2Off.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus2.equals("off")) {
                            btnStatus2On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus2Off.setImageResource(R.mipmap.btn_active_off);
                            btnStatus2Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus2 = "off";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "20");
                        sendActivationSMS(result_str);
                    }
                });

        btnStatus2Momentary.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus2.equals("moment")) {
                            btnStatus2On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus2Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus2Momentary.setImageResource(R.mipmap.btn_active_momentary);
                            outputStatus2 = "moment";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "22");
                        sendActivationSMS(result_str);
                    }
                });

        // Output 3 uses codes 31, 30 and 32. For example, Off with pass "1234" sends "*1234*30#".
        btnStatus3On.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus3.equals("on")) {
                            btnStatus3On.setImageResource(R.mipmap.btn_active_on);
                            btnStatus3Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus3 = "on";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "31");
                        sendActivationSMS(result_str);
                    }
                });

        btnStatus3Off.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus3.equals("off")) {
                            btnStatus3On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus3Off.setImageResource(R.mipmap.btn_active_off);
                            btnStatus3Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus3 = "off";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "30");
                        sendActivationSMS(result_str);
                    }
                });

        btnStatus3Momentary.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus3.equals("moment")) {
                            btnStatus3On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus3Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus3Momentary.setImageResource(R.mipmap.btn_active_momentary);
                            outputStatus3 = "moment";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "32");
                        sendActivationSMS(result_str);
                    }
                });

        // Output 4 uses codes 41, 40 and 42, with the same repaint-then-send order.
        btnStatus4On.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus4.equals("on")) {
                            btnStatus4On.setImageResource(R.mipmap.btn_active_on);
                            btnStatus4Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus4 = "on";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "41");
                        sendActivationSMS(result_str);
                    }
                });

        btnStatus4Off.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus4.equals("off")) {
                            btnStatus4On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus4Off.setImageResource(R.mipmap.btn_active_off);
                            btnStatus4Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus4 = "off";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "40");
                        sendActivationSMS(result_str);
                    }
                });

        btnStatus4Momentary.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus4.equals("moment")) {
                            btnStatus4On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus4Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus4Momentary.setImageResource(R.mipmap.btn_active_momentary);
                            outputStatus4 = "moment";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "42");
                        sendActivationSMS(result_str);
                    }
                });


        // Output 5 uses codes 51, 50 and 52. Its buttons are wired even when generateItem hid row
        // 5, but a hidden row cannot be tapped.
        btnStatus5On.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus5.equals("on")) {
                            btnStatus5On.setImageResource(R.mipmap.btn_active_on);
                            btnStatus5Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus5 = "on";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "51");
                        sendActivationSMS(result_str);
                    }
                });

        btnStatus5Off.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus5.equals("off")) {
                            btnStatus5On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus5Off.setImageResource(R.mipmap.btn_active_off);
                            btnStatus5Momentary.setImageResource(R.mipmap.btn_deactive_momentary);
                            outputStatus5 = "off";
                        }

                        String result_str ="*code*num#".replace("code", location.getPass()).replace("num", "50");
                        sendActivationSMS(result_str);
                    }
                });

        btnStatus5Momentary.setOnTouchListener(
                new ScaleTouchListener(config) {
                    @Override
                    public void onClick(View v) {
                        if (!outputStatus5.equals("moment")) {
                            btnStatus5On.setImageResource(R.mipmap.btn_deactive_on);
                            btnStatus5Off.setImageResource(R.mipmap.btn_deactive_off);
                            btnStatus5Momentary.setImageResource(R.mipmap.btn_active_momentary);
                            outputStatus5 = "moment";
                        }

                        String result_str = "*code*num#".replace("code", location.getPass()).replace("num", "52");
                        sendActivationSMS(result_str);
                    }
                });

    }

    /**
     * Sends the command only after the user confirms in SendDialog. With no phone number it does
     * nothing and gives no feedback, although the button images and outputStatus fields have
     * already changed.
     */
    private void sendActivationSMS(final String code) {

        // location is checked again here, even though click only wires the command buttons when a
        // location exists. Only the phone number check can actually stop a send on those paths.
        if (location != null && location.getPhoneNumber()!=null)
            new SendDialog(activity,new SendDialog.setYesDialog(){
            @Override
            public void setOkDialog(Dialog dialog, boolean okDialog) {
                // The code was captured as a final parameter, so the string built at tap time is
                // the one sent. A negative answer sends nothing and leaves the images and
                // outputStatus as the handler already set them.
                if (okDialog)
                    Utils.sendSMSMessage(activity,location.getPhoneNumber(),code);
            }
        });
    }

    /**
     * Besides the view lookups, this is where the shared state is loaded: the database handler,
     * the location, activity and ports. Every other setup method reads that state, so this method
     * must run first.
     */
    private void initView() {

        btnBackToolbar = findViewById(R.id.btn_back_toolbar);
        btnStatus1On = findViewById(R.id.btn_status1_on);
        btnStatus1Off = findViewById(R.id.btn_status1_off);
        btnStatus1Momentary = findViewById(R.id.btn_status1_momentary);
        btnStatus2On = findViewById(R.id.btn_status2_on);
        btnStatus2Off = findViewById(R.id.btn_status2_off);
        btnStatus2Momentary = findViewById(R.id.btn_status2_momentary);
        btnStatus3On = findViewById(R.id.btn_status3_on);
        btnStatus3Off = findViewById(R.id.btn_status3_off);
        btnStatus3Momentary = findViewById(R.id.btn_status3_momentary);
        btnStatus4On = findViewById(R.id.btn_status4_on);
        btnStatus4Off = findViewById(R.id.btn_status4_off);
        btnStatus4Momentary = findViewById(R.id.btn_status4_momentary);
        btnStatus5On = findViewById(R.id.btn_status5_on);
        btnStatus5Off = findViewById(R.id.btn_status5_off);
        btnStatus5Momentary = findViewById(R.id.btn_status5_momentary);
        btnOutputStatus = findViewById(R.id.btn_output_status);
        portName1 = findViewById(R.id.port1_name);
        portName2 = findViewById(R.id.port2_name);
        portName3 = findViewById(R.id.port3_name);
        portName4 = findViewById(R.id.port4_name);
        portName5 = findViewById(R.id.port5_name);

        // The database handler is created with this activity as its Context and is used only to
        // load the ports below.
        db = new DatabaseHandler(OutputStatus.this);

        // The static selected location is read once, at creation. A later change to
        // ConstantsValue.selectedLocation is not seen by this screen until it is created again.
        location = ConstantsValue.selectedLocation;
        activity = this;

        // The empty default keeps ports non-null when no location is selected. initPortName and
        // initPortStatus then skip their work through the isEmpty check instead of reading
        // positions 0 to 4.
        ports = new ArrayList<>();
        if (location!=null)
            ports = db.getPorts(location.getId());

        // These row containers are needed only by generateItem, which hides rows 3 to 5. Looking
        // them up here is enough because generateItem runs after initView.
        output1 = findViewById(R.id.output1);
        output2 = findViewById(R.id.output2);
        output3 = findViewById(R.id.output3);
        output4 = findViewById(R.id.output4);
        output5 = findViewById(R.id.output5);
    }
}
