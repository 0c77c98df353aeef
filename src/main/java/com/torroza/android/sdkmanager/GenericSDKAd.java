package com.torroza.android.sdkmanager;

import android.app.Activity;

import com.torroza.android.Ad;
import com.torroza.android.AdLayout;
import com.torroza.android.TorrozaContext;
import com.torroza.android.TorrozaLog;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.rules.AdTag;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * An ad of an outside SDK, built through its provider's adapter. The constructor blocks its thread
 * until the SDK answers or the load times out.
 */
public class GenericSDKAd extends Ad {

	static final int LOAD_TIMEOUT = 2000;

	final SDKProvider sdkProvider;
	final SDKAdapterBase sdkAdapter;
	final int m_AdType;
	Object m_listenerProxy;
	InterstitialListenerProxy m_InterstitialListenerProxy;
	/**
	 * -2 until the SDK answers, then 1 when received and -1 when failed.
	 */
	int m_Status = -2;
	AdLayout m_Layout;
	Object m_interstitialAd;

	GenericSDKAd(SDKProvider provider, TorrozaContext ctx, AdService2 service, Activity activity, AdTag tag, int adType) {
		super(ctx, service);
		sdkProvider = provider;
		m_Tag = tag;
		m_AdType = adType;
		sdkAdapter = provider.getAdapter(activity, tag.width, tag.height, tag.siteId);
		if (ctx.interstitialLayout() != null) {
			// waits on this ad itself for the SDK's answer
			new InterstitialLoader(this, (byte) 0).run();
		} else {
			synchronized (this) {
				activity.runOnUiThread(new BannerLayoutTask(this, (byte) 0));
				try {
					wait(LOAD_TIMEOUT);
				} catch (InterruptedException e) {
				}
			}
		}
		addRequestToReport(m_Status, tag);
	}

	int getStatus() {
		return m_Status;
	}

	@Override
	public AdLayout getLayout(Activity activity) {
		return m_Layout;
	}

	@Override
	public synchronized boolean display() {
		if (m_Status != 1 || m_interstitialAd == null) {
			return false;
		}
		// the SDK shows its interstitial itself
		sdkAdapter.showInterstitial(m_interstitialAd);
		addDisplayToReport();
		return true;
	}

	/**
	 * Routes the SDK's banner callbacks, matched by name from the provider's protocol, to the ad.
	 */
	static final class ListenerProxy implements InvocationHandler {

		final GenericSDKAd ad;

		ListenerProxy(GenericSDKAd ad) {
			this.ad = ad;
		}

		public final Object invoke(Object proxy, Method method, Object[] args) {
			SDKListenerProtocol protocol = ad.sdkProvider.getAdListenerProtocol();
			int status = method.getName().equals(protocol.getOnReceiveAdMethodName()) ? 1
					: method.getName().equals(protocol.getOnFailedToReceiveAdMethodName()) ? -1 : 0;
			if (status != 0) {
				synchronized (ad) {
					ad.m_Status = status;
					ad.notifyAll();
				}
				TorrozaLog.i(status > 0 ? "onReceiveAd" : "onFailedToReceiveAd");
			}
			return null;
		}
	}
}
