/*
 * Binds the Greystripe SDK through reflection. initAPI resolves the AdListener interface, the
 * BannerView constructor with its setListener and load methods, and the Fullscreen constructor
 * with its setListener, load, isReady and show methods. The inner adapter invokes these through
 * call, so initAPI must have succeeded before any adapter method runs; if a class or member is
 * missing it throws ClassNotFoundException or NoSuchMethodException. Banners and interstitials
 * take the same listener class and share one callback protocol, onAdReceived and onAdFailed.
 */
package com.torroza.android.sdks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torroza.android.sdkmanager.SDKAdapterBase;
import com.torroza.android.sdkmanager.SDKListenerProtocol;
import com.torroza.android.sdkmanager.SDKProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Greystripe banners and full-screen interstitials, bound through reflection like
 * GoogleAdMobProvider. The SDK keeps a fetched interstitial until it is shown.
 */
public class GreystripeProvider extends SDKProvider {

    /**
     * One static instance serves as both the banner and the interstitial protocol, since both SDK
     * types report through the same AdListener interface.
     */
    private static SDKListenerProtocol sdkListenerProtocol = new SDKListenerProtocol("onAdReceived", "onAdFailed");

    /**
     * Filled by initAPI and read by the inner adapter for every SDK call; each stays null until
     * initAPI has run.
     */
    protected Class AdListenerClass;
    protected Constructor BannerConstructor;
    protected Method SetBannerListenerMethod;
    protected Method LoadBannerMethod;
    protected Constructor FullscreenConstructor;
    protected Method SetFullscreenListenerMethod;
    protected Method LoadFullscreenMethod;
    protected Method IsReadyMethod;
    protected Method ShowMethod;

    @Override
    protected void initAPI() throws ClassNotFoundException, NoSuchMethodException {
        AdListenerClass = Class.forName("com.greystripe.sdk.AdListener");
        Class c = Class.forName("com.greystripe.sdk.BannerView");
        // getConstructor only finds a public constructor with exactly (Activity, String), so any
        // context handed to it later must be an Activity.
        BannerConstructor = c.getConstructor(new Class[] { Activity.class, String.class });
        // getDeclaredMethod searches only the methods BannerView itself declares; an inherited
        // setListener or load would raise NoSuchMethodException here.
        SetBannerListenerMethod = c.getDeclaredMethod("setListener", new Class[] { AdListenerClass });
        LoadBannerMethod = c.getDeclaredMethod("load", new Class[0]);
        // The same local variable is reused, and the lookups below then resolve against Fullscreen
        // instead of BannerView.
        c = Class.forName("com.greystripe.sdk.Fullscreen");
        FullscreenConstructor = c.getConstructor(new Class[] { Activity.class, String.class });
        SetFullscreenListenerMethod = c.getDeclaredMethod("setListener", new Class[] { AdListenerClass });
        LoadFullscreenMethod = c.getDeclaredMethod("load", new Class[0]);
        IsReadyMethod = c.getDeclaredMethod("isReady", new Class[0]);
        ShowMethod = c.getDeclaredMethod("show", new Class[0]);
    }

    @Override
    public SDKAdapterBase getAdapter(Context context, int width, int height, String appId) {
        return new GreystripeAdapter(context, width, height, appId);
    }

    @Override
    protected Class getBannerListenerClass() {
        return AdListenerClass;
    }

    @Override
    protected Class getInterstiatialListenerClass() {
        return AdListenerClass;
    }

    @Override
    public SDKListenerProtocol getAdListenerProtocol() {
        return sdkListenerProtocol;
    }

    @Override
    public SDKListenerProtocol getInterstitialListenerProtocol() {
        return sdkListenerProtocol;
    }

    public class GreystripeAdapter extends SDKAdapterBase {

        /**
         * Holds the Fullscreen most recently built by createInterstitial; isInterstitialReady
         * queries this field rather than an argument, so it reflects that latest object.
         */
        Object interstitial;

        public GreystripeAdapter(Context context, int width, int height, String appId) {
            super(context, width, height, appId);
        }

        @Override
        protected View createBannerView(Object listener) {
            // The listener argument goes unused here because setBannerViewListener attaches it as
            // a separate step.
            return (View) call(BannerConstructor, null, context, adUnitId);
        }

        @Override
        protected void setBannerViewListener(Object view, Object listener) {
            call(SetBannerListenerMethod, view, listener);
        }

        @Override
        protected void loadAd(Object view) {
            call(LoadBannerMethod, view);
        }

        @Override
        protected boolean isInterstitialReady() {
            // Boolean.TRUE.equals turns a null or non-Boolean result into false, so only an
            // explicit true counts as ready.
            return Boolean.TRUE.equals(call(IsReadyMethod, interstitial));
        }

        @Override
        protected Object createInterstitial(int adType, Object listener) {
            // The new object is stored before the listener is attached, so isInterstitialReady
            // sees it even while it is still loading.
            interstitial = call(FullscreenConstructor, null, context, adUnitId);
            call(SetFullscreenListenerMethod, interstitial, listener);
            return interstitial;
        }

        @Override
        protected Object loadInterstitial(Object ad) {
            return call(LoadFullscreenMethod, ad);
        }

        @Override
        protected Object showInterstitial(Object ad) {
            return call(ShowMethod, ad);
        }
    }
}
