package com.torroza.android;

import com.torroza.android.rules.AdMaxPosition;
import com.torroza.android.rules.Rule;

import java.util.Iterator;

/**
 * Background thread to execute ad rules
 */
final class AdFetchThread extends Thread
{
	final TorrozaAdFetcher fetcher;
	
	public AdFetchThread(final TorrozaAdFetcher fetcher)
	{
		this.fetcher = fetcher;
		TorrozaLog.i("Thread is called");
	}
	
	/**
	 * Each pass finds a ready context, fetches an ad if none is held, hands it over, then sleeps
	 * until nudged. An unshown ad is kept across passes.
	 */
	public void run()
	{
		Ad currentAd = null;
		
		// Wait until the User-Agent is known
		synchronized (TorrozaContext.class)
		{
			try
			{
				// Rechecks every second in case a notify is missed. An interrupt ends the wait
				// even if the User-Agent is still null.
				while (TorrozaContext.s_UserAgent == null)
					TorrozaContext.class.wait(1000);
			}
			catch (InterruptedException e)
			{
			}
		}
		
		while (fetcher.running())
		{
			// Find the first context ready for a fetch; an interstitial that is not ready stops the search
			TorrozaContext context = null;
			// Stays true only if no context scanned before the loop stops is visible.
			boolean suspended = true;
			synchronized (fetcher)
			{
				Iterator iterator = fetcher.m_RequestQ.iterator();
				while (iterator.hasNext())
				{
					TorrozaContext c = (TorrozaContext) iterator.next();
					if (c.visible())
						suspended = false;
					if (c.readyForAdFetch())
					{
						context = c;
						break;
					}
					// Stops the scan at an interstitial, so contexts queued after it are not
					// considered this pass.
					if (c.interstitialLayout() != null)
						break;
				}
			}
			
		    fetcher.m_Suspended = suspended;
		    // Notifies waiters on s_FetcherMap whenever a scanned context is visible.
		    if (!suspended)
		    {
		    	synchronized(TorrozaAdFetcher.s_FetcherMap)
		    	{
		    		TorrozaAdFetcher.s_FetcherMap.notify();
		    	}
		    }

			// Get the rules for this position
			AdMaxPosition position = null;
			// With no rules, each queued interstitial is failed after up to 2 s, then the thread
			// sleeps until nudged. The loop retries unless an interstitial was failed.
			while (position == null)
			{
				position = Rule.getPosition(fetcher.position);
				if (position != null)
					break;

				// No rules for this position (Don't spin)
				TorrozaLog.i(fetcher.position, "No AD fetch rules for position '" + fetcher.position + "'");
				boolean failedInterstitial = false;
				try
				{
					synchronized (fetcher)
					{
						Iterator iterator = fetcher.m_RequestQ.iterator();
						while (iterator.hasNext())
						{
							TorrozaContext c = (TorrozaContext) iterator.next();
							if (c.interstitialLayout() != null)
							{
								// wait releases the fetcher lock for up to 2 s for each
								// interstitial.
								fetcher.wait(2000);
								failedInterstitial = true;
								c.failed();  // Interstitial needs to hear from us
							}
						}
						fetcher.myWait();  // Go to sleep until we get new rules
					}
				}
				catch (Exception e)
				{}
				// Leaves with position still null, so nothing is fetched and the outer loop starts
				// over.
				if (failedInterstitial)
					break;
			}
			
			if (position != null)
			{
				// Fetch an ad if none is in hand
				if (currentAd == null)
				{
					// Fetch for the ready context, else for the first visible one
					TorrozaContext fetchContext = context;
					// With no ready context, the ad is prefetched for the first visible one.
					if (fetchContext == null)
					{
						synchronized (fetcher)
						{
							Iterator iterator = fetcher.m_RequestQ.iterator();
							while (iterator.hasNext())
							{
								TorrozaContext c = (TorrozaContext) iterator.next();
								if (c.visible())
								{
									fetchContext = c;
									break;
								}
								if (c.interstitialLayout() != null)
									break;
							}
						}
					}
					if (fetchContext != null)
					{
	                    TorrozaAdFetcher.checkPause(fetcher.position);
						// Banners are paused while an interstitial ad is fetched
						if (fetchContext.interstitialLayout() != null)
						{
							// Banners are paused only around an interstitial fetch and unpaused
							// right after it.
							TorrozaAdFetcher.pauseBannar(true);
						}
						else
						{
							TorrozaActivity.yieldToInterstitial();
						}
						// This blocking fetch runs outside the fetcher lock.
						currentAd = position.fetchAd(fetchContext, fetchContext.getActivity(), false);
						if (fetchContext.interstitialLayout() != null)
						{
							TorrozaAdFetcher.pauseBannar(false);  // Clear the pause in the fetcher
						}
					}
				}

				if (context == null)  // Nobody is ready yet, keep any fetched ad for later
				{
					fetcher.myWait();
				}
				else if (currentAd == null)  // Tell this app that its ad failed
				{
					context.failed();
					fetcher.myWait();
				}
				else if (context.showAd(currentAd))
				{
					// The ad is dropped only after showAd accepts it. A rejected ad is kept for
					// the next ready context.
					fetcher.myWait();
					currentAd = null;
				}
			}
		}
	}
}
