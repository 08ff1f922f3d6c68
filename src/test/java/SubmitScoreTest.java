import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** A race's time submitted online, through the score server stand-in. */
public class SubmitScoreTest {

	@Test
	public void submitsTheRaceTimeAndTriesAgainWhenTheServerIsDown() throws Exception {
		// Started only to get a free port, then stopped, so the game first meets a closed port;
		// the same port is used again later.
		HttpServer server = ScoreServer.start(0);
		int port = server.getAddress().getPort();
		server.stop(0); // no server at first
		String url = "http://127.0.0.1:" + port;
		TrackMeet_N30 app = Game.toMenuWithServer(url);
		Game.open(app, 1);
		Game.shortRace(app, 1);
		Game.key(Game.FIRE); // on to the submit question
		assertEquals(9, app.state);
		Game.key(Game.SOFT_LEFT); // Yes
		app.name.setString("ABC");
		Game.command("OK");
		// The check expects a race under 10 s: score 532 gives "Time 00 : 05".
		assertTrue(Game.formText().startsWith("Submit Points\nName ABC\nTime 00 : 0" + app.score / 100));

		Game.command("OK");
		Game.until(() -> Game.formText().contains("Connection Failed"));
		server = ScoreServer.start(port);
		try {
			Game.command("Try Again");
			Game.until(() -> app.display.getCurrent() == app.intro);
			// The server holds exactly this one score, as name~~score.
			assertEquals("ABC~~" + app.score,
					Game.get(url + "/wapsite/ShowScore.asp?game=TrackMeet_N30_1&series=30&order=asc&top=10"));
			Game.sleep(500);
			assertEquals(2, app.state); // the menu, and it stays there
			assertEquals(app.intro, app.display.getCurrent());
		} finally {
			server.stop(0);
		}
	}
}
