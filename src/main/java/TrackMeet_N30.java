/*
 * Runs a two-event sprint game on a Nokia full-screen canvas: a 400 m dash and a 400 m hurdles
 * race against three computer runners. It keeps a local best-times table for each event and can
 * upload and download scores over HTTP. A single Timer fires a FieldMover every 80 ms, which uses
 * the shared integer state to pick GameCanvas, SubmitPoints, ShowScore or Intro and calls that
 * screen's scroll method; scroll advances the game and requests a repaint. Nearly all game and
 * menu data lives in fields of the MIDlet that the inner screens read and write through their app
 * reference, so key handlers mostly set counters or one-shot flags that the next tick consumes.
 * Scores are times in hundredths, (min * 60 + sec) * 100 + msec, and a lower score is better.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Field initializers run before the constructor body, so the five sounds, the FieldMover field and
 * the name form exist before the screens are built.
 */
public class TrackMeet_N30 extends MIDlet {
	Display display;

	Intro intro; //Intro

	GameCanvas gameCanvas; //Game
	/**
	 * save holds the dash table (names, scores) in store slot 1 and save1 holds the hurdles table
	 * (names1, scores1) in slot 2; level 1 or sel 0 selects the first, and level 2 or sel 1 the
	 * second.
	 */
	SaveGame save; //Game
	SaveGame save1; // Game
	/**
	 * Created anew by the name form each time the player agrees to upload; FieldMover drives it
	 * while state is 11.
	 */
	SubmitPoints subPts;
	/**
	 * Created anew when a hall-of-fame event is confirmed; FieldMover drives it while state is 12.
	 */
	ShowScore shwScr;

	
	/**
	 * startApp cancels this timer and replaces it, because a cancelled Timer cannot schedule again
	 * and a repeated startApp must not leave two tick sources running.
	 */
	Timer timer = new Timer();
	FieldMover mover = new FieldMover(this);

	/**
	 * Counts GameCanvas paints since the race screen was entered, capped at 2. scroll treats
	 * "canvas not shown" as a pause only once this reaches 2, so the first ticks after switching
	 * to the canvas do not pause the game.
	 */
	public int gamePaint;
	/**
	 * While true, GameCanvas draws only a PAUSED banner. Its keys do nothing except the right soft
	 * key, which toggles this flag.
	 */
	public boolean checkPause;
	/**
	 * True after Yes on the submit prompt and false after No; the name form reads it to decide
	 * whether the upload screen follows the local save.
	 */
	public boolean yes;
	/**
	 * Scratch space for loadSound: each tune is copied out into its own array, so one buffer
	 * serves all five, but only the first read of up to 200 bytes of each file is kept.
	 */
	byte[] soundBuffer = new byte[200];

	/**
	 * loadSound returns null if a resource is missing or empty.
	 */
	Sound intros = loadSound(this, "/intro.ott", soundBuffer);
	Sound land = loadSound(this, "/fall.ott", soundBuffer);
	Sound over = loadSound(this, "/over.ott", soundBuffer);
	Sound ju = loadSound(this, "/jump.ott", soundBuffer);
	Sound beep = loadSound(this, "/beep.ott", soundBuffer);

	//Intro
	int state, count, j, selectx, selecty, selectno, up, down, right, left,fire;
	/**
	 * 0 means sound on and 1 means off: the menu shows "Sound ON" for 0, and the in-race play
	 * calls are guarded by sound == 0.
	 */
	int sound = 0;
	int width, height;
	/**
	 * game becomes 1 when the race canvas paints, and gameend becomes 1 when a race or name entry
	 * ends; together they choose the first main-menu label. score holds the last finishing time in
	 * hundredths. next counts frames of the menu slide: arrow keys are accepted only when it is 2,
	 * a press resets it to 0, and Intro.paint raises it back to 2 while drawing the menu image.
	 */
	int introcnt, game, no, xy, gameend, score,next;
	/**
	 * hpos is the y of the main-menu label. page picks one of the two pages of the top-score,
	 * hall-of-fame and submit screens.
	 */
	int hpos = 54, page;

	
	public Image st;
	public Image bg;
	public Image imgintro;
	public Image pos1a, pos1b, pos1c, pos1d, pos1e, pos1f, pos2a, pos2b,
			pos2c, pos2d, pos2e, pos2f, pos3a, pos3b, pos3c, pos3d, pos3e,
			pos3f, pos4a, pos4b, pos4c, pos4d, pos4e, pos4f, fall1,hurdle,hurdlefall,pos1i,pos2i,pos3i,pos4i,pos1g, pos1h;
	public Image imgmenu,blink,loading;
	/**
	 * msec is the hundredths field of the race clock, stepped by 10 per frame. nil counts ticks
	 * since the player crossed the finish and gates the result overlay. pos is the finishing
	 * place, 0 until it is decided.
	 */
	public int msec, sec, min, t, u, xyz, pos, nil;
	/**
	 * lx2 and lx3 are the screen x of the two ends of the finish line and move left as the player
	 * runs; allvar puts them at 5000 and 4600, and the event menu moves them to 4000/4016 or
	 * 2000/2016. tim, time1 and coun are the stride counters of lanes 3, 4 and 2, where 11 means
	 * finished. add counts race frames and drives the start sequence. level is 1 for the dash and
	 * 2 for the hurdles. sp is the run speed, and the track moves sp / 2 px per frame.
	 */
	public int time = 0, tim = 0, time1 = 0, win, lx2 = 5000, lx3 = 4600, s,
			add, coun = 0, bgx, bgy, bgx1, level, bgy1, sp;
	/**
	 * px1/py1 is the player, whose x is never changed during a race; the track moves instead.
	 * px2..px4 are the opponents in lanes 2 to 4, and lx/lx1 are the ends of the start line. r and
	 * l count right and left presses since they were last zeroed, and GameCanvas.scroll uses them
	 * to decide between running and falling. counter is the idle timer paint uses to stop the
	 * stride. in is 1 during a race and 0 on the event menu, and select1 is that menu's cursor,
	 * 1..3.
	 */
	public int px1, py1, lx, ly, lx1, ly1, l, r = 0, cnt, hit, fall, fx1, fy1,
			counter, px2, py2, px3, py3, px4, py4,in,select1,time2,repeat,cnt2=0;
	/**
	 * chose is the hall-of-fame page: 0 for the notice and 1 for the event choice. sel is that
	 * choice: 0 for the dash, 1 for the hurdles.
	 */
	public int chose,sel;
	/**
	 * hx1..hx4 and hy1..hy4 place the current hurdle in each lane; hx1 is the player's hurdle.
	 * hfall becomes 1 once the player's hurdle is knocked over, and jump with cnt1 runs the
	 * three-frame jump. back2..back4 are the per-frame pushbacks of the opponents. stu, drawn from
	 * 1..3 for each race, picks which lane gets the steady 4-px stride. per is the progress as a
	 * negative percentage, and flash times the New Record blink.
	 */
	public int hx1, hx2, hx3, hx4, hy1, hy2, hy3, hy4,cnt1,hfall,jump, back2, back3, back4,stu,per,flash;
	//Game
	static final String DBNAME = "Test";
	public boolean highscorecheck = true;
	public boolean highscoretext = false;
	Text txt;
	Command cmBack, cmYes, cmNo;
	String store, temp1, name1, store1;
	/**
	 * Defaults shown until a saved table is read. 35555 hundredths is 355 s and 55, which the Top
	 * Score screen draws as 05 : 55 . 55.
	 */
	String[] names = { "A", "B", "C", "D" };
	int[] scores = { 35555, 35555, 35555, 35555 };
	/**
	 * Same defaults for the hurdles table.
	 */
	String[] names1 = { "A", "B", "C", "D" };
	int[] scores1 = { 35555, 35555, 35555, 35555 };

	/**
	 * temp and xch are scratch fields for Sorting, so Sorting must not run on two threads at once.
	 */
	public int temp, xch, pas;
	/**
	 * Per-row pieces of a time for the Top Score screen: m1 holds hundredths, ts total seconds, s2
	 * seconds and h1 minutes.
	 */
	public int[] m1 = new int[3];
	public int[] s1 = new int[3];
	public int[] h1 = new int[3];
	public int[] ts = new int[3];
	public int[] s2 = new int[3];

	/**
	 * Building the form also creates the name TextField and stores it in name; each later
	 * Entername replaces both.
	 */
	public Entername enterName = new Entername(this);
	public TextField name;

	/**
	 * The two SaveGame objects only record their slot here; their stores are first opened by
	 * getGameData in startApp.
	 */
	public TrackMeet_N30() {

		intro = new Intro(this);

		gameCanvas = new GameCanvas(this);
		save = new SaveGame(1);
		save1 = new SaveGame(2);
		txt = new Text(this);
		// cmBack is the Back command of the text forms; Text.commandAction compares commands
		// against this instance.
		cmBack = new Command("BACK", Command.EXIT, 1);
		cmYes = new Command("Continue", Command.OK, 1);
		cmNo = new Command("Menu", Command.OK, 1);

		display = Display.getDisplay(this);

	}

	/**
	 * Returns the race canvas to the event menu with the dash preselected. next = 2 lets the next
	 * menu arrow press register, and allvar restores race positions and timers.
	 */
	public void PlayAgain() {
		
		select1 = 1;
		level = 1;
		in = 0;
		next=2;
		allvar();

	}

	public void End() {

	}

	/**
	 * Turns each pair of hex digits into one byte, high digit first; any non-digit is read as an
	 * uppercase letter, so "1F" gives 1 * 16 + 15 = 31. An odd final character is ignored because
	 * the length is halved.
	 */
	public static byte[] decodeHex(String s) {
		int j = 0;
		s.toUpperCase();
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0, k = s.length() / 2; i < k;) {
			int l; // l is 0..15
			if (s.charAt(j) >= '0' && s.charAt(j) <= '9') {
				l = s.charAt(j) - '0';
			} else { // 'A'..'Z'
				l = s.charAt(j) - 'A' + 10;
			}
			l *= 16;
			if (s.charAt(j + 1) >= '0' && s.charAt(j + 1) <= '9') {
				l += s.charAt(j + 1) - '0';
			} else { // 'A'..'Z'
				l += s.charAt(j + 1) - 'A' + 10;
			}
			bytes[i] = (byte) l;
			j += 2;
			++i;
		}

