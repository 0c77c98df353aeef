/*
 * Runnable posted by InterstitialContext.failed that reports a failed fetch to the interstitial's
 * listener. Any exception the listener throws is swallowed.
 */
package com.torroza.android;

final class FailedToReceiveTask implements Runnable {
	final public void run() {
		if (context.interstitial.m_Listener != null)
			try {
				context.interstitial.m_Listener.onInterstitialFailedToReceive(context.interstitial);
			} catch (Exception e) {}
	}

	final InterstitialContext context;

	FailedToReceiveTask(InterstitialContext a_Context) {
		context = a_Context;
	}
}
