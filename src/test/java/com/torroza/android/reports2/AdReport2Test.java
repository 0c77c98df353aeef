package com.torroza.android.reports2;

import static com.torroza.android.AdTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.torroza.android.TorrozaAdManager;
import com.torroza.android.TorrozaAdView;
import com.torroza.android.rules.RuleMgr;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;

/** The event report jobs and rules, against the ad server stand-in's /adEvents. */
@RunWith(RobolectricTestRunner.class)
public class AdReport2Test {
	final Application app = RuntimeEnvironment.getApplication();
	AdServer s;

	@Before
	public void setUp() throws Exception {
		s = server();
		TorrozaAdManager.setMediationURL(s.url);
		TorrozaAdManager.setDCN("dcn-test");
		rules(100, 3600000);
		restart();
	}

	@After
	public void tearDown() throws Exception {
		rules(10, 60000);
	}

	void rules(int batchSize, long frequency) {
		s.batchSize = batchSize;
		s.reportFrequency = frequency;
		RuleMgr.start(app);
	}

	/**
	 * Reflection reaches the private singletons that restart resets.
	 */
	static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The app stops and starts again: the report is read back from the database */
	void restart() throws Exception {
		// Waits for any post in flight first, so a report being sent is not replaced partway
		// through.
		waitFor(() -> !AdReport2.isReportProcessing);
		// Clearing s_ReportMgr and installing a fresh AdReport2 makes ReportMgr2.start act as on a
		// new launch, reading back the rows already in the database.
		field(ReportMgr2.class, "s_ReportMgr").set(null, null);
		field(AdReport2.class, "s_Report").set(null, new AdReport2());
		AdReport2.s_ReportTask = null;
		ReportMgr2.start(app);
	}

	static void flush() throws Exception {
		AdReport2.flushReport(false);
		waitFor(() -> !AdReport2.isReportProcessing);
	}

	/** A fetch of one tag, as AdMaxPosition and Ad record it */
	static AdService2 request(String pos, int status, boolean ready) {
		// When ready is false, as for a banner ad not switched in yet, the request is held back
		// from the batch until readyToReport is called.
		AdService2 r = AdReport2.getService(pos);
		if (ready)
			r.readyToReport();
		AdReport2.addAdNetRequest(r, new AdNetRequest(status, r.timestamp, "t-" + pos));
		AdReport2.requestCompleted(r);
		return r;
	}

	static boolean display(AdService2 r) {
		return AdReport2.addDisplayEvent(r, new AdDisplay(r.position, "t-" + r.position));
	}

	static boolean click(AdService2 r) {
		return AdReport2.addClickEvent(r, new AdClick(r.position, "t-" + r.position));
	}

	List<String> sent(String pos) {
		// Posted bodies that mention the position. Each test uses its own position names, so
		// bodies from other tests do not get counted.
		return s.events().stream().filter(e -> e.contains("\"pos\":\"" + pos + "\"")).collect(Collectors.toList());
	}

	/** Items of the position in one list of a posted body */
	static int items(String body, String list, String pos) throws Exception {
		// Counts the entries in the named list whose pos matches, ignoring other positions in the
		// same body.
		JSONArray a = new JSONObject(body).getJSONArray(list);
		int n = 0;
		for (int i = 0; i < a.length(); i++)
			n += pos.equals(a.getJSONObject(i).getString("pos")) ? 1 : 0;
		return n;
	}

	long rows(String pos) {
		// Sums the position's rows across the request, click and display tables.
		SQLiteDatabase db = new ReportDbHelper(app).getReadableDatabase();
		long n = 0;
		for (String t : new String[] { "reqTable", "clickTable", "diplayTable" })
			n += DatabaseUtils.queryNumEntries(db, t, "pos=?", new String[] { pos });
		db.close();
		return n;
	}

	@Test
	public void aBannersRequestDisplayAndClickGoInOneBatchAndLeaveNoRows() throws Exception {
		s.html("rbanner", "rb", "http://landing.example/rb");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		startSdk(activity);
		TorrozaAdView view = new TorrozaAdView(activity, "rbanner");
		activity.setContentView(view);
		// Loading switches the ad in and the link tap records a click, giving one row each for
		// request, display and click, none of them posted before the flush.
		WebView wv = loaded(view);
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://landing.example/rb");
		assertEquals(3, rows("rbanner"));
		assertTrue(sent("rbanner").isEmpty());
		flush();
		assertEquals(0, rows("rbanner"));
		assertEquals(1, sent("rbanner").size());
		String body = sent("rbanner").get(0);
		assertEquals(3, items(body, "req", "rbanner") + items(body, "display", "rbanner") + items(body, "click", "rbanner"));
	}

