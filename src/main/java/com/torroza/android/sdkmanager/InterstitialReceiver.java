/*
 * Records a delivered interstitial: under the ad's lock it sets status 1, creates the layout,
 * stores the SDK object and wakes threads waiting on the ad.
 */
package com.torroza.android.sdkmanager;

import com.torroza.android.TorrozaLog;

final class InterstitialReceiver {
	
	final GenericSDKAd ad;

	private InterstitialReceiver(GenericSDKAd ad) {
		this.ad = ad;
	}

	InterstitialReceiver(GenericSDKAd ad, byte unused) {
		this(ad);
	}

	public final void receiveInterstitial(Object interstitialAd) {
		synchronized(ad) {
			ad.m_Status = 1;
			ad.m_Layout = new InterstitialAdLayout(ad, (byte) 0);
			ad.m_interstitialAd = interstitialAd;
			ad.notifyAll();
		}
		TorrozaLog.i("onReceiveInterstitial");
	}
}
