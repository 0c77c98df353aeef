// Stand-in for the InMobi SDK's banner view: loads by answering its listener; fail is a test's switch.
package com.inmobi.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class BannerView extends TextView {
	public static boolean fail;
	private static String s_SiteId;
	private Listener listener;

	public interface Listener {
		void adLoaded(Object ad);

		void adFailed(Object ad);
	}

	public BannerView(Activity a) {
		super(a);
	}

	public static void setSiteId(String siteId) {
		s_SiteId = siteId;
	}

	public void setListener(Listener l) {
		listener = l;
	}

	public void load() {
		setText("InMobi ad " + s_SiteId);
		final boolean ok = !fail;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (ok) listener.adLoaded(this);
			else listener.adFailed(this);
		});
	}
}
