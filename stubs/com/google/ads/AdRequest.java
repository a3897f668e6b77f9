// Stand-in for the ad SDK's AdRequest: it fetches no ads, it only keeps the test device id.
package com.google.ads;

public class AdRequest {

	private String testDevice;

	public void addTestDevice(String id) {
		// This keeps only the last id, where the library's AdRequest adds each id to a set.
		testDevice = id;
	}
}
