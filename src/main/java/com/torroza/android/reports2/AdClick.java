/*
 * toJson writes only the position, tag id and time; reported and clickSequence stay out of the
 * JSON.
 */
package com.torroza.android.reports2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A click on a request's ad.
 */
public class AdClick {

	final String position;
	String tag;
	/**
	 * Taken when the object is built, so the time sent is when the click was recorded.
	 */
	long timestamp = System.currentTimeMillis();
	boolean reported = false;
	int clickSequence = -1;

	public AdClick(String position, String tagId) {
		this.position = position;
		tag = tagId;
	}

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("pos", position);
		json.put("tagId", tag);
		json.put("ts", timestamp);
		return json;
	}
}
