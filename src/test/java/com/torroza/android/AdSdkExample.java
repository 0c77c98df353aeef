package com.torroza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;

/**
 * The ad SDK as a host app uses it: an activity holding a banner and an interstitial, run under
 * Robolectric against the ad server stand-in on localhost. Run:
 * mvn -B test -Dtest=AdSdkExample -Dsurefire.failIfNoSpecifiedTests=false
 * Robolectric's WebView loads nothing and calls no WebViewClient: where a device's WebView would
 * (page loaded, link clicked), the example calls the client, and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {
	static String s_MediationURL;

	/** The host app's part */
	public static class HostActivity extends Activity implements TorrozaListener, TorrozaInterstitialListener {
		TorrozaAdView banner;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			// The URL and DCN are configured before start, the same order AdTestSupport.startSdk
			// uses.
			TorrozaAdManager.setMediationURL(s_MediationURL);
			TorrozaAdManager.setDCN("example-site");
			TorrozaAdManager.start(this);
			banner = new TorrozaAdView(this, "banner");
			banner.setListener(this);
			setContentView(banner);
			// The interstitial is requested at once. onInterstitialReceived shows it over this
			// activity, and that is what starts the TorrozaActivity the test builds later.
			new TorrozaInterstitial(this, "interstitial", this).requestAd();
		}

		public void onReceiveAd(TorrozaAdView view) { say("listener: onReceiveAd"); }
		public void onFailedToReceiveAd(TorrozaAdView view) { say("listener: onFailedToReceiveAd"); }
		public void onInterstitialFailedToReceive(TorrozaInterstitial i) { say("listener: onInterstitialFailedToReceive"); }

		public void onInterstitialReceived(TorrozaInterstitial interstitial) {
			say("listener: onInterstitialReceived, showing it");
			interstitial.show(this);
		}
	}

	static void say(String line) {
		System.out.println("[example] " + line);
	}

	static String shows(WebView wv) {
		return "a WebView with " + shadowOf(wv).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void run() throws Exception {
		AdServer server = new AdServer();
		// With a batch size of 1, a single event is enough to fill a batch, so this short run gets
		// its events posted.
		server.batchSize = 1;
		server.html("banner", "house", "http://example.com/landing");
		server.html("interstitial", "full", "http://example.com/offer");
		s_MediationURL = server.url;
		say("ad server stand-in at " + server.url);
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// waitFor keeps running the main looper until the fetched ad has been set on the banner.
		AdTestSupport.waitFor(() -> host.banner.m_CurrentAd != null);
		OrmmaAdLayout layout = (OrmmaAdLayout) host.banner.m_CurrentAd.getLayout(host).getView();
		WebView wv = layout.getOrmmaView();
		say("banner ad fetched; a device's WebView now calls onPageFinished, the example calls it");
		shadowOf(wv).getWebViewClient().onPageFinished(wv, "about:blank");
		// Gives the looper time to switch the loaded ad into the banner's switcher before its
		// current view is read.
		AdTestSupport.idle(100);
		say("banner shows: " + shows((WebView) ((OrmmaAdLayout) ((AdSwitcherLayout) host.banner.m_Switcher).getCurrentView()).getOrmmaView()));
		say("a tap on the ad's link: the example calls shouldOverrideUrlLoading");
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://example.com/landing");
		// The tap starts an activity whose data is the landing URL. getNextStartedActivity
		// consumes that intent, so the next one started is the interstitial's.
		say("browser opened with " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// Waits for the intent that the interstitial's show starts for TorrozaActivity.
		AdTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		TorrozaActivity full = Robolectric.buildActivity(TorrozaActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		ViewGroup root = (ViewGroup) full.findViewById(android.R.id.content);
		// In the activity's root, child 0 holds the ad layout and child 1 is the close button
		// clicked below.
		say("interstitial activity shows: " + shows(((OrmmaAdLayout) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getOrmmaView()) + ", and a close button");
		((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
		say("close button clicked: interstitial activity finishing = " + full.isFinishing());
		AdTestSupport.waitFor(() -> !server.events().isEmpty());
		say("events posted to /adEvents: " + server.events());
		server.stop();
	}
}
