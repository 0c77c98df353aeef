/*
 * Adds real-time-bidding data to an ORMMA ad: prepare reads the price unit and buyer from a JSON
 * string and passes the ad markup to the parent, and request and display reports are tagged with
 * this ad.
 */
package com.torroza.android.rtb;

import com.torroza.android.TorrozaContext;
import com.torroza.android.OrmmaAd;
import com.torroza.android.reports2.AdDisplay;
import com.torroza.android.reports2.AdNetRequest;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.rules.AdTag;

import org.json.JSONObject;

public class RTBAd extends OrmmaAd {
	String m_PriceUnit;
	String m_Bidder;
	
	public RTBAd(TorrozaContext context, AdService2 service) {
		super(context, service);
	}

	@Override
	public int prepare(String ad) {
		String response = null;
		// Keys are read in order and any error is swallowed, so input without "ad" passes null to
		// the parent, and input lacking only "ad_buyer" still passes the markup but leaves the
		// buyer as it was.
		try {
			JSONObject jsonObj = new JSONObject(ad);
			response = jsonObj.getString("ad");
			m_PriceUnit = jsonObj.getString("ad_pru");
			m_Bidder = jsonObj.getString("ad_buyer");
		}
		catch (Exception e) {
		}
		
	    return super.prepare(response);
	}

	@Override
    protected AdNetRequest addRequestToReport(int status, AdTag adTag) {
		m_Service.setRTB(this);
    	return super.addRequestToReport(status, adTag);
    }
	
	@Override
    protected AdDisplay addDisplayToReport() {
		AdDisplay adDisplay = super.addDisplayToReport();

		adDisplay.setRTB(this);
		
		return adDisplay;
	}
	
	public String getPriceUnit() {
		return m_PriceUnit;
	}

	public String getBuyer() {
		return m_Bidder;
	}
}
