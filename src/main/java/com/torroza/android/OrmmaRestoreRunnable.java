package com.torroza.android;

/**
 * MM4RM: runnable to restore Ad view withing its thread
 */
final class OrmmaRestoreRunnable implements Runnable
{	
	final OrmmaWebView webView;
	
	OrmmaRestoreRunnable(OrmmaWebView wv)
	{
		webView = wv;
	}
	
	/**
	 * Reached through the layout's post queue, so the restore runs on the UI thread after the
	 * detach callback has returned.
	 */
	public void run(){
		// Put this view and the contained ad component back in the layout the contained ad view
		webView.layout.restoreAdView();
	}
}
