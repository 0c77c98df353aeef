package com.torroza.android;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieSyncManager;

import java.util.GregorianCalendar;
import java.util.Timer;

/**
 * The SDK's settings and start-up. A host sets the mediation URL (the ad server's base URL,
 * without a trailing '/') and its DCN (site id), then calls start() once on its UI thread, before
 * it creates any TorrozaAdView or TorrozaInterstitial.
 */
public final class TorrozaAdManager
{
	/** Targeting gender, in the order of the AdMob SDK's own enum */
	public enum Gender { UNKNOWN, MALE, FEMALE }

	/** Cleared while an expanded ad is open: refresh timers then nudge no fetcher */
	static volatile boolean GlobalEnableAdServing = true;

	private static volatile String s_MediationURL;
	private static volatile String s_DCN;
	private static volatile boolean s_TestMode;
	private static volatile GregorianCalendar s_Birthday;
	private static volatile Gender s_Gender;
	private static Handler s_Handler;

	public static void setMediationURL(String url) { s_MediationURL = url; }
	public static String getMediationURL() { return s_MediationURL; }
	public static void setDCN(String dcn) { s_DCN = dcn; }
	public static String getDCN() { return s_DCN; }
	public static void setTestMode(boolean testMode) { s_TestMode = testMode; }
	public static boolean isTestMode() { return s_TestMode; }
	public static void setBirthday(GregorianCalendar birthday) { s_Birthday = birthday; }
	public static GregorianCalendar getBirthday() { return s_Birthday; }
	public static void setGender(Gender gender) { s_Gender = gender; }
	public static Gender getGender() { return s_Gender; }

	/**
	 * Starts the SDK: keeps the application Context, makes the ad serving handler on this thread's
	 * looper and starts the UserAgentThread, which loads the reports and the rules and then lets
	 * the fetchers run. Later calls only take the new Context.
	 */
	public static synchronized void start(Context context)
	{
		TorrozaContext.s_Context = context.getApplicationContext();
		if (s_Handler != null)
			return;
		s_Handler = new GlobalAdServingHandler();
		CookieSyncManager.createInstance(context);  // ad WebViews sync their cookies on clicks
		new UserAgentThread().start();
		if (TorrozaContext.s_LocationProvider != null)
			new Timer("TorrozaLocation", true).schedule(new LocationUpdateTask(), 0, 60000);
	}

	/**
	 * The handler that turns ad serving off (message 1) and on (message 2)
	 */
	static Handler getHandler()
	{
		return s_Handler;
	}
}
