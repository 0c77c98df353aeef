// Stand-in for the Google ads SDK's ad request: keeps its targeting and answers a load; fail is a test's switch.
package com.google.ads;

import android.os.Handler;
import android.os.Looper;

public class d {
	public static boolean fail;
	public String birthday;
	public f gender;
	public String testDevice;

	public void setBirthday(String b) {
		birthday = b;
	}

	public void setGender(f g) {
		gender = g;
	}

	public void addTestDevice(String id) {
		testDevice = id;
	}

	void answer(final c listener, final Object ad) {
		final boolean ok = !fail;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (ok) listener.onReceiveAd(ad);
			else listener.onFailedToReceiveAd(ad);
		});
	}
}
