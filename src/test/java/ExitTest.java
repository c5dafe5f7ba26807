/*
 * Starts the host at the main menu and picks the last entry, reached by LEFT's wrap from 0 to 4.
 * It then waits until MIDletBridge reports a MIDlet other than the one held, and checks that
 * gameSta and theImg were nulled on the way out.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 5: quit from the menu with no game running ends the MIDlet. */
public class ExitTest {
	@Test
	public void quitDestroysTheMidlet() {
		GameHarness.start();
		Base base = (Base) MIDletBridge.getCurrentMIDlet();
		GameHarness.key(GameHarness.LEFT);
		GameHarness.key(GameHarness.FIRE);
		GameHarness.waitFor("the host to end the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != base);
		assertNull(G.gameSta);
		assertNull(G.theImg);
	}
}
