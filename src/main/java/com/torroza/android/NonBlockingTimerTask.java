package com.torroza.android;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A TimerTask whose work, runTask(), runs on a thread of its own, so the SDK's shared Timer is
 * never held up by it.
 */
public abstract class NonBlockingTimerTask extends TimerTask
{
	/** The SDK's shared Timer (banner refresh tasks) */
	public static Timer s_SDKTimer = new Timer("TorrozaSDK", true);

	public final void run()
	{
		new TimerTaskThread(this).start();
	}

	protected abstract void runTask();
}
