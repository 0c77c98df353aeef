// Stands in for the game's stats and high-score server (gamestats.php): a localhost HTTP server that keeps the
// game runs, game ends and high scores it receives and answers the high-score queries from what it kept.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatsServer {
	public final List<Map<String, String>> gameRuns = new CopyOnWriteArrayList<>();
	public final List<Map<String, String>> gameEnds = new CopyOnWriteArrayList<>();
	public final List<Map<String, String>> highScores = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	/** Port 0 takes a free port. */
	public StatsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/dexterity/gamestats.php", this::answer);
	}

	/** Starts serving and gives the stats URL. */
	public String start() {
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/dexterity/gamestats.php";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		// A first send posts a form; a replay from the failed-request queue puts the same pairs in the query.
		String form = exchange.getRequestURI().getRawQuery();
		if (form == null)
			form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] nameValue = pair.split("=", 2);
			params.put(decode(nameValue[0]), nameValue.length > 1 ? decode(nameValue[1]) : "");
		}
		String reply = "";
		if (params.containsKey("game_run"))
			gameRuns.add(params);
		else if (params.containsKey("game_arcade"))
			gameEnds.add(params);
		else if (params.containsKey("game_high_score"))
			highScores.add(params);
		else if (params.containsKey("get_game_high_score"))
			reply = board(false);
		else if (params.containsKey("get_lowest_game_high_score"))
			reply = board(true);
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The board best first (higher level, then fewer seconds), or only its lowest entry. */
	private String board(boolean lowestOnly) {
		List<Map<String, String>> board = new ArrayList<>(highScores);
		board.sort(Comparator.comparing((Map<String, String> s) -> -Integer.parseInt(s.get("level")))
				.thenComparing(s -> Float.parseFloat(s.get("total_seconds"))));
		JSONArray answer = new JSONArray();
		for (Map<String, String> score : lowestOnly && !board.isEmpty() ? board.subList(board.size() - 1, board.size()) : board) {
			JSONObject entry = new JSONObject();
			try {
				// The game encodes the nickname once before the form does.
				entry.put("nickname", decode(score.get("nick_name")));
				entry.put("levelachieved", Integer.parseInt(score.get("level")));
				entry.put("totalseconds", score.get("total_seconds"));
				entry.put("checkhash", score.get("user_uid"));
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
			answer.put(entry);
		}
		return answer.toString();
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
