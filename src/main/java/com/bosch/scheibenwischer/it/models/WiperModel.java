/*
 * Holds wiper data: comma-separated text keys (sf), a KSN, slash-separated lengths and a product
 * range, plus a map from text key to text that loadSofaTexts fills. It is Parcelable for passing
 * between components and Serializable for the watch list file. The parcel layout is four strings
 * followed by a Bundle holding the map.
 */
package com.bosch.scheibenwischer.it.models;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.scheibenwischer.it.db.DatabaseHelper;

import java.io.Serializable;
import java.util.HashMap;

public class WiperModel implements Serializable, Parcelable {

	private static final long serialVersionUID = 7060740171677566558L;

	private String sf = null;

	public String getSf() {
		return sf;
	}

	public void setSf(String sf) {
		this.sf = sf;
	}

	private String ksn;

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	private String length;

	public String getLength() {
		return this.length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	private String productRange;

	public String getProductRange() {
		return this.productRange;
	}

	public void setProductRange(String productRange) {
		this.productRange = productRange;
	}

	public HashMap<String, String> sofaTexts;

	public void loadSofaTexts(Activity activity) {
		String[] keys = this.getSofaKeys();
		// Returns early when sf is null. Keys whose lookup returns null are skipped, and a key
		// already in the map is overwritten.
		if (keys == null || keys.length <= 0) {
			return;
		}

		DatabaseHelper dbh = new DatabaseHelper(activity);
		String st;
		for (String key : keys) {
			st = dbh.getSofatext(key);
			if (st != null) {
				sofaTexts.put(key, st);
			}
		}
	}

	public String[] getSofaKeys() {
		if (this.sf == null)
			return null;
		else
			return this.sf.split(",");
	}

	public String[] getWiperLengths() {
		// A null length yields a one-element array holding an empty string, because "".split("/")
		// returns [""]; "450/400" yields ["450", "400"].
		if (this.length == null)
			return "".split("/");
		else
			return this.length.split("/");
	}

	public WiperModel() {
		// Only this constructor creates the map; the Parcel constructor takes it from the Bundle
		// instead.
		sofaTexts = new HashMap<String, String>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	private WiperModel(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.sf);
		dest.writeString(this.ksn);
		dest.writeString(this.length);
		dest.writeString(this.productRange);
		
		// the HashMap is written as a serializable inside a Bundle
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", this.sofaTexts);
		dest.writeBundle(bundle);
	}

	@SuppressWarnings("unchecked")
	public void readFromParcel(Parcel in) {
		// These reads must match the order writeToParcel writes: four strings, then the Bundle.
		this.sf = in.readString();
		this.ksn = in.readString();
		this.length = in.readString();
		this.productRange = in.readString();
		
		Bundle bundle = in.readBundle();
		sofaTexts = (HashMap<String, String>) bundle.getSerializable("map");
		
	}

	public static final Parcelable.Creator<WiperModel> CREATOR = new Parcelable.Creator<WiperModel>() {

		@Override
		public WiperModel createFromParcel(Parcel in) {
			return new WiperModel(in);
		}

		@Override
		public WiperModel[] newArray(int size) {
			return new WiperModel[size];
		}

	};
}
