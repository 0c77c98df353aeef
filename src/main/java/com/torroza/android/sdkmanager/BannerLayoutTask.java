/*
 * Runnable that builds a BannerAdLayout, which creates and loads the banner view, while holding
 * the ad's lock, and stores it in m_Layout.
 */
package com.torroza.android.sdkmanager;

final class BannerLayoutTask implements Runnable {

	final GenericSDKAd ad;
	
	private BannerLayoutTask(GenericSDKAd ad) {
		this.ad = ad;
	}

	BannerLayoutTask(GenericSDKAd ad, byte unused) {
		this(ad);
	}
    
    public final void run() {
    	synchronized (ad) {
    		ad.m_Layout = new BannerAdLayout(ad);
    	}
    }
}
