/*
 * Base for an SDK interstitial wrapper: subclasses must implement create from an ad id and
 * listener, and may override requestAd and show, whose defaults only log an error under the
 * SDKManager label.
 */
package com.torroza.android.sdkmanager;

import android.app.Activity;
import android.content.Context;

import com.torroza.android.TorrozaLog;

public abstract class SDKInterstitialAPI {

	public final static String LOG_LABEL = "SDKManager";
	protected Class InterstitialAdListenerClass;
	
	
	public SDKInterstitialAPI() {
	}
	
	protected abstract Object create(int adId, Object listener);
	
	protected void requestAd(Object interstitialAd, Context context, Object adTargeting) {
		TorrozaLog.e(LOG_LABEL, "requestAd not implemented");
	}
	
	protected void show(Object interstitialAd, Activity activity) {
		TorrozaLog.e(LOG_LABEL, "show not implemented");
	}
}
