// Stand-in for the Greystripe SDK's full-screen ad: the SDK keeps a fetched ad ready until shown (a dialog).
package com.greystripe.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class Fullscreen {
	private static boolean s_Ready;
	private final Activity activity;
	private final String appId;
	private AdListener listener;

	public Fullscreen(Activity a, String appId) {
		activity = a;
		this.appId = appId;
	}

	public void setListener(AdListener l) {
		listener = l;
	}

	public void load() {
		if (!s_Ready) new Handler(Looper.getMainLooper()).post(() -> {
			s_Ready = !BannerView.fail;
			if (s_Ready) listener.onAdReceived(this);
			else listener.onAdFailed(this);
		});
	}

	public boolean isReady() {
		return s_Ready;
	}

	public void show() {
		s_Ready = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			Dialog dialog = new Dialog(activity);
			TextView t = new TextView(activity);
			t.setText("Greystripe interstitial " + appId);
			dialog.setContentView(t);
			dialog.show();
		});
	}
}
