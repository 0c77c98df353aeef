package com.torroza.android.sdks;

import android.app.Activity;

import com.torroza.android.TorrozaLog;

import java.lang.reflect.Method;

/**
 * The iVdopia SDK's main class, its video activity and its prefetch call, looked up once.
 * sdkClass is null when the SDK is absent.
 */
final class IVdopiaSdk {

    static Class sdkClass;
    static Class adActivityClass;
    static Method prefetchMethod;

    static {
        try {
            Class c = Class.forName("com.ivdopia.sdk.VideoAds");
            adActivityClass = Class.forName("com.ivdopia.sdk.VideoActivity");
            prefetchMethod = c.getDeclaredMethod("prefetch", new Class[] { Activity.class, String.class, Integer.TYPE });
            sdkClass = c;
        } catch (Exception e) {
            TorrozaLog.i("iVdopia SDK not found: " + e);
        }
    }
}
