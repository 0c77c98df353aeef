package com.torroza.android.sdkmanager;

import com.torroza.android.TorrozaLog;
import com.torroza.android.sdks.GreystripeProvider.GreystripeAdapter;

import java.lang.reflect.Proxy;

final class InterstitialLoader implements Runnable {

	final GenericSDKAd ad;

	private InterstitialLoader(GenericSDKAd ad) {
		this.ad = ad;
	}

	InterstitialLoader(GenericSDKAd ad, byte unused) {
		this(ad);
	}

	public final void run(){
		// A null listener class means this network offers no interstitial, so nothing is created.
		if (ad.sdkProvider.getInterstiatialListenerClass() == null) {
			TorrozaLog.i("interstitial not supported for this network");
		}
		else {
			ad.m_InterstitialListenerProxy = new InterstitialListenerProxy(ad);
			
			Object listener = Proxy.newProxyInstance(ad.sdkProvider.getInterstiatialListenerClass().getClassLoader(), 
					new Class[]{ad.sdkProvider.getInterstiatialListenerClass()}, ad.m_InterstitialListenerProxy);
			
			Object interstitialAd = ad.sdkAdapter.createInterstitial(ad.m_AdType, listener);
			ad.sdkAdapter.loadInterstitial(interstitialAd);
			if (ad.sdkAdapter instanceof GreystripeAdapter && ad.sdkAdapter.isInterstitialReady()) {
				// a ready Greystripe interstitial is delivered directly
				ad.m_InterstitialListenerProxy.receiver.receiveInterstitial(interstitialAd);
			
			}
			synchronized(ad) {
				try {
					// Blocks up to 2000 ms for a receive or failure callback, which calls
					// notifyAll on the ad, unless one has already answered. Timeout and
					// interruption both just return.
					if (ad.m_Status == -2)
						ad.wait(GenericSDKAd.LOAD_TIMEOUT);
				}catch(Exception e)
				{}
			}
		}
	}
}
