package com.torroza.android.sdks;

import android.app.Activity;

import com.torroza.android.TorrozaLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * The InMobi SDK's banner view class and members, looked up once. sdkClass is null when the SDK is
 * absent. The site id is set on the SDK as a whole.
 */
final class InMobiSdk {

    static Class sdkClass;
    static Class listenerClass;
    static Constructor viewConstructor;
    static Method setSiteIdMethod;
    static Method setListenerMethod;
    static Method loadMethod;

    static {
        try {
            Class c = Class.forName("com.inmobi.sdk.BannerView");
            listenerClass = Class.forName("com.inmobi.sdk.BannerView$Listener");
            viewConstructor = c.getConstructor(new Class[] { Activity.class });
            setSiteIdMethod = c.getDeclaredMethod("setSiteId", new Class[] { String.class });
            setListenerMethod = c.getDeclaredMethod("setListener", new Class[] { listenerClass });
            loadMethod = c.getDeclaredMethod("load", new Class[0]);
            sdkClass = c;
        } catch (Exception e) {
            TorrozaLog.i("InMobi SDK not found: " + e);
        }
    }
}
