/*
 * Lists the wiper options for a chosen car, taken from a WiperList in the "options" argument and
 * shown through OptionsAdapter. A tap passes the car, the type and the chosen WiperModel to
 * DetailFragment, which reads all three keys.
 */
package com.bosch.scheibenwischer.it;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bosch.scheibenwischer.it.adapters.OptionsAdapter;
import com.bosch.scheibenwischer.it.models.CarModel;
import com.bosch.scheibenwischer.it.models.WiperList;
import com.bosch.scheibenwischer.it.models.WiperModel;

import java.util.List;

public class OptionsFragment extends KitListFragment {

	protected CarModel car;
	protected List<WiperModel> options;
	protected String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		car = args.getParcelable("car");
		// type is only handed on to DetailFragment, where it goes into the watch-list entry and
		// selects the ECO_SINGLE length case.
		type = args.getString("type");

		WiperList wiperlist = args.getParcelable("options");
		options = wiperlist.getList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);

		OptionsAdapter adapter = new OptionsAdapter(getActivity(), options);

		setListAdapter(adapter);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Titel wird geleert
		getSherlockActivity().getSupportActionBar().setTitle("");
		TextView tvMainHint = (TextView) getActivity().findViewById(
				R.id.tvMainHint); 
		tvMainHint.setText(getString(R.string.PleaseSelect));
		
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// get selected wiper config and send it to details
		WiperModel wiper = options.get(position);

		// position indexes options, the same list the adapter was built from.
		Bundle args = new Bundle();
		args.putParcelable("car", car);
		args.putString("type", type);
		args.putParcelable("wiper", wiper);

		Fragment fragment = new DetailFragment();
		fragment.setArguments(args);

		replace(fragment, R.id.fragment_content, "DetailFragment");
	}

}
