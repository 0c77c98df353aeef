package com.torroza.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.torroza.android.interstitial.InterstitialLayout;

import java.security.MessageDigest;

/**
 * What the fetcher needs to know of a banner view or an interstitial it fetches for, and the SDK's
 * process-wide state: the application Context, the WebView User-Agent and the last location.
 */
public abstract class TorrozaContext
{
	public static volatile Context s_Context;
	/** Set by UserAgentThread; fetch threads wait for it on TorrozaContext.class */
	public static volatile String s_UserAgent;
	public static volatile Location s_Location;
	/** A location provider the host sets before TorrozaAdManager.start() to have s_Location kept */
	public static String s_LocationProvider;
	private static DeviceIdentifiers s_DeviceIds;

	public abstract boolean readyForAdFetch();
	public abstract Activity getActivity();
	public abstract void failed();
	public abstract boolean showAd(Ad ad);
	public abstract View getView();
	public abstract void nudgeAdFetcher();
	public abstract boolean mm4rmExpanded(Ad ad);
	public abstract void mm4rmRestored(Ad ad);
	public abstract void SDKAdVisible(boolean visible);
	public abstract String getPosition();
	public abstract InterstitialLayout interstitialLayout();
	public abstract boolean visible();

	/**
	 * The Handler of the context's view thread, null while the view is not attached
	 */
	public Handler getHandler()
	{
		final View v = getView();
		return (v != null) ? v.getHandler() : null;
	}

	public static String md5(String s)
	{
		return digest("MD5", s);
	}

	public static String sha1(String s)
	{
		return digest("SHA-1", s);
	}

	/**
	 * Upper-case hex digest of the UTF-8 bytes, or null when s is null
	 */
	private static String digest(String algorithm, String s)
	{
		try
		{
			final StringBuffer buf = new StringBuffer();
			final char[] tmp = new char[2];
			for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8")))
				buf.append(OrmmaAd.byteToHex(b, tmp));
			return buf.toString();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * The MD5 of ANDROID_ID, the id a test device is registered under
	 */
	public static synchronized String getMD5Uuid()
	{
		if (s_DeviceIds == null)
			s_DeviceIds = new DeviceIdentifiers();
		return s_DeviceIds.androidIdMd5;
	}

	/**
	 * Opens url in the external browser; false when nothing can open it
	 */
	public static boolean lauchBrowser(String url, String position)
	{
		try
		{
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			s_Context.startActivity(intent);
			return true;
		}
		catch (Exception e)
		{
			TorrozaLog.w(position, "No browser for " + url + ": " + e);
			return false;
		}
	}
}
