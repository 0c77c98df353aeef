// Stand-in for the ad network's server, on localhost: serves the rules, HTML, MM4RM and RTB ad markup,
// answers MM4RM signal and click URLs, and keeps what is posted to /adEvents. Built from what a caller configures.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdServer {
	private final HttpServer server;
	/** Base URL, the SDK's mediation URL */
	public final String url;
	public volatile int batchSize = 10;
	public volatile long reportFrequency = 60000;
	private final Map<String, List<JSONObject>> positions = new LinkedHashMap<>();
	private final Map<String, String> bodies = new ConcurrentHashMap<>();
	private final Map<String, Boolean> noFill = new ConcurrentHashMap<>();
	private final Map<String, Integer> hits = new ConcurrentHashMap<>();
	private final List<String> events = new CopyOnWriteArrayList<>();

	public AdServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", this::handle);
		server.start();
	}

	/** Adds a tag at the end of the position's list; markup null makes an SDK network tag (no request URL) */
	public synchronized AdServer tag(String position, String networkId, String tagId, String markup) throws Exception {
		JSONObject t = new JSONObject().put("networkId", networkId).put("tagId", tagId)
				.put("adRequestUrl", markup == null ? "" : url + "/ad/" + tagId).put("siteId", "site-" + tagId).put("adSpaceId", "inapp");
		positions.computeIfAbsent(position, p -> new ArrayList<>()).add(t);
		if (markup != null)
			bodies.put(tagId, markup);
		return this;
	}

	/** An HTML tag whose ad is a link to landing */
	public AdServer html(String position, String tagId, String landing) throws Exception {
		return tag(position, "HTML", tagId, "<a href=\"" + landing + "\">Ad " + tagId + "</a>");
	}

	/** An MM4RM tag: its click URL is this server's /click/{tagId}, its signals are /signal/{tagId}?mm4rm=... */
	public AdServer mm4rm(String position, String tagId, String source) throws Exception {
		String signal = url + "/signal/" + tagId + "?mm4rm=";
		return tag(position, "HTML", tagId, "<div id=\"_mm4rm_\"><script type=\"text/javascript\">var _mm4rm_source = \"" + source
				+ "\"; var _mm4rm_click = \"" + url + "/click/" + tagId + "\"; function s(w){new Image().src=\"" + signal
				+ "\"+w;}</script><a href=\"javascript:s('expand')\">Expand " + tagId + "</a></div>");
	}

	/** An RTB tag: answers {"ad","ad_pru","ad_buyer"} */
	public AdServer rtb(String position, String tagId, String markup, String pru, String buyer) throws Exception {
		return tag(position, "RTB", tagId, new JSONObject().put("ad", markup).put("ad_pru", pru).put("ad_buyer", buyer).toString());
	}

	/** A tag set to no fill answers 204 with no body */
	public void setFill(String tagId, boolean fill) {
		noFill.put(tagId, !fill);
	}

	/** Requests seen for a path (no query), e.g. "/ad/t1", "/click/t1" */
	public int hits(String path) {
		return hits.getOrDefault(path, 0);
	}

	/** Bodies posted to /adEvents, in order */
	public List<String> events() {
		return events;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String rules() throws Exception {
		JSONObject p = new JSONObject();
		for (Map.Entry<String, List<JSONObject>> e : positions.entrySet())
			p.put(e.getKey(), new JSONArray(e.getValue()));
		return new JSONObject().put("batchSize", batchSize).put("reportFrequency", reportFrequency).put("positions", p).toString();
	}

	private void handle(HttpExchange x) throws java.io.IOException {
		String path = x.getRequestURI().getPath();
		hits.merge(path, 1, Integer::sum);
		String body = "";
		int status = 200;
		try (InputStream in = x.getRequestBody()) {
			ByteArrayOutputStream posted = new ByteArrayOutputStream();
			in.transferTo(posted);
			if (path.equals("/rules"))
				body = rules();
			else if (path.startsWith("/ad/")) {
				String tag = path.substring(4);
				body = noFill.getOrDefault(tag, false) ? null : bodies.get(tag);
				status = body == null ? 204 : 200;
			} else if (path.startsWith("/adEvents"))
				events.add(posted.toString("UTF-8"));
			else if (!path.startsWith("/signal/") && !path.startsWith("/click/"))
				status = 404;
		} catch (Exception e) {
			status = 500;
		}
		byte[] out = body == null ? new byte[0] : body.getBytes("UTF-8");
		x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		x.getResponseBody().write(out);
		x.close();
	}
}
