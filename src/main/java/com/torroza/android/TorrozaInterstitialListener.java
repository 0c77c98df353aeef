package com.torroza.android;

/**
 * Interstitial callbacks, posted to the thread that requested the interstitial
 */
public interface TorrozaInterstitialListener
{
	void onInterstitialReceived(TorrozaInterstitial interstitial);

	void onInterstitialFailedToReceive(TorrozaInterstitial interstitial);
}
