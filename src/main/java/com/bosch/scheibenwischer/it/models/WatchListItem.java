/*
 * One watch list entry that pairs a car, a wiper and a type string, stored through Java
 * serialization in the watch list file.
 */
package com.bosch.scheibenwischer.it.models;

import java.io.Serializable;

public class WatchListItem implements Serializable {

	private static final long serialVersionUID = 3374508522243771443L;
	private CarModel car;
	private WiperModel wiper;
	private String type;

	public WatchListItem(CarModel car, WiperModel wiper, String type) {
		this.car = car;
		this.wiper = wiper;
		this.type = type;
	}

	public CarModel getCar() {
		return car;
	}

	public WiperModel getWiper() {
		return wiper;
	}

	public String getType() {
		return type;
	}

	public boolean equals(Object other) {

		boolean result = false;

		if ((other == null)) {
			result = false;
		} else if (other == this) {
			result = true;
		} else if (!(other instanceof WatchListItem)) {
			result = false;
		} else {
			WatchListItem item = (WatchListItem) other;
			// Catalog model and the wiper's other fields are ignored. Fields on both sides are
			// dereferenced, so the cars, wipers and the other item's compared strings must be
			// non-null.
			if(	item.getCar().brand.equals(car.brand) &&
					item.getCar().model.equals(car.model) &&
					item.getCar().range.equals(car.range) &&
					item.getWiper().getProductRange().equals(wiper.getProductRange()) &&
					item.getWiper().getKsn().equals(wiper.getKsn()) &&
					item.getType().equals(type)) {
				result = true;
			}
		}

		return result;
	}

}
