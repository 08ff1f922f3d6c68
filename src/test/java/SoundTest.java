/*
 * Runs a short Dash with sound off, where the beep, land and over sounds never play. It then turns
 * sound on and checks that each of them plays at GO, the fall and the finish.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Sound ON/OFF turns the race's sounds on and off. */
public class SoundTest {

	@Test
	public void aRacePlaysItsSoundsOnlyWithSoundOn() throws Exception {
		TrackMeet_N30 app = Game.toMenu();
		// Item 4 toggles the sound, and its label then reads Sound OFF.
		Game.open(app, 4);
		Game.until(() -> app.next == 2);
		assertTrue(Game.shown(app.intro).contains("Sound OFF"));
		Game.open(app, 1);
		Game.startRace(app, 1);
		for (int i = 0; i < 5; i++)
			Game.press(Game.LEFT);
		Game.until(() -> app.fall == 1);
		app.lx2 = 100;
		Game.run(app);
		Game.sleep(300);
		assertFalse(app.beep.playing || app.land.playing || app.over.playing);
		// These steps leave the result screens and come back to the main menu.
		Game.key(Game.FIRE);
		Game.key(Game.SOFT_RIGHT);
		Game.command("Cancel");

		Game.open(app, 4); // Sound ON
		Game.open(app, 1);
		Game.startRace(app, 1);
		assertTrue(app.beep.playing); // GO
		for (int i = 0; i < 5; i++)
			Game.press(Game.LEFT);
		Game.until(() -> app.fall == 1);
		assertTrue(app.land.playing);
		app.lx2 = 100;
		Game.run(app);
		Game.until(() -> app.over.playing);
	}
}
