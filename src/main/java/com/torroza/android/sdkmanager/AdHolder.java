/*
 * Holds one GenericSDKAd reference; the byte argument is ignored.
 */
package com.torroza.android.sdkmanager;

final class AdHolder
{
	final GenericSDKAd ad;
	
	private AdHolder(GenericSDKAd ad) {
	    this.ad = ad;
	}

	AdHolder(GenericSDKAd ad, byte unused) {
	    this(ad);
	}
}
