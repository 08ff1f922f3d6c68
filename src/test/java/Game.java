import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.ui.CommandUI;

/** Runs TrackMeet_N30 in MicroEmulator's Headless runner and plays it with the host's key codes. */
class Game {
	/**
	 * Host key codes; the soft keys arrive as -6 and -7 on the full-screen canvas.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/** Starts the MIDlet (one a JVM) and waits for the main menu, past the loading screen and the intro. */
	static TrackMeet_N30 toMenu(String... options) {
		// 96 x 65 is the screen size; shown() draws on an image of the same size.
		final List<String> args = new ArrayList<String>(Arrays.asList("--usesystemclassloader", "--resizableDevice", "96", "65"));
		args.addAll(Arrays.asList(options));
		args.add("TrackMeet_N30");
		// Headless.main runs on its own thread, so this thread is free to poll the MIDlet's
		// fields.
		new Thread(() -> Headless.main(args.toArray(new String[0]))).start();
		until(() -> MIDletBridge.getCurrentMIDlet() instanceof TrackMeet_N30);
		TrackMeet_N30 app = (TrackMeet_N30) MIDletBridge.getCurrentMIDlet();
		// State 1 is the intro; FIRE there leads to the menu, state 2.
		until(() -> app.state == 1);
		key(FIRE);
		until(() -> app.state == 2);
		return app;
	}

	/** Starts the game with the descriptor's Score-Server attribute pointing at url. */
	static TrackMeet_N30 toMenuWithServer(String url) throws Exception {
		// The descriptor holds only this one attribute and is deleted when the JVM exits.
		File jad = File.createTempFile("TrackMeet_N30", ".jad");
		jad.deleteOnExit();
		Files.write(jad.toPath(), ("Score-Server: " + url + "\n").getBytes());
		return toMenu("--propertiesjad", jad.getPath());
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void press(int code) {
		// Press and release back to back with no wait; key() adds the wait.
		display().keyPressed(code);
		display().keyReleased(code);
	}

	/** A key press, then time for the game's 80 ms timer to take it and redraw. */
	static void key(int code) {
		press(code);
		// 250 ms covers three 80 ms ticks (240 ms).
		sleep(250);
	}

	/** Moves the main menu (eight items) or the in-race menu to item n, and opens it with FIRE. */
	static void open(TrackMeet_N30 app, int n) {
		// No timeout here: an n that the current menu lacks never ends the loop.
		while (app.selectno != n)
			key(RIGHT);
		key(FIRE);
	}

	static void command(String label) {
		// The first command whose label matches exactly is fired, as if chosen on the current
		// screen.
		for (Object ui : display().getCurrentUI().getCommandsUI()) {
			Command c = ((CommandUI) ui).getCommand();
			if (c.getLabel().equals(label)) {
				display().commandAction(c, display().getCurrent());
				sleep(250);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + display().getCurrent());
	}

	/** Event 1 (the Dash) or 2 (the Hurdles) from the event choice, until GO is over. */
	static void startRace(TrackMeet_N30 app, int event) {
		// Both conditions must hold before DOWN is pressed, so no key reaches an earlier screen.
		until(() -> app.display.getCurrent() == app.gameCanvas && app.in == 0);
		while (app.select1 != event)
			key(DOWN);
		key(FIRE);
		// Past 25 is after the GO call, which DashTest sees from 21 on.
		until(() -> app.add > 25);
	}

	/** Alternates LEFT and RIGHT until the runner is past the finish line. */
	static void run(TrackMeet_N30 app) {
		// One minute for the whole race, longer than the 20 s that until() allows.
		long end = System.currentTimeMillis() + 60000;
		for (int n = 0; app.nil == 0; n++) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the race did not end");
			// Keys must alternate: DashTest shows that one key too often makes the runner fall.
			press(n % 2 == 0 ? LEFT : RIGHT);
			// 120 ms is one and a half 80 ms ticks.
			sleep(120);
		}
	}

	/** A short race: the finish line is moved close once the race is on. */
	static void shortRace(TrackMeet_N30 app, int event) {
		startRace(app, event);
		app.lx2 = 100;
		run(app);
		sleep(300);
	}

	/** The strings that the canvas draws in its present state. */
	static String shown(Object canvas) throws Exception {
		final StringBuilder text = new StringBuilder();
		// Only drawString is recorded; the image only receives the other draws.
		BufferedImage image = new BufferedImage(96, 65, BufferedImage.TYPE_INT_RGB);
		J2SEDisplayGraphics g = new J2SEDisplayGraphics(image.createGraphics(), null) {
			public void drawString(String s, int x, int y, int anchor) {
				text.append(s).append('\n');
			}
		};
		// paint is found by reflection so any canvas can be passed; it runs on the calling thread.
		canvas.getClass().getMethod("paint", javax.microedition.lcdui.Graphics.class).invoke(canvas, g);
		return text.toString();
	}

	/** The texts of the current form's items. */
	static String formText() {
		Displayable d = display().getCurrent();
		// Throws ClassCastException when the current screen is not a Form; item texts are joined
		// with nothing between them.
		StringBuilder text = new StringBuilder(d.getTitle()).append('\n');
		Form form = (Form) d;
		for (int i = 0; i < form.size(); i++)
			if (form.get(i) instanceof StringItem)
				text.append(((StringItem) form.get(i)).getText());
		return text.toString();
	}

	/** The body of a page of the score server. */
	static String get(String url) throws Exception {
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
			// The \A delimiter makes the whole body one token; an empty body gives an empty
			// string.
			return in.useDelimiter("\\A").hasNext() ? in.next() : "";
		}
	}

	static void until(BooleanSupplier done) {
		// Each wait may take up to 20 s and is polled every 20 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Rethrown unchecked so that callers need no throws clause; the interrupt flag stays
			// cleared.
			throw new RuntimeException(e);
		}
	}
}