		return bytes;
	}

	/**
	 * Reads one chunk of the resource into the shared buffer, copies exactly the bytes read into a
	 * new array and wraps it in a Sound with format code 1. Any failure is printed and yields
	 * null. This includes an empty file, where read returns -1 and the negative array size throws.
	 */
	public static Sound loadSound(MIDlet midlet, String s, byte buffer[]) {

		try {
			DataInputStream stream = new DataInputStream(midlet.getClass()
					.getResourceAsStream(s));
			int i = stream.read(buffer);
			byte tune[] = new byte[i];
			System.arraycopy(buffer, 0, tune, 0, tune.length);
			Sound sound = new Sound(tune, 1);
			stream.close();
			return sound;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Bubble sort of scores in ascending order, carrying names along, so index 0 holds the fastest
	 * time; a pass with no swap ends the sort early. Example {3000, 3500, 4000, 2900}: pass one
	 * gives {3000, 3500, 2900, 4000}, pass two gives {3000, 2900, 3500, 4000}, pass three gives
	 * {2900, 3000, 3500, 4000}.
	 */
	public void Sorting(String names[], int scores[]) {

		for (int i = 0; i < scores.length; i++) {
			xch = 0;
			for (int j = 0; j < scores.length - i - 1; j++) {
				if (scores[j] > scores[j + 1]) {
					temp = scores[j];
					temp1 = names[j];
					scores[j] = scores[j + 1];// a[j]=min(a[j+1],a[j])
					names[j] = names[j + 1];
					scores[j + 1] = temp; // a[j+.1]=max(a[j],a[j+1])
					names[j + 1] = temp1;
					xch = xch + 1;
				}
			}
			if (xch == 0)
				break;
		}

	}

	/**
	 * Puts race values back to their start: clock, frame counters, track and runner positions, the
	 * hurdle set and a fresh opponent profile. It leaves level, in and select1 alone; callers set
	 * those themselves.
	 */
	public void allvar() {
		
		win = 0;
		coun = 0;
		add = 0;
		counter = 0;
		cnt = 0;
		tim = 0;
		time1 = 0;
		time = 0;
		cnt2=0;
		r = 0;
		l = 0;
		bgx = 0;
		bgy = 0;
		sp = 1;
		lx = 24;
		ly = 65;// start line
		lx1 = 40;
		ly1 = 5;
		px1 = 20;
		py1 = 42;
		px2 = 24;
		py2 = 30;
		px3 = 28;
		py3 = 15;
		px4 = 34;
		py4 = 0;
		fx1 = 32;
		fy1 = 60;
		lx2 = 5000; // finish line
		lx3 = 4600;
		fall = 0;
		nil = 0;
		pos = 0;
		msec = 0;
		Random rand = new Random();
		// nextInt() % 3 lies in -2..2, so its absolute value is 0..2 and stu ends up in 1..3.
		stu = Math.abs(rand.nextInt() % 3);
		stu = stu + 1;
		up = 0;
		down = 0;
		sec = 0;
		min = 0;
		time2=0;
		// The first hurdle set starts 450..464 px to the right, staggered by lane.
		hx1=450;
		hx2=454;
		hx3=458;
		hx4=464;
		hy1=46;
		hy2=30;
		hy3=15;
		hy4=0;
		hfall=0;
		per=0;
		flash=0;
	}

	/**
	 * Loads both saved tables and all images, then resets menu and race state. It then restarts
	 * the 80 ms tick and shows the loading screen (state 0).
	 */
	public void startApp() {
		
		store = save.getGameData();
		restartGame(store);
		store1 = save1.getGameData();
		restartGame1(store1);


		// All images load in one try, so the first failing resource leaves that image and every
		// later one null.
		try {
			bg = Image.createImage("/bg.png");
			imgmenu = Image.createImage("/imgmenu.png");
			imgintro = Image.createImage("/intro30.png");
			pos1a = Image.createImage("/startpl1a.png");
			pos1b = Image.createImage("/startpl1b.png");
			pos1c = Image.createImage("/pl1c.png");
			pos1d = Image.createImage("/pl1d.png");
			pos1e = Image.createImage("/pl1e.png");
			pos1f = Image.createImage("/pl1f.png");
			fall1 = Image.createImage("/fallenpl1.png");
			
			pos2a = Image.createImage("/startpl4a.png");
			pos2b = Image.createImage("/startpl4b.png");
			pos2c = Image.createImage("/pl2c.png");
			pos2d = Image.createImage("/pl2d.png");
			pos2e = Image.createImage("/pl2e.png");
			pos2f = Image.createImage("/pl2f.png");
			pos3a = Image.createImage("/startpl2a.png");
			pos3b = Image.createImage("/startpl2b.png");
			pos3c = Image.createImage("/pl3c.png");
			pos3d = Image.createImage("/pl3d.png");
			pos3e = Image.createImage("/pl3e.png");
			pos3f = Image.createImage("/pl3f.png");
			pos4a = Image.createImage("/startpl3a.png");
			pos4b = Image.createImage("/startpl3b.png");
			pos4c = Image.createImage("/pl4c.png");
			pos4d = Image.createImage("/pl4d.png");
			pos4e = Image.createImage("/pl4e.png");
			pos4f = Image.createImage("/pl4f.png");
	
			hurdle=Image.createImage("/hurdle.png");
			hurdlefall=Image.createImage("/hurdlefall.png");
			pos1i=Image.createImage("/pl1i.png");
			pos2i=Image.createImage("/pl2i.png");
			pos3i=Image.createImage("/pl3i.png");
			pos4i=Image.createImage("/pl4i.png");
			pos1g=Image.createImage("/pl1g.png");
			pos1h=Image.createImage("/pl1h.png");
			blink=Image.createImage("/blink.png");
			loading=Image.createImage("/loading.png");
			st = Image.createImage("/strt.png");

		} catch (Exception e) {
		}
		allvar();
		state = 0;
		count = 0;
		up = 0;
		down = 0;
		fire = 0;
		sound = 0;
		selectx = 0;
		selecty = 30;
		selectno = 1;
		no = 1;
		next=2;
		level = 1;
		in = 0;
		select1=1;
		time2=0;
		hx1=450;
		hx2=454;
		hx3=458;
		hx4=464;
		hy1=46;
		hy2=30;
		hy3=15;
		hy4=0;
		hfall=0;
		fall=0;
		// A new FieldMover is needed because a TimerTask can be scheduled only once.
		FieldMover mover = new FieldMover(this);
		timer.cancel();
		timer = new Timer();
		// Each tick ends in a repaint, so paint-driven counters, including the race clock, step
		// about 12.5 times a second.
		timer.schedule(mover, 0, 80);
		display.setCurrent(intro);
		

	}

	public void pauseApp() {
	}

	public void destroyApp(boolean flag) {
	}

	/**
	 * Parses the dash table from its saved form name@score/name*score~name^score(name)score. Each
	 * separator is found by its first occurrence, so names must not contain any of @ / * ~ ^ ( ).
	 * Example "A@35555/B*35555~C^35555(D)35555" gives names A..D, each with 35555. On a null or
	 * malformed string the exception is printed, and entries not yet reached keep their previous
	 * values.
	 */
	void restartGame(String saved) {
		try {
			names[0] = saved.substring(0, saved.indexOf('@'));
			scores[0] = Integer.parseInt(saved.substring(
					saved.indexOf('@') + 1, saved.indexOf('/')));
			names[1] = saved.substring(saved.indexOf('/') + 1, saved
					.indexOf('*'));
			scores[1] = Integer.parseInt(saved.substring(
					saved.indexOf('*') + 1, saved.indexOf('~')));
			names[2] = saved.substring(saved.indexOf('~') + 1, saved
					.indexOf('^'));
			scores[2] = Integer.parseInt(saved.substring(
					saved.indexOf('^') + 1, saved.indexOf('(')));
			names[3] = saved.substring(saved.indexOf('(') + 1, saved
					.indexOf(')'));
			scores[3] = Integer.parseInt(saved.substring(saved.indexOf(')')
					+ 1, saved.length()));
		} catch (Exception rmsException) {
			System.out
					.println("Here is an exception in reading Game settings"
							+ rmsException);
		}
	}

	/**
	 * Same parse as restartGame, filling names1 and scores1 for the hurdles.
	 */
	void restartGame1(String saved) {
		try {
			names1[0] = saved.substring(0, saved.indexOf('@'));
			scores1[0] = Integer.parseInt(saved.substring(
					saved.indexOf('@') + 1, saved.indexOf('/')));
			names1[1] = saved.substring(saved.indexOf('/') + 1, saved
					.indexOf('*'));
			scores1[1] = Integer.parseInt(saved.substring(
					saved.indexOf('*') + 1, saved.indexOf('~')));
			names1[2] = saved.substring(saved.indexOf('~') + 1, saved
					.indexOf('^'));
			scores1[2] = Integer.parseInt(saved.substring(
					saved.indexOf('^') + 1, saved.indexOf('(')));
			names1[3] = saved.substring(saved.indexOf('(') + 1, saved
					.indexOf(')'));
			scores1[3] = Integer.parseInt(saved.substring(saved.indexOf(')')
					+ 1, saved.length()));
		} catch (Exception rmsException) {
			System.out
					.println("Here is an exception in reading Game settings"
							+ rmsException);
		}
	}

	/**
	 * Wraps one record store per slot, named "Athen21" plus the slot number. Record 1 of the store
	 * holds the table string written with writeUTF, and gameData caches that string.
	 */
	class SaveGame {

		private SaveGame(int slot) {
			gameHaveBeenInit = false;
			Slot = slot;
		}

		/**
		 * Seeds an empty store with the default table; as the first record it gets id 1, which
		 * open and saveGame address. gameData is not set here, so on a first run getGameData
		 * returns null and restartGame keeps the in-code defaults.
		 */
		private void initialize() {
			ByteArrayOutputStream byteoutputstream = new ByteArrayOutputStream();
			DataOutputStream dataoutputstream = new DataOutputStream(
					byteoutputstream);
			byte record[] = null;

			try {
				try {
					dataoutputstream
							.writeUTF("A@35555/B*35555~C^35555(D)35555");
					record = byteoutputstream.toByteArray();
					dataoutputstream.close();
				} catch (IOException ioexception) {
					System.out.println(ioexception);
					// Turning the I/O error into a RecordStoreException routes it to the catch
					// that closes the store.
					throw new RecordStoreException();
				}
				myGame.addRecord(record, 0, record.length);
			} catch (RecordStoreException recordstoreexception) {
				close();
				System.out.println(recordstoreexception);
			}
		}

		/**
		 * Opens the store, creating it if needed, and loads record 1 into gameData once. Later
		 * calls only reopen the store, which saveGame relies on before writing.
		 */
		public void open() {
			try {
				myGame = RecordStore.openRecordStore("Athen21" + Slot, true);
				if (gameHaveBeenInit)
					return;
				if (myGame.getNumRecords() == 0) {
					initialize();
				} else {
					byte record[] = myGame.getRecord(1);
					if (record != null) {
						try {
							ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
									record);
							DataInputStream datainputstream = new DataInputStream(
									bytearrayinputstream);
							gameData = datainputstream.readUTF();
							datainputstream.close();

							// An empty saved string is replaced by the defaults and written back;
							// myGame is still open here, so saveGame writes directly.
							if (gameData.equals("")) {
								gameData = "A@35555/B*35555~C^35555(D)35555";
								saveGame(gameData);
							}

						} catch (IOException ioexception) {

						}
					}

				}
				// Set even after an I/O error while decoding, so that load is not retried.
				gameHaveBeenInit = true;
			} catch (RecordStoreException recordstoreexception) {
				System.out.println(recordstoreexception);
			}
		}

		/**
		 * Does nothing when the store is already closed, and drops the reference even if closing
		 * fails.
		 */
		public void close() {
			if (myGame != null) {
				try {
					myGame.closeRecordStore();
				} catch (RecordStoreException recordstoreexception) {
				}
				myGame = null;
			}
		}

		/**
		 * Encodes s with writeUTF and overwrites record 1; a closed store is opened for the write
		 * and closed again. Failures are swallowed and gameData takes s either way, so the cached
		 * string can differ from what the store holds.
		 */
		public void saveGame(String s) {
			try {
				byte record[] = null;
				try {
					ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
					DataOutputStream dataoutputstream = new DataOutputStream(
							bytearrayoutputstream);
					dataoutputstream.writeUTF(s);
					record = bytearrayoutputstream.toByteArray();
					dataoutputstream.close();
				} catch (IOException ioexception) {
					throw new RecordStoreException();
				}
				if (myGame == null) {
					open();
					myGame.setRecord(1, record, 0, record.length);
					close();
				} else {
					myGame.setRecord(1, record, 0, record.length);
				}
			} catch (RecordStoreException recordstoreexception) {
			}
			gameData = s;
		}

		/**
		 * The first call opens and closes the store to load it; later calls return the cached
		 * string without touching the store.
		 */
		public String getGameData() {
			if (!gameHaveBeenInit) {
				open();
				close();
			}
			return gameData;
		}

		public RecordStore myGame;
		public boolean gameHaveBeenInit;
		public String gameData;

		int Slot;

	}

	/**
	 * Form that fetches the ten best times of the event chosen in app.sel from the score server
	 * and lists them as minutes:seconds.hundredths. The timer calls scroll while state is 12, so
	 * the fetch and parse run on the timer thread, and no other tick is processed until they
	 * return.
	 */
	static class ShowScore extends Form implements CommandListener {
		private String score[][];
		private String raw;
		private final TrackMeet_N30 app;
		private Command cmBack;
		private Alert altErr;
		int cnt;
		HttpConnection c;

		/**
		 * TOP rows of COL cells each: a name and a time in hundredths.
		 */
		public static final int TOP = 10;
		public static final int ROW = 10;
		public static final int COL = 2;

		ShowScore(TrackMeet_N30 d) {
			super("Hall of fame");
			app = d;

			cmBack = new Command("Back", Command.BACK, 1);

			altErr = new Alert("Connection Error");
			altErr.setString("Couldn't retirve data from the server.");
			altErr.setType(AlertType.ERROR);
			altErr.setTimeout(3000);

			this.setCommandListener(this);
		}

		/**
		 * The opener sets cnt to 1. The first tick shows the wait text, and the tenth tick, about
		 * 720 ms later, fetches. formatScore sets cnt to 0, which stops the count.
		 */
		public void scroll() {
			if (cnt == 10)
				getScore();

			if (cnt == 1)
				this.append("Please wait while retrieving online scores...");

			if (cnt > 0)
				cnt++;

		}

		/**
		 * Picks the URL by app.sel, reads the whole body as one char per byte, then hands it to
		 * formatScore. With a known Content-Length the body is read in one readFully; otherwise it
		 * is read byte by byte until the end of the stream. Any failure closes the connection,
		 * shows an error alert before returning to the main menu and empties the form.
		 */
		public void getScore() {
			String url1 = app.getAppProperty("Score-Server") + "/wapsite/ShowScore.asp?game=TrackMeet_N30_1&series=30&order=asc&top=10";
			String url2 = app.getAppProperty("Score-Server") + "/wapsite/ShowScore.asp?game=TrackMeet_N30_2&series=30&order=asc&top=10";
			InputStream conIn = null;
			try {
				// The spare row lets a trailing separator after the tenth entry open a row without
				// running past the array.
				score = new String[TOP+1][COL];
				raw = "";
				if (app.sel==0){
					c = (HttpConnection) Connector.open(url1);
				}
					else if (app.sel==1) {
					    c=(HttpConnection)Connector.open(url2);
					}
				
				conIn = c.openInputStream();
				// getLength returns -1 when the server sends no length, which selects the
				// byte-by-byte loop.
				int length = (int) c.getLength();

				if (length > 0) {
					byte b[] = new byte[length];
					new DataInputStream(conIn).readFully(b);

					// Each byte becomes one char, so only single-byte text comes through intact.
					for (int i = 0; i < b.length; i++)
						raw += (char) b[i];
				} else {
					int byteRead;
					while ((byteRead = conIn.read()) != -1)
						raw += (char) byteRead;
				}
				formatScore();
			} catch (Exception e) {
				if (c != null)
					try {
						c.close();
					} catch (Exception ignored) {
					}
				// State 2 stops FieldMover from calling this form's scroll; the alert then gives
				// way to the main menu.
				app.state = 2;
				app.display.setCurrent(altErr, app.intro);

				while (this.size() > 0) {
					this.delete(this.size() - 1);

				}
				e.printStackTrace();

			} finally {
				if (c != null)
					try {
						c.close();
					} catch (Exception ignored) {
					}
			}
		}

		/**
		 * Splits raw at each "~~" into name and time cells, row by row, then lists each row with
		 * its time converted. Example: raw "AAA~~3012~~BBB~~3100" fills rows {AAA, 3012} and {BBB,
		 * 3100}. 3012 becomes 12 hundredths and 30 s, listed as "1. AAA - 00:30.12".
		 */
		private void formatScore() {

			try {
				int hund[] = new int[TOP];
				int rest[] = new int[TOP];
				int totalSec[] = new int[TOP];
				int secPart[] = new int[TOP];
				int minPart[] = new int[TOP];
				

				// Removes the wait message that scroll appended.
				this.delete(0);

				int cntRow = 0;
				int cntCol = 0;
				score[cntRow][cntCol] = "";

				// rows and columns are separated by "~~"
				for (int i = 0; i < raw.length(); i++) {
					if (raw.charAt(i) == '~' && raw.charAt(i + 1) == '~') {
						if (cntCol == COL - 1) {
							cntRow += 1;
							cntCol = 0;
						} else
							cntCol += 1;
						score[cntRow][cntCol] = "";

						// Skips the second '~' of the separator.
						i++;
					} else {
						score[cntRow][cntCol] += raw.charAt(i);
					}

				}

				try {
					while (this.size() > 0) {
						this.delete(this.size() - 1);

					}
				} catch (Exception ignored) {
				}

				this.append("Top 10 scores\n");
				if (app.sel==0)
				this.append("400m Race\n");
				else if (app.sel==1)
					this.append("400m Hurdles\n");
				
				
				// A row the server did not fill has a null cell, so parsing it throws and the
				// catch below ends the listing at that row.
				for (int a = 0; a < TOP; a++) {
					if (score[a][0].length() != 0 || score[a][0] != "null") {
						hund[a] = Integer.parseInt(score[a][1]) % 100;
						rest[a] = Integer.parseInt(score[a][1]) - hund[a];
						totalSec[a] = rest[a] / 100;
						secPart[a] = totalSec[a] % 60;
						minPart[a] = totalSec[a] / 60;
						
						if (secPart[a] < 10 && minPart[a] <10 ) {
							this.append("" + (a + 1) + ". " + score[a][0]
									+ " - 0" + minPart[a] + ":0" + secPart[a] + "." + hund[a] + "\n");
						} 
						else if (secPart[a] >= 10 && minPart[a] <10 ) {
							this.append("" + (a + 1) + ". " + score[a][0]
									+ " - 0" + minPart[a] + ":" + secPart[a] + "." + hund[a] + "\n");
						}else {
							this.append("" + (a + 1) + ". " + score[a][0]
									+ " - " + minPart[a] + ":" + secPart[a] + "." + hund[a] + "\n");
						}

					}
				}
			} catch (Exception e) {

			}

			// Back is added even when parsing failed, and cnt = 0 keeps scroll idle.
			this.addCommand(cmBack);
			cnt = 0;
		}

		/**
		 * Back closes any open connection and returns to the hall-of-fame event choice (state 6,
		 * chose 1) on the Intro canvas.
		 */
		public void commandAction(Command c, Displayable s) {
			if (c == cmBack) {
				if (c != null)
					try {
						app.shwScr.c.close();
					} catch (Exception ignored) {
					}
				app.state = 6;
				app.chose = 1;
				app.display.setCurrent(app.intro);
				while (this.size() > 0) {
					this.delete(this.size() - 1);

				}
				this.removeCommand(cmBack);
			}

		}

	}

	/**
	 * Form that shows the player's name and time and, after OK, uploads them to the score server
	 * for the current level. OK only arms cnt; the timer's scroll sends the request several ticks
	 * later, after the wait message has been appended.
	 */
	static class SubmitPoints extends Form implements CommandListener {

		private Command cmOK;
		private Command cmTry;
		private Command cmCancel;
		private TextField txtName;
		private String strName;
		private int points;
		private final TrackMeet_N30 app;
		/**
		 * Counts OK and Try Again presses in the current attempt; only the first press arms the
		 * upload, so repeated presses queue nothing. It is reset on failure and on Cancel.
		 */
		private int checkSub;
		public int cnt;
		HttpConnection conn;

		SubmitPoints(TrackMeet_N30 d) {
			super("Submit Points");
			app = d;

			cmOK = new Command("OK", Command.SCREEN, 1);
			cmTry = new Command("Try Again", Command.SCREEN, 1);
			cmCancel = new Command("Cancel", Command.CANCEL, 1);

			this.addCommand(cmCancel);
			this.setCommandListener(this);
		}

		/**
		 * Increments before testing, so the request goes out on the ninth tick after a press sets
		 * cnt to 1. Afterwards cnt keeps climbing past 10, which never matches again until a new
		 * press resets it.
		 */
		public void scroll() {
			if (cnt > 0)
				cnt++;
			if (cnt == 10) {
				subPoints();

			}
		}

		/**
		 * Builds the submit URL for level 1 or 2, turning spaces in the name into underscores, and
		 * sends it by asking for the response code. Any reply counts as success: the form is
		 * cleared and the main menu returns. An exception leaves a "Connection Failed" form with
		 * Try Again in place of OK.
		 */
		public void subPoints() {
			String url1 = null;
			String url2 = null;
			try {
				System.out.println(app.level);
				url1 = app.getAppProperty("Score-Server") + "/wapsite/SubmitScore.asp?game=TrackMeet_N30_1&name="
						+ strName.replace(' ', '_')
						+ "&score="
						+ points
						+ "&series=30";
				url2 = app.getAppProperty("Score-Server") + "/wapsite/SubmitScore.asp?game=TrackMeet_N30_2&name="
					+ strName.replace(' ', '_')
					+ "&score="
					+ points
					+ "&series=30";
			
				if (app.level==1)
					conn = (HttpConnection) Connector.open(url1);
				else if (app.level==2)
					conn = (HttpConnection) Connector.open(url2);

				conn.getResponseCode(); // connects: throws when the server can't be reached

				while (this.size() > 0) {
					this.delete(this.size() - 1);

				}

				this.removeCommand(cmOK);
				this.removeCommand(cmTry);
				if (conn != null)
					try {
						conn.close();
					} catch (Exception ignored) {
					}
				app.state = 2;
				app.display.setCurrent(app.intro);
			} catch (Exception e) {
				e.printStackTrace();
				this.removeCommand(cmOK);
				this.addCommand(cmTry);
				while (this.size() >= 1) {
					this.delete(this.size() - 1);
				}
				// Re-enables the first Try Again press.
				checkSub = 0;
				this.append("Connection Failed\n");
			} finally {
				if (conn != null)
					try {
						conn.close();
					} catch (Exception ignored) {
					}
			}
		}

		/**
		 * Cancel clears the form and returns to the main menu without uploading. OK and Try Again
		 * arm the timed upload once per attempt. Try Again keeps only the first item, the failure
		 * notice, before appending the wait message.
		 */
		public void commandAction(Command c, Displayable s) {
			if (c == cmCancel) {
				while (this.size() > 0) {
					this.delete(this.size() - 1);

				}
				this.removeCommand(cmOK);
				this.removeCommand(cmTry);
				if (conn != null)
					try {
						conn.close();
					} catch (Exception ignored) {
					}
				app.state = 2;
				app.display.setCurrent(app.intro);
				checkSub = 0;
			} else if (c == cmOK) {
				checkSub++;
				if (checkSub == 1) {
					cnt = 1;

					this.append("Submitting your score please wait...");
				}
			} else if (c == cmTry) {
				checkSub++;
				if (checkSub == 1) {
					cnt = 1;
					while (this.size() > 1) {
						this.delete(this.size() - 1);

					}
					this.append("Submitting your score please wait...");
				}

			}

		}

		/**
		 * Resets the attempt counters, keeps the values for the upload and appends a readable
		 * line. Example: 6523 hundredths gives hund 23, totalSec 65, secPart 5 and minPart 1,
		 * shown as "Time 01 : 05 . 23".
		 */
		public void setData(int newPoints, String playerName) {
			points = newPoints;
			cnt = 0;
			checkSub = 0;
			strName = playerName;
			int hund = points % 100;
			int totalSec = (points - hund) / 100;
			int secPart = totalSec % 60;
			int minPart = totalSec / 60;
				
			if (secPart < 10 && minPart < 10) {
				this.append("Name " + playerName + "\nTime 0" + minPart + " : 0"
						+ secPart + " . " + hund);
			}else if(secPart >= 10 && minPart < 10 ) {
				this.append("Name " + playerName + "\nTime 0" + minPart + " : "
						+ secPart + " . " + hund);
			} else {
				this.append("Name " + playerName + "\nTime " + minPart + ":" + secPart
						+ "." + hund);
			}

			this.addCommand(cmOK);

		}

		/**
		 * Returns the time in hundredths given to setData.
		 */
		public int getData() {

			return points;
		}

	}

	/**
	 * Form asking for a name of at most three characters; OK stores the finished time in the local
	 * table of the current level.
	 */
	static class Entername extends Form implements CommandListener {

		private final TrackMeet_N30 app;
		private Command cmOK;
		private Command cmCancel;

		Entername(TrackMeet_N30 d) {
			super("Enter Your Name");
			app = d;

			cmOK = new Command("OK", Command.SCREEN, 1);
			cmCancel = new Command("Cancel", Command.CANCEL, 1);
			// The field is stored on the MIDlet so commandAction can read it; each new Entername
			// replaces it.
			d.name = new TextField("Your name:", "", 3, TextField.ANY);
			this.addCommand(cmOK);
			this.addCommand(cmCancel);
			this.append(d.name);
			this.setCommandListener(this);

		}

		/**
		 * With a non-empty name, the time overwrites entry 3, dropping whatever that entry held;
		 * the four entries are then re-sorted and saved in the table string format. With yes set,
		 * the upload form follows (state 11). Otherwise, and on Cancel, PlayAgain resets the race
		 * and the main menu returns. An empty name does nothing and leaves the form up.
		 */
		public void commandAction(Command c, Displayable d) {
			if (c == cmOK) {
				if (app.name.getString().length() != 0) {
					app.name1 = app.name.getString();

					if (app.level == 1) {
						// Example: the table {3000, 3100, 3200, 3300} with score 3050 becomes
						// {3000, 3050, 3100, 3200} after the sort, and 3300 is lost.
						app.scores[3] = app.score;
						app.names[3] = app.name1;
						app.Sorting(app.names, app.scores);

						app.store = app.names[0] + "@" + app.scores[0] + "/"
								+ app.names[1] + "*" + app.scores[1] + "~"
								+ app.names[2] + "^" + app.scores[2] + "("
								+ app.names[3] + ")" + app.scores[3];

						app.save.saveGame(app.store);
						// gamePaint 0 and gameend 1 make the next Start choice reset the race
						// through PlayAgain when Intro reaches state 10.
						app.gamePaint = 0;
						app.gameend = 1;

						if (app.yes) {
							app.state = 11;
							app.subPts = new SubmitPoints(app);
							app.subPts.setData(app.score, app.name1);
							app.display.setCurrent(app.subPts);
						} else {
							app.PlayAgain();
							app.state = 2;
							app.display.setCurrent(app.intro);
						}

					} else if (app.level == 2) {
						app.scores1[3] = app.score;
						app.names1[3] = app.name1;
						app.Sorting(app.names1, app.scores1);

						app.store1 = app.names1[0] + "@" + app.scores1[0] + "/"
								+ app.names1[1] + "*" + app.scores1[1] + "~"
								+ app.names1[2] + "^" + app.scores1[2] + "("
								+ app.names1[3] + ")" + app.scores1[3];

						app.save1.saveGame(app.store1);
						app.gamePaint = 0;
						app.gameend = 1;

						if (app.yes) {
							app.state = 11;
							app.subPts = new SubmitPoints(app);
							app.subPts.setData(app.score, app.name1);
							app.display.setCurrent(app.subPts);
						} else {
							app.PlayAgain();
							app.state = 2;
							app.display.setCurrent(app.intro);
						}

					}

				}

			} else if (c == cmCancel) {
				app.PlayAgain();
				app.state = 2;
				app.display.setCurrent(app.intro);
			}
		}
	}

	/**
	 * Full-screen race view. While app.in is 0 it shows the event menu. While it is 1 it shows the
	 * start sequence, three computer runners, the player, hurdles for level 2, the clock, the
	 * progress bar and the result overlay. paint both draws and advances most movement and
	 * animation counters. scroll, called every tick in state 10, turns the press counts into
	 * running or falling and decides the finishing place.
	 */
	public static class GameCanvas extends FullCanvas {
		private final TrackMeet_N30 app;

		/**
		 * Records the screen size that the other screens use and sets the same start positions as
		 * allvar.
		 */
		public GameCanvas(TrackMeet_N30 d) {
			app = d;
			d.highscorecheck = true;
			d.highscoretext = false;
			d.width = getWidth();
			d.height = getHeight();
			d.bgx = 0;
			d.bgy = 0;
			d.sp = 1;
			d.lx = 24;
			d.ly = 65;
			d.lx1 = 40;
			d.ly1 = 5;
			d.px1 = 20;
			d.py1 = 42;
			d.px2 = 24;
			d.py2 = 30;
			d.px3 = 28;
			d.py3 = 15;
			d.px4 = 34;
			d.py4 = 0;
			d.fx1 = 32;
			d.fy1 = 60;
			d.fall = 0;
			d.nil = 0;
			d.pos = 0;
			d.msec = 0;
			Random rand = new Random();
			d.stu = Math.abs(rand.nextInt() % 3);
			d.stu = d.stu + 1;
			d.hfall = 0;
		}

		/**
		 * Most race motion happens here rather than in scroll, so it advances once per repaint;
		 * the pause branch only draws the banner.
		 */
		public void paint(Graphics g) {
			if (!app.checkPause) {
				// Marks a race as started, for the main-menu label.
				app.game = 1;
				if (app.in == 1) {
					Random random = new Random();
					// The background is drawn twice, the second copy 96 px to the right, while bgx
					// runs negative; scroll puts bgx back to 0 once it reaches -width.
					g.drawImage(app.bg, app.bgx, app.bgy, g.TOP | g.LEFT);
					g.drawImage(app.bg, app.bgx + 96, app.bgy, g.TOP | g.LEFT);
					// start and finish lines
					g.drawLine(app.lx, app.ly, app.lx1, app.ly1);
					g.drawLine(app.lx2, app.ly, app.lx3, app.ly1);
					// Crouch poses for the first two start phases; in the second the opponents are
					// drawn 2 px to the right.
					if (app.hit == 1) {
						g.drawImage(app.pos1a, app.px1, app.py1 + 4, g.TOP | g.HCENTER);
						g.drawImage(app.pos2a, app.px2, app.py2 + 4, g.TOP | g.HCENTER);
						g.drawImage(app.pos3a, app.px3, app.py3 + 4, g.TOP | g.HCENTER);
						g.drawImage(app.pos4a, app.px4, app.py4 + 4, g.TOP | g.HCENTER);
					} else if (app.hit == 2) {
						g.drawImage(app.pos1b, app.px1, app.py1 + 2, g.TOP | g.HCENTER);
						g.drawImage(app.pos2b, app.px2 + 2, app.py2 + 2, g.TOP | g.HCENTER);
						g.drawImage(app.pos3b, app.px3 + 2, app.py3 + 2, g.TOP | g.HCENTER);
						g.drawImage(app.pos4b, app.px4 + 2, app.py4 + 2, g.TOP | g.HCENTER);
					}
					// Frames since the race began: 1..9 show "ON YOUR MARKS" (hit 1), 10..19 show
					// "GET SET" (hit 2), and from 20 the race runs, with "GO !!" and the beep on
					// frames 20..24. r and l are zeroed on every frame before 20, so early presses
					// do not count.
					app.add++;
					// race clock
					if (app.px1 < app.lx2 + 4) {
						// The clock starts at frame 20 and stops once the player is past the
						// finish (px1 >= lx2 + 4).
						if (app.add >= 20)
							app.msec += 10;
						// msec climbs by 10 per frame; on reaching 90 it restarts at 10 and a
						// second is added, so 90 is never displayed.
						if (app.msec == 90) {
							app.msec = 10;
							app.sec++;
							if (app.sec == 60) {
								app.sec = 0;
								app.min++;
							}
						}
					}
					if (app.add >= 1 && app.add < 10) {
						app.hit = 1;
						app.r = 0;
						app.l = 0;
						g.setColor(0xFFFFFF);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
						g.drawString("ON YOUR MARKS ", app.width / 2, app.height / 2 + 5, g.TOP | g.HCENTER);
					} else if (app.add >= 10 && app.add < 20) {
						app.hit = 2;
						app.r = 0;
						app.l = 0;
						g.setColor(0xFFFFFF);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
						g.drawString("GET SET", app.width / 2, app.height / 2 + 5, g.TOP | g.HCENTER);
					} else if (app.add >= 20) {
						if (app.add == 20) {
							app.hit = 3;
							app.r = 0;
							app.l = 0;
						}
						if (app.add >= 20 && app.add < 25) {
							g.setColor(0xFFFFFF);
							g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
							g.drawString("GO !!", app.width / 2, app.height / 2 + 5, g.TOP | g.HCENTER);
							// Each play call first stops every tune, so only one plays at a time.
							if (app.sound == 0) {
								app.intros.stop();
								app.beep.stop();
								app.ju.stop();
								app.over.stop();
								app.land.stop();
								app.beep.play(1);
							}
						}
						// Idle timer: key presses and the running test in scroll clear counter.
						// Five frames without either return the player to standing with r and l
						// cleared.
						app.counter++;
						if (app.counter > 4) {
							app.counter = 0;
							app.hit = 3;
							app.r = 0;
							app.l = 0;
						}
						// hurdles
						if (app.level == 2 && app.hx1 < app.lx2 - 150) {
							// Level 2 draws hurdles only while the player's hurdle is more than
							// 150 px short of the finish, which leaves the run-in clear.
							g.drawImage(app.hurdle, app.hx2, app.hy2, g.TOP | g.HCENTER);
							g.drawImage(app.hurdle, app.hx3, app.hy3, g.TOP | g.HCENTER);
							g.drawImage(app.hurdle, app.hx4, app.hy4, g.TOP | g.HCENTER);
							// A knocked hurdle (hfall 1) is drawn lying down. On its first such
							// frame (repeat 1) all hurdles move 5 px left and the opponents 1 px
							// back; this happens once, because repeat then becomes 2.
							if (app.hfall == 0) {
								g.drawImage(app.hurdle, app.hx1, app.hy1, g.TOP | g.HCENTER);
							} else if (app.hfall == 1 && app.repeat >= 1) {
								if (app.repeat == 1) {
									app.hx1 -= 5;
									app.hx2 -= 5;
									app.hx3 -= 5;
									app.hx4 -= 5;
									app.px2--;
									app.px3--;
									app.px4--;
									app.repeat = 2;
								}
								if (app.repeat >= 1) {
									g.drawImage(app.hurdlefall, app.hx1, app.hy1 + 7, g.TOP | g.HCENTER);
								}
							}
						}
						// opponent in lane 4
						if (app.add >= 21) {
							// Each opponent has its own counter; time1 serves lane 4. It cycles
							// 1..8: the runner steps forward on odd values and the pose changes
							// every two values, while 11 marks a finished runner.
							if (app.time1 < 11 && app.px4 < app.lx3 + 1) {
								app.time1++;
								// While the player runs upright, each opponent also slips back
								// 1..3 px per frame, so the field moves relative to the player.
								if (app.hit == 4 && app.fall == 0 && app.px4 < app.lx3 + 1) {
									app.back4 = Math.abs(random.nextInt() % 3);
									app.back4++;
									app.px4 -= app.back4;
								}
								// Step sizes by stu, applied on every other frame: 1 gives lane 4
								// 3..4 px, 2 gives a steady 4 px and 3 gives 2..3 px. Lanes 3 and
								// 2 use the same three sizes in other orders, so each stu value
								// gives the steady 4-px stride to a different lane.
								if (app.time1 % 2 != 0) {
									if (app.stu == 1) {
										app.s = Math.abs(random.nextInt() % 2);
										app.s += 3;
										app.px4 += app.s;
									} else if (app.stu == 2) {
										app.s = 4;
										app.px4 += app.s;
									} else if (app.stu == 3) {
										app.s = Math.abs(random.nextInt() % 2);
										app.s += 2;
										app.px4 += app.s;
									}
								}
								// In level 2, a runner overlapping its lane's hurdle is drawn in
								// the hurdling pose and its counter restarts, so opponents clear
								// hurdles without falling.
								if (app.px4 + app.pos4c.getWidth() / 2 > app.hx4 - app.hurdle.getWidth() / 2
										&& app.px4 - app.pos4c.getWidth() / 2 < app.hx4 + app.hurdle.getWidth() / 2
										&& app.level == 2) {
									g.drawImage(app.pos4i, app.px4, app.py4, g.TOP | g.HCENTER);
									app.time1 = 0;
								} else if (app.time1 >= 1 && app.time1 < 3) {
									g.drawImage(app.pos4c, app.px4, app.py4, g.TOP | g.HCENTER);
								} else if (app.time1 >= 3 && app.time1 < 5) {
									g.drawImage(app.pos4d, app.px4, app.py4, g.TOP | g.HCENTER);
								} else if (app.time1 >= 5 && app.time1 < 7) {
									g.drawImage(app.pos4e, app.px4, app.py4, g.TOP | g.HCENTER);
								} else if (app.time1 >= 7) {
									g.drawImage(app.pos4f, app.px4, app.py4, g.TOP | g.HCENTER);
									if (app.time1 == 8)
										app.time1 = 0;
								}
							} else if (app.time1 == 11) {
								// A finished runner (counter 11) holds one pose and drifts back sp
								// / 2 per frame while the player runs; scroll pins it just past
								// the line.
								g.drawImage(app.pos4d, app.px4, app.py4, g.TOP | g.HCENTER);
								if (app.hit == 4)
									app.px4 = app.px4 - app.sp / 2;
							}
						}
						// opponent in lane 3
						if (app.add >= 21) {
							// Lane 3 finishes at lx2 + 10, using tim and its own stride table.
							if (app.tim < 11 && app.px3 < app.lx2 + 10) {
								app.tim++;
								if (app.hit == 4 && app.fall == 0 && app.px3 < app.lx2 + 10) {
									app.back3 = Math.abs(random.nextInt() % 3);
									app.back3++;
									app.px3 -= app.back3;
								}
								if (app.tim % 2 != 0) {
									if (app.stu == 1) {
										app.t = 4;
										app.px3 += app.t;
									} else if (app.stu == 2) {
										app.t = Math.abs(random.nextInt() % 2);
										app.t += 2;
										app.px3 += app.t;
									} else if (app.stu == 3) {
										app.t = Math.abs(random.nextInt() % 2);
										app.t += 3;
										app.px3 += app.t;
									}
								}
								if (app.px3 + app.pos3c.getWidth() / 2 > app.hx3 - app.hurdle.getWidth() / 2
										&& app.px3 - app.pos3c.getWidth() / 2 < app.hx3 + app.hurdle.getWidth() / 2
										&& app.level == 2) {
									g.drawImage(app.pos3i, app.px3, app.py3, g.TOP | g.HCENTER);
									app.tim = 0;
								} else if (app.tim >= 1 && app.tim < 3) {
									g.drawImage(app.pos3c, app.px3, app.py3, g.TOP | g.HCENTER);
								} else if (app.tim >= 3 && app.tim < 5) {
									g.drawImage(app.pos3d, app.px3, app.py3, g.TOP | g.HCENTER);
								} else if (app.tim >= 5 && app.tim < 7) {
									g.drawImage(app.pos3e, app.px3, app.py3, g.TOP | g.HCENTER);
								} else if (app.tim >= 7) {
									g.drawImage(app.pos3f, app.px3, app.py3, g.TOP | g.HCENTER);
									if (app.tim == 8)
										app.tim = 0;
								}
							} else if (app.tim == 11) {
								g.drawImage(app.pos3d, app.px3, app.py3, g.TOP | g.HCENTER);
								if (app.hit == 4)
									app.px3 = app.px3 - app.sp / 2;
							}
						}
						// opponent in lane 2
						if (app.add >= 21) {
							// Lane 2 finishes at lx2 + 7, using coun; its poses carry small
							// vertical offsets.
							if (app.coun < 11 && app.px2 < app.lx2 + 7) {
								app.coun++;
								if (app.hit == 4 && app.fall == 0 && app.px2 < app.lx2 + 7) {
									app.back2 = Math.abs(random.nextInt() % 3);
									app.back2++;
									app.px2 -= app.back2;
								}
								if (app.coun % 2 != 0) {
									if (app.stu == 1) {
										app.u = Math.abs(random.nextInt() % 2);
										app.u += 2;
										app.px2 += app.u;
									} else if (app.stu == 2) {
										app.u = Math.abs(random.nextInt() % 2);
										app.u += 3;
										app.px2 += app.u;
									} else if (app.stu == 3) {
										app.u = 4;
										app.px2 += app.u;
									}
								}
								if (app.px2 + app.pos2c.getWidth() / 2 > app.hx2 - app.hurdle.getWidth() / 2
										&& app.px2 - app.pos2c.getWidth() / 2 < app.hx2 + app.hurdle.getWidth() / 2
										&& app.level == 2) {
									g.drawImage(app.pos2i, app.px2, app.py2, g.TOP | g.HCENTER);
									app.coun = 0;
								} else if (app.coun >= 1 && app.coun < 3) {
									g.drawImage(app.pos2c, app.px2, app.py2, g.TOP | g.HCENTER);
								} else if (app.coun >= 3 && app.coun < 5) {
									g.drawImage(app.pos2d, app.px2, app.py2 - 4, g.TOP | g.HCENTER);
								} else if (app.coun >= 5 && app.coun < 7) {
									g.drawImage(app.pos2e, app.px2, app.py2 + 1, g.TOP | g.HCENTER);
								} else if (app.coun >= 7) {
									g.drawImage(app.pos2f, app.px2, app.py2 - 5, g.TOP | g.HCENTER);
									if (app.coun == 8)
										app.coun = 0;
								}
							} else if (app.coun == 11) {
								g.drawImage(app.pos2d, app.px2, app.py2, g.TOP | g.HCENTER);
								if (app.hit == 4)
									app.px2 = app.px2 - app.sp / 2;
							}
						}
						// progress bar
						if (app.level == 1)
							app.per = 100 * app.lx / 3976;
						else if (app.level == 2)
							app.per = 100 * app.lx / 1976;
						// Bar frame with ticks at 9, 16 and 23, one every 7 px of its 28-px span;
						// hidden once the result overlay starts (nil > 0).
						if (app.nil == 0 && app.add >= 20) {
							g.setColor(255, 255, 255);
							g.drawRect(1, -1, 31, 8);
							g.setColor(0, 0, 0);
							g.drawRect(2, 0, 30, 6);
							g.setColor(0, 0, 0);
							g.fillRect(2, 0, 30, 6);
							g.setColor(0xFFCC00);
							g.drawLine(9, 0, 9, 6);
							g.drawLine(16, 0, 16, 6);
							g.drawLine(23, 0, 23, 6);
						}
						// per is 100 * lx divided by 3976 or 1976, the gap lx2 - lx at the start
						// of each event (4000 - 24 and 2000 - 24). lx runs negative, so -per is
						// the percent covered. Example: in the dash, lx at -1964 gives per -49,
						// which places the marker at 2 + 28 * 49 / 100 = 15 on a bar spanning
						// 2..30.
						if (app.px1 < app.lx2 + 4 && app.add > 20) {
							g.setColor(255, 0, 0);
							g.drawLine(2 + 28 * -app.per / 100, 0, 2 + 28 * -app.per / 100, 6);
							g.drawLine(2 + 28 * -app.per / 100 + 1, 0, 2 + 28 * -app.per / 100 + 1, 6);
						}
						// Clock panel at the top right; single-digit minutes and seconds get a
						// leading zero.
						if (app.add >= 20 && app.nil < 1) {
							g.setColor(255, 255, 255);
							g.drawRect(app.width / 2 - 11, -1, app.width + 1, 11);
							g.setColor(0, 0, 0);
							g.fillRect(app.width / 2 - 10, 0, app.width, 10);
							g.setColor(0xFFFFFF);
							g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
							if (app.sec < 10 && app.min < 10) {
								g.drawString("0" + app.min + " : 0" + app.sec + " . " + app.msec,
										app.width - 2, 1, g.TOP | g.RIGHT);
							} else if (app.sec >= 10 && app.min < 10) {
								g.drawString("0" + app.min + " : " + app.sec + " . " + app.msec,
										app.width - 2, 1, g.TOP | g.RIGHT);
							} else {
								g.drawString("" + app.min + " : " + app.sec + " . " + app.msec,
										app.width - 2, 1, g.TOP | g.RIGHT);
							}
						}
					}
				}
				// player
				if (app.level == 2 && app.jump == 1 && app.px1 < app.lx2 + 4) {
					app.cnt1++;
					if (app.cnt1 >= 1 && app.cnt1 < 4) {
						app.bgx -= 2;
						app.lx -= 2;
						app.lx1 -= 2;
						app.lx2 -= 2;
						app.lx3 -= 2;
						app.px2 -= 2;
						app.px3 -= 2;
						app.px4 -= 2;
						app.hx1 -= 8;
						app.hx2 -= 8;
						app.hx3 -= 8;
						app.hx4 -= 8;
						g.drawImage(app.pos1i, app.px1, app.py1, g.TOP | g.HCENTER);
						if (app.sound == 0) {
							app.intros.stop();
							app.beep.stop();
							app.ju.stop();
							app.over.stop();
							app.land.stop();
							app.ju.play(1);
						}
						if (app.cnt1 == 3) {
							app.cnt1 = 0;
							app.jump = 0;
							app.r = 1;
							app.l = 1;
						}
					}
				} else if (app.fall == 1) {
					app.cnt++;
					if (app.cnt >= 1 && app.cnt < 14) {
						app.sp = 0;
						app.r = 0;
						app.l = 0;
						g.drawImage(app.fall1, app.fx1, app.fy1 - 5, g.TOP | g.HCENTER);
					} else if (app.cnt >= 14) {
						app.cnt = 0;
						app.fall = 0;
						app.hit = 3;
						app.r = 0;
						app.l = 0;
					}
				} else if (app.hit == 3) {
					// Standing resets speed to 1, so speed built up before a stop or fall is lost.
					app.sp = 1;
					g.drawImage(app.st, app.px1 + 1, app.py1, g.TOP | g.HCENTER);
				} else if (app.hit == 4) {
					// Running: the track and both lines move sp / 2 px per frame, so speed comes
					// from presses, capped in keyPressed. cnt2 changes the pose every two frames.
					// At 8 it restarts and clears r and l, so the player must keep pressing to
					// stay in the stride.
					app.cnt2++;
					app.bgx -= app.sp / 2;
					app.lx -= app.sp / 2;
					app.lx1 -= app.sp / 2;
					app.lx2 -= app.sp / 2;
					app.lx3 -= app.sp / 2;
					if (app.cnt2 >= 1 && app.cnt2 < 3) {
						g.drawImage(app.pos1c, app.px1, app.py1, g.TOP | g.HCENTER);
					} else if (app.cnt2 >= 3 && app.cnt2 < 5) {
						g.drawImage(app.pos1d, app.px1, app.py1, g.TOP | g.HCENTER);
					} else if (app.cnt2 >= 5 && app.cnt2 < 7) {
						g.drawImage(app.pos1e, app.px1, app.py1, g.TOP | g.HCENTER);
					} else if (app.cnt2 >= 7) {
						g.drawImage(app.pos1f, app.px1, app.py1, g.TOP | g.HCENTER);
						if (app.cnt2 == 8) {
							app.cnt2 = 0;
							app.r = 0;
							app.l = 0;
						}
					}
				} else if (app.hit == 5) {
					// After the finish, a winner shows pos1g and then pos1h for about seven frames
					// each, then holds pos1f; any other place holds pos1d.
					if (app.pos == 1) {
						app.time2++;
						if (app.time2 >= 1 && app.time2 < 7) {
							g.drawImage(app.pos1g, app.px1, app.py1 - 8, g.TOP | g.HCENTER);
						} else if (app.time2 >= 7 && app.time2 < 14) {
							g.drawImage(app.pos1h, app.px1, app.py1 - 12, g.TOP | g.HCENTER);
						} else if (app.time2 >= 14) {
							g.drawImage(app.pos1f, app.px1, app.py1, g.TOP | g.HCENTER);
						}
					} else {
						g.drawImage(app.pos1d, app.px1, app.py1, g.TOP | g.HCENTER);
					}
				}
				// race finished
				if (app.nil >= 1) {
					// The finish tune restarts on each frame while nil is below 10.
					if (app.sound == 0 && app.nil < 10) {
						app.intros.stop();
						app.ju.stop();
						app.over.stop();
						app.land.stop();
						app.over.play(1);
					}
					// The table holds times in ascending order, so a time below all of entries
					// 0..2 is a new fastest time; the message then shows on every seventh frame
					// during the first 70.
					if (app.level == 1) {
						app.scores[3] = app.score;
						if (app.scores[3] < app.scores[0] && app.scores[3] < app.scores[1]
								&& app.scores[3] < app.scores[2]) {
							app.flash++;
							if (app.flash % 7 == 0 && app.flash < 70) {
								g.setColor(255, 255, 255);
								g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
								g.drawString("New Record !!", app.width / 2, 40, g.TOP | g.HCENTER);
							} else if (app.flash == 70) {
								app.flash = 71;
							}
						}
					} else if (app.level == 2) {
						app.scores1[3] = app.score;
						if (app.scores1[3] < app.scores1[0] && app.scores1[3] < app.scores1[1]
								&& app.scores1[3] < app.scores1[2]) {
							app.flash++;
							if (app.flash % 7 == 0 && app.flash < 70) {
								g.setColor(255, 255, 255);
								g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
								g.drawString("New Record !!", app.width / 2, 40, g.TOP | g.HCENTER);
							} else if (app.flash == 70) {
								app.flash = 71;
							}
						}
					}
					// Example: 1 min, 5 s and 30 hundredths gives (1 * 60 + 5) * 100 + 30 = 6530.
					// It is recomputed on every overlay frame, but the clock has stopped, so the
					// value stays the same.
					app.score = (app.min * 60 + app.sec) * 100 + app.msec;
					g.setColor(0, 0, 0);
					g.fillRect(0, app.height / 2 - 18, app.width, 22);
					g.setColor(0xFFFFFF);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					// Picks the ordinal suffix for the place.
					if (app.pos == 1) {
						g.drawString("You placed  " + app.pos + "st", app.width / 2, app.height / 2 - 15,
								g.TOP | g.HCENTER);
					} else if (app.pos == 2) {
						g.drawString("You placed  " + app.pos + "nd", app.width / 2, app.height / 2 - 15,
								g.TOP | g.HCENTER);
					} else if (app.pos == 3) {
						g.drawString("You placed  " + app.pos + "rd", app.width / 2, app.height / 2 - 15,
								g.TOP | g.HCENTER);
					} else if (app.pos == 4) {
						g.drawString("You placed  " + app.pos + "th", app.width / 2, app.height / 2 - 15,
								g.TOP | g.HCENTER);
					}
					// Under a minute, only seconds and hundredths are shown.
					if (app.min > 0) {
						g.drawString("Time: ", app.width / 2 - 30, app.height / 2 - 5, g.TOP | g.HCENTER);
						if (app.sec < 10 && app.min < 10) {
							g.drawString("0" + app.min + " : 0" + app.sec + " . " + app.msec + " secs.",
									app.width / 2 + 20, app.height / 2 - 5, g.TOP | g.HCENTER);
						} else if (app.sec >= 10 && app.min < 10) {
							g.drawString("0" + app.min + " : " + app.sec + " . " + app.msec + " secs.",
									app.width / 2 + 20, app.height / 2 - 5, g.TOP | g.HCENTER);
						} else {
							g.drawString("" + app.min + " : " + app.sec + " . " + app.msec + " secs.",
									app.width / 2 + 20, app.height / 2 - 5, g.TOP | g.HCENTER);
						}
					} else {
						g.drawString("Time: ", app.width / 2 - 30, app.height / 2 - 5, g.TOP | g.HCENTER);
						if (app.sec < 0) {
							g.drawString(" : 0" + app.sec + " . " + app.msec + " secs.", app.width / 2 + 14,
									app.height / 2 - 5, g.TOP | g.HCENTER);
						} else {
							g.drawString(" " + app.sec + " . " + app.msec + " secs.", app.width / 2 + 14,
									app.height / 2 - 5, g.TOP | g.HCENTER);
						}
					}
					g.setColor(0, 0, 0);
					g.fillRect(0, app.height - 10, app.width, 20);
					g.setColor(0xFFFFFF);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("Press 5 to Continue", app.width / 2, app.height - 2, g.BOTTOM | g.HCENTER);
				}
				// In level 2 the hurdles move sp px per frame while the player runs, twice the
				// track's sp / 2.
				if (app.level == 2) {
					if (app.hx1 < app.lx2 - 150) {
						if (app.hit == 4) {
							app.hx1 -= app.sp;
							app.hx2 -= app.sp;
							app.hx3 -= app.sp;
							app.hx4 -= app.sp;
						}
						// next set of hurdles
						if (app.hx1 < -150) {
							// Once the player's hurdle is 150 px off the left edge, a new upright
							// set starts 250 px to the right.
							app.hfall = 0;
							app.hx1 = 250;
							app.hx2 = 254;
							app.hx3 = 258;
							app.hx4 = 264;
						}
						// player runs into the hurdle
						if (app.px1 >= app.hx1 - 2
								&& app.px1 - app.pos1c.getWidth() / 2 < app.hx1 + app.hurdle.getWidth() / 2
								&& app.hit == 4 && app.jump == 0) {
							// Running into the hurdle without jumping nudges the track 1 px and
							// knocks the hurdle over. It also sets l to 5, which scroll treats as
							// a fall on the next tick.
							app.bgx--;
							app.lx--;
							app.lx1--;
							app.lx2--;
							app.lx3--;
							app.hfall = 1;
							app.repeat = 1;
							app.l = 5;
						}
					}
				} else if (app.in == 0) {
					// event selection
					g.setColor(0xFF0000);
					// The event menu is drawn only when level is not 2; PlayAgain and New Game set
					// level to 1 before returning here. The entry under the cursor is drawn in
					// black, the others in white.
					g.fillRect(0, 0, app.width, app.height);
					g.setColor(0xFFFFFF);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("MAKE YOUR CHOICE", app.width / 2, 5, g.TOP | g.HCENTER);
					if (app.select1 == 1) {
						g.setColor(0);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						g.drawString("400m Dash", app.width / 2, 20, g.TOP | g.HCENTER);
					} else {
						g.setColor(0xFFFFFF);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						g.drawString("400m Dash", app.width / 2, 20, g.TOP | g.HCENTER);
					}
					if (app.select1 == 2) {
						g.setColor(0);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						g.drawString("400m Hurdles", app.width / 2, 35, g.TOP | g.HCENTER);
					} else {
						g.setColor(0xFFFFFF);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						g.drawString("400m Hurdles", app.width / 2, 35, g.TOP | g.HCENTER);
					}
					if (app.select1 == 3) {
						g.setColor(0);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						g.drawString("Back to Main Menu ", app.width / 2 + 4, 50, g.TOP | g.HCENTER);
					} else {
						g.setColor(0xFFFFFF);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						g.drawString("Back to Main Menu", app.width / 2 + 4, 50, g.TOP | g.HCENTER);
					}
				}
				// Capped at 2 so scroll can tell a canvas that has already been painted from one
				// just made current.
				app.gamePaint++;
				if (app.gamePaint >= 2)
					app.gamePaint = 2;
			} else {
				// Pause banner; nothing else is drawn or advanced by paint while paused.
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.setColor(255, 255, 255);
				g.fillRect(0, app.height / 2 - 10, app.width, 20);
				g.setColor(0, 0, 0);
				g.drawString("PAUSED", app.width / 2, app.height / 2 - 5, g.TOP | g.HCENTER);
			}
		}

		/**
		 * Each tick: if the canvas has been painted but is no longer shown, for example behind a
		 * system screen, the race pauses. Otherwise scroll wraps the background, pins finished
		 * opponents and reads the press counts to start running or falling. When the player
		 * crosses the line it fixes the place once, and it then repaints.
		 */
		public void scroll() {
			if (!app.gameCanvas.isShown() && app.gamePaint == 2) {
				app.checkPause = true;
			} else {
				if (app.bgx <= -app.width)
					app.bgx = 0;
				// opponents crossing the finish line
				if (app.px3 >= app.lx2 + 10 && app.tim != 11) {
					app.tim = 11;
				} else if (app.tim == 11) {
					app.px3 = app.lx2 + 15;
				}
				if (app.px4 >= app.lx3 + 1 && app.time1 != 11) {
					app.time1 = 11;
				} else if (app.time1 == 11) {
					app.px4 = app.lx3 + 6;
				}
				if (app.px2 >= app.lx2 + 7 && app.coun != 11) {
					app.coun = 11;
				} else if (app.coun == 11) {
					app.px2 = app.lx2 + 12;
				}
				// nil counts ticks from the crossing; FIRE needs it to be at least 1 to leave the
				// race.
				if (app.px1 >= app.lx2 + 4)
					app.nil++;
				if (app.px1 < app.lx2 + 4) {
					// Running needs one to four presses on each side since r and l were last
					// cleared; clearing counter here keeps paint from stopping the stride. More
					// than four presses on either side is a fall.
					if (app.r > 0 && app.r <= 4 && app.l > 0 && app.l <= 4) {
						app.counter = 0;
						app.hit = 4;
					} else if (app.fall == 0 && (app.r > 4 || app.l > 4)) {
						app.counter = 0;
						app.cnt = 0;
						app.fall = 1;
						app.sp = 1;
						app.r = 0;
						app.l = 0;
						app.jump = 0;
						if (app.sound == 0) {
							app.intros.stop();
							app.beep.stop();
							app.ju.stop();
							app.over.stop();
							app.land.stop();
							app.land.play(1);
						}
					} else if ((app.r == 0 && app.l == 4) || (app.l == 0 && app.r == 4)) {
						// Four presses on one side with none on the other is also a fall. If the
						// player is standing close to the hurdle, the track and hurdles jump
						// forward and the hurdle is knocked over, and l = 5 keeps the fall
						// condition for the next tick.
						app.fall = 1;
						if (app.px1 + 20 >= app.hx1 && app.px1 - 10 < app.hx1 + 10 && app.hit == 3
								&& app.jump == 0) {
							app.bgx -= 10;
							app.lx -= 10;
							app.lx1 -= 10;
							app.lx2 -= 10;
							app.lx3 -= 10;
							app.hx1 -= 20;
							app.hx2 -= 20;
							app.hx3 -= 20;
							app.hx4 -= 20;
							app.hfall = 1;
							app.repeat = 1;
							app.l = 5;
						}
						if (app.sound == 0) {
							app.intros.stop();
							app.beep.stop();
							app.ju.stop();
							app.over.stop();
							app.land.stop();
							app.land.play(1);
						}
					}
				} else if (app.px1 >= app.lx2 + 4) {
					app.counter = 0;
					app.jump = 0;
					// placing is decided by how many opponents already finished
					if (app.pos == 0) {
						// Mapping from finished opponents to place: none gives 1st, one gives 2nd,
						// two give 3rd, three give 4th; once set, pos no longer changes.
						if (app.tim == 11 && app.time1 == 11 && app.coun == 11) {
							app.pos = 4;
						} else if (app.tim == 11 && app.time1 == 11 || app.time1 == 11 && app.coun == 11
								|| app.tim == 11 && app.coun == 11) {
							app.pos = 3;
						} else if (app.tim != 11 && app.time1 != 11 && app.coun != 11) {
							app.pos = 1;
						} else {
							app.pos = 2;
						}
					}
					// hit 5 selects the finish animation in paint.
					app.hit = 5;
				}
				repaint();
			}
		}

		/**
		 * UP and DOWN move the event cursor on the menu, wrapping at the ends. LEFT and RIGHT
		 * count a stride press and add speed, capped at 28 for the dash and 10 for the hurdles; a
		 * value over the cap drops to one below it. FIRE jumps near a hurdle, leaves a finished
		 * race for the submit prompt, or chooses an event. The soft keys open the in-game menu or
		 * toggle pause.
		 */
		public void keyPressed(int k) {
			switch (getGameAction(k)) {
			case UP:
				if (!app.checkPause && app.in == 0 && app.select1 > 1) {
					app.select1--;
					break;
				}
				if (!app.checkPause && app.in == 0 && app.select1 == 1)
					app.select1 = 3;
				break;
			case LEFT:
				if (!app.checkPause && app.in == 1) {
					app.l++;
					app.counter = 0;
					app.sp++;
					if (app.level == 2) {
						if (app.sp > 10)
							app.sp = 9;
						// This break skips the level 1 cap below.
						break;
					}
					if (app.level == 1 && app.sp > 28)
						app.sp = 27;
				}
				break;
			case RIGHT:
				if (!app.checkPause && app.in == 1) {
					app.r++;
					app.counter = 0;
					app.sp++;
					if (app.level == 2) {
						if (app.sp > 10)
							app.sp = 9;
						break;
					}
					if (app.level == 1 && app.sp > 28)
						app.sp = 27;
				}
				break;
			case DOWN:
				if (!app.checkPause && app.in == 0 && app.select1 < 3) {
					app.select1++;
					break;
				}
				if (!app.checkPause && app.in == 0 && app.select1 == 3)
					app.select1 = 1;
				break;
			case FIRE:
				// Jump window: the player must be running upright, the front edge must be past a
				// point 25 px before the hurdle's left edge, and the back edge must be less than
				// 10 px past its right edge.
				if (!app.checkPause && app.in == 1 && app.fall == 0
						&& app.px1 + app.pos1c.getWidth() / 2 > app.hx1 - app.hurdle.getWidth() / 2 - 25
						&& app.px1 - app.pos1c.getWidth() / 2 < app.hx1 + app.hurdle.getWidth() / 2 + 10
						&& app.hit == 4) {
					app.jump = 1;
				}
				if (!app.checkPause && app.in == 1) {
					// After the finish, FIRE leaves for the submit prompt (state 9) on the Intro
					// canvas.
					if (app.nil >= 1) {
						app.over.stop();
						app.gamePaint = 0;
						app.gameend = 1;
						app.game = 0;
						app.state = 9;
						app.display.setCurrent(app.intro);
					}
					// During a race this break keeps FIRE away from the event-menu code below.
					break;
				}
				if (!app.checkPause && app.in == 0) {
					if (app.select1 == 1) {
						app.in = 1;
						app.level = 1;
						// The finish line sits at 4000 px for the dash and 2000 px for the
						// hurdles; lx3, 16 px further on, is lane 4's end of the line.
						app.lx2 = 4000;
						app.lx3 = 4016;
						break;
					}
					if (app.select1 == 2) {
						app.in = 1;
						app.level = 2;
						app.lx2 = 2000;
						app.lx3 = 2016;
						break;
					}
					if (app.select1 == 3) {
						app.gamePaint = 0;
						app.display.setCurrent(app.intro);
						app.state = 2;
					}
				}
				break;
			default:
				// left soft key
				if (k == -6 && !app.checkPause) {
					// Opening the in-game menu keeps all race fields, so Continue2play resumes
					// where the race stopped.
					app.gamePaint = 0;
					app.state = 15;
					app.selectno = 1;
					app.next = 2;
					app.display.setCurrent(app.intro);
				}
				// right soft key
				if (k == -7) {
					// The right soft key is handled even while paused, which makes it the only way
					// out of a pause.
					app.checkPause = !app.checkPause;
					repaint();
				}
				break;
			}
		}

		/**
		 * Releases change nothing; all input is taken on press.
		 */
		public void keyReleased(int k) {
			switch (getGameAction(k)) {
			case UP:
				if (!app.checkPause) {
				}
				break;
			case LEFT:
				if (!app.checkPause) {
				}
				break;
			case RIGHT:
				if (!app.checkPause) {
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Canvas that is never drawn; it serves as the command listener for three text forms. showForm
	 * builds a fresh Form for the game story (state 3), the instructions (state 4) or the about
	 * text (state 7), and Back returns to the main menu.
	 */
	public static class Text extends Canvas implements CommandListener {
		private final TrackMeet_N30 app;

		public Text(TrackMeet_N30 d) {
			app = d;

		}

		public void paint(Graphics g) {

		}

		public void showForm() {
			if (app.state == 3) {
				Form form = new Form("Game2play");
				form
						.append("All roads lead to Greece. Here is your chance to compete with the best of the best and shine! Show your true colours at the Track Meet. Choose an event from Hurdles to a quick 400 Metre Dash and Get Ready! There are many world records waiting to be broken!");
				form.addCommand(app.cmBack);
				app.display.setCurrent(form);
				form.setCommandListener(this);
			}

			else if (app.state == 4) {
				Form form = new Form("How2play");
				form.addCommand(app.cmBack);

				form
						.append("400m Dash         To run you must quickly alternate between 4 or LEFT and 6 or RIGHT.           Press LEFT SOFT KEY at any time for main menu.                                   400m Hurdles       To run you must quickly alternate between 4 or LEFT and 6 or RIGHT.              Press 5 or FIRE to jump over a hurdle.           Press LEFT SOFT KEY at any time for main menu.");
				app.display.setCurrent(form);
				form.setCommandListener(this);

			} else if (app.state == 7) {
				Form form = new Form("About");
				
				form.addCommand(app.cmBack);
				form
						.append("Copyright \u00A9 Example Games Ltd. For any enquiries, send an email to support@examplegames.example. Visit us at www.examplegames.example");
				app.display.setCurrent(form);
				form.setCommandListener(this);
			}
		}

		public void commandAction(Command c, Displayable d) {

			if (c == app.cmBack) {
				app.state = 2;
				app.display.setCurrent(app.intro);
			}

		}

	}

	/**
	 * Runs on the Timer thread every 80 ms and forwards to the scroll method of the screen that
	 * owns the current state. Any state other than 10, 11 or 12 goes to Intro.
	 */
	static class FieldMover extends TimerTask {
		private final TrackMeet_N30 app;

		FieldMover(TrackMeet_N30 d) {
			app = d;
		}

		public void run() {
			if (app.state == 10)
				app.gameCanvas.scroll();
			else if (app.state == 11)
				app.subPts.scroll();
			else if (app.state == 12)
				app.shwScr.scroll();
			else
				app.intro.scroll();

		}

	}

	/**
	 * Menu canvas. paint draws the loading bar, the splash, the main menu, the in-game menu (15),
	 * the top times (5), the hall-of-fame notice and event choice (6) and the submit prompt (9).
	 * For states 3, 4, 7, 8 and 10 it switches the display or exits instead of drawing. keyPressed
	 * sets the one-shot flags up, down and fire, which scroll consumes on the next tick.
	 */
	public static class Intro extends FullCanvas {
		private final TrackMeet_N30 app;

		public Intro(TrackMeet_N30 d) {
			app = d;

		}

		public void paint(Graphics g) {
			// Nokia extension used here for filled triangles with an ARGB colour.
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			// count drives the loading bar at 5 px per frame. After 17 frames the bar fills its
			// 85-px frame, and the splash (state 1) starts with the intro tune.
			app.count++;
			if (app.state == 0) {
				g.drawImage(app.loading,0,0,g.TOP|g.LEFT);
				
				g.setColor(0x000000);
				g.fillRect(5, 55,(app.count*5), 5);
				g.setColor(0xFFB400);
				g.drawRect(5, 55,85, 5);
				
				if (app.count>16){
					app.state = 1;
					app.count = 0;
					app.j = 0;
					app.intros.play(1);
				}

			}

			else if (app.state == 1) {
				// The arrow blinks off on every fifth frame. j = 5 tells scroll that any FIRE now
				// leads to the main menu.
				app.introcnt++;
				g.drawImage(app.imgintro, 0, 0, g.TOP | g.LEFT);
				if ((app.introcnt % 5) != 0)
					dg.fillTriangle(10, 65, 10 - 5, 65 - 5, 10 + 5, 65 - 5,
							0xFFFF0000);
				if (app.introcnt > 10)
					app.introcnt = 0;
				app.j=5;
			}

			else if (app.state == 2) {

				g.setColor(0XFF0000);
				g.fillRect(0, 0, app.width, app.height);
				// startint pic. for main menu
				g.drawImage(app.imgintro, app.width / 2, 0, g.TOP | g.HCENTER);

				app.page = 0;
                  // The two side arrows move 1 px outward for frames 10..12 of a 13-frame cycle.
                  // cnt is the same field the race uses for fall frames.
                  if (app.cnt<10){
				dg
						.fillTriangle(0 + 1, 57, 0 + 5, (57 - 5), 0 + 5,
								(57 + 5), 0XFF744801);
				dg.fillTriangle(96 - 1, 57, 96 - 5,
						(57 - 5), 96 - 5, (57 + 5), 0XFF744801);
                  }
                  else if(app.cnt>=10) {
                	  dg.fillTriangle(0 + 2, 57, 0 + 6, (57 - 5), 0 + 6,
								(57 + 5), 0XFF744801);
					dg.fillTriangle(96 - 2, 57, 96 - 6,
								(57 - 5), 96 - 6, (57 + 5), 0XFF744801);
                  } 
				
				 app.cnt++;
			        if (app.cnt>12)
			        	app.cnt=0;
				g.setColor(0XFFFF66);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_BOLD, Font.SIZE_SMALL));

				// Labels appear only after the slide finishes (next 2). The first entry reads
				// Start2play before any race, Continue2play while game is 1, and Play Again once a
				// race has ended and game was cleared.
				if ((app.selectno == 1) && (app.next == 2)) {
					if (((app.game == 1) & (app.gameend == 1))) {
						g.drawString("Continue2play", app.width / 2, app.hpos,
								g.TOP | g.HCENTER);
					}

                  else if(app.game!=1&&app.gameend==1)
                	  g.drawString("Play Again", app.width / 2, app.hpos,
								g.TOP | g.HCENTER);
                  else if(app.game==1&&app.gameend!=1)
                	  g.drawString("Continue2play", app.width / 2, app.hpos,
								g.TOP | g.HCENTER);
                  else if(app.game!=1&&app.gameend!=1)
                	  g.drawString("Start2play", app.width / 2, app.hpos,
								g.TOP | g.HCENTER);

				} else if ((app.selectno == 2) && (app.next == 2))
					g.drawString("Game2play", app.width / 2, app.hpos,
							g.TOP | g.HCENTER);
				else if ((app.selectno == 3) && (app.next == 2))
					g.drawString("How2play", app.width / 2, app.hpos,
							g.TOP | g.HCENTER);
				else if ((app.selectno == 4) && (app.next == 2)) {					
					if(app.sound==0)
						g.drawString("Sound ON", app.width / 2, app.hpos,
								g.TOP | g.HCENTER);
					else 
						g.drawString("Sound OFF", app.width / 2, app.hpos,
								g.TOP | g.HCENTER);
				}

				else if ((app.selectno == 5) && (app.next == 2))
					g.drawString("Top Score", app.width / 2, app.hpos,
							g.TOP | g.HCENTER);
				else if ((app.selectno == 6) && (app.next == 2))
					g.drawString("Hall of Fame", app.width / 2, app.hpos,
							g.TOP | g.HCENTER);
				else if ((app.selectno == 7) && (app.next == 2))
					g.drawString("About", app.width / 2, app.hpos, g.TOP
							| g.HCENTER);
				else if ((app.selectno == 8) && (app.next == 2))
					g.drawString("Exit", app.width / 2, app.hpos, g.TOP
							| g.HCENTER);
					else if(app.next<2) {
						// While next is below 2, the menu image is drawn for the slide, which
						// lasts two frames after an arrow press.
						app.next++;
						g.drawImage(app.imgmenu, app.width / 2, app.hpos, g.TOP | g.HCENTER);
					}

			} else if (app.state == 3)

			{
				// The text screens are Forms, so this hands over to Text, which builds and shows
				// the right one.
				app.display.setCurrent(app.txt);
				app.txt.showForm();
			} else if (app.state == 4)

			{
				app.display.setCurrent(app.txt);
				app.txt.showForm();
			}

			// Top Score
			else if (app.state == 5)

			{
				// Page 0 lists the dash table and page 1 the hurdles; only the best three of the
				// four stored entries are shown. Example 6530: m1 30, ts 65, s2 5 and h1 1, drawn
				// as "01 : 05 . 30.".
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, app.width, app.height);
				g.setColor(0X000000);
				if (app.page == 0) {

					g.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("Top Score", app.width / 2, 2, g.HCENTER
							| g.TOP);

					for (int s = 0; s < 3; s++) {
						app.m1[s] = app.scores[s] % 100;
						app.s1[s] = app.scores[s] - app.m1[s];
						app.ts[s] = (app.scores[s] - app.m1[s]) / 100;
						app.s2[s] = app.ts[s] % 60;
						app.h1[s] = app.ts[s] / 60;
						g.drawString("400m  Dash", 4, 11, g.LEFT | g.TOP);
						g.drawString("Name ", 4, 20, g.LEFT | g.TOP);
						g.drawString("Time(secs)", 42, 20, g.LEFT | g.TOP);

						g.drawString("" + app.names[s], 4, (s * 10) + 30,
								g.LEFT | g.TOP);
						// Times under a minute drop the minutes field.
						if (app.h1[s] > 0) {
							if (app.s2[s] < 10 && app.h1[s] <10 ) {
								g.drawString("0" + app.h1[s] + " : 0"
										+ app.s2[s] + " . " + app.m1[s]
										+ ".", 68, (s * 10) + 30, g.TOP
										| g.HCENTER);
							} else if (app.s2[s] >= 10 && app.h1[s] <10 ) {
								g.drawString("0" + app.h1[s] + " : "
										+ app.s2[s] + " . " + app.m1[s]
										+ ".", 68, (s * 10) + 30, g.TOP
										| g.HCENTER);
							} else {
								g.drawString("" + app.h1[s] + " : "
										+ app.s2[s] + " . " + app.m1[s]
										+ ".", 68, (s * 10) + 30, g.TOP
										| g.HCENTER);
							}
						}else {
							if (app.s2[s] < 0) {
								g.drawString(" : 0" + app.s2[s] + " . "
										+ app.m1[s] + ".", 68, (s * 10) + 30,
										g.TOP | g.HCENTER);
							} else {
								g.drawString(" " + app.s2[s] + " . "
										+ app.m1[s] + ".", 68, (s * 10) + 30,
										g.TOP | g.HCENTER);
							}
						}
					}

					dg.fillTriangle(app.width / 2, 64, app.width / 2 - 4, 61,
							app.width / 2 + 4, 61, 0xFF000000);
				} else if (app.page == 1) {
					dg.fillTriangle(app.width / 2, 1, app.width / 2 - 4, 3,
							app.width / 2 + 4, 3, 0xFF000000);
					for (int s = 0; s < 3; s++) {
						app.m1[s] = app.scores1[s] % 100;
						app.s1[s] = app.scores1[s] - app.m1[s];
						app.ts[s] = (app.scores1[s] - app.m1[s]) / 100;
						app.s2[s] = app.ts[s] % 60;
						app.h1[s] = app.ts[s] / 60;

						g.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_SMALL));

						g.drawString("400m Hurdles", 4, 8, g.LEFT | g.TOP);
						g.drawString("Name ", 4, 18, g.LEFT | g.TOP);
						g.drawString("Time(secs) ", 42, 18, g.LEFT | g.TOP);

						g.drawString("" + app.names1[s], 4, (s * 10) + 30,
								g.LEFT | g.TOP);
						if (app.h1[s] > 0) {
							if (app.s2[s] < 10 && app.h1[s] <10 ) {
								g.drawString("0" + app.h1[s] + " : 0"
										+ app.s2[s] + " . " + app.m1[s]
										+ ".", 68, (s * 10) + 30, g.TOP
										| g.HCENTER);
							} else if (app.s2[s] >= 10 && app.h1[s] <10 ) {
								g.drawString("0" + app.h1[s] + " : "
										+ app.s2[s] + " . " + app.m1[s]
										+ ".", 68, (s * 10) + 30, g.TOP
										| g.HCENTER);
							} else {
								g.drawString("" + app.h1[s] + " : "
										+ app.s2[s] + " . " + app.m1[s]
										+ ".", 68, (s * 10) + 30, g.TOP
										| g.HCENTER);
							}
						}else {
							if (app.s2[s] < 0) 
								{
								g.drawString(" : 0" + app.s2[s] + " . "	+ app.m1[s] + ".", 68, (s * 10) + 30, g.TOP | g.HCENTER);
								} 
							else 
								{
								g.drawString(" " + app.s2[s] + " . "+ app.m1[s] + ".", 68, (s * 10) + 30, g.TOP| g.HCENTER);
								}
						}

					}

				}

			} else if (app.state == 6) {

				// ///Hall of Fame
				g.setColor(0XFFFF0000);
				g.fillRect(0, 0, app.width, app.height);
				g.setColor(0XFFFFFFFF);

				// chose 0 shows a two-page notice; chose 1 shows the event choice with the
				// selected event in black.
				if (app.chose == 0) {
					if (app.page == 0) {

						g.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_MEDIUM));
						g.drawString("Hall of Fame", this.getWidth() / 2, 2,
								g.HCENTER | g.TOP);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g.drawString("Top 10 Scores", 3, 12, g.LEFT | g.TOP);
						g.drawString("Downloading data ", 3, 22, g.LEFT | g.TOP);
						g.drawString("may take some time.... ", 3, 32, g.LEFT
								| g.TOP);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_SMALL));
					} else if (app.page == 1) {
						g.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g.drawString("Note: This function", 3, 2, g.LEFT | g.TOP);
						g.drawString("is available only ", 3, 12, g.LEFT
								| g.TOP);
						g.drawString("with compatible", 3, 22, g.LEFT
								| g.TOP);
						g.drawString("handsets &  ", 3, 32, g.LEFT | g.TOP);
						g.drawString("operator networks. ", 3, 42, g.LEFT
								| g.TOP);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_SMALL));
					}
				} else if (app.chose == 1) {
					if(app.sel==0) {
					g.setColor(0X000000);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_BOLD, Font.SIZE_MEDIUM));
					g.drawString("400m Dash", app.width / 2, 20, g.HCENTER
							| g.TOP);
					g.setColor(0XFFFFFFFF);
					g.drawString("400m Hurdles", app.width / 2, 35, g.HCENTER
							| g.TOP);
					}
					else if(app.sel==1) {
						g.setColor(0XFFFFFFFF);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_MEDIUM));
						g.drawString("400m Dash", app.width / 2, 20, g.HCENTER
								| g.TOP);
						g.setColor(0X000000);
						g.drawString("400m Hurdles", app.width / 2, 35, g.HCENTER
								| g.TOP);
					}
					

				}

				g.setColor(0XFFFFFFFF);

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.drawString("Back", this.getWidth() - 2, this.getHeight() - 12,
						g.RIGHT | g.TOP);
				g
						.drawString("Continue", 2, this.getHeight() - 12,
								g.LEFT | g.TOP);

			}

			else if (app.state == 7) {
				app.display.setCurrent(app.txt);
				app.txt.showForm();
			} else if (app.state == 8) {
				// Exit path for both the main menu and the in-game menu.
				app.destroyApp(false);
				app.notifyDestroyed();
			} else if (app.state == 9) {

				// Submit prompt after a race; Yes and No are the left and right soft keys, handled
				// in keyPressed.
				g.setColor(96, 155, 243);
				g.fillRect(0, 0, this.getWidth(), this.getHeight());
				g.setColor(0x000080);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
						Font.SIZE_SMALL));
				if (app.page == 0) {
					g.drawString("Wanna compete with ", 3, 12, g.LEFT | g.TOP);
					g.drawString("other gamers? Submit ", 3, 22, g.LEFT
							| g.TOP);
					g.drawString("your score now...", 3, 32, g.LEFT | g.TOP);

				} else if (app.page == 1) {
					g.drawString("Note: This function ", 3, 2, g.LEFT | g.TOP);
					g.drawString("is available only  ", 3, 12, g.LEFT | g.TOP);
					g.drawString("with compatible  ", 3, 22, g.LEFT | g.TOP);
					g.drawString("handsets &  ", 3, 32, g.LEFT | g.TOP);
					g.drawString("operator networks.", 3, 42, g.LEFT | g.TOP);

				}

				g.drawString("Yes", 5, this.getHeight() - 10, g.LEFT | g.TOP);
				g.drawString("No", this.getWidth() - 15, this.getHeight() - 10,
						g.LEFT | g.TOP);
			}

			else if (app.state == 10) {
				// Before switching to the race canvas, a finished race (gameend 1) is reset
				// through PlayAgain; otherwise the race resumes as it was.
				app.gamePaint=0;
				if (app.gameend == 1) {
					app.PlayAgain();
					app.gameend = 0;
				}
				app.display.setCurrent(app.gameCanvas);

			} else if (app.state == 15) {
				// In-game menu of four entries, drawn like the main menu.
				g.setColor(0XFF0000);
				g.fillRect(0, 0, app.width, app.height);
				// startint pic. for main menu
				g.drawImage(app.imgintro, app.width / 2, 0, g.TOP | g.HCENTER);

				app.page = 0;
                 if(app.cnt<10){
				dg
						.fillTriangle(0 + 1, 57, 0 + 5, (57 - 5), 0 + 5,
								(57 + 5), 0XFF744801);
				dg.fillTriangle(96 - 1, 57, 96 - 5,
						(57 - 5), 96 - 5, (57 + 5), 0XFF744801);
                 }
                 else if(app.cnt>=10){
                		dg.fillTriangle(0 + 2, 57, 0 + 6, (57 - 5), 0 + 6,
 								(57 + 5), 0XFF744801);
 						dg.fillTriangle(96 - 2, 57, 96 - 6,
 									(57 - 5), 96 - 6, (57 + 5), 0XFF744801);
                 }
				
				app.cnt++;
			        if (app.cnt>12)
			        	app.cnt=0;
				g.setColor(0XFFFF66);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_BOLD, Font.SIZE_SMALL));

				if ((app.selectno == 1) && (app.next == 2)) {
					g.drawString("Continue2play", app.width / 2, app.hpos,
							g.TOP | g.HCENTER);
				}

				else if ((app.selectno == 2) && (app.next == 2))
					g.drawString("New Game", app.width / 2, app.hpos, g.TOP
							| g.HCENTER);
				else if ((app.selectno == 3) && (app.next == 2))
					g.drawString("Main Menu", app.width / 2, app.hpos, g.TOP
							| g.HCENTER);
				else if ((app.selectno == 4) && (app.next == 2))
					g.drawString("Exit", app.width / 2, app.hpos, g.TOP
							| g.HCENTER);
				else if(app.next<2) {
					app.next++;
					g.drawImage(app.imgmenu, app.width / 2, app.hpos, g.TOP | g.HCENTER);
				}

			}
			// endstate

		}

		/**
		 * Applies a pending up or down flag to selectno, wrapping over 1..8 on the main menu and
		 * 1..4 on the in-game menu. It then acts on a pending fire flag through one if-else chain
		 * in which the first match wins, with the splash check coming first. Most branches clear
		 * the flag, so one press acts once.
		 */
		public void scroll() {
			if ((app.up == 1) && (app.state == 2) && (app.selectno > 1)) {
				app.selectno--;
				app.up = 0;
			}

			else if ((app.up == 1) && (app.state == 2) && (app.selectno == 1)) {
				app.selectno = 8;
				app.up = 0;
			}

			else if ((app.up == 1) && (app.state == 15) && (app.selectno > 1)) {
				app.selectno--;
				app.up = 0;
			}

			else if ((app.up == 1) && (app.state == 15) && (app.selectno == 1)) {
				app.selectno = 4;
				app.up = 0;
			}

			if ((app.down == 1) && (app.state == 2) && (app.selectno < 8)) {
				app.selectno++;
				app.down = 0;
			}

			else if ((app.down == 1) && (app.state == 2) && (app.selectno == 8)) {
				app.selectno = 1;
				app.down = 0;
			}

			else if ((app.down == 1) && (app.state == 15) && (app.selectno < 4)) {
				app.selectno++;
				app.down = 0;
			}

			else if ((app.down == 1) && (app.state == 15) && (app.selectno == 4)) {
				app.selectno = 1;
				app.down = 0;
			}

			// From the splash, any FIRE goes to the main menu.
			if ((app.fire == 1) && (app.j==5)) {
				app.state = 2;
				app.j=0;
				app.fire = 0;
			}  else if (((app.fire == 1) && (app.state==2) && (app.selectno == 1))){
				 // Start or continue: Intro.paint in state 10 then switches to the race canvas.
				 app.state = 10;
				 app.fire = 0;
				 
			} else if ((app.fire == 1) && (app.state==15) && (app.selectno == 1)){
				app.state = 10;
				 app.fire = 0;
				
			}
			else if ((app.fire == 1) && (app.state==15) && (app.selectno == 2)){
				// New Game goes back to the event menu with fresh race values.
				app.select1=1;
				 app.level=1;
			        app.in=0;
			        app.allvar();
			        app.state=10;
				 app.fire = 0;
				
			}  else if ((app.fire == 1) && (app.state==15) && (app.selectno == 4)){
				  app.state = 8;
			} else if ((app.fire == 1) && (app.state==15) && (app.selectno == 3)){
				app.selectno=1;
				app.fire=0;
				app.state=2;
			} else if ((app.fire == 1) && (app.state==2) && (app.selectno == 2)){
				app.state = 3;
				 app.fire = 0;
				
			} else if ((app.fire == 1) && (app.state==3) && (app.selectno == 2)){
				app.state = 2;
				 app.fire = 0;
				
			} else if ((app.fire == 1) && (app.state==2) && (app.selectno == 3)){
				app.state = 4;
				 app.fire = 0;
				
			}   else if ((app.fire == 1) && (app.state==4) && (app.selectno == 3)){
				app.state = 2;
				 app.fire = 0;
			}  else if ((app.fire == 1) && (app.state==2) && (app.selectno == 4) && (app.sound==0)){
			      // Sound toggle: 0 is on, 1 is off.
			      app.sound=1;
				 app.fire = 0;
			  }   else if ((app.fire == 1) && (app.state==2) && (app.selectno == 4) && (app.sound==1)){
			      app.sound=0;
				 app.fire = 0;
			  }
			  else if ((app.fire == 1) && (app.state==2) && (app.selectno == 5)){
				  	app.state = 5;
			  		app.fire = 0;
			  }
			  else if ((app.fire == 1) && (app.state==5) && (app.selectno == 5)){
				  	app.state = 2;
			  		app.fire = 0;
			  }
			  else if ((app.fire == 1) && (app.state==2) && (app.selectno == 6)){
			  		app.state = 6;
			  		app.fire = 0;
			  }
			  else if ((app.fire == 1) && (app.state==6) && (app.selectno == 6)){
			  		
				  // The first FIRE turns the notice into the event choice. The second opens a new
				  // ShowScore for sel and hands the timer to it: state 12, and cnt 1 starts its
				  // countdown.
				  if(app.chose==0)
				  app.chose=1;
				  else if(app.chose==1){
					  System.out.println(app.sel);
						   app.shwScr = new ShowScore(app);
				    	   app.state = 12;
				    	   app.shwScr.cnt = 1;
				    	   app.display.setCurrent(app.shwScr);
				    	   }
				  app.fire = 0;
			  }
			  else if ((app.fire == 1) && (app.state==2) && (app.selectno == 7)){
				  	app.state = 7;
			  		app.fire = 0;
			  }
			  else if ((app.fire == 1) && (app.state==7) && (app.selectno == 7)){
				  	app.state = 2;
			  		app.fire = 0;
			  }
			  else if ((app.fire == 1) && (app.state==2) && (app.selectno == 8)){
			        app.state = 8;
			    }

			repaint();
		}

		/**
		 * UP and DOWN flip between pages 0 and 1 on two-page screens, or flip sel on the
		 * hall-of-fame choice. LEFT and RIGHT ask for the previous or next entry only when the
		 * menu slide is idle. FIRE sets fire once per pending press. The left soft key acts as
		 * FIRE and also skips the splash, answers Yes on the submit prompt and advances the hall
		 * of fame. The right soft key goes back or answers No.
		 */
		public void keyPressed(int k) {
			switch (getGameAction(k)) {
			// Up
			case UP:
				if ((app.state == 3)) {
					app.page--;
					if (app.page <= 0)
						app.page = 0;

				}

				else if ((app.state == 4)) {
					app.page--;
					if (app.page <= 0)
						app.page = 0;
				}

				else if ((app.state == 5)) {
					app.page--;
					if (app.page <= 0)
						app.page = 0;
				}

				else if ((app.state == 6)&&(app.chose==1)) {
					// With two events, moving past either end wraps to the other.
					app.sel--;
					if (app.sel<0)
						app.sel = 1;
				}
				
				else if ((app.state == 6)&&(app.chose==0)) {
					app.page--;
					if (app.page <= 0)
						app.page = 0;
				}
				
				 else if ((app.state == 9)) {
					app.page--;
					if (app.page <= 0)
						app.page = 0;
				}
				
				break;
			// Left
			case LEFT:
				// Starting the slide (next 0) makes later arrow presses wait until paint has drawn
				// it.
				if (app.up == 0&&app.next==2) {
					app.up = 1;
					app.next=0;
				}
				break;
			// Right
			case RIGHT:
				if (app.down == 0&&app.next==2) {
					app.down = 1;
					app.next=0;
				}
				break;
			// Down
			case DOWN:
				if ((app.state == 3)) {
					app.page++;
					if (app.page >= 1)
						app.page = 1;
				}

				else if ((app.state == 4)) {
					app.page++;
					if (app.page >= 1)
						app.page = 1;
				}

				else if ((app.state == 5)) {
					app.page++;
					if (app.page >= 1)
						app.page = 1;
				}

				else if ((app.state == 6)&&(app.chose==1)) {
					app.sel++;
					if (app.sel>1)
						app.sel = 0;
				}

				else if ((app.state == 6)&&(app.chose==0)) {
					app.page++;
					if (app.page >= 1)
						app.page = 1;
				}

				else if ((app.state == 9)) {
					app.page++;
					if (app.page >= 1)
						app.page = 1;
				}
				break;
			// Enter
			case FIRE:
				if ((app.fire == 0)) {
					app.fire = 1;
					// For screens other than the two menus, next is reset so the menu label shows
					// at once on return.
					if ((app.state > 2) & (app.state != 15)) {
						app.next = 2;
					}
				}
				break;

			default:
				// left soft key
				if (k == -6) {
					if ((app.state == 1))
						app.state = 2;
					if ((app.fire == 0)) {
						app.fire = 1;
					}
					if ((app.state > 2) & (app.state != 15)) {
						app.next = 2;
					}
					// Yes: the player names the time; the name form then stores it and, with yes
					// set, goes on to the upload.
					if (app.state == 9) {
						app.enterName = new Entername(app);
						app.display.setCurrent(app.enterName);
						app.yes = true;
						app.fire = 0;
					}
					  // Does what FIRE does in scroll, but at once, and clears fire so scroll does
					  // not act on it again.
					  if (app.state==6){
						  app.fire = 0;
						  	
						  if(app.chose==0)
						  app.chose=1;
						  else if(app.chose==1) {
							  System.out.println(app.sel);
							   app.shwScr = new ShowScore(app);
					    	   app.state = 12;
					    	   app.shwScr.cnt = 1;
					    	   app.display.setCurrent(app.shwScr);
					    	   }
						   

				    }

					break;
				// right soft key
				} else if (k == -7) {
					  // Backs out one level: from the event choice to the notice, and from the
					  // notice to the main menu.
					  if (app.state == 6)
						  {	  if (app.chose==1)
							  app.chose=0;
						  else if (app.chose==0) {
							  app.state=2;
							 app.fire = 0; }
						  }
					
					else if (app.state == 9) {
						// No: if the time is no better than any of the three stored entries and
						// those are non-zero, it goes straight to the menu; otherwise the name
						// form opens to save it locally without an upload. Example: with stored
						// times 3000, 3100 and 3200, a time of 3300 skips the form, while 3150
						// opens it.
						app.yes = false;
						if (app.level == 1) {
							app.scores[3] = app.score;
							if (app.scores[3] >= app.scores[0] && app.scores[3] >= app.scores[1]
									&& app.scores[3] >= app.scores[2] && app.scores[0]!=0 && app.scores[1]!=0 && app.scores[2]!=0)
						    	{
								
								app.state = 2;
								app.PlayAgain();
								app.display.setCurrent(app.intro);
							} else {
							app.enterName = new Entername(app);
							app.display.setCurrent(app.enterName);
							}
						}else if (app.level == 2) {
							app.scores1[3] = app.score;
							if (app.scores1[3] >= app.scores1[0] && app.scores1[3] >= app.scores1[1]
									&& app.scores1[3] >= app.scores1[2] && app.scores1[0]!=0 && app.scores1[1]!=0 && app.scores1[2]!=0){
								app.state = 2;
								app.PlayAgain();
								app.display.setCurrent(app.intro);
							} else {
							app.enterName = new Entername(app);
							app.display.setCurrent(app.enterName);
							}
						}
					}
				}

				break;
			}
		}
	}

}
