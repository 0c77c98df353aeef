/*
 * Timer task that forces the activity into landscape and then cancels its own timer, so no further
 * task on that timer runs afterward.
 */
package com.torroza.android;

import android.content.pm.ActivityInfo;

import java.util.Timer;
import java.util.TimerTask;

final class OrientationLockTask extends TimerTask
{
	final TorrozaActivity activity;
	final Timer timer;

	OrientationLockTask(TorrozaActivity activity, Timer timer)
	{
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run()
	{
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		timer.cancel();
	}
}
