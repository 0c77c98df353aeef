package com.garvanix.dexteritypuzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameStats {

	/**
	 * Shared by every message builder below; gives local time on a 24-hour clock, zero-padded, as
	 * year-month-day hour:minute:second.
	 */
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Sent as the high-score level; stays -1 until something assigns it, so set it before
	 * sendHighScore.
	 */
	public static int currentLevel = -1;
	public static String totalSeconds = "";
	public static String nickName = "";
	public static HighScore lowestHighScore = null;
	// The setting dexterity.statsUrl points the stats at another server; read once, before statsPost is built.
	private static String statsUrl = System.getProperty("dexterity.statsUrl", "http://gamestats.example/dexterity/gamestats.php");
	public static Context context = null;
	/**
	 * One request object reused by fetchHighScores and sendHighScore; each replaces its entity
	 * just before executing it.
	 */
	static HttpPost statsPost = new HttpPost(GameStats.statsUrl);
	/**
	 * Single hand-off slot: each sendStats call overwrites it just before starting a new
	 * StatsSendThread.
	 */
	static List<NameValuePair> pendingStatsParams;
	static List<NameValuePair> highScoreParams;
	
	/**
	 * Appends one request to the stored retry stack, a JSON array with one inner array per failed
	 * request. If context is unset, the lookup throws and the request is dropped.
	 */
	protected static void saveFailedRequest(List<NameValuePair> arrayList) {
		SharedPreferences preferences = null;
		try {
			preferences = context.getSharedPreferences("DexterityGameCommsStack", Context.MODE_PRIVATE);
		} catch (Exception e) {
			return;
		}
		String stackString = preferences.getString("failedStack", "");
		JSONArray json;
		if( stackString.compareTo("") != 0 ) {
			try {
				// Text that no longer parses restarts the stack empty, so earlier entries are lost
				// on this write.
				json = new JSONArray(stackString);
			} catch (JSONException e1) {
				json = new JSONArray();
			}
		} else {
			json = new JSONArray();
		}
		// Each pair is kept as its name=value text, the form resendFailedRequests reads back.
		JSONArray request = new JSONArray();
		for (NameValuePair pair : arrayList) request.put(pair.toString());
		json.put(request);
		Editor prefEditor = preferences.edit();
		prefEditor.putString("failedStack", json.toString());
		prefEditor.commit();
	}
	
	/**
	 * Replays every stored request once on the calling thread, keeping only those that fail with a
	 * network error.
	 */
	public static void resendFailedRequests() {
		SharedPreferences preferences = null;
		try {
			preferences = context.getSharedPreferences("DexterityGameCommsStack", Context.MODE_PRIVATE);
		} catch (Exception e) {
			return;
		}
		String stackString = preferences.getString("failedStack", "");
		if( stackString.compareTo("") != 0 ) {
			JSONArray jsonArray;
			try {
				// An unparseable stack reads as empty; nothing is written back in that case, so
				// the stored text stays as it is.
				jsonArray = new JSONArray(stackString);
			} catch (JSONException e1) {
				jsonArray = new JSONArray();
			}
			int totalElementsInArray = jsonArray.length();
			if (totalElementsInArray > 0) {
				List<JSONArray> newStack = new ArrayList<JSONArray>();
				StringBuilder replayUrl = new StringBuilder();
				HttpClient httpClient;
				HttpParams pNetParams = new BasicHttpParams();
				HttpProtocolParams.setVersion(pNetParams, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(pNetParams, HTTP.UTF_8);
				httpClient = new DefaultHttpClient(pNetParams);
				for( int i = 0; i < totalElementsInArray; i++ ) {
					JSONArray currentStack;
					try {
						currentStack = jsonArray.getJSONArray(i);
					} catch (JSONException e1) {
						// Entries that are not arrays never reach newStack, so the final write
						// removes them.
						continue;
					}
					int totalElementsInCurrentStack = currentStack.length();
					// Empty entries are likewise removed for good.
					if( totalElementsInCurrentStack > 0 ) {
						replayUrl.setLength(0);
						try {
							replayUrl.append(statsUrl);
							replayUrl.append('?');

							final int equalSignIndex;
							// Each element is read back as text of the form name=value and split
							// at the first '='. Only the value is URL-encoded, so "nick=a b"
							// becomes "nick=a+b". With no '=', indexOf gives -1 and the whole text
							// is encoded as the value.
							equalSignIndex = String.valueOf(currentStack.get(0)).indexOf("=");
							replayUrl.append(String.valueOf(currentStack.get(0)).substring(0, equalSignIndex+1));
							replayUrl.append(
									URLEncoder.encode(String.valueOf(currentStack.get(0)).substring(equalSignIndex+1)
											, "UTF-8") );
							for(int j = 1; j < totalElementsInCurrentStack; j++) {
								replayUrl.append('&');
								final int eqIndex;
								eqIndex = String.valueOf(currentStack.get(j)).indexOf("=");
								replayUrl.append(String.valueOf(currentStack.get(j)).substring(0, eqIndex+1));
								replayUrl.append(
										URLEncoder.encode(String.valueOf(currentStack.get(j)).substring(eqIndex+1)
												, "UTF-8") );
							}
						} catch (JSONException e) {
							//If the JSON pulled from the preferences is found to be corrupt
							//Simply discard it, since it cannot be properly reconstructed
							continue;
						} catch (UnsupportedEncodingException e) {
							//If the current JSON cannot be properly sent
							//Simply discard it, since it cannot be properly reconstructed
							continue;
						} catch (Exception e) {
							continue;
						}
						try {
							// Replays go out as GET with the parameters in the query string,
							// unlike the POST form body used on the first send. Any response,
							// whatever its status, counts as delivered. Its body is read so the one
							// connection is free for the next replay.
							HttpGet httpGet = new HttpGet(new URI(replayUrl.toString()));
							EntityUtils.consume(httpClient.execute(httpGet).getEntity());
						} catch(ClientProtocolException e) {
							//Keep the current failed request so that it can be resent the next time we
							//try again
							newStack.add(currentStack);
						} catch (IOException e) {
							//Keep the current failed request so that it can be resent the next time we
							//try again
							newStack.add(currentStack);
						} catch (URISyntaxException e) {
							//If this is still not sent, it cannot properly be resent again
							//Simply discard it, since it cannot be properly reconstructed
							continue;
						}
					}
					
				}
				// Replaces the whole stored stack; entries appended after it was read above are
				// not kept.
				Editor prefEditor = preferences.edit();
				if( newStack.size() > 0 ) {
					//If there are still some requests that could not be reissued, store them once again
					prefEditor.putString("failedStack", new JSONArray(newStack).toString());
				} else {
					//All requests have been performed successfully
					prefEditor.putString("failedStack", "");
				}
				prefEditor.commit();
			}
		}
	}
	
	/**
	 * Mutates the caller's list: the device fields are appended to it before the hand-off.
	 */
	private static void sendStats(List<NameValuePair> statsParams) {
		
		//Add the basic device information to have and idea of what device
		//the user is currently using
		statsParams.add(new BasicNameValuePair("uid", GameSettings.deviceKey));
		statsParams.add(new BasicNameValuePair("creation_date", GameStats.dateFormat.format(new Date())));
		statsParams.add(new BasicNameValuePair("android_version", Build.VERSION.RELEASE));
		statsParams.add(new BasicNameValuePair("brand", Build.BRAND));
		statsParams.add(new BasicNameValuePair("phone_model", Build.MODEL));
		statsParams.add(new BasicNameValuePair("fingerprint", Build.FINGERPRINT));
		statsParams.add(new BasicNameValuePair("configuration", GameSettings.deviceConfiguration));

		//Launch our status sender on a separate thread
		pendingStatsParams = statsParams;
		StatsSendThread sst = new StatsSendThread();
		sst.start();

	}
	
	/**
	 * Same single-slot hand-off as sendStats, through highScoreParams.
	 */
	public static void requestLowestHighScore() {

		//Set up the parameters based on the type of message we want to send
		highScoreParams = new ArrayList<NameValuePair>();
		highScoreParams.add(new BasicNameValuePair("get_lowest_game_high_score", "1"));

		//Launch our status sender on a separate thread
		HighScoreFetchThread hsft = new HighScoreFetchThread();
		hsft.start();
	}
	
	/**
	 * Blocks on the network. Returns an empty array, never null, when the request or parse fails.
	 * If parsing fails partway, the array already allocated is returned with null slots after the
	 * last good entry.
	 */
	public static HighScore[] fetchHighScores() {
		
		HighScore[] toReturn = null;
		List<NameValuePair> fetchParams = new ArrayList<NameValuePair>();
		fetchParams.add(new BasicNameValuePair("get_game_high_score", "1"));
		try {
			HttpParams httpParams = new BasicHttpParams()
				.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			statsPost.setEntity(new UrlEncodedFormEntity(fetchParams));
			HttpResponse httpResponse = httpClient.execute(statsPost);
			
			// Expects a JSON array of objects with nickname, levelachieved (an int), totalseconds
			// and checkhash.
			JSONArray ja = new JSONArray(EntityUtils.toString(httpResponse.getEntity()));
			int elements = ja.length();
			toReturn = new HighScore[elements];
			for( int scoresRetrieved = 0; scoresRetrieved < elements; scoresRetrieved++) {
				JSONObject temp = ja.getJSONObject(scoresRetrieved);
				toReturn[scoresRetrieved] = new HighScore(temp.getString("nickname")
						, temp.getInt("levelachieved")
						, temp.getString("totalseconds")
						, temp.getString("checkhash"));
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		}
		return (toReturn == null ? new HighScore[0] : toReturn);
	}
	
	/**
	 * Blocks on the network like fetchHighScores. Stores nickName in the static field before
	 * sending. Only ClientProtocolException and IOException queue the request for resend.
	 */
	public static void sendHighScore(Date timeStamp, String nickName) {
		List<NameValuePair> scoreParams = new ArrayList<NameValuePair>();
		GameStats.nickName = nickName;
		scoreParams.add(new BasicNameValuePair("game_high_score", "1"));
		scoreParams.add(new BasicNameValuePair("user_uid", GameSettings.deviceKey));
		scoreParams.add(new BasicNameValuePair("session_uid", GameSettings.sessionInfo));
		try {
			scoreParams.add(new BasicNameValuePair("nick_name", URLEncoder.encode(nickName, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			scoreParams.add(new BasicNameValuePair("nick_name", nickName));
		}
		scoreParams.add(new BasicNameValuePair("date_time", GameStats.dateFormat.format(timeStamp)));
		// The level and total_seconds values come from static fields, not parameters, so those
		// fields must be set first.
		scoreParams.add(new BasicNameValuePair("level", String.valueOf(GameStats.currentLevel)));
		scoreParams.add(new BasicNameValuePair("total_seconds", GameStats.totalSeconds));
		scoreParams.add(new BasicNameValuePair("uid", GameSettings.deviceKey));
		scoreParams.add(new BasicNameValuePair("creation_date", GameStats.dateFormat.format(new Date())));
		scoreParams.add(new BasicNameValuePair("android_version", Build.VERSION.RELEASE));
		scoreParams.add(new BasicNameValuePair("brand", Build.BRAND));
		scoreParams.add(new BasicNameValuePair("phone_model", Build.MODEL));
		scoreParams.add(new BasicNameValuePair("fingerprint", Build.FINGERPRINT));
		scoreParams.add(new BasicNameValuePair("configuration", GameSettings.deviceConfiguration));

		try {
			HttpParams httpParams = new BasicHttpParams()
				.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			statsPost.setEntity(new UrlEncodedFormEntity(scoreParams));
			httpClient.execute(statsPost);

		} catch (ClientProtocolException e) {
			//If a communication error occurs, save the current stats to be processed later
			//when a new communication context has been created
			GameStats.saveFailedRequest(scoreParams);
		} catch (IOException e) {
			//If a communication error occurs, save the current stats to be processed later
			//when a new communication context has been created
			GameStats.saveFailedRequest(scoreParams);
		}
	}
	
	public static void sendGameStart(Date timeStamp, String gameVersion) {
		
		//Set up the parameters based on the type of message we want to send
		List<NameValuePair> gameRunParams = new ArrayList<NameValuePair>();
		gameRunParams.add(new BasicNameValuePair("session_uid", GameSettings.sessionInfo));
		gameRunParams.add(new BasicNameValuePair("number_of_uses", String.valueOf(GameSettings.numberOfUses)));
		gameRunParams.add(new BasicNameValuePair("game_run", "1"));
		gameRunParams.add(new BasicNameValuePair("date_time", GameStats.dateFormat.format(timeStamp)));
		gameRunParams.add(new BasicNameValuePair("game_version", gameVersion));

		sendStats(gameRunParams);

	}
	
	public static void sendGameEnd(Date timeStamp, int levelAchieved, boolean gameWon, float secondsSpent, float totalSeconds) {
		
		//Set up the parameters based on the type of message we want to send
		List<NameValuePair> gameEndParams = new ArrayList<NameValuePair>();
		// Tags the session with the game counter; sessionInfo "abc" and gamesPlayed 7 give "abc +
		// 7".
		gameEndParams.add(new BasicNameValuePair("session_uid", GameSettings.sessionInfo + " + " + GameSettings.gamesPlayed));
		gameEndParams.add(new BasicNameValuePair("number_of_uses", String.valueOf(GameSettings.numberOfUses)));
		gameEndParams.add(new BasicNameValuePair("game_id", String.valueOf(GameSettings.gamesPlayed)));
		gameEndParams.add(new BasicNameValuePair("game_arcade", "1"));
		gameEndParams.add(new BasicNameValuePair("level", String.valueOf(levelAchieved)));
		gameEndParams.add(new BasicNameValuePair("date_time", GameStats.dateFormat.format(timeStamp)));
		gameEndParams.add(new BasicNameValuePair("game_won", String.valueOf(gameWon)));
		// Float text, so 12.5f is sent as "12.5".
		gameEndParams.add(new BasicNameValuePair("seconds", String.valueOf(secondsSpent)));
		gameEndParams.add(new BasicNameValuePair("total_seconds", String.valueOf(totalSeconds)));

		sendStats(gameEndParams);

	}
	
	/**
	 * Returns a 32-character uppercase hex MD5 of a 15-character number, the build fingerprint and
	 * GameSettings.deviceId. Each Build field adds one digit, its length mod 10, so a 12-character
	 * field adds "2". A null field throws, and the fixed default is kept.
	 */
	public static String computeDeviceHash() {
		String pseudoImei = "42:55:28:10:53:85";
		try {
		   pseudoImei = "35" + //we make this look like a valid IMEI
		         Build.BOARD.length()%10 + Build.BRAND.length()%10 +
		         Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
		         Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
		         Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
		         Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
		         Build.TAGS.length()%10 + Build.TYPE.length()%10 +
		         Build.USER.length()%10 ; //13 digits
		} catch (Exception e) {
		   //don't care, the default is just fine
		}
		String uuid = pseudoImei + Build.FINGERPRINT + GameSettings.deviceId;
		MessageDigest digester;
		digester = null;
		try {
			digester = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		digester.update(uuid.getBytes(), 0, uuid.length());
		byte[] digest_bytes = digester.digest();
		int intValue;
		String hex_string = new String();
		for(int i=0;i<digest_bytes.length;i++){
		    // For example, byte -1 gives 255, written "ff"; 16 digest bytes give 32 characters.
		    intValue=0x00FF & digest_bytes[i]; //unsigned byte value (0..255)
		    if(intValue<=15){
		        hex_string=hex_string+"0";
		        //we must print a two-digit hexa number. F.Ex: if the value is 5 then we must print 05.
		    }
		    hex_string=hex_string+Integer.toHexString(intValue); //converting to hexadecimal
		}
		return hex_string.toUpperCase();
	}

}
