import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Loading screen, intro, and the main menu's eight items. */
public class StartTest {

	@Test
	public void startsPastTheIntroAndCyclesTheMainMenu() throws Exception {
		TrackMeet_N30 app = Game.toMenu(); // loading (state 0), intro (1) with its tune, FIRE: menu (2)
		assertTrue(app.intros.playing);
		String[] items = { "Start2play", "Game2play", "How2play", "Sound ON", "Top Score", "Hall of Fame", "About", "Exit" };
		for (int i = 0; i < items.length; i++) {
			Game.until(() -> app.next == 2);
			assertEquals(i + 1, app.selectno);
			assertTrue(Game.shown(app.intro).contains(items[i]));
			Game.key(Game.RIGHT);
		}
		// RIGHT from item 8 wraps to 1, and LEFT from 1 wraps to 8.
		assertEquals(1, app.selectno);
		Game.key(Game.LEFT);
		assertEquals(8, app.selectno);

		app.state = 1; // the intro again: the left soft key opens the menu too
		Game.until(() -> app.j == 5);
		Game.key(Game.SOFT_LEFT);
		assertEquals(2, app.state);

		Game.open(app, 1); // Start2play: the event choice
		Game.until(() -> app.display.getCurrent() == app.gameCanvas);
		String choice = Game.shown(app.gameCanvas);
		assertTrue(choice.contains("400m Dash") && choice.contains("400m Hurdles") && choice.contains("Back to Main Menu"));

		MIDletBridge.getMIDletAccess().pauseApp(); // the window minimised and restored: startApp runs again
		MIDletBridge.getMIDletAccess().startApp();
		Game.until(() -> app.state == 1);
		int paints = app.count; // the intro repaints once a timer tick
		// 2000 ms at 80 ms is 25 paints; two timers would give about 50, so 35 separates them.
		Game.sleep(2000);
		assertTrue(app.count - paints < 35); // one 80 ms timer, not two
	}
}
