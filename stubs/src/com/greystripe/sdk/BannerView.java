// Stand-in for the Greystripe SDK's banner view: loads by answering its listener; fail is a test's switch.
package com.greystripe.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class BannerView extends TextView {
	public static boolean fail;
	private AdListener listener;

	public BannerView(Activity a, String appId) {
		super(a);
		setText("Greystripe ad " + appId);
	}

	public void setListener(AdListener l) {
		listener = l;
	}

	public void load() {
		final boolean ok = !fail;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (ok) listener.onAdReceived(this);
			else listener.onAdFailed(this);
		});
	}
}
