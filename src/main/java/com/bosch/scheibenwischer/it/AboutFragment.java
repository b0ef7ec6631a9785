/*
 * Shows an info screen with the app's version. onCreate turns on the up button and the options
 * menu, and onCreateView inflates the layout. onStart, which runs after the view exists, writes
 * the version text into that view and sets the action bar title.
 */
package com.bosch.scheibenwischer.it;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;

public class AboutFragment extends SherlockFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		
		View view = inflater.inflate(R.layout.info, container, false);
		return view;
	
		}
	
	@Override
	public void onStart() {
		
		super.onStart();
		// nur zum holen PackageName (für Version-Anzeige
		MainActivityFragment fr = new MainActivityFragment();
		// The package name comes from a newly constructed MainActivityFragment and is then looked
		// up through this activity's package manager.
		String packageName = fr.getPackageName();
		try {
			PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(packageName, 0);
			// The text view is found through the activity, so it must already be attached; this
			// holds in onStart, which runs after onCreateView.
			TextView tvVersionNumber = (TextView) getActivity().findViewById(R.id.tvVersionNumber);
			tvVersionNumber.setText(getString(R.string.version) + " " + pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		getSherlockActivity().getSupportActionBar().setTitle(R.string.Info);
	}
			
}
