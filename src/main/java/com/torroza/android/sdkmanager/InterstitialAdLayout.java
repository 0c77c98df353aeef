/*
 * Layout for a received interstitial that has no view of its own: getView always returns null, and
 * the SDK object is kept on the ad.
 */
package com.torroza.android.sdkmanager;

import android.view.View;

import com.torroza.android.AdLayout;

final class InterstitialAdLayout extends AdLayout {
	
	final GenericSDKAd ad;

	private InterstitialAdLayout(GenericSDKAd ad) {
		this.ad = ad;
	}

	InterstitialAdLayout(GenericSDKAd ad, byte unused) {
		this(ad);
	}

	@Override
	public View getView() {
		return null;
	}
}
