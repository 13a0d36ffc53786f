/*
 * Holds one ad image as a decoded Bitmap, plus a skip URL string and an integer keep time, through
 * plain getters and setters that check nothing.
 */
package com.belverix.android.model;

import android.graphics.Bitmap;

public class AdImage {
	private String skipUrl;
	private int keepTime;
	private Bitmap bitmap;
	

	public String getSkipUrl() {
		return skipUrl;
	}

	public void setSkipUrl(String skipUrl) {
		this.skipUrl = skipUrl;
	}

	public int getKeepTime() {
		return keepTime;
	}

	public void setKeepTime(int keepTime) {
		this.keepTime = keepTime;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
