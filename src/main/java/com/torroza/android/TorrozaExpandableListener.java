package com.torroza.android;

/**
 * A TorrozaListener that also hears when an ORMMA ad expands, closes or hides
 */
public interface TorrozaExpandableListener extends TorrozaListener
{
	void onAdExpand(TorrozaAdView view);

	void onAdClose(TorrozaAdView view);

	void onAdHide(TorrozaAdView view);
}
