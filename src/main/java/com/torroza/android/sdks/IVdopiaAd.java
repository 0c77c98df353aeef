/*
 * Wraps one IVdopia video ad whose constructor blocks until a load attempt answers or times out.
 * The ad type is in-app when adTag.adSpaceId is "inapp" in any letter case, and pre-app otherwise.
 * The constructor posts IVdopiaLoadRunnable to the context's handler, waits on this object for up
 * to timeout ms while m_Status is still -2, and then reports whatever status it holds. display
 * starts the SDK's ad activity only when that status is 1.
 */
package com.torroza.android.sdks;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;

import com.torroza.android.Ad;
import com.torroza.android.AdLayout;
import com.torroza.android.TorrozaActivity;
import com.torroza.android.TorrozaContext;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.rules.AdTag;

public class IVdopiaAd extends Ad {

    private static final String SDK_NAME = "IVdopia";
    private static final String INTENT_EXTRA_KEY_AD_TYPE = "vik_adType";

    final Activity m_AppActivity;
    final String m_SiteID;
    int m_AdType;
    int m_Status = -2;
    IVdopiaLayout m_Layout;
    private TorrozaActivity m_TorrozaActivity;

    private static final int AD_TYPE_PRE_APP_VIDEO = 44289;
    private static final int AD_TYPE_IN_APP_VIDEO = 44290;

    public IVdopiaAd(TorrozaContext torrozaContext, AdService2 adService, Activity activity, AdTag adTag, int timeout) {
        super(torrozaContext, adService);
        m_SiteID = adTag.siteId;
        m_AppActivity = activity;
        if (adTag.adSpaceId.length() > 1 && adTag.adSpaceId.equalsIgnoreCase("inapp")) {
            m_AdType = AD_TYPE_IN_APP_VIDEO;
        } else {
            m_AdType = AD_TYPE_PRE_APP_VIDEO;
        }

        Handler handler = torrozaContext.getHandler();
        // Without a handler nothing is posted, and the wait below simply runs out the timeout.
        if (handler != null) {
            handler.post(new IVdopiaLoadRunnable(this,(byte)0));
        }
        synchronized (this) {
            try {
                // A timeout of 0 makes Object.wait block until notified.
                if (m_Status == -2)  // the load runnable has not answered yet
                    this.wait(timeout);
                if (null == m_Layout && null != m_TorrozaActivity) {
                    m_TorrozaActivity.finish();
                }
            } catch (Exception e) {
            }
        }
        // Reports m_Status as it stands, which is still -2 if no answer came in time.
        addRequestToReport(m_Status, adTag);
    }

    @Override
    public void init(TorrozaActivity activity) {
        m_TorrozaActivity = activity;
        // Each IVdopia ad forces the hosting TorrozaActivity into landscape.
        m_TorrozaActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
    }

    @Override
    public synchronized boolean display() {
        // status 1: the ad is ready to be shown
        if (m_Status == 1) {
            Intent adIntent = new Intent(m_AppActivity, IVdopiaSdk.adActivityClass);
            adIntent.putExtra(INTENT_EXTRA_KEY_AD_TYPE, m_AdType);

            return m_TorrozaContext.interstitialLayout().add(m_AppActivity, adIntent, this);
        }
        return false;
    }

    @Override
    public AdLayout getLayout(Activity activity) {
        return m_Layout;
    }

    public static boolean SDKLoaded() {
        return IVdopiaSdk.sdkClass != null;
    }
}
