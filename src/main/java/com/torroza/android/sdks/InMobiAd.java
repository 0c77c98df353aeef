/*
 * Wraps one InMobi ad whose constructor posts InMobiLoadRunnable to the context's view and then
 * waits on this object for up to timeout ms, without first checking m_Status. If no layout has
 * been set by then, and both an interstitial layout and a TorrozaActivity exist, that activity is
 * finished; the status at that moment is reported. display adds the ad to the interstitial layout,
 * with no intent, only when m_Status is 1.
 */
package com.torroza.android.sdks;

import android.app.Activity;
import android.content.Intent;

import com.torroza.android.Ad;
import com.torroza.android.AdLayout;
import com.torroza.android.TorrozaActivity;
import com.torroza.android.TorrozaContext;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.rules.AdTag;

public class InMobiAd extends Ad {

    public static final String LOG_LABEL = "InMobiAd";

    private static final int APP_START = 0;
    private static final int SCREEN_CHANGE = 1;
    private static final int PRE_ROLL = 2;
    private static final int POST_ROLL = 3;
    private static final int OTHER = 4;

    final Activity m_AppActivity;
    int m_Status = -2;
    AdLayout m_Layout;
    private Object m_AdMobInterstitialAd = null;

    private TorrozaActivity m_TorrozaActivity;

    private int m_AdType;

    public InMobiAd(TorrozaContext context, AdService2 adService2, Activity activity, AdTag tag, int timeout) {
        super(context, adService2);
        this.m_AppActivity = activity;
        this.m_Tag = tag;
        context.getView().post(new InMobiLoadRunnable(this,(byte)0));
        synchronized (this) {
            try {
                this.wait(timeout);
                if (m_Layout == null && context.interstitialLayout() != null) {
                    if (null != m_TorrozaActivity) {
                        m_TorrozaActivity.finish();
                    }
                }
            } catch (Exception e) {
            }
        }

        // add report data here
        addRequestToReport(m_Status, tag);
    }

    public static boolean SDKLoaded() {
        if (InMobiSdk.sdkClass != null) {
        }
        return true;
    }

    @Override
    public boolean activityFinished(Intent finishedIntent) {
        // Returns true only for a non-null intent whose admob_activity extra is true; a missing
        // extra counts as false.
        return ((finishedIntent != null) && finishedIntent.getBooleanExtra("admob_activity", false));
    }

    @Override
    public AdLayout getLayout(Activity activity) {
        return m_Layout;
    }

    @Override
    public synchronized boolean display() {

        // status 1: the ad is ready to be shown
        if (m_Status == 1) {
            return m_TorrozaContext.interstitialLayout().add(m_AppActivity, null, this);
        }
        return false;
    }


}
