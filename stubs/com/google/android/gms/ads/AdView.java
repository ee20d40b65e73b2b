// Stand-in for Google Mobile Ads' AdView (needs Google Play services and the ad servers): logs the request it would send.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignores the size, unlike the library's AdView, which sizes the banner by it.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "loadAd " + adUnitId + " " + request.testDevices);
	}
}
