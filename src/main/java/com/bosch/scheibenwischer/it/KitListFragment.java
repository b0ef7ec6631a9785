/*
 * Base list fragment for the navigation screens. It enables the action bar's up button, styles the
 * list with one-pixel black dividers, and swaps fragments into the content area through replace,
 * which the subclasses and MainActivityFragment use to move between screens. The action-bar items
 * open the watch list, about or wiper-info screens; each of those fragments is created on first
 * selection and reused after that.
 */
package com.bosch.scheibenwischer.it;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.MenuItem;

public class KitListFragment extends SherlockListFragment {

	private Fragment mAboutFragment, mWiperInfoFragment;
	private Fragment mWatchListFragment = null;
	private FragmentManager mFm;
	
	public KitListFragment() {
		
	}
	
	/**
	 * Lets a caller hand in a FragmentManager, so replace works on an instance that was never
	 * attached to an activity, as MainActivityFragment uses it.
	 */
	public KitListFragment(FragmentManager fm) {
		mFm = fm;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	    setHasOptionsMenu(true);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		getListView().setCacheColorHint(Color.TRANSPARENT);
		getListView().setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[] {Color.BLACK,Color.BLACK,Color.BLACK}));
		getListView().setDividerHeight(1);
	}	
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = true;
    	
		switch(item.getItemId()) {	// Action Item Auswahl
		
		// Watchliste ActionMenu angeklickt
		case R.id.item_watchlist:
			if (mWatchListFragment == null) mWatchListFragment = new WatchlistFragment();
			replace(mWatchListFragment, R.id.fragment_content, "WatchlistFragment");
			break;
		// Info ActionMenu angeklickt
		case R.id.item_info:
			if (mAboutFragment == null) mAboutFragment = new AboutFragment();
			replace(mAboutFragment, R.id.fragment_content, "AboutFragment");
			break;
		case R.id.item_wiperinfo:
			if (mWiperInfoFragment == null) mWiperInfoFragment = new WiperInfoFragment();
			replace(mWiperInfoFragment, R.id.fragment_content, "WiperInfoFragment");
			break;
		default:
			handled = false;
		}
		return handled;
	}
	
	/**
	 * Each replacement goes on the back stack under the same name as its tag, and
	 * MainActivityFragment.onBackPressed reads that name. Without a given manager, one is fetched
	 * from the attached activity.
	 */
	public void replace(Fragment f, int id, String name) {
		if(mFm==null)
			mFm = getSherlockActivity().getSupportFragmentManager();
		
		FragmentTransaction ft = mFm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(id, f, name);
		ft.addToBackStack(name);
		ft.commit();
	}
}
