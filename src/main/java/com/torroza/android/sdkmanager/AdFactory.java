package com.torroza.android.sdkmanager;

import android.app.Activity;

import com.torroza.android.Ad;
import com.torroza.android.TorrozaContext;
import com.torroza.android.TorrozaLog;
import com.torroza.android.interstitial.InterstitialLayout;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.rules.AdTag;
import com.torroza.android.sdks.AdMobAd;
import com.torroza.android.sdks.GoogleAdMobProvider;
import com.torroza.android.sdks.GreystripeProvider;
import com.torroza.android.sdks.IVdopiaAd;
import com.torroza.android.sdks.InMobiProvider;

/**
 * Builds the Ad for a tag's network id. Providers are created lazily and cached in static fields,
 * with no synchronization.
 */
public class AdFactory {
	
	private static SDKProvider inMobiProvider;
	private static SDKProvider greystripeProvider;
	private static SDKProvider googleAdMobProvider;
	
	/**
	 * Returns null when the network is unsupported, its SDK is absent, creation throws, a
	 * GenericSDKAd ends with a negative status, or an ad loads nothing to show (no layout).
	 * IllegalStateException is rethrown, not swallowed.
	 * IVDOPIA matches only when interstitialLayout is non-null; otherwise it is logged as unsupported.
	 */
	public static Ad createAd(String logTag, final TorrozaContext context, AdService2 aService, final Activity appActivity, AdTag t, int adType, final InterstitialLayout interstitialLayout) {
        Ad ad = null;
        try {
        	if (t.networkId.equals("ADMOB")) {
        		ad = createAdMobAd(context, aService, appActivity, t, adType);
        		if (ad == null) {
                	TorrozaLog.e(logTag, "Did you include Google AdMob SDK external jar as a referenced library?");
                }
                
	        } else if(t.networkId.equals("IVDOPIA") && interstitialLayout != null){    
	        	if (IVdopiaAd.SDKLoaded()) {
		        	ad = new IVdopiaAd(context, aService, appActivity, t, adType);
	        	}
	            else {
	                TorrozaLog.e(logTag, "Did you include 'iVdopia_Android_SDK_v1.4.7.jar' external jar as a referenced library?");
	            }
		        
        	} else if (t.networkId.equals("INMOBI")){
            
        		if (getInMobiProvider().sdkLoaded()) {
                    ad = new GenericSDKAd(getInMobiProvider(), context, aService, appActivity, t, adType);
        		}
                else {
                	TorrozaLog.e(logTag, "Did you include 'InMobiAndroidSDK.jar' external jar as a referenced library?");
                }
        	} else if (t.networkId.equals("GREYSTRIPE")) {
                if (getGreystripeProvider().sdkLoaded()) {
                    ad = new GenericSDKAd(getGreystripeProvider(), context, aService, appActivity, t, adType);
                }
                else {
                    TorrozaLog.e(logTag, "Did you include Greystripe external jar as a referenced library?");
                }
        	}
        		
        	else {
        		TorrozaLog.e(logTag, "'" + t.networkId + "' " + (interstitialLayout != null ? "Interstitial Ad" : "Banner Ad") + " is not supported");
            }
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            TorrozaLog.w(logTag, "Fetch (" + t.networkId + ") ad exception:" + e.getMessage() + ":" + e.toString());
            TorrozaLog.e(logTag, "", e);
        }
        
        // A negative status marks a failed load, for example the -1 set on a failure callback, so
        // the ad is dropped; so is an iVdopia video or old AdMob banner that did not load (no layout).
        if (ad instanceof GenericSDKAd && ((GenericSDKAd)ad).getStatus() < 0 || ad != null && ad.getLayout(appActivity) == null) {
        	ad = null;
        }

        return ad;
    }
	
	/**
	 * Tries the newer AdMob SDK first and falls back to the older one only when the probe class is
	 * missing. If the newer classes exist but the provider reports no SDK, it returns null without
	 * trying the old one.
	 */
	public static Ad createAdMobAd(TorrozaContext context, AdService2 aService, Activity appActivity, AdTag t, int adType) {
		
        try {
            // try new version sdk calls
            Class.forName("com.google.ads.d");
            if(getGoogleAdMobProvider().sdkLoaded()){
            	TorrozaLog.i("creating ad for new AdMob version");
                return new GenericSDKAd(getGoogleAdMobProvider(), context, aService, appActivity, t, adType);
            }
            return null;
        } catch (ClassNotFoundException ex) {
        	// new version classes missing; fall back to the old sdk
        }
        
        try {
        	Class.forName("com.admob.android.ads.AdManager");
            if(AdMobAd.SDKLoaded()){
                TorrozaLog.i("creating ad for old AdMob version");
                return new AdMobAd(context, aService, appActivity, t, adType);
            }
        } catch (ClassNotFoundException ex) {
        	// no AdMob sdk available
        }
        return null;
	}
	
	private static SDKProvider getGreystripeProvider() {
		if (greystripeProvider == null) {
			greystripeProvider = new GreystripeProvider();
			greystripeProvider.init();
		}
		
		return greystripeProvider;
	}
	
	private static SDKProvider getGoogleAdMobProvider() {
		if (googleAdMobProvider == null) {
			googleAdMobProvider = new GoogleAdMobProvider();
			googleAdMobProvider.init();
		}
		
		return googleAdMobProvider;
	}
	
	private static SDKProvider getInMobiProvider() {
		if (inMobiProvider == null) {
			inMobiProvider = new InMobiProvider();
			inMobiProvider.init();
		}
		
		return inMobiProvider;
	}
}
