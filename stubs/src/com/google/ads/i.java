// Stand-in for the Google ads SDK's interstitial: loads by answering its listener, shows a dialog.
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class i {
	private final Activity activity;
	private final String adUnitId;
	private c listener;

	public i(Activity a, String adUnitId) {
		activity = a;
		this.adUnitId = adUnitId;
	}

	public void setAdListener(c l) {
		listener = l;
	}

	public void loadAd(d r) {
		r.answer(listener, this);
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(() -> {
			Dialog dialog = new Dialog(activity);
			TextView t = new TextView(activity);
			t.setText("AdMob interstitial " + adUnitId);
			dialog.setContentView(t);
			dialog.show();
		});
	}
}
