package com.torroza.android.sdkmanager;

import android.content.Context;

import com.torroza.android.TorrozaLog;

import java.lang.reflect.InvocationTargetException;

/**
 * An outside ad SDK reached through reflection. init() resolves the SDK once; sdkLoaded() tells
 * whether every class and member was found.
 */
public abstract class SDKProvider {

	private boolean m_Loaded;

	public SDKProvider() {
	}

	void init() {
		try {
			initAPI();
			m_Loaded = true;
		} catch (Exception e) {
			TorrozaLog.i(getClass().getName() + " SDK not loaded: " + e);
			m_Loaded = false;
		}
	}

	public boolean sdkLoaded() {
		return m_Loaded;
	}

	protected abstract void initAPI() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
			InvocationTargetException;

	public abstract SDKAdapterBase getAdapter(Context context, int width, int height, String adUnitId);

	protected abstract Class getBannerListenerClass();

	/**
	 * null when the network has no interstitial
	 */
	protected abstract Class getInterstiatialListenerClass();

	public abstract SDKListenerProtocol getAdListenerProtocol();

	public abstract SDKListenerProtocol getInterstitialListenerProtocol();
}
