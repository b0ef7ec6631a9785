/*
 * Shows the detail screen for one chosen car and wiper, reading the car, the wiper and a type
 * string from the fragment arguments. onCreate records the choice in the watch list and makes sure
 * the wiper's remark texts are loaded. onActivityCreated then fills the inflated detail layout in
 * a fixed order: car name and range, wiper code header, remark lines, blade lengths, an optional
 * video entry and packaging images. The image and length choices branch on the wiper's product
 * range or the type, and on whether the wiper code or length holds a "+" joining two parts.
 * Tapping the added video icon opens VideoActivity for the first video found.
 */
package com.bosch.scheibenwischer.it;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.bosch.scheibenwischer.it.db.DatabaseHelper;
import com.bosch.scheibenwischer.it.helper.StringHelper;
import com.bosch.scheibenwischer.it.models.CarModel;
import com.bosch.scheibenwischer.it.models.VideoModel;
import com.bosch.scheibenwischer.it.models.WatchList;
import com.bosch.scheibenwischer.it.models.WiperModel;

import java.util.ArrayList;

public class DetailFragment extends SherlockFragment implements OnClickListener {

	/**
	 * Car, wiper and type are set once from the arguments in onCreate and read by every later
	 * step, so the arguments must hold "car", "wiper" and "type".
	 */
	protected CarModel car;
	protected WiperModel wiper;
	/**
	 * Filled by settingsForVideo. onClick reads its first entry, which exists whenever the icon is
	 * shown, because the icon is only added for a non-empty list.
	 */
	protected ArrayList<VideoModel> videos;
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		car = args.getParcelable("car");
		wiper = args.getParcelable("wiper");
		type = args.getString("type");
		
