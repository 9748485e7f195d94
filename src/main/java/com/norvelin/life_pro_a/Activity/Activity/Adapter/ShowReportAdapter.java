/*
 * Binds a list of Report objects to rows with four TextViews for description, date, time and
 * number. The list is passed to the constructor but not to the superclass, so the base adapter
 * holds no items and getCount and getItem are overridden to read the stored list instead. getView
 * rebinds a recycled row or inflates a new one, then fills it from getItem.
 */
package com.norvelin.life_pro_a.Activity.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvelin.life_pro_a.Activity.Activity.model.Report;
import com.norvelin.life_pro_a.Activity.Activity.utils.A;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;
import java.util.List;

public class ShowReportAdapter extends ArrayAdapter<Report> {

    private int itemLayoutResource;
    private Context context;
    private final List<Report> items;

    /**
     * super receives no list, so base methods such as add or clear do not touch items; changes
     * must go to the list passed here, followed by notifyDataSetChanged.
     */
    public ShowReportAdapter(Context context, int itemLayoutResource, ArrayList<Report> items) {
        super(context, itemLayoutResource);
        this.itemLayoutResource = itemLayoutResource;
        this.context = context;
        this.items = items;
    }

    /**
     * Without this override the count would come from the empty base list and no rows would
     * appear.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Report getItem(int position) {
        // position must lie between 0 and size minus 1, or List.get throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutResource, null);
        }

        final Report item = getItem(position);

        TextView time = (TextView) convertView.findViewById(R.id.txt_time);
        TextView date = (TextView) convertView.findViewById(R.id.txt_date);
        TextView desc = (TextView) convertView.findViewById(R.id.txt_description);
        TextView num = (TextView) convertView.findViewById(R.id.txt_number);

        desc.setText(item.getDescription());
        date.setText(item.getDate());
        time.setText(item.getTime());
        // Concatenating with an empty string yields a String, so setText shows the value as text;
        // a bare int argument would select the setText overload that takes a resource id.
        num.setText(""+item.getNumber());

        A.AD();
        return convertView;

    }

}
