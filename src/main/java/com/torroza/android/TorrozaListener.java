package com.torroza.android;

/**
 * Banner callbacks, posted to the TorrozaAdView's thread
 */
public interface TorrozaListener
{
	void onReceiveAd(TorrozaAdView view);

	void onFailedToReceiveAd(TorrozaAdView view);
}
