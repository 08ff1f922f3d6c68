/*
 * Plays one Dash through the emulator: Start2play, then FIRE on the first event. It waits on add
 * to catch each start call on screen, makes the runner fall, and alternates keys until pos is set.
 * It then checks the finish text against the app's own pos, sec, msec and score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The 400m Dash, run with alternating LEFT and RIGHT. */
public class DashTest {

	@Test
	public void aRaceRunToTheFinishGivesAPlacingAndATime() throws Exception {
		TrackMeet_N30 app = Game.toMenu();
		Game.open(app, 1); // Start2play
		Game.until(() -> app.display.getCurrent() == app.gameCanvas);
		Game.key(Game.FIRE); // 400m Dash
		Game.until(() -> app.add >= 3);
		assertTrue(Game.shown(app.gameCanvas).contains("ON YOUR MARKS"));
		Game.until(() -> app.add >= 12);
		assertTrue(Game.shown(app.gameCanvas).contains("GET SET"));
		Game.until(() -> app.add >= 21);
		assertTrue(Game.shown(app.gameCanvas).contains("GO !!"));

		for (int i = 0; i < 5; i++)
			Game.press(Game.LEFT); // one key too often: the runner falls
		Game.until(() -> app.fall == 1);
		Game.until(() -> app.fall == 0);

		Game.run(app);
		Game.until(() -> app.pos > 0);
		String end = "";
		// Painting eight times and joining the text collects strings that a single paint may not
		// draw.
		for (int i = 0; i < 8; i++)
			end += Game.shown(app.gameCanvas);
		String[] suffix = { "st", "nd", "rd", "th" };
		// The suffix is picked by pos - 1, so pos 2 reads "2nd".
		assertTrue(end.contains("You placed  " + app.pos + suffix[app.pos - 1]));
		assertTrue(end.contains(" " + app.sec + " . " + app.msec + " secs."));
		assertTrue(end.contains("New Record !!"));
		// Zero minutes, 45 s and 50 hundredths give (0 * 60 + 45) * 100 + 50 = 4550.
		assertEquals((app.min * 60 + app.sec) * 100 + app.msec, app.score);

		Game.key(Game.FIRE); // on to the submit question
		assertEquals(9, app.state);
		assertEquals(app.intro, app.display.getCurrent());
	}
}
