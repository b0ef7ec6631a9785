/*
 * Holds a car selection (brand, model, range and an optional catalog model). It can be handed
 * between Android components as a Parcelable, and the watch list file stores it through Java
 * serialization.
 */
package com.bosch.scheibenwischer.it.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CarModel implements Serializable, Parcelable {

	private static final long serialVersionUID = -2459429141302586662L;
	public String brand;
	public String model;
	public String range;
	public String catalogmodel;
	
	@Override
	public String toString() {
		// A null or empty catalogmodel is left out: ("X","Y","Z","") prints "X / Y / Z", while
		// catalogmodel "C" gives "X / Y C / Z".
		if((catalogmodel != null) && (catalogmodel.length() > 0)) {
			return String.format("%s / %s %s / %s", brand, model, catalogmodel, range);
		}
		return String.format("%s / %s / %s", brand, model, range);
	}

	@Override
	public int describeContents() {
		return 0;
	}

    public CarModel(String brand, String model, String range, String catalogmodel){
    	this.brand = brand;
    	this.model = model;
    	this.range = range;
    	this.catalogmodel = catalogmodel;
    }

    private CarModel(Parcel in){
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in this order and readFromParcel reads them back in the same
        // order, so changing one method without the other mixes up the fields.
        dest.writeString(brand);
    	dest.writeString(model);
    	dest.writeString(range);
    	dest.writeString(catalogmodel);
    }

    public void readFromParcel(Parcel in) {
        brand = in.readString();
    	model = in.readString();
    	range = in.readString();
        catalogmodel = in.readString();
    }
    
    public static final Parcelable.Creator<CarModel> CREATOR = new Parcelable.Creator<CarModel>(){

        @Override
        public CarModel createFromParcel(Parcel in) {
        	return new CarModel(in);
        }

        @Override
        public CarModel[] newArray(int size) {
            return new CarModel[size];
        }

    };

}
