package com.torroza.android;

import android.app.Activity;
import android.view.View;

import com.torroza.android.interstitial.InterstitialLayout;

/**
 * Context that allows AdRules to get information from
 * an TorrozaAdView context.
 */
final class AdViewContext extends TorrozaContext
{
	final TorrozaAdView view;
	
	AdViewContext(TorrozaAdView view)
	{
		this.view = view;
	}

	/**
	 * Return the View associated with this context.
	 */
	public View getView()
	{
		return (view);
	}
	
	/**
	 * Allow the AdFetcherThread that it is time to do another fetch
	 */
	public boolean readyForAdFetch()
	{
		return (view.m_ReadyToFetch);
	}

	/**
	 * Return whether this context has no mm4rm expansions outstanding.
	 */
	final synchronized boolean hasNoMm4rmExpansion()
	{
		// Zero means no expansion is open. The count rises in mm4rmExpanded and falls in
		// mm4rmRestored.
		return (view.m_MM4RM_Expanded == 0);
	}

	/**
	 * Get the associated Activity
	 */
	public Activity getActivity()
	{
		return view.m_Activity;
	}

	/**
	 * Called from the Fetcher thread to notify the view that the ad failed 
	 * and to schedule the next fetch
	 */
	public void failed()
	{
		synchronized (view)
		{
			view.m_ReadyToFetch = false;
		}
		// Each failure uses up one prefetch attempt, and the count never drops below zero.
		if (view.m_PrefetchAttempt > 0)
			view.m_PrefetchAttempt--;
		if (view.listener != null)
		{
			// A failed post is ignored so the refresh timer is still set.
			try
			{
				view.post(new FailedToReceiveRunnable(this));
			}
			catch (Exception e)
			{}
		}
		if (! view.m_ReadyToFetch)
			view.checkSetRefreshTimer(false);
	}

	/**
	 * Display the given ad.
	 * This is called from the Fetcher thread.
	 * Returns true if the ad could be shown for this context.
	 */
	public boolean showAd(Ad ad)
	{
		// Showing an ad ends prefetching.
		view.m_PrefetchAttempt = 0;
		synchronized (view)
		{
			view.m_ReadyToFetch = false;
			// A detached view refuses the ad and the fetcher keeps it. m_ReadyToFetch is cleared
			// either way.
			if (view.m_Detached)
			{
				return false;
			}
			view.m_PendingAd = ad;
		}
		// m_PendingAd is set under the lock before the display is posted to the view's thread.
		view.post(new DisplayAdRunnable(view, ad));
		return true;
	}
	
	/**
	 * nudgeAdFetcher
	 */		
	public void nudgeAdFetcher()
    {
    	view.nudgeAdFetcher();
    }

	/**
	 * Called to notify that an ad has been expanded.
	 */
	@Override
	public synchronized boolean mm4rmExpanded(Ad ad)
	{
		// Only expansions of the ad currently shown are counted. For others it returns false and
		// leaves the count unchanged.
		final boolean match = ad == view.m_CurrentAd;
		if (match)
		{
			++view.m_MM4RM_Expanded;
			TorrozaLog.v(view.m_Position, "Expand refCount=" + view.m_MM4RM_Expanded);
		}
		return match;
	}
	
	/**
	 * Called to notify that a MM4RM restore completed.
	 */
	@Override
	public synchronized void mm4rmRestored(Ad ad)
	{
		// The lock is this context, not the view. If the restored ad is no longer current, the
		// view switches to the newer ad.
		--view.m_MM4RM_Expanded;
		if (ad != view.m_CurrentAd)
		{
			view.switchView();
		}
		TorrozaLog.v(view.m_Position, "Collapse refCount=" + view.m_MM4RM_Expanded);
	}

	/**
	 * Called when an TorrozaAdView is visible
	 */
	@Override
	public void SDKAdVisible(boolean canShow)
	{
		view.SDKAdVisible(canShow);
	}

	/**
	 * Return the ad position for the view
	 */
	@Override
	public String getPosition()
	{
		return view.m_Position;
	}
	
	/**
	 * Return the InterstitialLayout -- a view has none
	 */
	@Override
	public InterstitialLayout interstitialLayout()
	{
		// Because it never returns an interstitial layout, a view never stops the fetcher's queue
		// scan.
		return null;
	}

	/**
	 * Return whether the view is visible
	 */
	@Override
	public boolean visible()
	{
		return view.visible();
	}
}
