package com.torroza.android;

import static com.torroza.android.AdTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.torroza.android.rtb.RTBAd;
import com.torroza.android.rules.Rule;
import com.torroza.android.rules.RuleMgr;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.AdServer;

/** The banner jobs, each through TorrozaAdView in an activity against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TorrozaAdViewTest {
	/**
	 * Listener callbacks in arrival order, "received" or "failed" for each.
	 */
	final List<String> heard = new ArrayList<>();
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The view sits under a FrameLayout, so tests can later detach it by removing it from its
	 * parent.
	 */
	TorrozaAdView banner(String position, long refresh) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		startSdk(activity);
		TorrozaAdView view = new TorrozaAdView(activity, position);
		view.setRefreshInterval(refresh);
		view.setListener(new TorrozaListener() {
			public void onReceiveAd(TorrozaAdView v) { heard.add("received"); }
			public void onFailedToReceiveAd(TorrozaAdView v) { heard.add("failed"); }
		});
		FrameLayout root = new FrameLayout(activity);
		root.addView(view);
		activity.setContentView(root);
		return view;
	}

	/**
	 * The view of the current ad's layout, built for the view's activity. Comparing it with the
	 * switcher's current view tells whether that ad is on screen.
	 */
	static View layout(TorrozaAdView view) {
		return view.m_CurrentAd.getLayout(view.m_Activity).getView();
	}

	static String html(TorrozaAdView view) {
		return ((OrmmaAd) view.m_CurrentAd).getHtml();
	}

	@Test
	public void anAdIsFetchedForThePositionAndShown() throws Exception {
		// A long refresh interval keeps the timer out of this test, so the first fetch is the only
		// one.
		server().html("job1", "j1", "http://landing.example/1");
		TorrozaAdView view = banner("job1", 30000);
		loaded(view);
		assertTrue(html(view).contains("Ad j1"));
		waitFor(() -> heard.contains("received"));
		assertSame(layout(view), ((AdSwitcherLayout) view.m_Switcher).getCurrentView());
	}

	@Test
	public void theNextTagFillsWhenTheFirstDoesNotAndNoFillIsHeard() throws Exception {
		// Two tags for one position: j2a refuses to fill, so the fetch falls through to j2b, whose
		// ad is the one shown.
		AdServer s = server().html("job2", "j2a", "http://landing.example/2a").html("job2", "j2b", "http://landing.example/2b");
		s.setFill("j2a", false);
		TorrozaAdView view = banner("job2", 200);
		waitFor(() -> view.m_CurrentAd != null);
		assertTrue(html(view).contains("Ad j2b"));
		// Once j2b refuses too, the next refresh tries both tags and ends in "failed". The view
		// still keeps a refresh task for a later attempt.
		s.setFill("j2b", false);
		loaded(view);
		view.setRefreshInterval(30000); // the timer set again after the no fill does not fire here
		waitFor(() -> heard.contains("failed"));
		// Two hits on each tag: one from the first fetch and one from the refresh that found no
		// fill.
		assertEquals(2, s.hits("/ad/j2a"));
		assertEquals(2, s.hits("/ad/j2b"));
		assertNotNull(view.m_RefreshTask);
	}

	@Test
	public void theRefreshReplacesTheAdButNotForAHiddenOrDetachedView() throws Exception {
		AdServer s = server().html("job3", "j3", "http://landing.example/3");
		TorrozaAdView view = banner("job3", 200);
		waitFor(() -> view.m_CurrentAd != null);
		Ad first = view.m_CurrentAd;
		loaded(view);
		waitFor(() -> view.m_CurrentAd != first);
		// Hidden, the view still switches in the ad already fetched, but in 600 of idle at a 200
		// refresh it fetches nothing more, so the hit count stays at two.
		view.setVisibility(View.GONE);
		loaded(view);
		assertSame(layout(view), ((AdSwitcherLayout) view.m_Switcher).getCurrentView());
		idle(600);
		assertEquals(2, s.hits("/ad/j3"));
		((ViewGroup) view.getParent()).removeView(view);
		// Detaching clears the current ad and empties the switcher, and still triggers no fetch.
		waitFor(() -> view.m_CurrentAd == null);
		assertNull(((AdSwitcherLayout) view.m_Switcher).getCurrentView());
		assertEquals(2, s.hits("/ad/j3"));
	}

	@Test
	public void aClickIsReportedAndOpensTheBrowser() throws Exception {
		server().html("job4", "j4", "http://landing.example/4");
		TorrozaAdView view = banner("job4", 30000);
		WebView wv = loaded(view);
		// The tapped link starts an activity whose data is the landing URL, and the click is
		// recorded on the current ad's request.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://landing.example/4");
		assertEquals("http://landing.example/4", shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(view.m_CurrentAd.addClickToReport()); // the request holds its first click already
	}

	@Test
	public void anRtbAdShowsItsMarkupAndCarriesItsPriceAndBuyer() throws Exception {
		server().rtb("job5", "j5", "<b>RTB j5</b>", "1.25", "buyer5");
		TorrozaAdView view = banner("job5", 30000);
		loaded(view);
		RTBAd ad = (RTBAd) view.m_CurrentAd;
		assertTrue(ad.getHtml().contains("<b>RTB j5</b>"));
		assertEquals("1.25", ad.getPriceUnit());
		assertEquals("buyer5", ad.getBuyer());
		waitFor(() -> heard.contains("received"));
	}

	@Test
	public void anMM4RMAdExpandsCollapsesAndFetchesItsClickUrlOnce() throws Exception {
		AdServer s = server().mm4rm("job6", "j6", "src6");
		TorrozaAdView view = banner("job6", 30000);
		TorrozaWebView wv = (TorrozaWebView) loaded(view);
		WebViewClient client = shadowOf(wv).getWebViewClient();
		// MM4RM signals arrive as resource loads whose URL carries mm4rm=expand or mm4rm=collapse.
		// Expand starts a TorrozaActivity that takes over the WebView and raises the expanded
		// count to 1.
		client.onLoadResource(wv, s.url + "/signal/j6?mm4rm=expand");
		idle(50);
		Intent expand = shadowOf(app).getNextStartedActivity();
		ActivityController<TorrozaActivity> full = Robolectric.buildActivity(TorrozaActivity.class, expand).setup();
		assertSame(full.get(), wv.activity);
		assertEquals(1, view.m_MM4RM_Expanded);
		// Collapse finishes that activity. Once it is destroyed, the WebView is back inside its
		// own layout and the expanded count is 0 again.
		client.onLoadResource(wv, s.url + "/signal/j6?mm4rm=collapse");
		idle(50);
		assertTrue(full.get().isFinishing());
		full.pause().stop().destroy();
		idle(50);
		assertSame(wv.layout, wv.getParent());
		assertEquals(0, view.m_MM4RM_Expanded);
		// The #mm4rm=click marker that replaced the real URL triggers exactly one fetch of the
		// click URL. The real link tap afterwards opens the landing page without a second fetch.
		client.onLoadResource(wv, "about:blank#mm4rm=click");
		waitFor(() -> s.hits("/click/j6") == 1);
		client.shouldOverrideUrlLoading(wv, "http://landing.example/6");
		assertEquals("http://landing.example/6", shadowOf(app).getNextStartedActivity().getDataString());
		idle(200);
		assertEquals(1, s.hits("/click/j6"));
	}

	@Test
	public void aPositionWithoutRulesFetchesNothingAndServingTurnsOffAndOn() throws Exception {
		AdServer s = server().html("job7", "j7", "http://landing.example/7");
		TorrozaAdView none = banner("job7none", 200);
		TorrozaAdView view = banner("job7", 200);
		waitFor(() -> view.m_CurrentAd != null);
		// Message 1 to the manager's handler turns ad serving off and message 2 turns it back on,
		// as the flag and the resumed fetch show.
		TorrozaAdManager.getHandler().sendEmptyMessage(1);
		waitFor(() -> !TorrozaAdManager.GlobalEnableAdServing);
		loaded(view);
		// With serving off, 600 of idle at a 200 refresh adds no hit.
		int hits = s.hits("/ad/j7");
		Ad shown = view.m_CurrentAd;
		idle(600);
		assertEquals(hits, s.hits("/ad/j7"));
		TorrozaAdManager.getHandler().sendEmptyMessage(2);
		waitFor(() -> view.m_CurrentAd != shown);
		// The position without rules never got an ad, and the SDK logged why.
		assertNull(none.m_CurrentAd);
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("No AD fetch rules for position 'job7none'")));
	}

	@Test
	public void visibleOnlyWhileShownAttachedAndTheScreenIsOn() throws Exception {
		// visible() needs the screen on, the view shown and the view attached. A screen-off
		// broadcast clears it and a user-present broadcast restores it.
		TorrozaAdView view = banner("visible", 30000);
		assertTrue(view.visible());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(20);
		assertFalse(view.visible());
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(20);
		assertTrue(view.visible());
		view.setVisibility(View.INVISIBLE);
		assertFalse(view.visible());
		view.setVisibility(View.VISIBLE);
		((ViewGroup) view.getParent()).removeView(view);
		// The view is shown again but no longer attached, so it is still not visible.
		assertFalse(view.visible());
	}

	@Test
	public void aViewNotShownTriesOnlyItsPrefetchAttemptsUntilShown() throws Exception {
		// The view is never attached and the tag refuses every fill. In a second of idle at a 100
		// refresh, it stops after PREFETCH_ATTEMPTS fetches.
		AdServer s = server().html("prefetch", "p1", "http://landing.example/p");
		s.setFill("p1", false);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		startSdk(activity);
		TorrozaAdView view = new TorrozaAdView(activity, "prefetch");
		view.setRefreshInterval(100);
		idle(1000);
		assertEquals(TorrozaAdView.PREFETCH_ATTEMPTS, s.hits("/ad/p1"));
		s.setFill("p1", true);
		// Attaching the view shows it, and fetching resumes until the now-filling tag supplies an
		// ad.
		activity.setContentView(view);
		waitFor(() -> view.m_CurrentAd != null);
	}

	@Test
	public void rulesComeFromTheServerAndStayWhenALoadFails() throws Exception {
		AdServer s = server().html("rules", "r1", "http://landing.example/r");
		s.batchSize = 7;
		s.reportFrequency = 1234;
		startSdk(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals(7, Rule.batchSize());
		assertEquals(1234, Rule.reportFrequency());
		assertNotNull(Rule.getPosition("rules"));
		assertNull(Rule.getPosition("unruled"));
		// A path that serves no rules makes this reload fail, and the rules loaded earlier stay in
		// force.
		TorrozaAdManager.setMediationURL(s.url + "/none");
		RuleMgr.start(app);
		assertEquals(7, Rule.batchSize());
		assertNotNull(Rule.getPosition("rules"));
		s.batchSize = 10;
		s.reportFrequency = 60000;
		startSdk(Robolectric.buildActivity(Activity.class).setup().get());
	}
}
