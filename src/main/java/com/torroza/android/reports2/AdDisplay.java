package com.torroza.android.reports2;

import com.torroza.android.rtb.RTBAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A display of a request's ad, with the bid's buyer and price unit for RTB ads.
 */
public class AdDisplay {

	final String position;
	String tag;
	long timestamp = System.currentTimeMillis();
	boolean reported = false;
	int dispSequence = -1;
	String buyer;
	String pru;

	public AdDisplay(String position, String tagId) {
		this.position = position;
		tag = tagId;
	}

	public void setRTB(RTBAd ad) {
		buyer = ad.getBuyer();
		pru = ad.getPriceUnit();
	}

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("pos", position);
		json.put("tagId", tag);
		json.put("ts", timestamp);
		json.putOpt("buyer", buyer);
		json.putOpt("pru", pru);
		return json;
	}
}
