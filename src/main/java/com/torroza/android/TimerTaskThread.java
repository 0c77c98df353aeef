/*
 * Thread that calls the given task's runTask once started, off the caller's thread.
 */
package com.torroza.android;

final class TimerTaskThread extends Thread {
	final NonBlockingTimerTask nonBlockingTask;

	TimerTaskThread(NonBlockingTimerTask a_Task) {
		nonBlockingTask = a_Task;
	}

	final public void run() {
		nonBlockingTask.runTask();
	}
}
