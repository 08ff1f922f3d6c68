import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit on the main menu ends the MIDlet. */
public class ExitTest {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		TrackMeet_N30 app = Game.toMenu();
		Game.open(app, 8);
		// Item 8 is Exit; the wait ends once the bridge no longer holds this MIDlet.
		Game.until(() -> MIDletBridge.getCurrentMIDlet() != app);
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}
}
