package com.torroza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.torroza.android.rules.RuleMgr;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.AdServer;

/** Starts the ad server stand-in and the SDK against it; runs the main looper while a test waits. */
public final class AdTestSupport {
	private static AdServer s_Server;

	/** The one stand-in of this JVM; the SDK keeps its mediation URL */
	public static synchronized AdServer server() throws Exception {
		if (s_Server == null)
			s_Server = new AdServer();
		return s_Server;
	}

	/** Starts the SDK (once; later calls take the new Context) and loads the rules as the server has them now */
	public static void startSdk(Activity activity) throws Exception {
		TorrozaAdManager.setMediationURL(server().url);
		TorrozaAdManager.setDCN("dcn-test");
		TorrozaAdManager.start(activity);
		RuleMgr.start(activity);
		waitFor(() -> TorrozaContext.s_UserAgent != null);
	}

	/** The banner's ad WebView once fetched, told its page is loaded: Robolectric's WebView loads nothing, a device's calls this */
	public static WebView loaded(TorrozaAdView view) throws InterruptedException {
		waitFor(() -> view.m_CurrentAd != null);
		View l = view.m_CurrentAd.getLayout(view.m_Activity).getView();
		WebView wv = l instanceof TorrozaAdLayout ? ((TorrozaAdLayout) l)._webView : ((OrmmaAdLayout) l).getOrmmaView();
		shadowOf(wv).getWebViewClient().onPageFinished(wv, "about:blank");
		return wv;
	}

	/** Runs the main looper until the condition holds (fails after 10 s) */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idle(20);
		}
	}

	/** Runs the main looper for ms of real time */
	public static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
	}
}
