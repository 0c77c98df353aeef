/*
 * Adapts InMobi banners to the SDK manager through the members InMobiSdk resolves in its static
 * initializer. initAPI only checks that this resolution worked. The adapter sets the site id on
 * the SDK as a whole, then builds each view from the context, gives it a listener and loads it.
 * Both interstitial hooks return null because InMobi has no interstitial listener class or
 * protocol here.
 */
package com.torroza.android.sdks;

import android.content.Context;
import android.view.View;

import com.torroza.android.sdkmanager.SDKAdapterBase;
import com.torroza.android.sdkmanager.SDKListenerProtocol;
import com.torroza.android.sdkmanager.SDKProvider;

/**
 * InMobi banners, through the members InMobiSdk looks up. InMobi offers no interstitial here.
 */
public class InMobiProvider extends SDKProvider {

    /**
     * Package-visible so that InMobiLoadRunnable.invoke compares callback names against these same
     * strings.
     */
    static final SDKListenerProtocol sdkListenerProtocol = new SDKListenerProtocol("adLoaded", "adFailed");

    @Override
    protected void initAPI() throws ClassNotFoundException {
        // The first reference to InMobiSdk runs its static initializer; a null sdkClass means some
        // lookup there failed, so this is reported as a missing class.
        if (InMobiSdk.sdkClass == null) {
            throw new ClassNotFoundException("com.inmobi.sdk.BannerView");
        }
    }

    @Override
    public SDKAdapterBase getAdapter(Context context, int width, int height, String siteId) {
        return new InMobiAdapter(context, width, height, siteId);
    }

    @Override
    protected Class getBannerListenerClass() {
        return InMobiSdk.listenerClass;
    }

    @Override
    protected Class getInterstiatialListenerClass() {
        return null;
    }

    @Override
    public SDKListenerProtocol getAdListenerProtocol() {
        return sdkListenerProtocol;
    }

    @Override
    public SDKListenerProtocol getInterstitialListenerProtocol() {
        return null;
    }

    /**
     * Static nested because every SDK member it needs lives in InMobiSdk and not in the provider
     * instance.
     */
    static class InMobiAdapter extends SDKAdapterBase {

        InMobiAdapter(Context context, int width, int height, String siteId) {
            super(context, width, height, siteId);
        }

        @Override
        protected void initAdapter() {
            // setSiteId is called with no target object because it applies to the SDK as a whole
            // and not to one view.
            call(InMobiSdk.setSiteIdMethod, null, adUnitId);
        }

        @Override
        protected View createBannerView(Object listener) {
            // The constructor was resolved with a single Activity parameter, so context must be an
            // Activity.
            return (View) call(InMobiSdk.viewConstructor, null, context);
        }

        @Override
        protected void setBannerViewListener(Object view, Object listener) {
            call(InMobiSdk.setListenerMethod, view, listener);
        }

        @Override
        protected void loadAd(Object view) {
            call(InMobiSdk.loadMethod, view);
        }
    }
}