	@Test
	public void withTheServerDownNothingIsLostAndTheNextFlushSendsItOnce() throws Exception {
		// One ready request with a display plus one request not yet ready make three rows.
		AdService2 shown = request("down", 1, true);
		display(shown);
		AdService2 pending = request("down", 1, false);  // a banner's ad not switched in yet
		// The socket closes when the try ends, leaving the mediation URL on a port with nothing
		// listening, so the flush below fails.
		try (ServerSocket gone = new ServerSocket(0)) {
			TorrozaAdManager.setMediationURL("http://127.0.0.1:" + gone.getLocalPort());
		}
		flush();
		// The failed post keeps all three rows.
		assertEquals(3, rows("down"));
		TorrozaAdManager.setMediationURL(s.url);
		// Once the pending request is ready, one post carries both requests and the display, and
		// the rows are cleared.
		pending.readyToReport();
		flush();
		assertEquals(1, sent("down").size());
		assertEquals(2, items(sent("down").get(0), "req", "down"));
		assertEquals(1, items(sent("down").get(0), "display", "down"));
		assertEquals(0, rows("down"));
	}

	@Test
	public void rowsOfAnEarlierRunAreReplayedOnce() throws Exception {
		AdService2 r = request("replay", 1, true);
		display(r);
		click(r);
		// After restart the three rows are read back, and the replayed request is posted with
		// restored set to true.
		restart();
		assertEquals(3, rows("replay"));
		flush();
		String body = sent("replay").get(0);
		assertTrue(new JSONObject(body).getJSONArray("req").getJSONObject(0).getBoolean("restored"));
		assertEquals(2, items(body, "display", "replay") + items(body, "click", "replay"));
		assertEquals(0, rows("replay"));
		// A second restart and flush send nothing more, because the first post deleted the rows.
		restart();
		flush();
		assertEquals(1, sent("replay").size());
	}

	@Test
	public void aBatchGoesWhenFailedRequestsOrDisplaysReachTheBatchSizeOrTheTimeIsUp() throws Exception {
		// With batch size 2, the second failed request (status -1) is the one that schedules a
		// report task.
		rules(2, 3600000);
		request("count", -1, true);
		assertNull(AdReport2.s_ReportTask);
		request("count", -1, true);
		assertNotNull(AdReport2.s_ReportTask);
		flush();
		// Cleared by hand so the display count below starts without a task.
		AdReport2.s_ReportTask = null;
		// Successful requests alone schedule nothing; the second display does.
		AdService2 a = request("count", 1, true), b = request("count", 1, true);
		display(a);
		assertNull(AdReport2.s_ReportTask);
		display(b);
		assertNotNull(AdReport2.s_ReportTask);
		flush();
		assertEquals(2, sent("count").size());
		// At a 1000 ms frequency, after 1100 ms checkSendReport schedules a post even though one
		// failed request is under the batch size.
		rules(100, 1000);
		restart();  // a new report: its last post is now
		request("time", -1, true);
		assertNull(AdReport2.s_ReportTask);
		Thread.sleep(1100);
		AdReport2.checkSendReport();
		assertNotNull(AdReport2.s_ReportTask);
	}

	@Test
	public void noFlushWhileOneIsInProgressOrAVideoClickIsAwaited() throws Exception {
		rules(1, 3600000);
		// A failed request recorded while a video click is awaited does not schedule a report,
		// even at batch size 1.
		AdReport2.markWait4VideoClick(true);
		request("skip", -1, true);
		AdReport2.markWait4VideoClick(false);
		// While a post is marked in flight, checkSendReport schedules nothing; once the mark is
		// cleared, it schedules a post.
		AdReport2.isReportProcessing = true;  // a post in flight
		AdReport2.checkSendReport();
		assertNull(AdReport2.s_ReportTask);
		AdReport2.isReportProcessing = false;
		AdReport2.checkSendReport();
		assertNotNull(AdReport2.s_ReportTask);
	}

	@Test
	public void onlyTheFirstDisplayAndClickAreKeptAndRowsGoUpToTheCheckpoint() throws Exception {
		AdService2 a = request("once", 1, true);
		AdDisplay bid = new AdDisplay("once", "t-once");
		bid.buyer = "buyer-1";
		bid.pru = "0.5";
		// Only the first display and the first click are accepted and later ones return false, so
		// request, display and click make three rows.
		assertTrue(AdReport2.addDisplayEvent(a, bid));
		assertFalse(display(a));
		assertTrue(click(a));
		assertFalse(click(a));
		assertEquals(3, rows("once"));
		AdService2 b = request("once", 1, true);
		display(b);
		SQLiteDatabase db = new ReportDbHelper(app).getReadableDatabase();
		// b's display was added without a buyer, so its buyer column is null.
		assertNull(DatabaseUtils.stringForQuery(db, "select buyer from diplayTable where seq=?", new String[] { "" + b.adDisplay.dispSequence }));
		db.close();
		// Rows up to a's request, click and display sequence numbers are deleted, leaving only b's
		// request and display.
		ReportMgr2.commitCheckPoint(a.adNetRequests.get(0).adSequence, a.adClick.clickSequence, a.adDisplay.dispSequence);
		assertEquals(2, rows("once"));
	}
}
