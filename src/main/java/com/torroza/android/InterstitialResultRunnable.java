package com.torroza.android;

final class InterstitialResultRunnable implements Runnable
{	
	final TorrozaActivity activity;
	
	InterstitialResultRunnable(TorrozaActivity activity)
	{
		this.activity = activity;
	}
	
	// Send the interstitial result once and clear the layout
	public void run()
	{
		// Clearing the field after sending means a second run sends nothing.
		if (activity.m_InterstitialLayout != null)
		{
			activity.m_InterstitialLayout.sendResult();
			activity.m_InterstitialLayout = null;
		}
	}
}
