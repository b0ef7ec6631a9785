/*
 * Holds a video name and a lock type string, set and read through plain getters and setters with
 * no checks.
 */
package com.bosch.scheibenwischer.it.models;

public class VideoModel {
	private String videoName;
	private String locktype;
	
	public void setVideoName(String value) {
		videoName = value;
	}
	
	public String getVideoName() {
		return videoName;
	}
	
	public void setLocktype(String value) {
		locktype = value;
	}
	
	public String getLocktype() {
		return locktype;
	}
}
