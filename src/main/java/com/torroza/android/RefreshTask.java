package com.torroza.android;

import java.util.TimerTask;

final class RefreshTask extends TimerTask
{
	final TorrozaAdView view;
	
	RefreshTask(TorrozaAdView view)
	{
		this.view = view;
	}
	
	/**********************************
	 * Set m_ReadyToFetch and nudge the fetcher if the view is visible or prefetching
	 **********************************/
	public void run()
	{
		synchronized (view)
		{
			// Marked ready even when hidden. The fetcher is nudged only if the view is visible or
			// prefetching and serving is enabled.
			view.m_ReadyToFetch = true;
			view.m_RefreshTask = null;
		}
		if (view.visible() || view.m_PrefetchAttempt > 0)
		{
            if (TorrozaAdManager.GlobalEnableAdServing)
            {
                view.nudgeAdFetcher();
            }
		}
	}
}
