/*
 * Starts a Dash and pauses it with the right soft key, then checks that the clock held in sec and
 * msec stops. It also checks that another screen taking the display pauses the race. The left soft
 * key opens the in-race menu (state 15), and each of its four items is tried: Continue2play keeps
 * lx2, New Game goes back to the event choice, Main Menu goes to state 2, and Exit ends the
 * MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.microemu.MIDletBridge;
import org.junit.Test;

/** The in-race menu, the right soft key's pause, and a hidden race pausing itself. */
public class InRaceMenuTest {

	@Test
	public void pausesAndOpensTheInRaceMenu() throws Exception {
		TrackMeet_N30 app = Game.toMenu();
		Game.open(app, 1);
		Game.startRace(app, 1);

		Game.key(Game.SOFT_RIGHT);
		assertTrue(app.checkPause);
		assertTrue(Game.shown(app.gameCanvas).contains("PAUSED"));
		// Seconds and hundredths join into one count, e.g. 3 s and 7 give 307. An unchanged count
		// after 400 ms shows the clock is stopped.
		int clock = app.sec * 100 + app.msec;
		Game.sleep(400);
		assertEquals(clock, app.sec * 100 + app.msec);
		Game.key(Game.SOFT_RIGHT);
		assertFalse(app.checkPause);
		Game.until(() -> app.sec * 100 + app.msec > clock);

		// No key is pressed here, yet checkPause becomes true once the Form hides the canvas.
		// Unpausing after the canvas is back still needs the right soft key.
		app.display.setCurrent(new Form("Incoming call"));
		Game.until(() -> app.checkPause);
		app.display.setCurrent(app.gameCanvas);
		Game.key(Game.SOFT_RIGHT);
		assertFalse(app.checkPause);

		// The finish line value is kept so it can be compared after Continue2play.
		int finish = app.lx2;
		Game.key(Game.SOFT_LEFT);
		assertEquals(15, app.state);
		String[] items = { "Continue2play", "New Game", "Main Menu", "Exit" };
		for (int i = 0; i < items.length; i++) {
			Game.until(() -> app.next == 2);
			assertTrue(Game.shown(app.intro).contains(items[i]));
			Game.key(Game.RIGHT);
		}
		Game.open(app, 1); // Continue2play: the same race
		Game.until(() -> app.display.getCurrent() == app.gameCanvas);
		assertEquals(1, app.in);
		assertEquals(finish, app.lx2);

		Game.key(Game.SOFT_LEFT);
		Game.open(app, 2); // New Game: the event choice
		Game.until(() -> app.display.getCurrent() == app.gameCanvas);
		assertEquals(0, app.in);
		Game.startRace(app, 1);

		Game.key(Game.SOFT_LEFT);
		Game.open(app, 3); // Main Menu
		assertEquals(2, app.state);
		assertEquals(app.intro, app.display.getCurrent());
		Game.open(app, 1); // Continue2play
		Game.until(() -> app.display.getCurrent() == app.gameCanvas);
		assertEquals(1, app.in);

		Game.key(Game.SOFT_LEFT);
		Game.open(app, 4); // Exit
		Game.until(() -> MIDletBridge.getCurrentMIDlet() != app);
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}
}
