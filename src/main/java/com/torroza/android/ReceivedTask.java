/*
 * Runs on the interstitial's handler thread after an ad is accepted. It tells the listener,
 * ignoring any exception it throws. It then shows the interstitial at once when auto-display is
 * on, or otherwise queues its context under the queue's lock for a later show.
 */
package com.torroza.android;

import java.util.ArrayList;

final class ReceivedTask implements Runnable {
	final public void run() {
		if (context.interstitial.m_Listener != null)
			try {
				context.interstitial.m_Listener.onInterstitialReceived(context.interstitial);
			} catch (Exception e) {}
		if (TorrozaInterstitial.s_AutoDisplay)
			context.interstitial.show(null);
		else {
			final ArrayList q = context.interstitial.m_InterstitialQ;
			synchronized (q) {
				TorrozaLog.i(context.interstitial.m_Position, "adding item to m_InterstitialQ");
				q.add(context.interstitial.m_TorrozaContext);
				TorrozaLog.i("Queue contains: "+ q.size() );
			}
		}
	}

	final InterstitialContext context;

	ReceivedTask(InterstitialContext a_Context) {
		context = a_Context;
	}
}
