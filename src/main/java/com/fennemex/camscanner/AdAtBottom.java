/*
 * Wraps a banner ad in a RelativeLayout. Each constructor inflates the display_ad layout, finds
 * its AdView, sends an ad request and adds the inflated view as a child. The code-built
 * constructor sends a plain request, while the XML constructor registers a test device on the
 * request first.
 */
package com.fennemex.camscanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdAtBottom  extends RelativeLayout{
	
	private LayoutInflater inflater = null; 
	View view = null;
	private Context context;
	
	// ads
	AdView adView = null;

	/**
	 * Used when the view is created in code. The ad loads on the calling thread.
	 */
	public AdAtBottom(Context context) {
		super(context);
		this.context = context;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.display_ad, null);
		view.isInEditMode();
		
		adView = (AdView) view.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
		addView(view);
	}
	
	/**
	 * Used when the view is inflated from XML. The layout is inflated with no root, so its
	 * top-level layout attributes are not applied before addView attaches it here.
	 */
	public AdAtBottom(Context context,AttributeSet atts) {
		super(context,atts);
		this.context = context;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.display_ad, null);
		
		adView = (AdView) view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID"); 
		adView.loadAd(adRequest);
		addView(view);
	}
}
