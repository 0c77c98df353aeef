package com.torroza.android.interstitial;

import android.app.Activity;
import android.content.Intent;

import com.torroza.android.Ad;
import com.torroza.android.TorrozaActivity;
import com.torroza.android.reports2.AdReport2;

/**
 * Shows an interstitial's ad in a TorrozaActivity: the ad's own view, or the activity of the
 * intent given (a video), while the reports wait for its end.
 */
public class InterstitialLayout
{
	/** The layout the next TorrozaActivity shows */
	private static InterstitialLayout s_Next;

	final String m_Position;
	private Ad m_Ad;
	private Intent m_Intent;

	public InterstitialLayout(String position)
	{
		m_Position = position;
	}

	/**
	 * Starts a TorrozaActivity from the activity to show the ad; false while another is starting.
	 */
	public boolean add(Activity activity, Intent intent, Ad ad)
	{
		if (!TorrozaActivity.lock())
			return false;
		m_Ad = ad;
		m_Intent = intent;
		synchronized (InterstitialLayout.class)
		{
			s_Next = this;
		}
		if (intent != null)
			AdReport2.markWait4VideoClick(true);
		activity.startActivity(new Intent(activity, TorrozaActivity.class));
		return true;
	}

	/**
	 * The layout a starting TorrozaActivity shows, once
	 */
	public static synchronized InterstitialLayout claim()
	{
		final InterstitialLayout layout = s_Next;
		s_Next = null;
		return layout;
	}

	public Ad getAd()
	{
		return m_Ad;
	}

	public Intent getIntent()
	{
		return m_Intent;
	}

	/**
	 * The interstitial is over: reports held for a video click may go.
	 */
	public void sendResult()
	{
		if (m_Intent != null)
			AdReport2.markWait4VideoClick(false);
		AdReport2.checkSendReport();
	}
}
