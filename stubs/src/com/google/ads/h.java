// Stand-in for the Google ads SDK's banner view: a text view that loads by answering its listener.
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class h extends TextView {
	private c listener;
	public d request;

	public h(Activity a, g size, String adUnitId) {
		super(a);
		setText("AdMob ad " + adUnitId);
		setMinWidth(size.width);
		setMinHeight(size.height);
	}

	public void setAdListener(c l) {
		listener = l;
	}

	public void loadAd(d r) {
		request = r;
		r.answer(listener, this);
	}
}
