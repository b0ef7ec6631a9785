/*
 * Shows the wiper types available for one car, taken from the "car" argument. onCreate loads a map
 * from type key to wiper list through DatabaseHelper, then copies the keys it finds into types in
 * a fixed order. TypeAdapter renders that list from the same map. A tap opens DetailFragment
 * directly when the chosen type has one wiper; otherwise it opens OptionsFragment with all of them
 * wrapped in a WiperList. Positions index types and each type keys mWipers, so the two must stay
 * in step.
 */
package com.bosch.scheibenwischer.it;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bosch.scheibenwischer.it.adapters.TypeAdapter;
import com.bosch.scheibenwischer.it.db.DatabaseHelper;
import com.bosch.scheibenwischer.it.models.CarModel;
import com.bosch.scheibenwischer.it.models.WiperList;
import com.bosch.scheibenwischer.it.models.WiperModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TypeFragment extends KitListFragment {
    protected CarModel car;
    protected Map<String, List<WiperModel>> mWipers;
    /**
     * Only the eight keys tested in onCreate can appear, so any other map key is never listed.
     */
    List<String> types = new ArrayList<String>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get the car passed in the arguments
        Bundle bundle = this.getArguments();
        car = bundle.getParcelable("car");

        DatabaseHelper dbh=new DatabaseHelper(getActivity());
        mWipers=dbh.getWipers(car);

        // The order of these checks sets the display order. For example, a map holding REAR, ECO
        // and AEROTWIN lists AEROTWIN, ECO, REAR.
        if (mWipers.containsKey("AEROTWIN"))
            types.add("AEROTWIN");
        if (mWipers.containsKey("AEROTWIN_SINGLE"))
            types.add("AEROTWIN_SINGLE");
        if (mWipers.containsKey("SPOILER"))
            types.add("SPOILER");
        if (mWipers.containsKey("STANDARD"))
            types.add("STANDARD");
        if (mWipers.containsKey("TWIN_SINGLE"))
            types.add("TWIN_SINGLE");
        if (mWipers.containsKey("ECO"))
            types.add("ECO");
        if (mWipers.containsKey("ECO_SINGLE"))
            types.add("ECO_SINGLE");
        if (mWipers.containsKey("REAR"))
            types.add("REAR");

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        TypeAdapter dataAdapter = new TypeAdapter(getActivity(), types, mWipers);
        setListAdapter(dataAdapter);
        return v;
    }

    public void onStart() {
        super.onStart();
        // car.range is the range picked in RangeFragment, where the CarModel was built.
        getSherlockActivity().getSupportActionBar().setTitle(car.range);

        // set the hint
        TextView tvMainHint = (TextView) getActivity().findViewById(
                R.id.tvMainHint);
        tvMainHint.setText(getString(R.string.PleaseSelectLine));

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        String type = types.get(position);
        Bundle bundle = new Bundle();

        // Both target fragments get the car and the type; only the wiper payload differs.
        bundle.putParcelable("car", car);
        bundle.putString("type", type);
        List<WiperModel> wipers = mWipers.get(type);
        Fragment fragment;
        String tag;
        //Check if the list has only one item
        if (wipers.size() == 1) {
            fragment = new DetailFragment();
            tag = "DetailFragment";
            bundle.putParcelable("wiper", wipers.get(0));

        } else {
            fragment = new OptionsFragment();
            tag = "OptionsFragment";

            WiperList options = new WiperList(wipers);
            bundle.putParcelable("options", options);
        }

        fragment.setArguments(bundle);
        replace(fragment, R.id.fragment_content, tag);
    }
}
