package com.torroza.android.rules;

import android.content.Context;

import com.torroza.android.TorrozaAdFetcher;
import com.torroza.android.TorrozaAdManager;
import com.torroza.android.TorrozaLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the rules from the mediation server:
 * GET {mediationURL}/rules?site={DCN} answers
 * {"batchSize": n, "reportFrequency": ms, "positions": {"name": [tag, ...], ...}}
 * where each tag is {"networkId", "tagId", "adRequestUrl", "siteId", "adSpaceId", "width", "height"}
 * (an SDK network's ad size, 320x50 when left out), in the order they are tried.
 */
public final class RuleMgr
{
	/**
	 * Loads the rules on the calling thread and wakes every fetcher; the rules in force stay when
	 * the load fails.
	 */
	public static void start(Context context)
	{
		try
		{
			parse(TorrozaAdFetcher.httpGet(TorrozaAdManager.getMediationURL() + "/rules?site=" + TorrozaAdManager.getDCN()));
			TorrozaAdFetcher.nudgeAllFetchers();
		}
		catch (Exception e)
		{
			TorrozaLog.e("RULES", "Rules not loaded", e);
		}
	}

	static void parse(String body) throws Exception
	{
		final JSONObject json = new JSONObject(body);
		final HashMap<String, AdMaxPosition> positions = new HashMap<String, AdMaxPosition>();
		final JSONObject pos = json.getJSONObject("positions");
		for (Iterator it = pos.keys(); it.hasNext();)
		{
			final String name = (String) it.next();
			final AdMaxPosition p = new AdMaxPosition(name);
			final JSONArray tags = pos.getJSONArray(name);
			for (int i = 0; i < tags.length(); i++)
				p.m_Tags.add(new AdTag(tags.getJSONObject(i)));
			positions.put(name, p);
		}
		Rule.set(positions, json.optInt("batchSize", Rule.batchSize()), json.optLong("reportFrequency", Rule.reportFrequency()));
		TorrozaLog.i("RULES", positions.size() + " positions loaded");
	}
}
