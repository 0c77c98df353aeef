package com.torroza.android;

/**
 * MM4RM: runnable to dismiss expanded ad withing its thread
 */
final class OrmmaDismissRunnable implements Runnable
{	
	final OrmmaAdLayout layout;
	
	OrmmaDismissRunnable(OrmmaAdLayout adLayout)
	{
		layout = adLayout;
	}
	
	/**
	 * Closes the activity held by the layout's WebView. It is wrapped so it can be posted to that
	 * view's thread.
	 */
	public void run(){
		layout._webView.activity.dismiss();
	}
}