		/*
		 * Add selected car and wipers to watchlist
		 */
		WatchList.getInstance(getActivity()).add(car, wiper, type);	
		// Texts are loaded here, before onActivityCreated, because settingsForSofa looks each
		// remark key up in wiper.sofaTexts and skips keys that have no text.
		if (wiper.sofaTexts.size() < 1) {
			wiper.loadSofaTexts(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View view = inflater.inflate(R.layout.detail, container, false);
		return view;
	}

	/**
	 * Views are looked up through the activity. This works here because the fragment's inflated
	 * layout is attached to the activity by the time onActivityCreated runs.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		//Settings für Car
		TextView tvCar = (TextView) getActivity().findViewById(
				R.id.tvDetailCar);
		tvCar.setText(String.format("%s %s", car.brand, car.model));

		TextView tvDetailRange = (TextView) getActivity().findViewById(
				R.id.tvDetailRange);
		tvDetailRange.setText(car.range);

		// Settings for Wiper model name
		TextView tvWiperModel = (TextView) getActivity().findViewById(
				R.id.tvWiperModel);
		String ksnHeader;
		// A code with "+" describes two blades, so StringHelper shortens it for the header; a
		// plain code is shown unchanged.
		if (wiper.getKsn().contains("+")) {
			StringHelper stringHelper = new StringHelper();
			ksnHeader = stringHelper.trimKsnHeader(wiper.getKsn());			
		} else {
			ksnHeader = wiper.getKsn();
		}
		tvWiperModel.setText(ksnHeader);

		// Settings for remarks
		LinearLayout ll = (LinearLayout) getActivity().findViewById(
				R.id.llDetailTexts);
		// Remarks are inserted before settingsForVideo runs. The video header and icon are
		// appended at the end of the same layout, so they land after the remarks.
		settingsForSofa(wiper.getSofaKeys(), ll);

		//Settings for wiper length
		settingsForWiperLength();
		
		//Settings for video
		settingsForVideo(ll);

		//Settings for images
		settingsForImages(wiper.getKsn());

	}
	
	/**
	 * Picks which of the three image views are visible and what they show. A plain code gives
	 * brand as its first two characters and specification as its last, e.g. "AR 653 S" gives "AR"
	 * and "S". A code with "+" is first split by trimKsn, which also removes spaces. For the
	 * TWIN_SINGLE and ECO_SINGLE ranges, the number of parts in the first length entry decides
	 * between one image and a left/right pair.
	 */
	private void settingsForImages(String ksn) {
		String brand = null;
		String specification = null;
		Drawable icon;
		ImageView ivIcon = (ImageView) getActivity().findViewById(R.id.ivWiperImage);
		ImageView ivIconLeft = (ImageView) getActivity().findViewById(R.id.ivWiperImageLeft);
		ImageView ivIconRight = (ImageView) getActivity().findViewById(R.id.ivWiperImageRight);
		ArrayList<String> ksnList = new ArrayList<String>();
		if (ksn.contains("+")) {
			ksnList = trimKsn(ksn);
		} else {
			brand = ksn.substring(0, 2);
			specification = ksn.substring(ksn.length() - 1, ksn.length());		
		}
		// For "600+450", singleLength becomes ["600", "450"], which selects the pair layout in the
		// TWIN_SINGLE and ECO_SINGLE branches.
		ArrayList<String> singleLength = getSingleLength(wiper.getWiperLengths()[0]);
		
		// The default is the single centre image. Branches that show a pair hide it and reveal the
		// left and right views.
		ivIcon.setVisibility(View.VISIBLE);
		ivIconLeft.setVisibility(View.GONE);
		ivIconRight.setVisibility(View.GONE);
		
		if (wiper.getProductRange().equals("AEROTWIN_SINGLE")) {
			// The pair case reads parts 0 and 1, so each part must be at least two characters
			// long.
			if (ksnList.size()>1) {
				//AEROTWIN + AEROTWIN
				ivIcon.setVisibility(View.GONE);
				ivIconLeft.setVisibility(View.VISIBLE);
				ivIconRight.setVisibility(View.VISIBLE);
				String ksnMain = ksnList.get(0);
				brand = ksnMain.substring(0, 2);
				specification = ksnMain.substring(ksnMain.length() - 1, ksnMain.length());		
				icon = getIcon(brand, specification);
				ivIconLeft.setImageDrawable(icon);
				ksnMain = ksnList.get(1);
				brand = ksnMain.substring(0, 2);
				specification = ksnMain.substring(ksnMain.length() - 1, ksnMain.length());		
				icon = getIcon(brand, specification);
				ivIconRight.setImageDrawable(icon);
			} else {
				// single product only 
				ivIcon.setVisibility(View.VISIBLE);
				ivIconLeft.setVisibility(View.GONE);
				ivIconRight.setVisibility(View.GONE);
				// Here brand and specification come from the plain ksn parsed above, or from the
				// only part of a ksn with a plus.
				if (ksnList.size() == 1) {
					String ksnMain = ksnList.get(0);
					brand = ksnMain.substring(0, 2);
					specification = ksnMain.substring(ksnMain.length() - 1, ksnMain.length());
				}
				icon = getIcon(brand, specification);
				ivIcon.setImageDrawable(icon);
			}
		} else if (wiper.getProductRange().equals("TWIN_SINGLE")) {
			// Twin + Twin image
			icon = getResources().getDrawable(R.drawable.packaging_twin_nospoiler);
			if (singleLength.size()>1) {
				ivIcon.setVisibility(View.GONE);
				ivIconLeft.setVisibility(View.VISIBLE);
				ivIconRight.setVisibility(View.VISIBLE);
				ivIconLeft.setImageDrawable(icon);
				ivIconRight.setImageDrawable(icon);
			} else {
				// single product only 
				ivIcon.setVisibility(View.VISIBLE);
				ivIconLeft.setVisibility(View.GONE);
				ivIconRight.setVisibility(View.GONE);
				ivIcon.setImageDrawable(icon);
			}
		} else if (wiper.getProductRange().equals("ECO")) {
			// getIcon returns the ECO packaging for this range whatever the brand and
			// specification are, so empty strings are enough.
			icon = getIcon("", "");
			ivIcon.setImageDrawable(icon);
		} else if (wiper.getProductRange().equals("ECO_SINGLE")) {
			icon = getResources().getDrawable(R.drawable.packaging_eco);
			if (singleLength.size()>1) {
				ivIcon.setVisibility(View.GONE);
				ivIconLeft.setVisibility(View.VISIBLE);
				ivIconRight.setVisibility(View.VISIBLE);
				ivIconLeft.setImageDrawable(icon);
				ivIconRight.setImageDrawable(icon);
			} else {
				// single product only 
				ivIcon.setVisibility(View.VISIBLE);
				ivIconLeft.setVisibility(View.GONE);
				ivIconRight.setVisibility(View.GONE);
				ivIcon.setImageDrawable(icon);
			}
		} else {
			// For the SPOILER, STANDARD and REAR ranges, getIcon chooses by range alone and does
			// not compare brand or specification.
			icon = getIcon(brand, specification);
			ivIcon.setImageDrawable(icon);
		}
			
	}

	/**
	 * Range checks come first and win over the brand/specification pair. The pair is compared only
	 * when the range is none of ECO, SPOILER, STANDARD or REAR. Returns null when nothing matches,
	 * which leaves the image view without a drawable.
	 */
	private Drawable getIcon(String brand, String specification) {
		Drawable icon = null;
		if (wiper.getProductRange().equals("ECO")) {
			icon = getResources().getDrawable(R.drawable.packaging_eco);
		} else if (wiper.getProductRange().equals("SPOILER")) {
			icon = getResources().getDrawable(R.drawable.packaging_twin_spoiler);
		} else if (wiper.getProductRange().equals("STANDARD")) {
			icon = getResources().getDrawable(R.drawable.packaging_twin_nospoiler);		
		} else if (wiper.getProductRange().equals("REAR")) {
			icon = getResources().getDrawable(R.drawable.packaging_rear);		
		} else if (brand.equals("AR") && specification.equals("S")) { 
			icon = getResources().getDrawable(R.drawable.packaging_aerotwin_set_ar);
		} else if (brand.equals("A ") && specification.equals("S")) {
			icon = getResources().getDrawable(R.drawable.packaging_aerotwin_set_a);
		} else if (brand.equals("AM") && specification.equals("S")) { 
			icon = getResources().getDrawable(R.drawable.packaging_aerotwin_set_a);
		} else if (brand.equals("AR") && specification.equals("U")) {
			icon = getResources().getDrawable(R.drawable.packaging_aerotwin_single_ar);
		} else if (brand.equals("AM") && specification.equals("U")) {
			icon = getResources().getDrawable(R.drawable.packaging_aerotwin_single_am);
		}
		return icon;
	}

	/**
	 * Each remark goes directly below the header and below the previous remark, so remarks appear
	 * in key order. For example, with the header at child 3, texts for keys k1 and k2 are placed
	 * at 4 and 5. The header is hidden when there are no keys or the first key is empty.
	 */
	private void settingsForSofa(String[] sofaKeys, LinearLayout ll) {
		TextView tvRemarkHeader = (TextView) getActivity().findViewById(
				R.id.tvRemarkHeader);

		if (sofaKeys != null && sofaKeys.length > 0 && sofaKeys[0].length() > 0) {
			int index = ll.indexOfChild(tvRemarkHeader);
			for (String key : sofaKeys) {
				String sofaText = wiper.sofaTexts.get(key);
				if (sofaText != null) {
					TextView tvRemark = new TextView(getActivity());
					tvRemark.setTextColor(Color.BLACK);
					tvRemark.setText(wiper.sofaTexts.get(key));
					index++;
					ll.addView(tvRemark, index);
				}
			}
		} else {
			tvRemarkHeader.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows one length under the single-blade heading, a driver and co-driver pair, or nothing.
	 */
	private void settingsForWiperLength() {
		String[] lengths = wiper.getWiperLengths();
		TextView tvDriverHeader = (TextView) getActivity().findViewById(
				R.id.tvDriverHeader);
		TextView tvDriverLength = (TextView) getActivity().findViewById(
				R.id.tvDriverLength);
		TextView tvCoDriverHeader = (TextView) getActivity().findViewById(
				R.id.tvCoDriverHeader);
		TextView tvCoDriverLength = (TextView) getActivity().findViewById(
				R.id.tvCoDriverLength);
		// All four views are made visible first, so each branch below only has to hide what it
		// does not use.
		tvDriverHeader.setVisibility(View.VISIBLE);
		tvDriverLength.setVisibility(View.VISIBLE);
		tvCoDriverHeader.setVisibility(View.VISIBLE);
		tvCoDriverLength.setVisibility(View.VISIBLE);
		
		if (!"".equals(lengths[0])) {
			// One entry without "+" is one blade. One entry with "+" is split by getSingleLength
			// into driver and co-driver values.
			if (lengths.length == 1) {
				// single length entry
				if (!lengths[0].contains("+")) {
					tvDriverLength.setText(String.format("%s mm", lengths[0]));
					tvDriverHeader.setText(getString(R.string.WiperBladeLength));
					tvCoDriverHeader.setVisibility(View.GONE);
					tvCoDriverLength.setVisibility(View.GONE);
				} else {				
					// For ECO_SINGLE, a "+" length hides the whole length section.
					if (!type.equals("ECO_SINGLE")){						
						ArrayList<String> singleLength = getSingleLength(lengths[0]);
						if (singleLength.size()>1) {
							tvDriverLength.setText(String.format("%s mm", singleLength.get(0)));
							tvCoDriverLength.setText(String.format("%s mm", singleLength.get(1)));
						} else { 
							tvDriverHeader.setText(R.string.WiperBladeLength);
							tvDriverLength.setText(String.format("%s mm", singleLength.get(0)));
							tvCoDriverHeader.setVisibility(View.GONE);
							tvCoDriverLength.setVisibility(View.GONE);
						}
					} else {
						// ECO_Single + ECO_Single
						tvDriverHeader.setVisibility(View.GONE);
						tvDriverLength.setVisibility(View.GONE);
						tvCoDriverHeader.setVisibility(View.GONE);
						tvCoDriverLength.setVisibility(View.GONE);
					}					
				}
			} else {
				// With two or more entries, only the first two are shown.
				tvDriverLength.setText(String.format("%s mm", lengths[0]));
				tvCoDriverLength.setText(String.format("%s mm", lengths[1]));
			}
		} else {
			// no length given, length should not be shown
			tvDriverHeader.setVisibility(View.GONE);
			tvDriverLength.setVisibility(View.GONE);
			tvCoDriverHeader.setVisibility(View.GONE);
			tvCoDriverLength.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Splits a length string at "+" into its digit runs: "600+450" gives ["600", "450"] and "600"
	 * gives ["600"]. Other non-digit characters are dropped without ending a part, so "550 mm"
	 * gives ["550"]. An empty string gives an empty list.
	 */
	private ArrayList<String> getSingleLength(String string) {
		ArrayList<String> lengths = new ArrayList<String>();
		String result = "";
		for (int i = 0; i < string.length(); i++) {			
			try {
				Integer.parseInt(string.substring(i, i+1));
				result += string.substring(i, i+1);
				// A part is only added at a "+" or at the last character, so this adds the final
				// part of a string that ends in a digit.
				if (i == string.length()-1)	lengths.add(result);
			} catch (NumberFormatException e)
			{
			    System.out.println("String is not a number");
			    if (string.substring(i, i+1).equals("+")) {
			    	lengths.add(result);
			    	result = "";
			    }
			    // Adds the final part of a string that ends in a non-digit such as a space or
			    // unit, provided digits were collected.
			    if ((i == string.length()-1) && result.length() > 0) lengths.add(result);					
			}
		}
		return lengths;
	}

	/**
	 * Looks up videos by the parts of the wiper code. If any are found, it appends a bold heading
	 * and a clickable video icon to the layout.
	 */
	private void settingsForVideo(LinearLayout ll) {
		DatabaseHelper dbh = new DatabaseHelper(getActivity());
		ArrayList<String> trimmedKsn = trimKsn(wiper.getKsn());
		videos = dbh.getVideos(trimmedKsn); 
		// Only a single-part code is rewritten; with two parts, both are queried as trimKsn
		// produced them.
		if (trimmedKsn.size() == 1) {
			// query again with "(Set)" removed
			String ksnWithSet = trimmedKsn.get(0);
			if (ksnWithSet.contains("(Set)")) {
				StringHelper helper = new StringHelper();
				String ksnWithoutSet = helper.getKSNForVideo(ksnWithSet);
				trimmedKsn.set(0, ksnWithoutSet);
			}
		}
		videos = dbh.getVideos(trimmedKsn); 
		if (videos.size()>0) {
		    //add video image after sofa remarks
		    TextView tvVideoHeader = new TextView(getActivity());
		    tvVideoHeader.setTextColor(Color.BLACK);
		    tvVideoHeader.setTypeface(null, Typeface.BOLD);
		    tvVideoHeader.setText(getString(R.string.Installationsvideo));
		    ll.addView(tvVideoHeader);
		    ImageView ivVideoIcon = new ImageView(getActivity());
		    ivVideoIcon.setImageResource(R.drawable.video_icon);
		    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		    ivVideoIcon.setLayoutParams(params);
		    // The id lets onClick recognise this view, since the fragment itself is the click
		    // listener.
		    ivVideoIcon.setId(R.id.ivVideoIcon);
		    ivVideoIcon.setOnClickListener(this);
		    ll.addView(ivVideoIcon);		
		}
			
	}
	
	/**
	 * splits ksn at '+' and removes spaces for database query
	 * @param ksn
	 * @return ksn parts without spaces
	 */
	private ArrayList<String> trimKsn(String ksn) {
		// Example: "AR 653 S + A 400 U" gives ["AR653S", "A400U"]. Spaces are dropped everywhere.
		// A part is added at each "+" and at a last character that is neither a space nor "+", so
		// a code ending in a space or "+" loses its last part.
		ArrayList<String> list = new ArrayList<String>();
		char[] specials = {' ','+'};
		String result = "";
		for (int i = 0; i < ksn.length(); i++) {
			if (ksn.charAt(i) != specials[0] && ksn.charAt(i) != specials[1]) {
				result += ksn.charAt(i);
				if (i == ksn.length()-1) {
					list.add(result);
				}
			} else if (ksn.charAt(i) == specials[1]) {
				list.add(result);
				result = "";
			}
		}
		return list;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Titel setzt die App Brand + App Model
		getSherlockActivity().getSupportActionBar().setTitle(car.brand + " " + car.model);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ivVideoIcon:
			Bundle bundle = new Bundle();
			// Only the first video's name is passed to VideoActivity, under the "videoname" key.
			bundle.putString("videoname", videos.get(0).getVideoName());
			Intent myIntent = new Intent(getActivity(), VideoActivity.class);
			myIntent.putExtras(bundle);
			startActivity(myIntent);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onDestroy() {
		Cleanup();
		super.onDestroy();
	}
	
	/**
	 * Requests a garbage collection
	 */
	private void Cleanup() {
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		 super.onCreateOptionsMenu(menu,null);
		 return true;
	}

}
