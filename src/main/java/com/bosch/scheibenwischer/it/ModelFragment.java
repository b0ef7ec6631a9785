/*
 * Lists the car models of the brand passed in the "brand" argument, loaded through DatabaseHelper
 * in onCreate. A tap opens RangeFragment with the brand and the chosen model. With exactly one
 * model, the list is skipped and RangeFragment opens at once from onCreate.
 */
package com.bosch.scheibenwischer.it;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bosch.scheibenwischer.it.db.DatabaseHelper;

import java.util.List;

/**
 * Class for model overview
 *
 */
public class ModelFragment extends KitListFragment {

	protected String brand;
	List<String> models = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle args = getArguments();
		brand = args.getString("brand");
		DatabaseHelper dbh = new DatabaseHelper(getActivity());
		models = dbh.getModels(brand);
		// A single model leaves nothing to choose, so position 0 is opened directly.
		if (models.size() == 1) {
			startRangeFragment(0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.overview_navitem, R.id.ov_navitem_text, models);

		setListAdapter(adapter);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Titel setzt sich aus App Brand
		getSherlockActivity().getSupportActionBar().setTitle(brand);
		TextView tvMainHint = (TextView) getActivity().findViewById(
				R.id.tvMainHint); 
		tvMainHint.setText(getResources().getString(R.string.Modelle));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Aufruf der RangeFragment-Klasse
		startRangeFragment(position);
	}

	/**
	 * model is a position in models, so it must lie within the loaded list. replace uses the
	 * activity's FragmentManager, since this fragment was created without one.
	 */
	private void startRangeFragment(int model) {
		Bundle args = new Bundle();
		args.putString("brand", brand);
		args.putString("model", models.get(model));
		Fragment fragment = new RangeFragment();
		fragment.setArguments(args);
		replace(fragment, R.id.fragment_content, "RangeFragment"); // Fragment
																	// RangeFragment
																	// aufrufen
	}

}
