import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The local top scores of each event, sorted, saved in the record store and read back. */
public class TopScoresTest {

	@Test
	public void aTimeThatBeatsTheThirdBestIsSortedInAndSaved() throws Exception {
		TrackMeet_N30 app = Game.toMenu();
		// Set before the race so that the new time sorts in behind AMY's 100.
		app.names[0] = "AMY";
		app.scores[0] = 100;
		Game.open(app, 1);
		Game.shortRace(app, 1); // the Dash
		Game.key(Game.FIRE);
		Game.key(Game.SOFT_RIGHT); // No: not online
		Game.command("OK");
		assertEquals("Enter Your Name", app.display.getCurrent().getTitle()); // an empty name is refused
		app.name.setString("ABC");
		Game.command("OK");
		assertEquals(2, app.state);
		int dash = app.score;
		// ABC's time lands second, after AMY's 100; the last two slots keep 35555.
		assertArrayEquals(new String[] { "AMY", "ABC", "B", "C" }, app.names);
		assertArrayEquals(new int[] { 100, dash, 35555, 35555 }, app.scores);

		Game.open(app, 5); // Top Score
		String shown = Game.shown(app.intro);
		// Seconds and hundredths with no padding: 5230 is shown as " 52 . 30.", 5205 as " 52 .
		// 5.".
		assertTrue(shown.contains("400m  Dash") && shown.contains("ABC") && shown.contains(" " + dash / 100 + " . " + dash % 100 + "."));
		Game.key(Game.DOWN);
		assertTrue(Game.shown(app.intro).contains("400m Hurdles"));
		Game.key(Game.FIRE);
		assertEquals(2, app.state);

		// names[1] is changed and the init flag cleared first, so the asserts below prove the data
		// came from the store.
		app.names[1] = "?"; // read back as a new start reads it
		app.save.gameHaveBeenInit = false;
		app.restartGame(app.save.getGameData());
		assertArrayEquals(new String[] { "AMY", "ABC", "B", "C" }, app.names);
		assertArrayEquals(new int[] { 100, dash, 35555, 35555 }, app.scores);

		Game.open(app, 1); // Play Again
		Game.shortRace(app, 2); // the Hurdles
		Game.key(Game.FIRE);
		Game.key(Game.SOFT_RIGHT);
		app.name.setString("HUR");
		Game.command("OK");
		// Record 1 is one UTF string: the Hurdles list, HUR with its score first, then A, B and C
		// at 35555, joined by @, /, *, ~, ^, ( and ).
		RecordStore store = RecordStore.openRecordStore("Athen212", false);
		String saved = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
		assertEquals("HUR@" + app.score + "/A*35555~B^35555(C)35555", saved);

		app.scores[1] = 110; // a time that beats none goes back to the menu without asking
		app.scores[2] = 120;
		Game.open(app, 1);
		Game.shortRace(app, 1);
		Game.key(Game.FIRE);
		Game.key(Game.SOFT_RIGHT);
		assertEquals(2, app.state);
		assertEquals(app.intro, app.display.getCurrent());
		// ABC is still second: nothing was sorted in.
		assertEquals("ABC", app.names[1]);
	}
}
