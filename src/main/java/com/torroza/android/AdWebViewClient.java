package com.torroza.android;

import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient
{
	final TorrozaAdLayout layout;

	AdWebViewClient(TorrozaAdLayout layout)
	{
		this.layout = layout;
	}
	
	//****************************************************
	//** WebViewClient implementation                    **
	//****************************************************
	// The following callbacks are overridden in order to monitor the state of the WebView.
    @Override
    public final void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        
        // Resource loads go to MM4RM only after a page has finished.
        if (layout.m_Finished && layout._ad.isMM4RM())
        {
        	layout.MM4RM(webView, url);
        }
    }
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// On a later load of a non-MM4RM ad, the height is fixed once to the WebView's current
		// height.
		if (layout.m_Finished && !layout._ad.isMM4RM() && (!layout.m_FixedHeight))  // For the 2nd load, match webview height
		{
			layout.m_FixedHeight = true;
			layout.setLayoutParams(layout._webView, layout._ad.getWidth(), view.getHeight());  // onPageStarted()
		}

		super.onPageStarted(view, url, favicon);

		// Reset on every start. onPageFinished then re-adds the layout, which the switcher ignores
		// if it already shows it.
		layout.m_Finished = false;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Make sure cookies are saved
		CookieSyncManager.getInstance().sync();

		// Clicks on MM4RM ads are not reported here.
		if (!layout._ad.isMM4RM() && layout._ad.addClickToReport())
			layout.m_Layout.notifyClick();
			
        TorrozaContext.lauchBrowser(url, layout._ad.getPosition());
		TorrozaLog.v(layout._ad.getPosition(), "Launch Browser: " + url);
		// Every navigation opens the external browser. Returning true stops the WebView from
		// loading it.
		return true;
	}

	/**
	 * Called when the WebView finished loading the HTML.
	 * On the first finish the layout is added to the ad switcher.
	 */
	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if (!layout.m_Finished)
		{
			TorrozaAdSwitcher switcher = layout._ad.getSwitcher();
			if (switcher != null)
				switcher.addAdView(layout);
		}

		layout.m_Finished = true;

		if (layout._ad.isMM4RM())
		{
			layout.MM4RM(view, url);
		}
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		// Errors are only logged, and the ad stays in place.
		TorrozaLog.w(layout._ad.getPosition(), "WebView error: " + description + " errorCode=" + errorCode + " URL='" + failingUrl + "'");
	}
}
