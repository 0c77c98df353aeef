/*
 * Posted by AdViewContext.showAd to the view's queue; displays the ad, logging any exception under
 * the view's position instead of rethrowing.
 */
package com.torroza.android;

final class DisplayAdRunnable implements Runnable
{

	final TorrozaAdView view;
	/** The ad to display */
	private final Ad ad;
	
	public DisplayAdRunnable(TorrozaAdView view, Ad ad)
	{
		this.view = view;
		this.ad = ad;
	}

	/**
	 * Display the ad.
	 */
	public void run()
	{
		try
		{
			view.displayAd(ad);
		}
		catch(Exception e)
		{
			TorrozaLog.e(view.m_Position, "ShowAD:", e);
		}
	}
}
