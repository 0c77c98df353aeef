package com.torroza.android;

import static com.torroza.android.AdTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ivdopia.sdk.VideoAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.AdServer;

/** The interstitial jobs, each through TorrozaInterstitial from a host activity against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TorrozaInterstitialTest {
	/**
	 * Callbacks in arrival order: "received", "failed", or "shown" followed by show's result.
	 */
	final List<String> heard = Collections.synchronizedList(new ArrayList<>());
	Activity host;
	/** The host shows each interstitial from onInterstitialReceived */
	boolean showOnReceive;

	/**
	 * Each call builds a new host and overwrites the host field, so shown(host) afterwards refers
	 * to this request's activity.
	 */
	TorrozaInterstitial request(String position) throws Exception {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		startSdk(host);
		TorrozaActivity.yieldToInterstitial(); // the gate an earlier interstitial took opens again
		TorrozaInterstitial ad = new TorrozaInterstitial(host, position, new TorrozaInterstitialListener() {
			public void onInterstitialReceived(TorrozaInterstitial i) {
				heard.add("received");
				if (showOnReceive)
					heard.add("shown " + i.show(host));
			}
			public void onInterstitialFailedToReceive(TorrozaInterstitial i) { heard.add("failed"); }
		});
		ad.requestAd();
		return ad;
	}

	/** The TorrozaActivity the SDK started, created; its root holds the ad's view and the close button */
	static ActivityController<TorrozaActivity> shown(Activity from) {
		// Consumes the next started intent, so each started interstitial can be taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(TorrozaActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(TorrozaActivity.class, intent).setup();
	}

	static ViewGroup root(Activity a) {
		return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Waits without running the main looper, which a loading iVdopia video needs */
	static void logged(String text) throws InterruptedException {
		// Polls the log up to 500 times at 10 ms intervals, about five seconds, before the
		// assertion fails.
		for (int n = 0; !ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text)); n++) {
			assertTrue(n < 500);
			Thread.sleep(10);
		}
	}

	@Test
	public void aReceivedInterstitialIsShownAtOnceWithAutoDisplay() throws Exception {
		server().html("inter1", "i1", "http://landing.example/i1");
		// s_AutoDisplay is static, so it is reset in finally and cannot carry over into other
		// tests.
		TorrozaInterstitial.s_AutoDisplay = true;
		try {
			request("inter1");
			waitFor(() -> heard.contains("received"));
		} finally {
			TorrozaInterstitial.s_AutoDisplay = false;
		}
		TorrozaActivity full = shown(host).get();
		assertTrue(((OrmmaAd) full.m_InterstitialLayout.getAd()).getHtml().contains("Ad i1"));
		// Child 0 of the root is the ad layout.
		assertTrue(root(full).getChildAt(0) instanceof OrmmaAdLayout);
	}

	@Test
	public void oneShownFromTheCallbackThenAQueuedInterstitialIsShownLaterWithShow() throws Exception {
		server().html("inter2", "i2", "http://landing.example/i2");
		showOnReceive = true;
		TorrozaInterstitial ad = request("inter2");
		// "shown true" is the callback's record of show returning true.
		waitFor(() -> heard.contains("shown true"));
		assertTrue(((OrmmaAd) shown(host).get().m_InterstitialLayout.getAd()).getHtml().contains("Ad i2"));
		showOnReceive = false;
		TorrozaActivity.yieldToInterstitial();
		// heard reaches three entries: the first "received" and "shown true", then a single
		// "received" for these two back-to-back requests.
		ad.requestAd();
		ad.requestAd(); // the ad is still being fetched: this one is not taken
		waitFor(() -> heard.size() == 3);
		idle(100);
		// Without showOnReceive nothing is started. The ad waits in the queue until show is called
		// from another activity, which empties the queue and leaves no pending request for this
		// context.
		assertNull(shadowOf(host).getNextStartedActivity());
		assertTrue(ad.show(Robolectric.buildActivity(Activity.class).setup().get()));
		assertTrue(ad.m_InterstitialQ.isEmpty());
		assertFalse(ad.m_Fetcher.m_RequestQ.contains(ad.m_TorrozaContext));
		assertTrue(((OrmmaAd) shown(host).get().m_InterstitialLayout.getAd()).getHtml().contains("Ad i2"));
	}

	@Test
	public void theCloseButtonOrTheEndOfItsVideoEndsTheActivityAndSendsTheResultOnce() throws Exception {
		server().html("inter3", "i3", "http://landing.example/i3").tag("video3", "IVDOPIA", "v3", null);
		TorrozaInterstitial ad = request("inter3");
		waitFor(() -> heard.contains("received"));
		// show accepts null as the activity and still starts the TorrozaActivity.
		assertTrue(ad.show(null));
		ActivityController<TorrozaActivity> full = shown(host);
		root(full.get()).getChildAt(1).performClick();
		assertTrue(full.get().isFinishing());
		// The layout survives finishing and is cleared only once the activity is destroyed.
		assertNotNull(full.get().m_InterstitialLayout);
		full.pause().stop().destroy();
		idle(50);
		assertNull(full.get().m_InterstitialLayout);

		// The IVDOPIA tag makes the TorrozaActivity start com.ivdopia.sdk.VideoActivity. It stays
		// open until the video's result arrives and only then finishes.
		TorrozaInterstitial video = request("video3");
		// heard holds the first request's "received" plus this one's.
		waitFor(() -> heard.size() == 2);
		assertTrue(video.show(null));
		ActivityController<TorrozaActivity> player = shown(host);
		Intent played = shadowOf(player.get()).getNextStartedActivity();
		assertEquals("com.ivdopia.sdk.VideoActivity", played.getComponent().getClassName());
		assertFalse(player.get().isFinishing());
		shadowOf(player.get()).receiveResult(played, Activity.RESULT_OK, null);
		assertTrue(player.get().isFinishing());
		player.pause().stop().destroy();
		idle(50);
		assertNull(player.get().m_InterstitialLayout);
	}

	@Test
	public void noFillNoRulesOrNothingToShowTellsTheListenerItFailed() throws Exception {
		// With the only tag refusing to fill, the request fails and leaves no context and nothing
		// queued. show then returns false and reports a second "failed".
		server().html("inter4", "i4", "http://landing.example/i4").setFill("i4", false);
		TorrozaInterstitial ad = request("inter4");
		waitFor(() -> heard.contains("failed"));
		assertNull(ad.m_TorrozaContext);
		assertTrue(ad.m_Fetcher.m_RequestQ.isEmpty());
		assertFalse(ad.show(null));
		assertEquals(List.of("failed", "failed"), heard);
		// A position without rules also fails, without queueing a request.
		TorrozaInterstitial none = request("inter4none");
		waitFor(() -> heard.size() == 3);
		assertEquals("failed", heard.get(2));
		assertTrue(none.m_Fetcher.m_RequestQ.isEmpty());
	}

	@Test
	public void aBannerFetchWaitsWhileAnInterstitialIsFetchedAndAVideoThatFailsGivesWay() throws Exception {
		// The IVDOPIA tag comes first and is made to fail through VideoAds.fail, so the fetch
		// falls through to i5's HTML.
		AdServer s = server().tag("inter5", "IVDOPIA", "v5", null).html("inter5", "i5", "http://landing.example/i5")
				.html("banner5", "b5", "http://landing.example/b5");
		VideoAds.fail = true;
		try {
			TorrozaInterstitial ad = request("inter5");
			// logged waits without running the main looper, so the video fetch is still in
			// progress when the banner is created. The banner pauses and makes no hit on its tag.
			logged("[inter5] Fetch IVDOPIA tag 'v5'");
			new TorrozaAdView(host, "banner5");
			logged("[banner5] Paused for an interstitial fetch");
			assertEquals(0, s.hits("/ad/b5"));
			waitFor(() -> heard.contains("received"));
			assertTrue(((OrmmaAd) ad.m_TorrozaContext.ad).getHtml().contains("Ad i5"));
			// After the interstitial is received, the paused banner fetch goes ahead.
			waitFor(() -> s.hits("/ad/b5") > 0);
		} finally {
			// VideoAds.fail is static, so it is reset here to keep later video tests unaffected.
			VideoAds.fail = false;
		}
	}
}
