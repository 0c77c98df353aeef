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
		if (!s_Ready) {
			s_Ready = !BannerView.fail;
			BannerView.answer(listener, this, s_Ready);
		}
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
