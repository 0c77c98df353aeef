/*
 * Builds an InMobi banner view for an InMobiAd, registers itself as the SDK listener through a
 * dynamic proxy, and starts the load. The SDK's callback arrives in invoke, which records the
 * result on the ad while holding its monitor. adLoaded gives the ad a layout around the view and
 * status 1, adFailed gives status -1, and either one wakes the threads waiting on the ad. If
 * building or loading throws, the exception is only logged and the ad's status stays untouched.
 */
package com.torroza.android.sdks;

import android.view.View;

import com.torroza.android.AdLayout;
import com.torroza.android.TorrozaLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Loads an InMobi banner for an InMobiAd on the view's thread, with the site id already set on the
 * SDK, and answers the ad waiting for it.
 */
final class InMobiLoadRunnable implements Runnable, InvocationHandler {

    final InMobiAd ad;

    private InMobiLoadRunnable(InMobiAd ad) {
        this.ad = ad;
    }

    InMobiLoadRunnable(InMobiAd ad, byte unused) {
        this(ad);
    }

    public void run() {
        try {
            View view = (View) InMobiSdk.viewConstructor.newInstance(new Object[] { ad.m_AppActivity });
            // The proxy is defined in the listener interface's own class loader so that the SDK
            // can see that interface type; each listener call is routed to invoke below.
            InMobiSdk.setListenerMethod.invoke(view, new Object[] { Proxy.newProxyInstance(
                    InMobiSdk.listenerClass.getClassLoader(), new Class[] { InMobiSdk.listenerClass }, this) });
            InMobiSdk.loadMethod.invoke(view, new Object[0]);
        } catch (Exception e) {
            TorrozaLog.e(InMobiAd.LOG_LABEL, "load:", e);
        }
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
        // Callback names are compared with the strings in InMobiProvider's protocol, so renaming
        // them there changes what counts as success or failure here.
        final boolean received = method.getName().equals(InMobiProvider.sdkListenerProtocol.getOnReceiveAdMethodName());
        if (received || method.getName().equals(InMobiProvider.sdkListenerProtocol.getOnFailedToReceiveAdMethodName())) {
            synchronized (ad) {
                if (received) {
                    // The first argument of adLoaded is taken to be the loaded banner view, and
                    // the anonymous layout wraps it.
                    final View view = (View) args[0];
                    ad.m_Layout = new AdLayout() {
                        public View getView() {
                            return view;
                        }
                    };
                }
                ad.m_Status = received ? 1 : -1;
                ad.notifyAll();
            }
        }
        // Returning null fits void listener methods; a listener method with a primitive return
        // type would make the proxy throw NullPointerException.
        return null;
    }
}
