/*
 * Shows every saved place in a list and, on a tap, makes that place the app-wide selection. The
 * tapped Location gets its ports from the database and goes into ConstantsValue.selectedLocation.
 * Its id is stored through DataManager, the location listener is notified, and the dialog closes.
 */
package com.norvelin.life_pro_a.Activity.Activity.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.norvelin.life_pro_a.Activity.Activity.Adapter.SelectLocationAdapter;
import com.norvelin.life_pro_a.Activity.Activity.DBManager.DatabaseHandler;
import com.norvelin.life_pro_a.Activity.Activity.DataManager.DataManager;
import com.norvelin.life_pro_a.Activity.Activity.Interface.ClassLocationListener;
import com.norvelin.life_pro_a.Activity.Activity.model.Location;
import com.norvelin.life_pro_a.Activity.Activity.utils.ConstantsValue;
import com.norvelin.life_pro_a.R;

import java.util.ArrayList;

/**
 * Lists the saved places. A tap makes that place, with its ports, the selection, remembers it for
 * the next start and tells the screen in front through ClassLocationListener.
 */
public class DialogShowLocationList extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_location_list, container, false);
        // The database handler and the list are final because the click listener below uses them
        // after onCreateView returns.
        final DatabaseHandler db = new DatabaseHandler(getActivity());
        final ArrayList<Location> locations = db.getAllLocations();

        ListView list = (ListView) view.findViewById(R.id.list_locations);
        list.setAdapter(new SelectLocationAdapter(getActivity(), R.layout.item_location, locations));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Location location = locations.get(position);
                // Ports are attached here, before the place becomes the selection, so screens that
                // read the selected place's ports get them.
                location.setPorts(db.getPorts(location.getId()));
                ConstantsValue.selectedLocation = location;
                // Only the id is stored, not the object.
                new DataManager(getActivity()).setLastLocationSelected(location.getId());
                // Called after selectedLocation is set, so code that reacts to changeLocation
                // already reads the new place.
                ClassLocationListener.getInstance().changeLocation(true);
                dismiss();
            }
        });
        return view;
    }
}
