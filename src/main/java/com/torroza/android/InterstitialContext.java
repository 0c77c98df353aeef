/*
 * Ties one interstitial fetch to the interstitial that asked for it and reports the outcome
 * through a handler. A fetcher calls showAd on success or failed on failure, and each posts a task
 * that tells the listener. failed also takes the context off the fetcher and wakes the fetcher.
 * After failed the handler is null, so later showAd calls return false.
 */
package com.torroza.android;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.torroza.android.interstitial.InterstitialLayout;

final class InterstitialContext extends TorrozaContext {
	Handler handler;
	Ad ad;
	final TorrozaInterstitial interstitial;
	private boolean fetchReady;

	InterstitialContext(TorrozaInterstitial a_Interstitial) {
		interstitial = a_Interstitial;
		// Handler() binds to the looper of the constructing thread, so the posted Received and
		// FailedToReceive tasks run on that thread.
		handler = new Handler();
		layout = new InterstitialLayout(interstitial.m_Position);
		fetchReady = true;
	}

	public final boolean readyForAdFetch() {
		return fetchReady;
	}

	public final Activity getActivity() {
		return interstitial.m_Activity;
	}

	public final Handler getHandler() {
		return handler;
	}

	public final void failed() {
		fetchReady = false;
		if (handler != null) {
			if (interstitial.m_Fetcher != null) {
				interstitial.m_Fetcher.remove(interstitial.m_TorrozaContext);
				interstitial.m_TorrozaContext = null;
				// The fetcher is notified under its own monitor, as notify requires, after this
				// interstitial's context has been removed and cleared.
				synchronized (interstitial.m_Fetcher) {
					interstitial.m_Fetcher.notify();
				}
			}

			if (interstitial.m_Listener != null) {
				handler.post(new FailedToReceiveTask(this));
			}
			// Clearing the handler lets the body of failed run only once and makes later showAd
			// calls return false.
			handler = null;
		}
	}

	public final boolean showAd(Ad a_Ad) {
		boolean result;
		if (handler == null)
			result = false;
		else {
			// Once an ad is accepted, readyForAdFetch reports false.
			fetchReady = false;
			ad = a_Ad;
			handler.post(new ReceivedTask(this));
			result = true;
		}

		return result;
	}

	public final View getView() {
		return null;
	}

	public final void nudgeAdFetcher() {}

	public final boolean mm4rmExpanded(Ad a_Ad) {
		return true;
	}

	public final void mm4rmRestored(Ad a_Ad) {}

	public final void SDKAdVisible(boolean a_Visible) {}

	public final String getPosition() {
		return interstitial.m_Position;
	}

	public final InterstitialLayout interstitialLayout() {
		return layout;
	}

	public final boolean visible() {
		return false;
	}

	protected InterstitialLayout layout;
}
