package com.torroza.android;

import com.torroza.android.reports2.AdService2;
import com.torroza.android.rtb.RTBAd;
import com.torroza.android.rules.AdTag;

import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the ads of one position, on its own AdFetchThread, for the banner views and
 * interstitials queued on it. The thread sleeps on this object until it is nudged.
 */
public final class TorrozaAdFetcher
{
	/** The fetchers by position; also the monitor banner fetches wait on while paused */
	static final HashMap s_FetcherMap = new HashMap();
	private static boolean s_BannerPaused;

	final String position;
	final ArrayList m_RequestQ = new ArrayList();
	volatile boolean m_Suspended;
	private volatile boolean m_Running = true;
	private AdFetchThread m_Thread;

	private TorrozaAdFetcher(String position)
	{
		this.position = position;
	}

	/**
	 * The position's running fetcher, made when there is none
	 */
	static TorrozaAdFetcher get(String position)
	{
		synchronized (s_FetcherMap)
		{
			TorrozaAdFetcher fetcher = (TorrozaAdFetcher) s_FetcherMap.get(position);
			if (fetcher == null || !fetcher.m_Running)
			{
				fetcher = new TorrozaAdFetcher(position);
				s_FetcherMap.put(position, fetcher);
			}
			return fetcher;
		}
	}

	/**
	 * Queues the context on the position's running fetcher; returns the fetcher.
	 */
	static TorrozaAdFetcher queue(String position, TorrozaContext context)
	{
		TorrozaAdFetcher fetcher;
		do
			fetcher = get(position);
		while (!fetcher.add(context));
		return fetcher;
	}

	boolean running()
	{
		return m_Running;
	}

	/**
	 * Queues a context and nudges the thread, started by the first add so that its first scan finds
	 * the context; false when the fetcher has stopped
	 */
	synchronized boolean add(TorrozaContext context)
	{
		if (!m_Running)
			return false;
		if (!m_RequestQ.contains(context))
			m_RequestQ.add(context);
		if (m_Thread == null)
		{
			m_Thread = new AdFetchThread(this);
			m_Thread.start();
		}
		notify();
		return true;
	}

	/**
	 * Drops a context; with none left the fetcher stops, and the next context queued for the
	 * position gets a new one.
	 */
	synchronized void remove(TorrozaContext context)
	{
		m_RequestQ.remove(context);
		if (m_RequestQ.isEmpty())
			m_Running = false;
		notify();
	}

	/**
	 * Sleeps until nudged
	 */
	synchronized void myWait()
	{
		try
		{
			wait();
		}
		catch (InterruptedException e)
		{
		}
	}

	synchronized void nudge()
	{
		notify();
	}

	public static void nudgeAllFetchers()
	{
		final Object[] fetchers;
		synchronized (s_FetcherMap)
		{
			fetchers = s_FetcherMap.values().toArray();
		}
		for (int i = 0; i < fetchers.length; i++)
			((TorrozaAdFetcher) fetchers[i]).nudge();
	}

	/**
	 * Pauses the banner fetches while an interstitial is fetched
	 */
	static void pauseBannar(boolean pause)
	{
		synchronized (s_FetcherMap)
		{
			s_BannerPaused = pause;
			s_FetcherMap.notifyAll();
		}
	}

	/**
	 * Waits while the fetches are paused
	 */
	static void checkPause(String position)
	{
		synchronized (s_FetcherMap)
		{
			while (s_BannerPaused)
			{
				TorrozaLog.v(position, "Paused for an interstitial fetch");
				try
				{
					s_FetcherMap.wait(1000);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}
	}

	/**
	 * Requests an HTML or RTB ad from the tag's adRequestUrl and reports the attempt; null when
	 * the tag fills nothing.
	 */
	public static Ad fetchHtmlAd(TorrozaContext context, AdService2 service, AdTag tag, boolean rtb)
	{
		final OrmmaAd ad = rtb ? new RTBAd(context, service) : new OrmmaAd(context, service);
		ad.setTag(tag);
		int status;
		try
		{
			status = ad.prepare(httpGet(ad.getRequestURL(tag)));
		}
		catch (Exception e)
		{
			TorrozaLog.w(context.getPosition(), "Ad request failed: " + e);
			status = -1;
		}
		ad.addRequestToReport(status, tag);
		if (status < 0)
			return null;
		ad.setAttributes(null, null, null);
		ad.setSize(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return ad;
	}

	/**
	 * GETs url with the WebView's User-Agent; the body, or null when there is none
	 */
	public static String httpGet(String url) throws Exception
	{
		final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		if (TorrozaContext.s_UserAgent != null)
			conn.setRequestProperty("User-Agent", TorrozaContext.s_UserAgent);
		try
		{
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			final InputStream in = conn.getInputStream();
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		}
		finally
		{
			conn.disconnect();
		}
	}
}
