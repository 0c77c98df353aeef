// Stand-in for the Millennial Media SDK's ad view: its WebView uses MMWebViewClient and an "interface" bridge.
package com.millennialmedia.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class MMAdView extends FrameLayout {
	String clickUrl;

	public MMAdView(Context context) {
		super(context);
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new Bridge(), "interface");
		webView.setWebViewClient(new MMWebViewClient(new MMAdViewHolder(this)));
		addView(webView);
		setOnClickListener(v -> {
			if (clickUrl != null) context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		});
		setClickable(false);
	}

	final class Bridge {
		@JavascriptInterface
		public void setLoaded(boolean loaded) {
			setClickable(loaded);
		}

		@JavascriptInterface
		public void getUrl(String url) {
			clickUrl = url;
		}
	}
}
