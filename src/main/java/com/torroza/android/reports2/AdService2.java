package com.torroza.android.reports2;

import com.torroza.android.Ad;
import com.torroza.android.OrmmaAd;
import com.torroza.android.TorrozaBaseAdView;
import com.torroza.android.rtb.RTBAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad fetch for a position: its network attempts, and its first display and click.
 */
public class AdService2 {

	// last sequence handed out per position
	private static final HashMap<String, Integer> s_Sequences = new HashMap<String, Integer>();

	public String position;
	int m_ServiceID;
	long timestamp = System.currentTimeMillis();
	int status = 0;
	int responseTime = -1;
	boolean reported = false;
	boolean restored = false;
	int adnetCount;
	boolean adnetSuccess;
	final CopyOnWriteArrayList<AdNetRequest> adNetRequests = new CopyOnWriteArrayList<AdNetRequest>();
	AdDisplay adDisplay;
	AdClick adClick;
	private boolean m_Ready = false;
	private TorrozaBaseAdView m_AdView;
	private String m_MM4RMSource;
	private String m_PriceUnit;
	private String m_Buyer;

	public AdService2(String position) {
		this.position = position;
		synchronized (s_Sequences) {
			Integer last = s_Sequences.get(position);
			m_ServiceID = (last == null) ? 1 : last + 1;
			s_Sequences.put(position, m_ServiceID);
		}
	}

	public void readyToReport() {
		m_Ready = true;
	}

	public void setAdView(TorrozaBaseAdView adView) {
		m_AdView = adView;
	}

	public void setMM4RMSource(OrmmaAd ad) {
		m_MM4RMSource = ad.getMM4RMSource();
	}

	public void setRTB(RTBAd ad) {
		m_PriceUnit = ad.getPriceUnit();
		m_Buyer = ad.getBuyer();
	}

	/**
	 * Nothing to report: no network was tried, or neither the fetch nor its banner view is ready.
	 */
	boolean isEmpty() {
		if (!m_Ready && m_AdView != null && Ad.readyToReport(m_AdView))
			m_Ready = true;
		return !m_Ready || adNetRequests.isEmpty();
	}

	boolean isReqestFailed() {
		return status <= 0;
	}

	void persist() {
		for (Iterator<AdNetRequest> it = adNetRequests.iterator(); it.hasNext();) {
			AdNetRequest r = it.next();
			if (r.adSequence == -1)
				ReportMgr2.insert(this, r);
		}
	}

	void setSequence(int sequence) {
		m_ServiceID = sequence;
	}

	/**
	 * After replay, new requests of this position get ids above the restored one.
	 */
	void commitRestore() {
		synchronized (s_Sequences) {
			Integer last = s_Sequences.get(position);
			if (last == null || last < m_ServiceID)
				s_Sequences.put(position, m_ServiceID);
		}
	}

	void prepare() {
		adnetCount = adNetRequests.size();
		adnetSuccess = !isReqestFailed();
	}

	/**
	 * Marks the request reported and raises the request checkpoint to its highest stored row.
	 */
	JSONObject toJson(boolean force) throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray adnets = new JSONArray();
		for (Iterator<AdNetRequest> it = adNetRequests.iterator(); it.hasNext();) {
			AdNetRequest r = it.next();
			adnets.put(r.toJson());
			if (r.adSequence > AdReport2.s_AdCheckPoint)
				AdReport2.s_AdCheckPoint = r.adSequence;
		}
		json.put("pos", position);
		json.put("posSeq", m_ServiceID);
		json.put("st", status);
		json.put("ts", timestamp);
		json.put("respTime", responseTime);
		json.put("restored", restored);
		json.put("adnets", adnets);
		json.putOpt("source", m_MM4RMSource);
		json.putOpt("pru", m_PriceUnit);
		json.putOpt("buyer", m_Buyer);
		reported = true;
		return json;
	}
}
