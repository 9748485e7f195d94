/*
 * Lets the user name each output of the selected place and pick its kind, then saves both to the
 * local database. onCreate loads the place's ports, trims them to the model's port count and
 * inflates one row per port, showing the stored name and the kind's radio button. On save, each
 * row is read back into the port at the same index, its status is set from the checked button, and
 * updatePort writes it. The back image leaves without writing anything.
 */
package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.model.Port;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;

/**
 * Names each output of the selected place and chooses its kind: on/off (status 2), momentary (1)
 * or both (3). Saved locally; the outputs screen shows the names and the buttons of each kind.
 */
public class OutputSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private DatabaseHandler db;
    private ArrayList<Port> ports;
    /**
     * rows.get(i) is the view of ports.get(i). Both are filled in the same loop, so saving depends
     * on the two lists staying the same size and order.
     */
    private final ArrayList<View> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output_setting);
        db = new DatabaseHandler(this);
        ports = new ArrayList<>();
        // With no place selected the list stays empty, so no rows are shown and save only shows
        // the message and closes.
        if (ConstantsValue.selectedLocation != null) {
            ports = db.getPorts(ConstantsValue.selectedLocation.getId());
            // Only the outputs the place's model has, as the outputs screen shows them.
            while (ports.size() > ConstantsValue.selectedLocation.getPortCount()) {
                // Removes from the end, so the first ports getPorts returned are kept. For
                // example, 8 stored ports and a port count of 4 leave indices 0 to 3; a count at
                // or above the stored size removes nothing.
                ports.remove(ports.size() - 1);
            }
        }

        LinearLayout outputs = (LinearLayout) findViewById(R.id.outputs);
        for (Port port : ports) {
            View row = getLayoutInflater().inflate(R.layout.item_output_setting, outputs, false);
            ((EditText) row.findViewById(R.id.edt_output_name)).setText(port.getName());
            // Status 1 checks momentary and 2 checks on/off; any other stored value, such as 3 or
            // 0, checks both.
            int kind = R.id.rb_both;
            if (port.getStatus() == 1) {
                kind = R.id.rb_momentary;
            } else if (port.getStatus() == 2) {
                kind = R.id.rb_on_off;
            }
            ((RadioGroup) row.findViewById(R.id.rg_output_kind)).check(kind);
            outputs.addView(row);
            rows.add(row);
        }

        ImageView btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
        ImageView btnSave = (ImageView) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_save) {
            for (int i = 0; i < ports.size(); i++) {
                Port port = ports.get(i);
                // The name is trimmed, so surrounding spaces are not stored, and an empty field
                // saves an empty name.
                port.setName(((EditText) rows.get(i).findViewById(R.id.edt_output_name)).getText().toString().trim());
                int kind = ((RadioGroup) rows.get(i).findViewById(R.id.rg_output_kind)).getCheckedRadioButtonId();
                if (kind == R.id.rb_momentary) {
                    port.setStatus(1);
                } else if (kind == R.id.rb_on_off) {
                    port.setStatus(2);
                } else {
                    // Both, and also the case where getCheckedRadioButtonId returns -1 because
                    // nothing is checked.
                    port.setStatus(3);
                }
                // Runs once for every port, whether or not its row was changed.
                db.updatePort(port);
            }
            Toast.makeText(this, "با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
