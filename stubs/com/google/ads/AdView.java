// Stand-in for the ad SDK's AdView: it fetches and shows no ads, it only keeps the request it was given.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This only stores the request and fetches nothing, unlike the library's AdView, which loads
	 * and shows an ad for it.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
