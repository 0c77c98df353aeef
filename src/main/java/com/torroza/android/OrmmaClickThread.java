/*
 * Background thread that requests a click URL once and logs the HTTP status; every failure,
 * including a malformed URL or a timeout, is only logged.
 */
package com.torroza.android;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 *  MM4RM: implements posting of click URL.
 */
final class OrmmaClickThread extends Thread
{
	final String url;
	final OrmmaAdLayout layout;
	
	OrmmaClickThread(OrmmaAdLayout _layout, String _url){
		layout = _layout;
		url = _url;
	}
	
	public final void run()
	{
		try
		{
			URL mURL = new URL(url);
			// setFollowRedirects is static, so it turns on redirect following for every
			// HttpURLConnection in the process.
			HttpURLConnection.setFollowRedirects(true);
			HttpURLConnection myConn = (HttpURLConnection)mURL.openConnection();
			myConn.setConnectTimeout(5000);
			myConn.setReadTimeout(5000);
			// Ask the server to close the connection after the response
			myConn.setRequestProperty("Connection", "close");
			myConn.connect();
			myConn.setConnectTimeout(30000);
			TorrozaLog.d("MM4RM Click Status = "+myConn.getResponseCode());
		}
		catch (Exception e)
		{
			TorrozaLog.d("MM4RM Click URL error: "+e.getMessage());
		}
		return;
	}
}
