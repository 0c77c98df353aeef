/*
 * Tells the interstitial's listener, if any, that no ad arrived; exceptions thrown by the listener
 * are caught and dropped, so they never reach the thread running this.
 */
package com.torroza.android;

final class InterstitialFailedRunnable implements Runnable
{
	final TorrozaInterstitial interstitial;

	InterstitialFailedRunnable(TorrozaInterstitial interstitial)
	{
		this.interstitial = interstitial;
	}

	@Override
    public void run() {
        if (interstitial.m_Listener != null)
        {
            try
            {
                interstitial.m_Listener.onInterstitialFailedToReceive(interstitial);
            }
            catch (Exception e)
            {
            }
        }
    }
}
