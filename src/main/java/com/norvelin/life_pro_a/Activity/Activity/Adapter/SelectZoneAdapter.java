/*
 * Shows a list of Zone objects, each row a CheckedTextView that carries the zone's name and a
 * check mark mirroring the zone's isSelected flag. A passed-in convertView is rebound, otherwise
 * the item layout is inflated. The check state comes only from the model, so a new selection
 * appears once the zone's flag is updated and the list redraws. The selection-listener callbacks
 * do nothing.
 */
package com.norvelin.life_pro_a.Activity.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.norvelin.life_pro_a.Activity.Activity.model.Zone;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.R;

import java.util.List;

public class SelectZoneAdapter extends ArrayAdapter<Zone> implements AdapterView.OnItemSelectedListener {

    private int itemLayoutResource;
    private Context context;
    private final List<Zone> items;

    public SelectZoneAdapter(Context context, int itemLayoutResource, List<Zone> items) {
        super(context, itemLayoutResource, items);
        this.itemLayoutResource = itemLayoutResource;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutResource, null);
        }

        final Zone item = getItem(position);

        TextView name = (TextView) convertView.findViewById(R.id.name);

        CheckedTextView cbox=convertView.findViewById(R.id.cbox);
        cbox.setText(item.getName());

        // Both branches are needed because a recycled row may still show the previous zone's check
        // state; setting false explicitly clears it.
        if(item.isSelected()){
            cbox.setChecked(true);
        }else {
            cbox.setChecked(false);
        }

        A.AD();
        return convertView;

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
