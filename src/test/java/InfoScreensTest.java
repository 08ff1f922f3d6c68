/*
 * Opens menu items 2, 3 and 7 in turn and checks the title and opening text of each form. BACK
 * must then put the menu, state 2, back on screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Game2play, How2play and About open their text forms; BACK returns to the menu. */
public class InfoScreensTest {

	@Test
	public void opensEachInfoFormAndGoesBack() throws Exception {
		TrackMeet_N30 app = Game.toMenu();
		int[] items = { 2, 3, 7 };
		String[] texts = { "Game2play\nAll roads lead to Greece", "How2play\n400m Dash", "About\nCopyright" };
		for (int i = 0; i < items.length; i++) {
			Game.open(app, items[i]);
			Game.until(() -> app.display.getCurrent() instanceof Form);
			assertTrue(Game.formText().startsWith(texts[i]));
			Game.command("BACK");
			assertEquals(2, app.state);
			assertEquals(app.intro, app.display.getCurrent());
		}
	}
}
