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
 * Fetches the top score on a background thread and keeps only the first entry, in
 * GameStats.topScore.
 */
final class HighScoreFetchThread
extends Thread {
	@Override
	public final void run() {
		HttpClient client = new DefaultHttpClient(new BasicHttpParams().setParameter
				("http.protocol.version", HttpVersion.HTTP_1_1));
		String top="";
		// Network and JSON failures are swallowed, so topScore keeps its previous value.
		try {
			GameStats.statsPost.setEntity(new UrlEncodedFormEntity(GameStats.highScoreParams));
			HttpResponse topScoreResult = client.execute(GameStats.statsPost);
			top = EntityUtils.toString(topScoreResult.getEntity());

			JSONArray topScores = new JSONArray(top);
			// An empty array also leaves the previous topScore in place.
			if (topScores.length() != 0) {
				JSONObject topObject = topScores.getJSONObject(0);
				GameStats.topScore = new HighScore(topObject.getString("nickname"),
											topObject.getInt("levelachieved"),
											topObject.getString("totalseconds"),
											topObject.getString("checkhash"));
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}
}
