package com.torroza.android.sdks;

import com.torroza.android.TorrozaLog;

/**
 * Runs on the context's handler: has the SDK prefetch a video of the ad's type and answers the
 * IVdopiaAd waiting for it.
 */
final class IVdopiaLoadRunnable implements Runnable {

    final IVdopiaAd ad;

    private IVdopiaLoadRunnable(IVdopiaAd ad) {
        this.ad = ad;
    }

    IVdopiaLoadRunnable(IVdopiaAd ad, byte unused) {
        this(ad);
    }

    public void run() {
        boolean ready = false;
        try {
            ready = Boolean.TRUE.equals(IVdopiaSdk.prefetchMethod.invoke(null, new Object[] { ad.m_AppActivity, ad.m_SiteID, ad.m_AdType }));
        } catch (Exception e) {
            TorrozaLog.e("IVdopia", "prefetch:", e);
        }
        synchronized (ad) {
            if (ready) {
                ad.m_Layout = new IVdopiaLayout(ad);
            }
            ad.m_Status = ready ? 1 : -1;
            ad.notifyAll();
        }
    }
}
