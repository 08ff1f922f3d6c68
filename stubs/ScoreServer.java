/*
 * Stand-in for the game's online score server, which can't be had here: a small HTTP server
 * on 127.0.0.1 that answers the two pages the game calls and keeps the scores in memory.
 *   /wapsite/SubmitScore.asp?game=G&name=N&score=S&series=30  keeps N with S for the game G
 *   /wapsite/ShowScore.asp?game=G&series=30&order=asc&top=T    G's scores, lowest first, at most T,
 *                                                              as name~~score~~name~~score
 * Start: java -cp target/TrackMeet_N30.jar ScoreServer [port]  (port 8030 by default)
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer implements HttpHandler {
	private final Map<String, List<Object[]>> games = new HashMap<String, List<Object[]>>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wapsite/", new ScoreServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8030;
		start(port);
		System.out.println("Score server stand-in on http://127.0.0.1:" + port);
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String page = exchange.getRequestURI().getPath();
		StringBuilder body = new StringBuilder();
		int status = 200;
		synchronized (games) {
			List<Object[]> game = games.get(query.get("game"));
			if (game == null) {
				game = new ArrayList<Object[]>();
				games.put(query.get("game"), game);
			}
			if (page.endsWith("/SubmitScore.asp")) {
				game.add(new Object[] { query.get("name"), Integer.valueOf(query.get("score")) });
				body.append("OK");
			} else if (page.endsWith("/ShowScore.asp")) {
				Collections.sort(game, new Comparator<Object[]>() {
					public int compare(Object[] a, Object[] b) {
						return ((Integer) a[1]).compareTo((Integer) b[1]);
					}
				});
				int top = Integer.parseInt(query.get("top"));
				for (int i = 0; i < game.size() && i < top; i++)
					body.append(i > 0 ? "~~" : "").append(game.get(i)[0]).append("~~").append(game.get(i)[1]);
			} else {
				status = 404;
			}
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length > 0 ? bytes.length : -1);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
