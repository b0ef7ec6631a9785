/*
 * Lists the installation ranges for one brand and model given in the fragment arguments. onCreate
 * loads the ranges from DatabaseHelper, and onCreateView binds them to a TwoRowAdapter. onStart
 * sets the action bar title to the model and the shared hint text to the ranges prompt. Tapping a
 * row builds a CarModel from the brand, the model and that row's range and catalog model, then
 * replaces the content with a TypeFragment that carries it as "car".
 */
package com.bosch.scheibenwischer.it;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bosch.scheibenwischer.it.adapters.TwoRowAdapter;
import com.bosch.scheibenwischer.it.db.DatabaseHelper;
import com.bosch.scheibenwischer.it.models.CarModel;

import java.util.List;

public class RangeFragment extends KitListFragment {

    /**
     * Filled in onCreate before onCreateView reads it. List positions index straight into it, so
     * the adapter and the click handler must see the same list.
     */
    private List<CarModel> result;
    List<String> ranges = null;
    protected String brand, model;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get the items passed in the arguments
        Bundle bundle = this.getArguments();
        // The arguments must carry "brand" and "model". getArguments returns null when no
        // arguments were set, so a fragment created without them throws here.
        brand = bundle.getString("brand");
        model = bundle.getString("model");

        DatabaseHelper dbh = new DatabaseHelper(getActivity());
        result = dbh.getRanges(brand, model);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        TwoRowAdapter dataAdapter = new TwoRowAdapter (getSherlockActivity(),
                result);
        setListAdapter(dataAdapter);
        return v;
    }

    public void onStart() {
        super.onStart();
        getSherlockActivity().getSupportActionBar().setTitle(model);

        // tvMainHint belongs to the host activity's layout, not to this fragment's view, so it is
        // looked up through getActivity.
        TextView tvMainHint = (TextView) getActivity().findViewById(
                R.id.tvMainHint);
        tvMainHint.setText(getString(R.string.Einbauzeitraeume));

    }

    private void startTypeFragment(int position) {
        CarModel car_model = result.get(position);
        Bundle bundle = new Bundle();
        // Brand and model come from this fragment's arguments rather than from the row, so only
        // range and catalogmodel are taken from the selected item.
        CarModel car = new CarModel(brand, model, car_model.range, car_model.catalogmodel);
        bundle.putParcelable("car", car);
        Fragment fragment = new TypeFragment();
        fragment.setArguments(bundle);
        replace(fragment, R.id.fragment_content, "TypeFragment");
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
        startTypeFragment(position);

    }
}
