/*
 * Checks that banners and interstitials built by the helpers below walk the tags configured
 * through server() in order and hand each ad to the matching network SDK. Each listener reports
 * into the shared heard list: the position name on success, otherwise an event word. So every test
 * configures tags first, builds the ad, waits until heard holds its position, and only then
 * inspects the view tree with find or the log with logged. Static SDK switches such as d.fail and
 * IVdopiaSdk.sdkClass outlive a test, so they are put back in the @After method or in a finally
 * block.
 */
package com.torroza.android.sdks;

import static com.torroza.android.AdTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.ads.d;
import com.google.ads.f;
import com.google.ads.h;
import com.millennialmedia.android.MMAdView;
import com.torroza.android.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ormma.view.i;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Ads of outside SDKs, fetched by a host's banner or interstitial from the ad server stand-in's rules */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
	/**
	 * Synchronized so that listener additions and the tests' contains checks don't interleave on
	 * the shared list.
	 */
	final List<String> heard = Collections.synchronizedList(new ArrayList<>());
	Activity activity;
	LinearLayout root;

	@Before
	public void host() {
		// A fresh activity for each test, whose LinearLayout root takes every banner that banner()
		// builds.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new LinearLayout(activity);
		activity.setContentView(root);
	}

	@After
	public void sdksAnswerAgain() {
		// fail is static, so a test that sets it true would make the Google requests of every
		// later test fail unless it is cleared here.
		d.fail = false;
	}

	/**
	 * startSdk runs before the view is built, and the view is added to root so it sits in the
	 * activity's hierarchy; for example, a filled banner("admob") adds "admob" to heard.
	 */
	TorrozaAdView banner(String position) throws Exception {
		startSdk(activity);
		TorrozaAdView view = new TorrozaAdView(activity, position);
		view.setListener(new TorrozaExpandableListener() {
			public void onReceiveAd(TorrozaAdView v) { heard.add(position); }
			public void onFailedToReceiveAd(TorrozaAdView v) { heard.add("failed"); }
			public void onAdExpand(TorrozaAdView v) { heard.add("expand"); }
			public void onAdClose(TorrozaAdView v) { heard.add("close"); }
			public void onAdHide(TorrozaAdView v) { heard.add("hide"); }
		});
		root.addView(view);
		return view;
	}

	/**
	 * Unlike banner(), this requests the ad at once and attaches nothing to root.
	 */
	TorrozaInterstitial interstitial(String position) throws Exception {
		startSdk(activity);
		TorrozaInterstitial ad = new TorrozaInterstitial(activity, position, new TorrozaInterstitialListener() {
			public void onInterstitialReceived(TorrozaInterstitial a) { heard.add(position); }
			public void onInterstitialFailedToReceive(TorrozaInterstitial a) { heard.add("failed"); }
		});
		ad.requestAd();
		return ad;
	}

	/**
	 * Depth-first search that checks v itself before its children and returns the first match, or
	 * null when none is found; a view that is not a ViewGroup ends the loop at once.
	 */
	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int n = 0; v instanceof ViewGroup && n < ((ViewGroup) v).getChildCount(); n++) {
			T found = find(((ViewGroup) v).getChildAt(n), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Counts matching messages over the whole test's log, so the exact counts asserted below fail
	 * if a message repeats.
	 */
	static long logged(String text) {
		return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
	}

	@Test
	public void adMobBannerGetsTheTargetingAndReportsItsClick() throws Exception {
		// With null markup the tag has no request URL, which makes it an SDK network tag.
		server().tag("admob", "ADMOB", "am1", null);
		// GregorianCalendar months start at zero, so 2 is March and the request must carry
		// "19850307".
		TorrozaAdManager.setBirthday(new GregorianCalendar(1985, 2, 7));
		TorrozaAdManager.setGender(TorrozaAdManager.Gender.FEMALE);
		TorrozaAdManager.setTestMode(true);
		TorrozaAdView view = banner("admob");
		List<View> clicked = new ArrayList<>();
		// The click lands on the inner view found below, so this checks that it is passed on with
		// the host banner as the view.
		view.setOnClickListener(clicked::add);
		waitFor(() -> heard.contains("admob"));
		h ad = find(view, h.class);
		assertEquals("19850307", ad.request.birthday);
		assertEquals(f.FEMALE, ad.request.gender);
		assertEquals(TorrozaContext.getMD5Uuid(), ad.request.testDevice);
		ad.performClick();
		assertEquals(List.of(view), clicked);
	}

	@Test
	public void factoryChoosesByNetworkIdAndTheWaterfallPassesFailedOrUnsupportedOnes() throws Exception {
		// chain1 lists ADMOB then INMOBI; chain2 lists IVDOPIA, NONE, then GREYSTRIPE.
		server().tag("chain1", "ADMOB", "am2", null).tag("chain1", "INMOBI", "im1", null)
				.tag("chain2", "IVDOPIA", "iv1", null).tag("chain2", "NONE", "no1", null).tag("chain2", "GREYSTRIPE", "gs1", null);
		// Makes the ADMOB tag's load fail, so chain1 must fall through to INMOBI, while chain2
		// skips two unsupported ids, each logged once.
		d.fail = true;
		TorrozaAdView one = banner("chain1"), two = banner("chain2");
		waitFor(() -> heard.contains("chain1") && heard.contains("chain2"));
		// The failed view must not remain inside the banner.
		assertNull(find(one, h.class));
		assertNotNull(find(one, com.inmobi.sdk.BannerView.class));
		assertNotNull(find(two, com.greystripe.sdk.BannerView.class));
		assertEquals(1, logged("'IVDOPIA' Banner Ad is not supported"));
		assertEquals(1, logged("'NONE' Banner Ad is not supported"));
	}

	@Test
	public void absentIVdopiaGivesWayToAnAdMobInterstitialThatTheSdkShows() throws Exception {
		server().tag("inter", "IVDOPIA", "iv2", null).tag("inter", "ADMOB", "am3", null);
		Class<?> sdk = IVdopiaSdk.sdkClass;
		// With no class set, the IVDOPIA tag is skipped and logged; the static field is restored
		// in finally so later tests still have it.
		IVdopiaSdk.sdkClass = null;
		try {
			TorrozaInterstitial ad = interstitial("inter");
			waitFor(() -> heard.contains("inter"));
			assertEquals(1, logged("Did you include 'iVdopia_Android_SDK_v1.4.7.jar'"));
			assertTrue(ad.show(null));
			// The dialog is posted to the main looper, so it exists only after waiting.
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		} finally {
			IVdopiaSdk.sdkClass = sdk;
		}
	}

	@Test
	public void greystripeHandsOnItsReadyInterstitialAndIVdopiaPlaysItsVideo() throws Exception {
		server().tag("grey1", "GREYSTRIPE", "gs2", null).tag("grey2", "GREYSTRIPE", "gs3", null).tag("video", "IVDOPIA", "iv3", null);
		interstitial("grey1");
		waitFor(() -> heard.contains("grey1"));
		interstitial("grey2"); // the SDK still holds the first one, and calls no listener for it
		waitFor(() -> heard.contains("grey2"));
		TorrozaInterstitial video = interstitial("video");
		waitFor(() -> heard.contains("video"));
		idle(2500); // the gate an earlier TorrozaActivity took opens again
		assertTrue(video.show(null));
		// show() started a TorrozaActivity from the host; building it from that intent lets the
		// test read the video intent it starts next.
		Activity host = Robolectric.buildActivity(TorrozaActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		Intent play = shadowOf(host).getNextStartedActivity();
		assertEquals("com.ivdopia.sdk.VideoActivity", play.getComponent().getClassName());
		assertEquals(44290, play.getIntExtra("vik_adType", 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
	}

	@Test
	public void ormmaBannerTellsItsExpandableListenerAndReportsItsClicks() throws Exception {
		server().html("ormma", "or1", "http://landing.example/or");
		// The HTML tag's ad is a link to the landing URL.
		i web = (i) loaded(banner("ormma"));
		WebViewClient client = shadowOf(web).getWebViewClient();
		waitFor(() -> heard.contains("ormma"));
		// A private static flag, read by reflection: expand must clear it and close plus hide must
		// set it again.
		Field serving = TorrozaAdManager.class.getDeclaredField("GlobalEnableAdServing");
		serving.setAccessible(true);
		i.Ormma script = (i.Ormma) shadowOf(web).getJavascriptInterface("ormma");
		script.expand();
		waitFor(() -> heard.contains("expand"));
		assertFalse(serving.getBoolean(null));
		script.close();
		script.hide();
		waitFor(() -> heard.contains("close") && heard.contains("hide"));
		assertTrue(serving.getBoolean(null));
		client.shouldOverrideUrlLoading(web, "http://landing.example/or");
		script.open("http://landing.example/or");
		// The URL override and script.open each log one click, giving 2.
		assertEquals(2, logged("[ormma] AD Clicked"));
	}

	@Test
	public void millennialViewTurnsClickableWhenItsPageFinishesAndLoadsNoLinkInPlace() {
		// Built directly, with no server or position involved.
		MMAdView ad = new MMAdView(activity);
		WebView web = (WebView) ad.getChildAt(0);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertFalse(ad.isClickable());
		client.onPageFinished(web, "about:blank"); // what a device does once the page has loaded
		assertTrue(ad.isClickable());
		// Once the page finishes, the view loads this script to read the first link's address.
		assertEquals("javascript:window.interface.getUrl(document.links[0].href);", shadowOf(web).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(web, "http://landing.example/mm"));
		// Returning true means the WebView does not load the link in place.
		assertNotEquals("http://landing.example/mm", shadowOf(web).getLastLoadedUrl());
	}
}
