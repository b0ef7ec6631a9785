/*
 * Main activity that hosts every screen in one content area. On start it shows BrandFragment
 * through a KitListFragment that serves only as a helper for its replace method. Home returns to
 * that same brand fragment, and the watch list, info and wiper-info items are forwarded to the
 * helper's item handling. Back navigation pops the fragment back stack and closes the activity
 * when leaving the brand screen.
 */
package com.bosch.scheibenwischer.it;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

public class MainActivityFragment extends SherlockFragmentActivity {

	List<String> brands = null;
	private KitListFragment mKitListFragment = null;
	private FragmentManager mFm;
	private BrandFragment mBrandFragment;
	private String mBrandString = "BrandFragment";
	/**
	 * Filled from the application context in onCreate and returned by getPackageName.
	 */
	public static String PACKAGE_NAME;

	@Override
	public String getPackageName() {
		return PACKAGE_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that the overridden getPackageName already returns a value
		// while the base class starts up.
		PACKAGE_NAME = getApplicationContext().getPackageName();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The up display ends disabled, because a later call in this method turns it off again.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		mFm = getSupportFragmentManager();
		if (mKitListFragment == null)
			mKitListFragment = new KitListFragment(mFm);
		mBrandFragment = new BrandFragment();
		mKitListFragment.replace(mBrandFragment, R.id.fragment_content, mBrandString);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.options, menu);			
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		if (!super.onOptionsItemSelected(item)) {

			switch (item.getItemId()) {
			// Home von Actionbar aus angeklickt
			case android.R.id.home:

				if (mKitListFragment == null)
				mKitListFragment = new KitListFragment(mFm);
				mKitListFragment.replace(mBrandFragment, R.id.fragment_content, mBrandString);

				break;
			// Watchliste ActionMenu angeklickt
			case R.id.item_watchlist:
				if (mKitListFragment == null)
					mKitListFragment = new KitListFragment(mFm);
				mKitListFragment.onOptionsItemSelected(item);
				break;
			// Info ActionMenu angeklickt
			case R.id.item_info:
				if (mKitListFragment == null)
					mKitListFragment = new KitListFragment(mFm);
				mKitListFragment.onOptionsItemSelected(item);
				break;
			case R.id.item_wiperinfo:
				if (mKitListFragment == null)
					mKitListFragment = new KitListFragment(mFm);
				mKitListFragment.onOptionsItemSelected(item);
				break;
			default:
				handled = false;
			}
		}
		return handled;
	}
	
	@Override
	public void onBackPressed() {
		int backStackCount = mFm.getBackStackEntryCount();
		FragmentManager.BackStackEntry backStackEntry = mFm.getBackStackEntryAt(backStackCount - 1);
		// When the top back-stack entry is the brand screen's, that entry is popped and the
		// activity finishes. The popBackStack call below runs in both cases.
		if (backStackEntry.getName() == mBrandString ) {
			mFm.popBackStackImmediate();
			finish();
		}
		mFm.popBackStack();
	}
	
}
