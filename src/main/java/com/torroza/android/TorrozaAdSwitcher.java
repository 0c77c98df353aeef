package com.torroza.android;

import android.view.View;

/**
 * The view inside a TorrozaAdView that shows its ads, one at a time
 */
public interface TorrozaAdSwitcher
{
	boolean animated();

	/** Shows av in place of the current ad view */
	void addAdView(View av);

	/** Removes the current ad view and returns it */
	View removeAdView();
}
