/*
 * Broadcast receiver tracking screen state for one ad view: unlocking the device marks it visible
 * and rechecks the refresh timer, screen-off only marks it hidden, and other actions are ignored.
 */
package com.torroza.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that is aware of device's screen on/off state.
 */
final class ScreenReceiver extends BroadcastReceiver
{
	final TorrozaAdView view;

	ScreenReceiver(TorrozaAdView view)
	{
		this.view = view;
	}
	
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT))
		{
			view.mScreenVisible = true;
			view.checkSetRefreshTimer(true);
		}
		else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		{
			view.mScreenVisible = false;
		}
		
	}
}
