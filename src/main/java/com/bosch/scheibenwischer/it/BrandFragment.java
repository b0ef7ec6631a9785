/*
 * Lists brands from the database, with one alphabet separator per index letter, and opens a
 * ModelFragment for the tapped brand. onCreate builds the adapter from DatabaseHelper data before
 * any view exists. onCreateView only binds that adapter to the list. onStart then sets up
 * scrolling, the title and the hint once the list view is available.
 */
package com.bosch.scheibenwischer.it;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.bosch.scheibenwischer.it.adapters.BrandListAdapter;
import com.bosch.scheibenwischer.it.db.DatabaseHelper;

import java.util.List;

public class BrandFragment extends KitListFragment {
	
	private List<String> brands;
	private DatabaseHelper dbh;
	/**
	 * Must equal the view type the adapter returns for brand rows; clicks on rows of any other
	 * type are ignored.
	 */
	private static final int TYPE_ITEM = 0;
	private BrandListAdapter adapter;
		
	public BrandFragment(){}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		
		setHasOptionsMenu(true);
		
		// DB connector (brands)
		dbh = new DatabaseHelper(getActivity());
		// get brands from DB
		brands = dbh.getBrands();
		// section index, passed to the adapter
		String index = dbh.getBrandsIndex();
		// set listAdapter 
		adapter = new BrandListAdapter(getActivity(), R.layout.overview_navitem, R.id.ov_navitem_text, brands, index);
		
		// Runs after the adapter exists, because each separator is added to it; an index of "ABC"
		// adds the three separators "A", "B" and "C".
		setAlphabetSection(index);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		
		View view = inflater.inflate(R.layout.fragment_main, container, false);
	
		setListAdapter(adapter); 
		
		return view;
	}
	
	

	@Override	
	public void onResume(){
		// Home and up are disabled again on every resume, not only on creation, so this state is
		// reapplied each time the fragment comes back to the foreground.
		super.onResume();
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
	}

	
	@Override
	public void onStart() {
		
		super.onStart();
				
		// getListView needs the inflated view, so this runs in onStart rather than in onCreate.
		getListView().setFastScrollEnabled(true);
		// to prevent fading scroller from covering index letters
		getListView().setScrollbarFadingEnabled(false); 
		
		getSherlockActivity().getSupportActionBar().setTitle(getHeadline());
		// hide tvMainHint
		TextView tvMainHint = (TextView) getActivity().findViewById(R.id.tvMainHint);
		tvMainHint.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id){
		
		int type = adapter.getItemViewType(position);
		if (type == TYPE_ITEM) {
			
			// open the models of the selected brand
			Bundle bundle = new Bundle();
		    // The brand is taken from the brands list at the clicked position and handed to
		    // ModelFragment under the "brand" key.
		    bundle.putString("brand", brands.get(position));
			Fragment modelFragment = new ModelFragment();
			modelFragment.setArguments(bundle);
			
			// Swaps the content container to the model list, tagged "ModelFragment".
			replace(modelFragment, R.id.fragment_content, "ModelFragment");	
		}
	}
	
	
	private String getHeadline() {
		// The title is the LangCode string resource for the current configuration.
		String headline = getResources().getString(R.string.LangCode);
		
		return headline;
	}
	
	
	private void setAlphabetSection(String index) {
		// one separator per character of the index
		int count = index.length();
		for(int i=0; i<count; i++) {
			char alphabetChar = index.charAt(i);
			String alphabetString = String.valueOf(alphabetChar);
			adapter.addSeperator(alphabetString);
		}
	}

	
}
