package com.torroza.android;

import android.view.View;

/**
 * Adapter exposing the ad, view and WebView of a TorrozaAdLayout as an AdLayout
 */
final class TorrozaAdLayoutAdapter extends AdLayout
{
	final TorrozaAdLayout layout;
	
	TorrozaAdLayoutAdapter(TorrozaAdLayout _layout)
	{
		layout = _layout;
	}

	public Ad getAd()
	{
		return layout._ad;
	}
	
	public View getView()
	{
		return layout;
	}

	/**
	 * Call at most once per WebView, because the field is null afterward.
	 */
	public void destroyWebView()
	{
		layout._webView.destroy();
		layout._webView = null;
	}
}
