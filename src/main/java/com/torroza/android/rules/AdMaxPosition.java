package com.torroza.android.rules;

import android.app.Activity;

import com.torroza.android.Ad;
import com.torroza.android.TorrozaAdFetcher;
import com.torroza.android.TorrozaContext;
import com.torroza.android.TorrozaLog;
import com.torroza.android.reports2.AdReport2;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.sdkmanager.AdFactory;

import java.util.ArrayList;

/**
 * A position's rules: its tags, tried in order until one fills.
 */
public class AdMaxPosition
{
	/** How long an iVdopia video or old AdMob banner may take to load (ms); GenericSDKAd takes it as its ad type */
	static final int SDK_TIMEOUT = 10000;

	final String m_Position;
	final ArrayList<AdTag> m_Tags = new ArrayList<AdTag>();

	AdMaxPosition(String position)
	{
		m_Position = position;
	}

	/**
	 * Blocks while each tag is tried in turn: HTML and RTB tags are requested from their
	 * adRequestUrl, SDK networks are loaded through AdFactory. Every attempt is reported on one
	 * request record. Returns the first ad, or null when no tag filled.
	 */
	public Ad fetchAd(TorrozaContext context, Activity activity, boolean forced)
	{
		final AdService2 service = AdReport2.getService(m_Position);
		Ad ad = null;
		for (int i = 0; ad == null && i < m_Tags.size(); i++)
		{
			final AdTag tag = m_Tags.get(i);
			TorrozaLog.d(m_Position, "Fetch " + tag.networkId + " tag '" + tag.tagId + "'");
			if (tag.adRequestUrl.length() > 0)
				ad = TorrozaAdFetcher.fetchHtmlAd(context, service, tag, "RTB".equals(tag.networkId));
			else
				ad = AdFactory.createAd(m_Position, context, service, activity, tag, SDK_TIMEOUT, context.interstitialLayout());
		}
		if (ad == null)
			service.readyToReport();  // nothing will be shown: the failed request is complete
		AdReport2.requestCompleted(service);
		return ad;
	}
}
