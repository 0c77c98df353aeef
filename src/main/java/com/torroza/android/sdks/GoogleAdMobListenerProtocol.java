package com.torroza.android.sdks;

import com.torroza.android.sdkmanager.SDKListenerProtocol;

/**
 * The callback names of the Google ads listener (com.google.ads.c), for banners and interstitials.
 */
public class GoogleAdMobListenerProtocol extends SDKListenerProtocol {

    public GoogleAdMobListenerProtocol() {
        super("onReceiveAd", "onFailedToReceiveAd");
    }
}
