package com.torroza.android.rules;

import org.json.JSONObject;

/**
 * One network entry of a position's rules
 */
public class AdTag
{
	/** An SDK network (ADMOB, IVDOPIA, INMOBI, GREYSTRIPE), RTB, or any HTML network (ADTECH...) */
	public String networkId;
	public String tagId;
	/** Where HTML and RTB ads are requested; empty for SDK networks */
	public String adRequestUrl;
	public String siteId;
	public String adSpaceId;
	/** The ad size an SDK network is asked for */
	public int width;
	public int height;

	AdTag(JSONObject json)
	{
		networkId = json.optString("networkId");
		tagId = json.optString("tagId");
		adRequestUrl = json.optString("adRequestUrl");
		siteId = json.optString("siteId");
		adSpaceId = json.optString("adSpaceId");
		width = json.optInt("width", 320);
		height = json.optInt("height", 50);
	}
}
