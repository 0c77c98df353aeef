package com.torroza.android;

import android.webkit.WebView;

import com.torroza.android.reports2.AdReport2;
import com.torroza.android.reports2.ReportMgr2;
import com.torroza.android.rules.RuleMgr;

/**
 * Thread to allocate the User-Agent, that is waited-on in fetcher threads
 */
final class UserAgentThread extends Thread
{
	final String userAgent;

	UserAgentThread()
	{
    	// Built, read and destroyed in the constructor, on the caller's thread, since a WebView
    	// throws when it is used from another thread such as this background one.
    	final WebView webView = new WebView(TorrozaContext.s_Context);
		userAgent = webView.getSettings().getUserAgentString();
		webView.destroy();
	}
	
	public void run()
	{
		Thread.yield();
		ReportMgr2.start(TorrozaContext.s_Context);
		RuleMgr.start(TorrozaContext.s_Context);

		// Publishes under the class lock and notifies all, waking fetch threads waiting on
		// TorrozaContext.class.
		synchronized (TorrozaContext.class)
		{
			TorrozaContext.s_UserAgent = userAgent;
			TorrozaContext.class.notifyAll();
		}

		// Check whether a report should be sent
		AdReport2.checkSendReport();
    }
}
