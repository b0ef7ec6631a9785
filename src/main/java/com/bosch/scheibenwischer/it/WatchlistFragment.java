/*
 * Keeps one reference to the WatchList singleton and hands that same object to a WatchListAdapter,
 * so a change made through mWatchList shows in the list once notifyDataSetChanged is called. Taps
 * and long presses address entries by row position, so that position must equal the entry's index
 * in getWatchList(). A tap copies the entry's car, wiper and type into a new DetailFragment's
 * arguments and replaces the content area with it.
 */
package com.bosch.scheibenwischer.it;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.bosch.scheibenwischer.it.adapters.WatchListAdapter;
import com.bosch.scheibenwischer.it.models.WatchList;
import com.bosch.scheibenwischer.it.models.WatchListItem;

/**
 * The last viewed car and wiper pairs, newest first. A tap opens the detail, a long press removes
 * the entry, and the options menu clears the list.
 */
public class WatchlistFragment extends KitListFragment implements AdapterView.OnItemLongClickListener {

	private WatchList mWatchList;
	private WatchListAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched in onCreate so that it exists before onCreateView builds the adapter on it.
		mWatchList = WatchList.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		mAdapter = new WatchListAdapter(getActivity(), mWatchList);
		setListAdapter(mAdapter);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		getSherlockActivity().getSupportActionBar().setTitle(R.string.watchlist);
		// The hint view belongs to the activity's layout, not to this fragment's, so each screen
		// overwrites its text when it starts.
		TextView tvMainHint = (TextView) getActivity().findViewById(R.id.tvMainHint);
		tvMainHint.setText(getString(R.string.watchlist_hint));
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		WatchListItem item = mWatchList.getWatchList().get(position);
		Bundle args = new Bundle();
		args.putParcelable("car", item.getCar());
		args.putParcelable("wiper", item.getWiper());
		args.putString("type", item.getType());
		Fragment fragment = new DetailFragment();
		fragment.setArguments(args);
		replace(fragment, R.id.fragment_content, "DetailFragment");
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		mWatchList.remove(position);
		// Without this notification the list keeps its old row count and can point past the end of
		// the shortened list.
		mAdapter.notifyDataSetChanged();
		// Returning true marks the long press as handled.
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.watchlist, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.item_clear_watchlist) {
			mWatchList.clear();
			mAdapter.notifyDataSetChanged();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
