/*
 * Checks start-up and the main menu through the host. Methods run in name order because test1 must
 * be the one to launch the host and see both splashes, while later tests use start and expect the
 * menu. MenuID indexes five entries with wraparound, and the odd entries of MenuList index the
 * names in theTxt[0].
 */
import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1-4: start, main menu, help and credits, through the running MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	@Test
	public void test1StartShowsBothSplashesThenLoadsToTheMenu() {
		GameHarness.launch();
		// One FIRE moves step from 1 to 2. Loading then frees LdList and imgYD before the menu.
		assertEquals(1, G.step);
		GameHarness.key(GameHarness.FIRE);
		assertEquals(2, G.step);
		GameHarness.waitState(3);
		assertTrue(G.LdList == null && G.imgYD == null);
		assertNotNull(G.theImg[23]);
		assertEquals("新游戏", G.theTxt[0].str[G.MenuList[1]]);
	}

	@Test
	public void test2MenuWrapsBothWays() {
		GameHarness.start();
		assertEquals(0, G.MenuID);
		GameHarness.key(GameHarness.LEFT);
		// LEFT from entry 0 wraps to the last entry, 4.
		assertEquals(4, G.MenuID);
		assertEquals("退出", G.theTxt[0].str[G.MenuList[2 * G.MenuID + 1]]);
		GameHarness.key(GameHarness.RIGHT);
		GameHarness.key(GameHarness.RIGHT);
		assertEquals(1, G.MenuID);
		GameHarness.key(GameHarness.LEFT);
		assertEquals(0, G.MenuID);
	}

	@Test
	public void test3HelpScrollsAndTheSoftKeyReturns() {
		GameHarness.start();
		GameHarness.key(GameHarness.RIGHT);
		GameHarness.key(GameHarness.RIGHT);
		GameHarness.key(GameHarness.FIRE);
		GameHarness.waitState(5);
		// The help text is longer than the screen's lines, so DOWN and UP move mark.
		assertEquals(1, G.iStgTxt);
		assertTrue(G.overline > G.lines);
		GameHarness.key(GameHarness.DOWN);
		GameHarness.key(GameHarness.DOWN);
		assertEquals(2, G.mark);
		GameHarness.key(GameHarness.UP);
		assertEquals(1, G.mark);
		GameHarness.key(GameHarness.SOFT_R);
		GameHarness.waitState(3);
	}

	@Test
	public void test4CreditsShowAndTheSoftKeyReturns() {
		GameHarness.start();
		// Two LEFTs from 0 reach entry 3, which SOFT_L opens as state 6.
		GameHarness.key(GameHarness.LEFT);
		GameHarness.key(GameHarness.LEFT);
		GameHarness.key(GameHarness.SOFT_L);
		GameHarness.waitState(6);
		assertEquals(2, G.iStgTxt);
		assertEquals("【制作组】", G.theTxt[2].str[G.mark]);
		GameHarness.key(GameHarness.SOFT_L);
		GameHarness.waitState(3);
	}
}
