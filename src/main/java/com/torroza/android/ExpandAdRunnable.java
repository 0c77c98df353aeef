package com.torroza.android;

/**
 * Runnable that expands the ad.
 */
final class ExpandAdRunnable implements Runnable
{
	final TorrozaAdLayout layout;
	
	ExpandAdRunnable(TorrozaAdLayout layout)
	{
		this.layout = layout;
	}
	
	public void run()
	{
		// Wraps expandAd so it can be posted to a message queue.
		layout.expandAd();
	}
}
