package com.torroza.android;

/**
 * Unlocks TorrozaActivity after a 2.5 second wait
 */
final class UnlockThread extends Thread
{
	public synchronized void run()
	{
		try
		{
			// Waits on this thread's own monitor. An interrupt ends the wait early but the unlock
			// still happens.
			wait(2500);
		}
		catch (InterruptedException e)
		{
		}
		TorrozaActivity.unlock();
	}
}
