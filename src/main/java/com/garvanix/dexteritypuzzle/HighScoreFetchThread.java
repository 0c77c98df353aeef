package com.garvanix.dexteritypuzzle;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the lowest high score on a background thread and keeps only the first entry, in
 * GameStats.lowestHighScore.
 */
final class HighScoreFetchThread
extends Thread {
	@Override
	public final void run() {
		HttpClient client = new DefaultHttpClient(new BasicHttpParams().setParameter
				("http.protocol.version", HttpVersion.HTTP_1_1));
		String answer="";
		// Network and JSON failures are swallowed, so lowestHighScore keeps its previous value.
		try {
			GameStats.statsPost.setEntity(new UrlEncodedFormEntity(GameStats.highScoreParams));
			HttpResponse response = client.execute(GameStats.statsPost);
			answer = EntityUtils.toString(response.getEntity());

			JSONArray scores = new JSONArray(answer);
			// An empty array also leaves the previous lowestHighScore in place.
			if (scores.length() != 0) {
				JSONObject entry = scores.getJSONObject(0);
				GameStats.lowestHighScore = new HighScore(entry.getString("nickname"),
											entry.getInt("levelachieved"),
											entry.getString("totalseconds"),
											entry.getString("checkhash"));
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}
}
