/*
 * Seeds a local score server with three Dash scores and one Hurdles score, then starts the game
 * pointed at it and reads each event's Hall of Fame form. Every response body passes through
 * InTwoParts, so the game must gather each reply across more than one read. The lists come back
 * lowest score first. Stopping the server before one more request shows the Connection Error
 * alert, and the game then returns to the menu in state 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** The Hall of Fame lists each event's online scores, best first, also when they arrive in parts. */
public class HallOfFameTest {

	@Test
	public void listsEachEventsScoresFromTheServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/wapsite/", new ScoreServer()).getFilters().add(new InTwoParts());
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		// Each entry finishes the game name and adds a name and score. "_1" gives TrackMeet_N30_1,
		// the Dash list, and "_2" gives the Hurdles list.
		String[] entries = { "_1&name=BOB&score=4550", "_1&name=AMY&score=4210", "_1&name=CAT&score=6130", "_2&name=DAN&score=5820" };
		for (String entry : entries)
			Game.get(url + "/wapsite/SubmitScore.asp?game=TrackMeet_N30" + entry + "&series=30");
		TrackMeet_N30 app = Game.toMenuWithServer(url);
		Game.open(app, 6);
		assertTrue(Game.shown(app.intro).contains("Top 10 Scores"));
		Game.key(Game.DOWN);
		assertTrue(Game.shown(app.intro).contains("Note: This function"));
		Game.key(Game.SOFT_LEFT); // Continue: the event choice
		assertEquals(6, app.state);
		assertTrue(Game.shown(app.intro).contains("400m Hurdles"));

		Game.key(Game.FIRE); // the Dash
		assertTrue(Game.formText().contains("Please wait while retrieving online scores..."));
		Game.until(() -> Game.formText().contains("3. "));
		// Scores in hundredths print as mm:ss.hh: 4210 becomes 00:42.10 and 6130 becomes 01:01.30,
		// lowest first.
		assertEquals("Hall of fame\nTop 10 scores\n400m Race\n1. AMY - 00:42.10\n2. BOB - 00:45.50\n3. CAT - 01:01.30\n",
				Game.formText());
		Game.command("Back");
		assertEquals(app.intro, app.display.getCurrent());
		Game.key(Game.DOWN);
		Game.key(Game.FIRE); // the Hurdles
		Game.until(() -> Game.formText().contains("1. "));
		assertEquals("Hall of fame\nTop 10 scores\n400m Hurdles\n1. DAN - 00:58.20\n", Game.formText());
		Game.command("Back");

		server.stop(0);
		Game.key(Game.FIRE);
		Game.until(() -> app.display.getCurrent() instanceof Alert);
		assertEquals("Connection Error", app.display.getCurrent().getTitle());
		Game.until(() -> app.display.getCurrent() == app.intro);
		assertEquals(2, app.state);
	}

	/** Each page's body arrives in two parts, as over a slow network. */
	static class InTwoParts extends Filter {
		public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
			final OutputStream body = exchange.getResponseBody();
			exchange.setStreams(null, new FilterOutputStream(body) {
				public void write(byte[] b, int off, int len) throws IOException {
					// Half the bytes, rounded down, are sent and flushed, and after 300 ms the
					// rest follows: a length of 5 goes as 2, then 3.
					body.write(b, off, len / 2);
					body.flush();
					Game.sleep(300);
					body.write(b, off + len / 2, len - len / 2);
				}
			});
			chain.doFilter(exchange);
		}

		public String description() {
			return "the body in two parts";
		}
	}
}
