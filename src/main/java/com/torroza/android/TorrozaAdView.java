package com.torroza.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import java.util.TimerTask;

/**
 * The banner view a host puts in its layout: it shows the ads fetched for its position, one at a
 * time in its switcher, and refreshes them on a timer while it is visible.
 */
public class TorrozaAdView extends TorrozaBaseAdView
{
	/** Fetches tried while the view is not visible, until one ad is shown */
	static final int PREFETCH_ATTEMPTS = 2;
	/** How long a detached view keeps its ad, in case it is attached again (ms) */
	static final int DETACH_DELAY = 1000;

	final Activity m_Activity;
	final String m_Position;
	TorrozaListener listener;
	final View m_Switcher;
	private final AdViewContext m_Context;
	private final ScreenReceiver m_ScreenReceiver;
	private TorrozaAdFetcher m_Fetcher;
	private View.OnClickListener m_ClickListener;
	private final Handler m_Handler = new Handler();
	private long m_RefreshInterval = 30000;
	boolean m_ReadyToFetch = true;
	volatile int m_PrefetchAttempt = PREFETCH_ATTEMPTS;
	int m_MM4RM_Expanded;
	volatile boolean m_Detached;
	volatile boolean mScreenVisible = true;
	Ad m_PendingAd;
	volatile Ad m_CurrentAd;
	TimerTask m_RefreshTask;
	TimerTask m_DetachTask;

	/**
	 * A banner for the position; the SDK must be started. The first ad is fetched at once.
	 */
	public TorrozaAdView(Activity activity, String position)
	{
		super(activity);
		m_Activity = activity;
		m_Position = position;
		m_Switcher = new AdSwitcherLayout(activity);
		addView(m_Switcher);
		m_Context = new AdViewContext(this);
		m_ScreenReceiver = new ScreenReceiver(this);
		m_Fetcher = TorrozaAdFetcher.queue(position, m_Context);
	}

	public void setListener(TorrozaListener listener)
	{
		this.listener = listener;
	}

	/** Time between ads (ms) */
	public void setRefreshInterval(long ms)
	{
		m_RefreshInterval = ms;
	}

	/** Hears every counted click on the view's ads */
	@Override
	public void setOnClickListener(View.OnClickListener l)
	{
		m_ClickListener = l;
	}

	/**
	 * On screen, with the screen on
	 */
	boolean visible()
	{
		return mScreenVisible && !m_Detached && isShown();
	}

	void nudgeAdFetcher()
	{
		m_Fetcher.nudge();
	}

	/**
	 * Nudges the fetcher when a refresh is due and nudge is set; else sets the refresh timer if
	 * none is set.
	 */
	void checkSetRefreshTimer(boolean nudge)
	{
		synchronized (this)
		{
			if (m_Detached || (m_ReadyToFetch && !nudge))
				return;
			if (!m_ReadyToFetch)
			{
				if (m_RefreshTask == null)
				{
					m_RefreshTask = new RefreshTask(this);
					NonBlockingTimerTask.s_SDKTimer.schedule(m_RefreshTask, m_RefreshInterval);
				}
				return;
			}
		}
		if (visible() || m_PrefetchAttempt > 0)
			nudgeAdFetcher();
	}

	/**
	 * Makes the pending ad current, and shows it unless an MM4RM expansion of the ad before is
	 * open: then it is shown once that one is restored.
	 */
	void displayAd(Ad ad)
	{
		synchronized (this)
		{
			if (ad != m_PendingAd)
				return;
			m_PendingAd = null;
			m_CurrentAd = ad;
		}
		if (m_Context.hasNoMm4rmExpansion())
			switchView();
	}

	/**
	 * Lays out the current ad; its layout reaches the switcher once loaded (at once for ads that
	 * take no switcher).
	 */
	void switchView()
	{
		final Ad ad = m_CurrentAd;
		if (ad == null)
			return;
		final TorrozaAdSwitcher switcher = (TorrozaAdSwitcher) m_Switcher;
		ad.setSwitcher(switcher);
		ad.setAdView(this);
		if (ad instanceof OrmmaAd)
		{
			((OrmmaAd) ad).setTorrozaListener(listener);
			((OrmmaAd) ad).setTorrozaAdView(this);
		}
		final AdLayout layout = ad.getLayout(m_Activity);
		layout.setOnClickListener(m_ClickListener, this);
		if (ad.getSwitcher() == null)
			switcher.addAdView(layout.getView());
	}

	/**
	 * The switcher shows a new ad: it is counted, the listener hears of it and the next refresh
	 * is timed.
	 */
	void onDisplay()
	{
		final Ad ad = m_CurrentAd;
		if (ad != null)
		{
			ad.m_AdViewed = true;
			ad.addDisplayToReport();
		}
		if (listener != null)
			post(new ReceiveAdRunnable(this));
		checkSetRefreshTimer(false);
	}

	boolean readyToReport()
	{
		return m_PendingAd == null;
	}

	/**
	 * An SDK ad shows or hides its view
	 */
	void SDKAdVisible(boolean visible)
	{
		m_Switcher.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		synchronized (this)
		{
			m_Detached = false;
			m_DetachTask = null;  // the pending detach is dropped
		}
		final IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		m_Activity.registerReceiver(m_ScreenReceiver, filter);
		m_Fetcher = TorrozaAdFetcher.queue(m_Position, m_Context);
		checkSetRefreshTimer(true);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		synchronized (this)
		{
			m_Detached = true;
			if (m_RefreshTask != null)
				m_RefreshTask.cancel();
			m_RefreshTask = null;
			m_DetachTask = new AdViewDetachTask(this);
			m_Handler.postDelayed(m_DetachTask, DETACH_DELAY);  // on this thread: it removes views
		}
		m_Activity.unregisterReceiver(m_ScreenReceiver);
		m_Fetcher.remove(m_Context);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE)
			checkSetRefreshTimer(true);
	}
}
