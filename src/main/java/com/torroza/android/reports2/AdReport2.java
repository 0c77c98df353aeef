/*
 * Gathers ad requests, displays and clicks into one static report, turns it into JSON and
 * schedules a ReportTask on the shared SDK timer to post it. flushReport runs toJson, which marks
 * items reported and raises the click and display checkpoints, then snapshots the report into
 * s_Report_copy and drops reported items. Afterwards commitCheckPoint passes the checkpoints to
 * ReportMgr2 to delete stored rows and clears the block on further flushes, while rollback puts
 * the snapshot's items back unreported. ReportMgr2.start wraps its database read-back in restoring
 * and commitRestore, so replayed events are not inserted again.
 */
package com.torroza.android.reports2;

import com.torroza.android.TorrozaAdManager;
import com.torroza.android.TorrozaLog;
import com.torroza.android.NonBlockingTimerTask;
import com.torroza.android.rules.Rule;

import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdReport2 implements Cloneable {

	// Torroza report
	private final static String s_LogSubTag = "REPORT";

	// a task is running when isReportProcessing == true
	static volatile ReportTask s_ReportTask;
	/**
	 * Single live report that all static methods act on and that synchronized blocks lock.
	 */
	private static AdReport2 s_Report = new AdReport2();
	/**
	 * Snapshot taken just before reported items are removed; rollback re-adds its items.
	 */
	public static AdReport2 s_Report_copy;
	static boolean isReportProcessing = false;
	/**
	 * Set to -1 while stored records are read back; any nonzero value here or in s_ClickCheckPoint
	 * makes flushReport skip.
	 */
	static int s_AdCheckPoint = 0;
	/**
	 * Highest click sequence placed in the last JSON; ReportMgr2 deletes click rows with seq at or
	 * below it on commit.
	 */
	static int s_ClickCheckPoint = 0;
	/**
	 * Highest display sequence placed in the last JSON, used the same way for display rows.
	 */
	static int s_DisplayCheckPoint = 0;
	/**
	 * While true, flushReport does nothing.
	 */
	static volatile boolean s_Wait4VideoClick = false; 
	static boolean overrideReportServlet = false; 

	public CopyOnWriteArrayList reqs = new CopyOnWriteArrayList();
	public CopyOnWriteArrayList clicks = new CopyOnWriteArrayList();
	public CopyOnWriteArrayList displays = new CopyOnWriteArrayList();
	public int  displayCount;
	public int failedReqCount;
	private long m_LastReport = System.currentTimeMillis();
	private final Timer m_timer = NonBlockingTimerTask.s_SDKTimer;
	String site = TorrozaAdManager.getDCN();

	/**
	 * Returns null when every request is empty, before any display or click is marked reported.
	 * Otherwise each display and click is flagged reported, and the largest sequence seen raises
	 * its checkpoint.
	 */
	String toJson(boolean force) throws JSONException {
		
		TorrozaLog.i(s_LogSubTag, "start AdReport2.toJson, reqs: " + reqs.size());
		
		JSONObject json = new JSONObject();
		JSONArray jsonReqs = new JSONArray();
		JSONArray jsonDisplays = new JSONArray();
		JSONArray jsonClicks = new JSONArray();

		int i = 0;
		for (Iterator localIterator = reqs.iterator(); localIterator.hasNext();) {
			AdService2 req = (AdService2) localIterator.next();
			if (!req.isEmpty()) {
				jsonReqs.put(i, req.toJson(force));
				i++;
			}
		}
		if (i == 0) {
			return null;
		}
		i = 0;
		for (Iterator localIterator = displays.iterator(); localIterator.hasNext();) {
			AdDisplay display = (AdDisplay) localIterator.next();
			JSONObject jdisplay = display.toJson();
			display.reported = true;
			jsonDisplays.put(i++, jdisplay);
			if (display.dispSequence > s_DisplayCheckPoint) {
				s_DisplayCheckPoint = display.dispSequence;
			}
		}
		
		i = 0;
		for (Iterator localIterator = clicks.iterator(); localIterator.hasNext();) {
			AdClick click = (AdClick) localIterator.next();
			JSONObject jclick = click.toJson();
			click.reported = true;
			jsonClicks.put(i++, jclick);
			if (click.clickSequence > s_ClickCheckPoint){
				s_ClickCheckPoint = click.clickSequence;
			}
		}

		json.put("site", this.site);
		json.put("req", jsonReqs);
		json.put("display", jsonDisplays);
		json.put("click", jsonClicks);
		
		// calculate some statistics
		int adn_min = 100;
		int adn_max = 0;
		int adn_total = 0;
		int reqnum = reqs.size();
		int displayNum = displays.size();
		int successNum = 0;
		for (Iterator localIterator = reqs.iterator(); localIterator.hasNext();) {
			AdService2 req = (AdService2) localIterator.next();
			adn_min = req.adnetCount < adn_min ? req.adnetCount : adn_min;
			adn_max = req.adnetCount > adn_max ? req.adnetCount : adn_max;
			adn_total += req.adnetCount;  
			successNum = req.adnetSuccess ? successNum+1 : successNum;
			
		}
		
		TorrozaLog.i(s_LogSubTag, "Report stats:{reqs:" + reqnum + ", successful:" + successNum
				+ ", adn_min:" + adn_min + ", adn_max:" + adn_max + ", adn_avg:" + 1.0f*adn_total/reqs.size()
				+ ", displays:" + displayNum + ", percentage:"+String.format("%.1f%%",(100*(float)displayNum/successNum)) +" }" );
		

		return json.toString();

	}

	/**
	 * Builds a new service but does not add it to the report. It also drops empty entries for the
	 * same position older than two minutes. For example, one stamped at 1,000,000 ms is removed at
	 * 1,130,000 ms, since 130,000 exceeds 120,000.
	 */
	public static synchronized AdService2 getService(String position) {

		AdService2 req = new AdService2(position);
		long timestamp = System.currentTimeMillis();
		// The index only advances when an entry is kept, so the item shifted into slot i after a
		// removal is still checked.
		for (int i = 0; i < s_Report.reqs.size(); )
		{
			AdService2 r = (AdService2) s_Report.reqs.get(i);
			if (position.equals(r.position) && timestamp > r.timestamp + 120000L && r.isEmpty()) {
				s_Report.reqs.remove(i);
			}
			else {
				i++;
			}
		}

		return req;
	}

	/**
	 * Used when rebuilding from stored rows: returns the service matching position and service ID,
	 * or creates and registers one.
	 */
	static synchronized AdService2 findService(String position, int serviceID) {
		
		
		for (Iterator localIterator = s_Report.reqs.iterator(); localIterator.hasNext();) {
			AdService2 r = (AdService2) localIterator.next();
			if (position.equals(r.position) && r.m_ServiceID == serviceID) {
				return r;
			}
		}

		AdService2 req = AdReport2.getService(position);
		s_Report.reqs.add(req);
		// -1 lets ReportMgr2.readRequests adopt the first stored row's timestamp.
		req.timestamp = -1;
		req.setSequence(serviceID);
		req.readyToReport();
		return req;
	}

	/**
	 * Flushes when unreported failed requests or unreported displays reach the batch size, or when
	 * reportFrequency milliseconds have passed since the last scheduled report.
	 */
	public static synchronized void checkSendReport() {
	
		if ( getFailedRequestNumber() >= Rule.batchSize() 
				|| getDisplayNumber() >= Rule.batchSize()
				|| System.currentTimeMillis() >= s_Report.m_LastReport + Rule.reportFrequency())
		{
			AdReport2.flushReport(false);
		}
	}

	
	private static int getFailedRequestNumber(){
		
		int count = 0;
		for (Iterator localIterator = s_Report.reqs.iterator(); localIterator.hasNext();) {
			AdService2 r = (AdService2) localIterator.next();
			if (r.isReqestFailed() && !r.reported){
				count++;
			}
		}
		
		return count;
	}

	private static int getDisplayNumber(){
		
		int count = 0;
		for (Iterator localIterator = s_Report.displays.iterator(); localIterator.hasNext();) {
			AdDisplay display = (AdDisplay) localIterator.next();
			if (!display.reported){
				count++;
			}
		}
		
		return count;
	}
	
	/**
	 * Persists and adds a request only once; a request already present is ignored, so no duplicate
	 * reaches the JSON.
	 */
	public static synchronized void add(AdService2 r) {
		if (!s_Report.reqs.contains(r)) {
			s_Report.reqs.add(r);
			r.persist();
			checkSendReport();
		}
	}

	static synchronized void remove(AdService2 r)
	{
		s_Report.reqs.remove(r);
	}

	/**
	 * Called once a report is accepted; deletes the stored rows covered by this report and resets
	 * the checkpoints and isReportProcessing, which lets the next flushReport proceed.
	 */
	static synchronized void commitCheckPoint() {

		ReportMgr2.commitCheckPoint(s_AdCheckPoint, s_ClickCheckPoint, s_DisplayCheckPoint);
		s_AdCheckPoint = 0;
		s_ClickCheckPoint = 0;
		s_DisplayCheckPoint = 0;
		AdReport2.s_Report.failedReqCount = 0;
		AdReport2.s_Report.displayCount = 0;
		isReportProcessing = false;
	}
	
	/**
	 * Keeps only unsent items in the live report; the snapshot in s_Report_copy still holds the
	 * sent ones.
	 */
	private static void removeReportedItems() {
		
		TorrozaLog.i(s_LogSubTag, "removeReportedItems, before remove reqs size: "+
								AdReport2.s_Report.reqs.size()+
								" displays size: "+
								AdReport2.s_Report.displays.size());
		synchronized (s_Report) {

			for (int j = 0; j < s_Report.reqs.size();) {
				AdService2 req = (AdService2) s_Report.reqs.get(j);
				if (req.reported) {
					s_Report.reqs.remove(j);
				} else {
					j++;
				}

			}

			for (int d = 0; d < s_Report.displays.size();) {
				AdDisplay display = (AdDisplay) s_Report.displays.get(d);
				if (display.reported) {
					s_Report.displays.remove(d);
				} else {
					d++;
				}
			}
			
			for (int c = 0; c < s_Report.clicks.size();) {
				AdClick adClick = (AdClick) s_Report.clicks.get(c);
				if (adClick.reported) {
					s_Report.clicks.remove(c);
				} else {
					c++;
				}
			}

		}

		TorrozaLog.i(s_LogSubTag, "removeReportedItems, after remove reqs size: "+
				AdReport2.s_Report.reqs.size()+
				" displays size: "+
				AdReport2.s_Report.displays.size());
	}

	/**
	 * Used when sending fails: removes reported requests, then re-adds every snapshot item with
	 * reported cleared. Resetting the ad and click checkpoints lets flushReport run again.
	 */
	static synchronized void rollback() {
		
		TorrozaLog.i(s_LogSubTag, "before rollback, copy contains reqs: "+
										AdReport2.s_Report_copy.reqs.size()+
										" displays: "+
										AdReport2.s_Report_copy.displays.size());
		
		TorrozaLog.i(s_LogSubTag, "before rollback, target already contains reqs: "+
				AdReport2.s_Report.reqs.size()+
				" displays: "+
				AdReport2.s_Report.displays.size());
		synchronized (s_Report) {
			// clean up all the reported record first
			try {
				// A CopyOnWriteArrayList iterator walks a snapshot, so removing from the list
				// inside this loop is allowed.
				for (Iterator localIterator = s_Report.reqs.iterator(); localIterator.hasNext();) {
					AdService2 req = (AdService2) localIterator.next();
					if (req.reported) {
						s_Report.reqs.remove(req);
					}
				}
			} catch (Exception e) {
				TorrozaLog.d(s_LogSubTag, "clean up issues");
			}
			TorrozaLog.d(s_LogSubTag, "rollback, after clean up: "
										+ AdReport2.s_Report.reqs.size()
										+ " displays: "
										+ AdReport2.s_Report.displays
												.size());
			for (Iterator localIterator = s_Report_copy.reqs.iterator(); localIterator.hasNext();) {
				AdService2 req = (AdService2) localIterator.next();
				// The shallow clone shares element objects with the live lists, so this flag
				// change is seen by both.
				req.reported = false;
				// addIfAbsent prevents a request that is still in the live list from appearing
				// twice.
				s_Report.reqs.addIfAbsent(req);
			}

			for (Iterator localIterator = s_Report_copy.clicks.iterator(); localIterator.hasNext();) {
				AdClick click = (AdClick) localIterator.next();
				click.reported = false;
				s_Report.clicks.add(click);
			}
			for (Iterator localIterator = s_Report_copy.displays.iterator(); localIterator.hasNext();) {
				AdDisplay display = (AdDisplay) localIterator.next();
				display.reported = false;
				s_Report.displays.add(display);
			}

			TorrozaLog.i("after rollback, now target contains reqs: "+
					AdReport2.s_Report.reqs.size()+
					" displays: "+
					AdReport2.s_Report.displays.size());
			s_AdCheckPoint = 0;
			s_ClickCheckPoint = 0;
		}
	}




	/**
	 * -1 marks restore mode, in which addDisplayEvent and addClickEvent do not write to the
	 * database.
	 */
	static void restoring()
	{
		s_AdCheckPoint = -1;
	}

	static void commitRestore()
	{
		s_AdCheckPoint = 0;
		for (Iterator localIterator = s_Report.reqs.iterator(); localIterator.hasNext();) {
			AdService2 req = (AdService2) localIterator.next();
			req.commitRestore();
		}
	}


	/**
	 * Response time is the milliseconds from the request's timestamp to now, narrowed to int.
	 */
	public static void requestCompleted(AdService2 req) {
		req.responseTime = ((int)(System.currentTimeMillis() - req.timestamp));
		add(req);
	}

	public static synchronized void addAdNetRequest(AdService2 req, AdNetRequest adNetRequest) {

		TorrozaLog.d(s_LogSubTag, "addAdNetRequest: " + adNetRequest.tagId);
		// Marks the service successful only for a not-yet-stored success (adSequence -1) while the
		// service status is still zero or below.
		if (adNetRequest.adSequence == -1 && req.status <= 0 && adNetRequest.m_Status == 1) {
			req.status = 1;
		}
		
		req.adNetRequests.add(adNetRequest);
		
		// Negative status means a failed ad-network request.
		if (adNetRequest.m_Status < 0){
			AdReport2.s_Report.failedReqCount ++;
		}
		
	}

	/**
	 * Only the first display per service is recorded and counted; later ones return false. Events
	 * with an assigned sequence or arriving during restore are already in the database, so they
	 * are not inserted.
	 */
	public static synchronized boolean addDisplayEvent(AdService2 req, AdDisplay adDisplay) {
		TorrozaLog.d(s_LogSubTag, "addDisplayEvent: " + adDisplay.tag);

		boolean isFirstDisplay = false;

		if (req.adDisplay != null) {
			TorrozaLog.i(s_LogSubTag, "AD displayed again. Stats will only reflect the first display.");

		}
		else {

			if (adDisplay.dispSequence == -1 && !isRestoring())
				ReportMgr2.insert(req, adDisplay);

			if (req.adDisplay == null) {
				req.adDisplay = adDisplay;
				s_Report.displays.add(adDisplay);
				s_Report.displayCount ++;
				checkSendReport();
				isFirstDisplay = true;
			}
		}

		return isFirstDisplay;
	}

	/**
	 * Records the first click per service and returns true; a repeated click is only logged and
	 * returns false.
	 */
	public static synchronized boolean addClickEvent(AdService2 req, AdClick adClick) {
		TorrozaLog.d(s_LogSubTag, "addClickEvent: " + adClick.tag);

		boolean isFirstClick = false;

		if (req.adClick != null) {
			TorrozaLog.i(req.position, "AD Clicked again. Stats will only reflect the first click.");
		}
		else {
			if (adClick.clickSequence == -1 && !isRestoring())
				ReportMgr2.insert(req, adClick);

			if (req.adClick == null) {
				req.adClick = adClick;
				s_Report.clicks.add(adClick);
			}
			isFirstClick = true;
			TorrozaLog.i(req.position, "AD Clicked");
		}

		return isFirstClick;
	}

	static boolean isRestoring() {
		return (s_AdCheckPoint == -1);
	}

	public static synchronized void markWait4VideoClick(boolean b) {
		s_Wait4VideoClick = b;
	}


	/**
	 * Returns false with no requests, so flushReport stops before serializing; otherwise lets each
	 * request prepare itself.
	 */
	private static boolean prepare()
	{
		if (s_Report.reqs == null || s_Report.reqs.size() == 0)
			return false;

		for (Iterator localIterator = s_Report.reqs.iterator(); localIterator.hasNext();) {
			AdService2 req = (AdService2) localIterator.next();
			req.prepare();
		}

		return true;
	}

	/**
	 * The override flag appends a suffix to the path.
	 */
	static String getReportServlet() {
		return TorrozaAdManager.getMediationURL() + "/adEvents" + (AdReport2.overrideReportServlet ? "XX" : "");
	}
	
	public static void overrideReportServlet(boolean override) {
		overrideReportServlet = override;
	}
	/**
	 * Skips while a video click is awaited, a report is in flight or its checkpoints are still
	 * uncommitted.
	 */
	public static synchronized void flushReport(boolean forced)	{
		
		if (s_Wait4VideoClick || s_AdCheckPoint != 0 || s_ClickCheckPoint != 0
				|| isReportProcessing) {
			TorrozaLog.i(s_LogSubTag, "skipping flush");
			return;
		}

		if (!prepare())
			return;

		try {
			String postJson = null;
			synchronized (s_Report) {
				postJson = s_Report.toJson(forced);	
				try {

					// The snapshot must come after toJson has flagged items and before they are
					// removed, so rollback can restore exactly what was sent.
					s_Report_copy = (AdReport2) AdReport2.s_Report.clone();

					removeReportedItems();

				} catch (CloneNotSupportedException e) {
					TorrozaLog.e(s_LogSubTag, "CloneNotSupportedException");
				}
			}
			TorrozaLog.i(s_LogSubTag, "flushing: " + postJson);

			// When toJson returned null nothing is scheduled and m_LastReport stays unchanged, so
			// the time trigger stays due.
			if (postJson != null) {
				isReportProcessing = true;
				s_ReportTask = new ReportTask(postJson);  // start report task
				// Runs the upload on the shared timer after 100 ms, outside this synchronized
				// method.
				s_Report.m_timer.schedule(s_ReportTask, 100);
				s_Report.m_LastReport = System.currentTimeMillis();				
			}
		}
		catch (JSONException localJSONException) {
			// the report is skipped when it cannot be serialized
		}
	}

	/**
	 * Copies only the three lists, not their elements, so the copy and the original share the same
	 * request, click and display objects.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {

		AdReport2 o = (AdReport2) super.clone();
		
		if( reqs != null){
			o.reqs = (CopyOnWriteArrayList) reqs.clone();
		}
		
		if( clicks != null){
			o.clicks = (CopyOnWriteArrayList) clicks.clone();
		}
		
		if( clicks != null){
			o.displays = (CopyOnWriteArrayList) displays.clone();
		}
		
		return o;
	}
	
}
