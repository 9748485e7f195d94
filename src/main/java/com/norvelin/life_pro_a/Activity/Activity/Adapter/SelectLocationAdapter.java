/*
 * Shows a list of Location objects, one inflated row per item, with each row's name TextView set
 * to the location's name in a typeface loaded from the app's assets. getView rebinds a recycled
 * row when the list passes one in and inflates the given layout otherwise. The class also
 * registers as an item-selection listener, but both of its callbacks do nothing.
 */
package com.norvelin.life_pro_a.Activity.Activity.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationAdapter extends ArrayAdapter<Location> implements AdapterView.OnItemSelectedListener {

    private int itemLayoutResource;
    private Context context;
    private final List<Location> items;

    public SelectLocationAdapter(Context context, int itemLayoutResource, ArrayList<Location> items) {
        super(context, itemLayoutResource, items);
        this.itemLayoutResource = itemLayoutResource;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating only when convertView is null lets scrolling reuse row views; the item layout
        // must contain a TextView with id name, or findViewById returns null and the setTypeface
        // call throws.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutResource, null);
        }

        final Location item = getItem(position);

        TextView name = (TextView) convertView.findViewById(R.id.name);

        Typeface typeface;

        // The font file is read from assets again on every call, once for each row that is bound.
        typeface = Typeface.createFromAsset(getContext().getAssets(),"font/b_yekan.ttf");

        name.setTypeface(typeface);

        name.setText(item.getName());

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
