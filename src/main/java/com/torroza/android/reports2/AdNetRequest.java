/*
 * Records one network attempt for a request, with its status and how long it took.
 */
package com.torroza.android.reports2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One network tried for a request: status above 0 served, below 0 failed.
 */
public class AdNetRequest {

	private static int s_ObjSeq = 0;

	int m_Status;
	long m_Timestamp;
	String tagId;
	int adSequence = -1;
	int responseTime;
	final int objSeq;

	public AdNetRequest(int status, long timestamp, String tagId) {
		m_Status = status;
		m_Timestamp = timestamp;
		this.tagId = tagId;
		// Measured when the object is built: an attempt started at 1000 ms and recorded at 1350 ms
		// gives 350.
		responseTime = (int) (System.currentTimeMillis() - timestamp);
		// Locking the class gives each new object a distinct objSeq, counting up from 1.
		synchronized (AdNetRequest.class) {
			objSeq = ++s_ObjSeq;
		}
	}

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("tagId", tagId);
		json.put("st", m_Status);
		json.put("ts", m_Timestamp);
		json.put("respTime", responseTime);
		return json;
	}
}
