package com.torroza.android.sdkmanager;

import android.content.Context;
import android.view.View;

import com.torroza.android.TorrozaLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

/**
 * One SDK ad: builds, listens to, loads and shows the SDK's banner view or interstitial.
 * adUnitId is the SDK's ad-unit id (the tag's siteId). The interstitial calls log an error
 * unless overridden.
 */
public abstract class SDKAdapterBase {

	protected final Context context;
	protected final int adWidth;
	protected final int adHeight;
	protected final String adUnitId;

	public SDKAdapterBase(Context context, int adWidth, int adHeight, String adUnitId) {
		this.context = context;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		this.adUnitId = adUnitId;
		initAdapter();
	}

	/**
	 * Sets up what the SDK needs for each ad, such as a request; called by the constructor.
	 */
	protected void initAdapter() {
	}

	/**
	 * Calls an SDK member looked up by the provider; a failure is logged and gives null.
	 */
	protected final Object call(Member member, Object target, Object... args) {
		try {
			return member instanceof Constructor ? ((Constructor) member).newInstance(args) : ((Method) member).invoke(target, args);
		} catch (Exception e) {
			TorrozaLog.e(SDKInterstitialAPI.LOG_LABEL, member.getName() + ":", e);
			return null;
		}
	}

	protected abstract View createBannerView(Object listener);

	protected abstract void setBannerViewListener(Object view, Object listener);

	protected abstract void loadAd(Object view);

	protected boolean isInterstitialReady() {
		return false;
	}

	protected Object createInterstitial(int adType, Object listener) {
		TorrozaLog.e(SDKInterstitialAPI.LOG_LABEL, "createInterstitial not implemented");
		return null;
	}

	protected Object loadInterstitial(Object interstitialAd) {
		TorrozaLog.e(SDKInterstitialAPI.LOG_LABEL, "loadInterstitial not implemented");
		return null;
	}

	protected Object showInterstitial(Object interstitialAd) {
		TorrozaLog.e(SDKInterstitialAPI.LOG_LABEL, "showInterstitial not implemented");
		return null;
	}
}
