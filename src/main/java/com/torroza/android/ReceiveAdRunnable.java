package com.torroza.android;

// Notifies the view's listener that an ad was received
final class ReceiveAdRunnable implements Runnable
{
	final TorrozaAdView view;
	
	ReceiveAdRunnable(TorrozaAdView view)
	{
		this.view = view;
	}
	
    public void run()
    {
        // listener is not checked for null here.
        view.listener.onReceiveAd(view);
    }
}
