// Stand-in for the ORMMA ad view: a WebView that loads the markup and tells its listener r what the ad does.
package org.ormma.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class i extends WebView {
	private r listener;
	private boolean expanded;

	public i(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Ormma(), "ormma");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView v, String url) {
				listener.e();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String url) {
				listener.f();
				open(url);
				return true;
			}
		});
	}

	public void b(String html) {
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	public void a(r l) {
		listener = l;
	}

	public boolean d() {
		return expanded;
	}

	void open(String url) {
		listener.a(url);
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** The script API the ad's markup calls as window.ormma. */
	public final class Ormma {
		@JavascriptInterface
		public void expand() {
			expanded = true;
			listener.d();
		}

		@JavascriptInterface
		public void close() {
			if (expanded) {
				expanded = false;
				listener.c();
			}
		}

		@JavascriptInterface
		public void hide() {
			setVisibility(GONE);
			listener.g();
		}

		@JavascriptInterface
		public void open(String url) {
			listener.h();
			i.this.open(url);
		}
	}
}
