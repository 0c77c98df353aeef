/*
 * Base class for ad types that holds the context, the report service and the tag, and records ad
 * events through AdReport2. Network requests, clicks and displays become report entries keyed by
 * the tag id and the service position. Subclasses supply getLayout and override the display,
 * prepare and lifecycle hooks, whose defaults do nothing or return false, 0 or null. Expand,
 * restore and visibility calls are passed on to the context.
 */
package com.torroza.android;

import android.app.Activity;
import android.content.Intent;

import com.torroza.android.reports2.AdClick;
import com.torroza.android.reports2.AdDisplay;
import com.torroza.android.reports2.AdNetRequest;
import com.torroza.android.reports2.AdReport2;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.rtb.RTBAd;
import com.torroza.android.rules.AdTag;

public abstract class Ad {
	protected volatile boolean m_AdViewed = false;
	protected final long m_Timestamp = System.currentTimeMillis();
	protected final AdService2 m_Service;
	public TorrozaContext m_TorrozaContext;
	protected String m_MM4RMSource;
	protected AdTag m_Tag;

	protected Ad(final TorrozaContext ctx, final AdService2 service){
		m_TorrozaContext = ctx;
		m_Service = service;
		// ctx must be non-null; readiness is reported here only for interstitial contexts, so
		// other contexts need readyToReport() called later.
		if(ctx.interstitialLayout() != null){
			m_Service.readyToReport();
		}
	}

	public void setTag(final AdTag tag){
		m_Tag = tag;
	}

	protected void readyToReport(){
		if (m_Service != null) {
			m_Service.readyToReport();
		}
	}
	
	public boolean display(){
		return false;
	}

	/**
	 * Returns the url of the tag passed in, not of m_Tag, so forTag must be non-null.
	 */
	public final String getRequestURL(final AdTag forTag){
		return forTag.adRequestUrl;
	}

	public int prepare(final String adData)
	{
		return 0;
	}

	protected AdNetRequest addRequestToReport(final int status, final AdTag tag) {
		AdNetRequest req = null;
		if (m_Service != null) {
			// m_Timestamp is the ad's construction time, so every request entry from this ad
			// carries the same time, not the time of this call.
			req = new AdNetRequest(status, m_Timestamp, tag.tagId);
			AdReport2.addAdNetRequest(m_Service, req);
		}
		return req;
	}

	public boolean addClickToReport() {
		if (m_Service != null) {
			// A click without a tag is reported with a null tag id; the result is AdReport2's
			// answer, or false when there is no service.
			return AdReport2.addClickEvent(m_Service, new AdClick(m_Service.position, (m_Tag != null) ? m_Tag.tagId : null));
		}
		return false;
	}

	/**
	 * Synchronized on this ad; the RTB data is attached before the event is added, so the stored
	 * display is already complete.
	 */
	protected synchronized AdDisplay addDisplayToReport(){
		AdDisplay report = null;
		if(m_Service != null){
			report = new AdDisplay(m_Service.position, (m_Tag != null) ? m_Tag.tagId : null);
			if(this instanceof RTBAd){
				report.setRTB((RTBAd)this);
			}

			AdReport2.addDisplayEvent(m_Service, report);
		}
		return report;
	}

	public abstract AdLayout getLayout(final Activity act);

	protected boolean mm4rmExpanded(){
		return m_TorrozaContext.mm4rmExpanded(this);
	}

	protected void mm4rmRestored(){
		m_TorrozaContext.mm4rmRestored(this);
	}

	protected void SDKAdVisible(final boolean visible){
		m_TorrozaContext.SDKAdVisible(visible);
	}

	void setAttributes(Integer opaque, Integer textColor, String align) {
		
	}
	
	void setSize(int width, int height) {
		
	}

	public String getPosition(){
		return m_TorrozaContext.getPosition();
	}
	
	public void init(TorrozaActivity torrozaAct)
	{
		
	}

	public boolean activityFinished(Intent data) {
		return false;
	}
	
	void setAdView(TorrozaBaseAdView adView) {
		if (m_Service != null) {
			m_Service.setAdView(adView);
		}
	}
	
	void setSwitcher(TorrozaAdSwitcher switcher) {
	}
	
	TorrozaAdSwitcher getSwitcher() {
		return null;
	}

	/**
	 * Static helper that only asks the given view; it does not touch any ad's service.
	 */
	public static boolean readyToReport(TorrozaBaseAdView adView) {
		return adView.readyToReport();
	}
}
