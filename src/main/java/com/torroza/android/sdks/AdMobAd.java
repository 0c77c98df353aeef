package com.torroza.android.sdks;

import android.app.Activity;
import android.view.View;

import com.admob.android.ads.AdManager;
import com.torroza.android.Ad;
import com.torroza.android.AdLayout;
import com.torroza.android.TorrozaContext;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.rules.AdTag;

/**
 * Banner of the old AdMob SDK, used when the newer one is absent. The constructor blocks its thread
 * until the SDK answers on the UI thread or the timeout passes.
 */
public class AdMobAd extends Ad {

    final Activity m_AppActivity;
    int m_Status = -2;
    AdLayout m_Layout;

    public AdMobAd(TorrozaContext context, AdService2 adService2, Activity activity, AdTag tag, int timeout) {
        super(context, adService2);
        m_AppActivity = activity;
        m_Tag = tag;
        final String publisherId = tag.siteId;
        synchronized (this) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdManager.requestAd(m_AppActivity, publisherId, new Listener());
                }
            });
            try {
                this.wait(timeout);
            } catch (InterruptedException e) {
            }
        }
        addRequestToReport(m_Status, tag);
    }

    /**
     * True when every class of the old SDK that this ad uses is present.
     */
    public static boolean SDKLoaded() {
        try {
            Class.forName("com.admob.android.ads.AdManager$Listener");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public AdLayout getLayout(Activity activity) {
        return m_Layout;
    }

    @Override
    public synchronized boolean display() {
        // status 1: the ad is ready to be shown
        return m_Status == 1 && m_TorrozaContext.interstitialLayout().add(m_AppActivity, null, this);
    }

    final class Listener implements AdManager.Listener, View.OnClickListener {

        public void received(final View ad) {
            ad.setOnClickListener(this);
            synchronized (AdMobAd.this) {
                m_Layout = new AdLayout() {
                    public View getView() {
                        return ad;
                    }
                };
                m_Status = 1;
                AdMobAd.this.notifyAll();
            }
        }

        public void failed(View ad) {
            synchronized (AdMobAd.this) {
                m_Status = -1;
                AdMobAd.this.notifyAll();
            }
        }

        public void onClick(View v) {
            if (addClickToReport()) {
                m_Layout.notifyClick();
            }
        }
    }
}
