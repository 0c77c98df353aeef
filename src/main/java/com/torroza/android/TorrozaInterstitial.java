package com.torroza.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A full-screen ad for a position: requested, then shown when the host wants it (or at once with
 * s_AutoDisplay).
 */
public class TorrozaInterstitial
{
	/** Show each interstitial as soon as it is received */
	public static boolean s_AutoDisplay;

	final String m_Position;
	final Activity m_Activity;
	final TorrozaInterstitialListener m_Listener;
	TorrozaAdFetcher m_Fetcher;
	InterstitialContext m_TorrozaContext;
	/** Received interstitials waiting for show() */
	final ArrayList m_InterstitialQ = new ArrayList();

	public TorrozaInterstitial(Activity activity, String position, TorrozaInterstitialListener listener)
	{
		m_Activity = activity;
		m_Position = position;
		m_Listener = listener;
	}

	/**
	 * Asks for an interstitial; call on a looper thread, where the listener is then called. While
	 * one is still being fetched, a new call does nothing.
	 */
	public void requestAd()
	{
		if (m_TorrozaContext != null && m_TorrozaContext.readyForAdFetch())
			return;
		m_TorrozaContext = new InterstitialContext(this);
		// m_Fetcher is set before the context is queued, so a failed() that comes at once takes it out
		do
			m_Fetcher = TorrozaAdFetcher.get(m_Position);
		while (!m_Fetcher.add(m_TorrozaContext));
	}

	/**
	 * Shows the first received interstitial over the activity (the interstitial's own when
	 * null); false, and the listener told it failed, when there is none to show or it cannot be
	 * shown.
	 */
	public boolean show(Activity activity)
	{
		final InterstitialContext context;
		synchronized (m_InterstitialQ)
		{
			// One shown from onInterstitialReceived was queued by ReceivedTask as null
			m_InterstitialQ.removeAll(Collections.singleton(null));
			context = m_InterstitialQ.isEmpty() ? m_TorrozaContext : (InterstitialContext) m_InterstitialQ.remove(0);
		}
		if (context != null && context.ad != null)
		{
			if (context == m_TorrozaContext)
				m_TorrozaContext = null;
			m_Fetcher.remove(context);
			if (context.ad.display() || context.interstitialLayout().add(activity != null ? activity : m_Activity, null, context.ad))
				return true;
		}
		m_Activity.runOnUiThread(new InterstitialFailedRunnable(this));
		return false;
	}
}
