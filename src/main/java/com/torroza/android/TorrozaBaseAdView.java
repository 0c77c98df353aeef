package com.torroza.android;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container of an ad switcher: hears each ad the switcher shows.
 */
public abstract class TorrozaBaseAdView extends FrameLayout
{
	TorrozaBaseAdView(Context context)
	{
		super(context);
	}

	/** Called by the switcher each time it shows a new ad view */
	abstract void onDisplay();

	/** Whether the view's ad request may be reported */
	abstract boolean readyToReport();
}
