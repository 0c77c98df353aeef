// Stand-in for the old AdMob SDK: hands out banner views that answer their listener; fail is a test's switch.
package com.admob.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class AdManager {
	public static boolean fail;

	public interface Listener {
		void received(View ad);

		void failed(View ad);
	}

	public static View requestAd(Activity a, String publisherId, Listener l) {
		final TextView v = new TextView(a);
		v.setText("AdMob ad " + publisherId);
		final boolean ok = !fail;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (ok) l.received(v);
			else l.failed(v);
		});
		return v;
	}
}
