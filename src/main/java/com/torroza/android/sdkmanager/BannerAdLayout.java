/*
 * Banner layout for a GenericSDKAd: the constructor builds the listener proxy, asks the SDK
 * adapter to create, wire and load the banner view, then attaches click reporting; getView returns
 * that view.
 */
package com.torroza.android.sdkmanager;

import android.view.View;

import com.torroza.android.AdLayout;
import com.torroza.android.TorrozaLog;

import java.lang.reflect.Proxy;

final class BannerAdLayout extends AdLayout {
	
	final GenericSDKAd ad;
	private View bannerView;
	
	public BannerAdLayout(GenericSDKAd ad){
		
		this.ad = ad;
		
		TorrozaLog.i("Creating listener proxy for listener class: " + ad.sdkProvider.getBannerListenerClass());
	    // The proxy implements the provider's banner listener interface and forwards each call to
	    // GenericSDKAd.ListenerProxy; it is stored on the ad before the view is created.
	    ad.m_listenerProxy = Proxy.newProxyInstance(ad.sdkProvider.getBannerListenerClass().getClassLoader(), new Class[]{ad.sdkProvider.getBannerListenerClass()}, new GenericSDKAd.ListenerProxy(ad));
	    if (bannerView == null) {
    	    bannerView = ad.sdkAdapter.createBannerView(ad.m_listenerProxy);
			ad.sdkAdapter.setBannerViewListener(bannerView, ad.m_listenerProxy);
	    }
	    ad.sdkAdapter.loadAd(bannerView);
	    
	    // The adapter may return no view, in which case no click listener is set and getView
	    // returns null.
	    if(bannerView != null)
	    	bannerView.setOnClickListener(new BannerClickListener(this, ad));
	    else
	    	TorrozaLog.i("", "No ad was received from SDK");
	}
	
	@Override
	public View getView() {
		return bannerView;
	}
}
