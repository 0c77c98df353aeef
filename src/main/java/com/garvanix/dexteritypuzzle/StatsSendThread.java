package com.garvanix.dexteritypuzzle;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;

/**
 * Posts one stats message on a background thread; a request that fails on the network is kept for
 * GameStats.resendFailedRequests.
 */
final class StatsSendThread
extends Thread {
	// Taken from the hand-off slot when the thread is made, before a later message can replace it.
	final List<NameValuePair> statsParams = GameStats.pendingStatsParams;

	@Override
	public final void run() {
		HttpClient client = new DefaultHttpClient(new BasicHttpParams().setParameter
				(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1));
		try {
			// A request of its own, so statsPost stays free for the high score calls.
			HttpPost post = new HttpPost(GameStats.statsPost.getURI());
			post.setEntity(new UrlEncodedFormEntity(statsParams, HTTP.UTF_8));
			client.execute(post);
		} catch (IOException e) {
			GameStats.saveFailedRequest(statsParams);
		}
	}
}
