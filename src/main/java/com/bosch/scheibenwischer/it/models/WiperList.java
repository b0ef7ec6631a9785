package com.bosch.scheibenwischer.it.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for a list of wipers. writeToParcel writes the count and then each
 * WiperModel, and the Parcel constructor reads that same layout back into a new ArrayList.
 */
public class WiperList implements Parcelable {
	
	private List<WiperModel> mWipers;
	
	public WiperList(List<WiperModel> items) {
		mWipers = items;
	}
	
	public List<WiperModel> getList() {
		return mWipers;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	private WiperList(Parcel in){
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	
    	dest.writeInt(mWipers.size());
    	for(WiperModel item : mWipers) {   		
    		dest.writeParcelable(item, flags);
    	}
    }

    public void readFromParcel(Parcel in) {
        
    	// When called on an existing instance, the list passed to the constructor is cleared and
    	// refilled in place, so any caller holding that list sees the new contents.
    	if(mWipers == null) {
    		mWipers = new ArrayList<WiperModel>();
    	}
    	else {
    		mWipers.clear();
    	}
        
    	int size = in.readInt();
    	WiperModel wiper = null;
    	for(int i=0; i<size; ++i) {
    		// WiperModel's class loader is passed so that readParcelable can locate its CREATOR.
    		wiper = in.readParcelable(WiperModel.class.getClassLoader());
    		mWipers.add(wiper);
    	}
    	
    }
    
    public static final Parcelable.Creator<WiperList> CREATOR = new Parcelable.Creator<WiperList>(){

        @Override
        public WiperList createFromParcel(Parcel in) {
        	return new WiperList(in);
        }

        @Override
        public WiperList[] newArray(int size) {
            return new WiperList[size];
        }

    };
}
