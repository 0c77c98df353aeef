/*
 * Wraps android.util.Log with one fixed tag so every SDK message can be filtered together; each
 * level has a plain form and a sub-tagged form, and only the error level takes a Throwable.
 */
package com.torroza.android;

import android.util.Log;

/**
 * The SDK's log: every line goes to android.util.Log under the tag "Torroza", after its sub-tag
 * (usually the ad position).
 */
public final class TorrozaLog
{
	private static final String TAG = "Torroza";

	/**
	 * Puts the sub-tag in brackets before the message, so line("top", "No ad") gives "[top] No
	 * ad"; a null or empty sub-tag leaves the message as it is.
	 */
	private static String line(String sub, String msg)
	{
		return (sub == null || sub.length() == 0) ? msg : "[" + sub + "] " + msg;
	}

	public static void v(String msg) { Log.v(TAG, msg); }
	public static void v(String sub, String msg) { Log.v(TAG, line(sub, msg)); }
	public static void d(String msg) { Log.d(TAG, msg); }
	public static void d(String sub, String msg) { Log.d(TAG, line(sub, msg)); }
	public static void i(String msg) { Log.i(TAG, msg); }
	public static void i(String sub, String msg) { Log.i(TAG, line(sub, msg)); }
	public static void w(String msg) { Log.w(TAG, msg); }
	public static void w(String sub, String msg) { Log.w(TAG, line(sub, msg)); }
	public static void e(String sub, String msg) { Log.e(TAG, line(sub, msg)); }
	public static void e(String sub, String msg, Throwable t) { Log.e(TAG, line(sub, msg), t); }
}
