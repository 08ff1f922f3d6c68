import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The 400m Hurdles: FIRE jumps a hurdle, running into one knocks it down. */
public class HurdlesTest {

	/**
	 * Neither loop has a limit of its own; this timeout bounds both.
	 */
	@Test(timeout = 60000)
	public void fireClearsAHurdleAndRunningIntoOneFalls() throws Exception {
		TrackMeet_N30 app = Game.toMenu();
		Game.open(app, 1);
		Game.startRace(app, 2);
		assertEquals(2, app.level);

		for (int n = 0; app.jump == 0; n++) {
			Game.press(n % 2 == 0 ? Game.LEFT : Game.RIGHT);
			if (app.hx1 - app.px1 < 25)
				Game.press(Game.FIRE);
			Game.sleep(120);
		}
		Game.until(() -> app.jump == 0);
		// Both are still 0 after the landing; the next loop, without FIRE, needs hfall to turn
		// nonzero.
		assertEquals(0, app.hfall);
		assertEquals(0, app.fall);

		for (int n = 0; app.hfall == 0; n++) { // the next hurdle, without FIRE
			Game.press(n % 2 == 0 ? Game.LEFT : Game.RIGHT);
			Game.sleep(120);
		}
		Game.until(() -> app.fall == 1);
	}
}
