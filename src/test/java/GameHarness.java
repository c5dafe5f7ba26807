/*
 * Runs the game in MicroEmulator's Headless host inside the test JVM and lets tests drive it.
 * launch starts the host once, start gets past the splashes to the main menu, newGame turns any
 * leftover state into a fresh game in the field, and key and hold press keys through
 * MIDletBridge's display access. Tests read G's statics while the game thread changes them, so
 * every check is polled by waitFor until it holds or 20 s pass.
 */
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet Base in MicroEmulator's Headless host (memory record stores, system class
 * loader, so the tests see the same G) and sends keys to it as the host does.
 */
public class GameHarness {
	/**
	 * Negative codes are sent as the game keys; the rest are character codes.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7,
			KEY_0 = '0', KEY_1 = '1', KEY_9 = '9', KEY_STAR = '*';
	/**
	 * Set before Headless.main, under the synchronized launch, so a second call never starts
	 * another host.
	 */
	private static boolean started;

	/** Starts the host once per test JVM; returns on the first splash. */
	public static synchronized void launch() {
		if (!started) {
			started = true;
			// Memory record stores keep saves inside this JVM. The system class loader makes Base
			// and G the same classes the tests load, so statics are shared.
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Base" });
			waitFor("splash", () -> G.gameSta != null && G.gameSta[1] == 1);
		}
	}

	/** Starts the host, skips the splashes with a key each and waits for the main menu. */
	public static void start() {
		launch();
		// The two FIREs are sent only on the splash, state 1.
		if (G.gameSta[1] == 1) {
			key(FIRE);
			key(FIRE);
			waitState(3);
		}
	}

	/** From the menu or the field: quits a running game, starts a new one and plays its first event. */
	public static void newGame() {
		start();
		// In the field, SOFT_L opens the in-game menu. Any other state but the menu is forced to 3
		// through gameSta[0].
		if (G.gameSta[1] == 34)
			key(SOFT_L);
		else if (G.gameSta[1] != 3)
			G.gameSta[0] = 3; // a failed test left a fight or a screen open
		waitState(3);
		// A game still running is quit with LEFT then FIRE, as
		// theInGameMenuContinuesAndQuitsToTheMainMenu does.
		if (G.bGRun) {
			key(LEFT);
			key(FIRE);
			waitFor("the game to end", () -> !G.bGRun);
		}
		// From entry 0, the opening runs FIRE, SOFT_R past 43, two FIREs past 42 and SOFT_R on the
		// first event at 41, ending in the field at 34.
		waitFor("new game selected", () -> G.MenuID == 0);
		key(FIRE);
		waitState(43);
		key(SOFT_R);
		waitState(42);
		key(FIRE);
		key(FIRE);
		waitState(41);
		key(SOFT_R);
		waitState(34);
	}

	/** Puts the hero on a cell of the current stage, as walking there would. */
	public static void at(int cell) {
		// Places the hero on the cell's pixel centre. Example: cell 128 with 14 per row gives x =
		// 2*24 + 12 = 60 and y = 9*24 + 12 = 228.
		G.spXY[0] = (short) (cell % M.cellCN * 24 + 12);
		G.spXY[1] = (short) (cell / M.cellCN * 24 + 12);
	}

	/** The running MIDlet's canvas, for calling G's rules directly. */
	public static G game() {
		return ((Base) MIDletBridge.getCurrentMIDlet()).gameCanvas;
	}

	/** Holds a key over a few of the game's 100 ms ticks, as a player does. */
	public static void key(int code) {
		// 300 ms spans about three of the game's 100 ms ticks.
		hold(code, 300);
	}

	public static void hold(int code, int millis) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
		sleep(millis);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
		// The pause after the release lets the game see it before the next press.
		sleep(150);
	}

	public interface Check {
		boolean ok();
	}

	public static void waitFor(String what, Check c) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			try {
				// A RuntimeException from reading state mid-change counts as not yet.
				if (c.ok()) return;
			} catch (RuntimeException e) {
				// the game thread may be between states
			}
			sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what + ", state " + G.gameSta[1]);
	}

	public static void waitState(int state) {
		// Tests request switches through gameSta[0]. Requiring -1 there as well means no switch is
		// still pending.
		waitFor("state " + state, () -> G.gameSta[1] == state && G.gameSta[0] == -1);
	}

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
