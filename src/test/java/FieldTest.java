/*
 * Plays the field with keys on the one shared MIDlet. Each test restarts through
 * GameHarness.newGame, which leaves the hero on stage 0 at cell 117, then places the hero with
 * GameHarness.at or pokes G's fields. Positions are pixels with 24 per cell, so heroCell turns
 * spXY back into a cell index using M.cellCN cells per row. A few tests call G's methods directly
 * through GameHarness.game, such as Inn_Paint and hideNotify.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Jobs 6-16, 23 and 24: the field, played with the host's keys in one running MIDlet. */
public class FieldTest {
	static final int UP = GameHarness.UP, DOWN = GameHarness.DOWN, LEFT = GameHarness.LEFT,
			RIGHT = GameHarness.RIGHT, FIRE = GameHarness.FIRE, SOFT_L = GameHarness.SOFT_L,
			SOFT_R = GameHarness.SOFT_R;

	static void key(int code) {
		GameHarness.key(code);
	}

	static int heroCell() {
		// Example with 14 cells per row, as on stage 0: pixel (132, 204) gives row 204/24 = 8 and
		// column 132/24 = 5, so cell 8*14 + 5 = 117.
		return G.spXY[1] / 24 * M.cellCN + G.spXY[0] / 24;
	}

	@Test
	public void newGameTellsTheStoryThenStartsInTheVillage() {
		GameHarness.newGame();
		assertEquals(0, G.stage);
		assertEquals(117, heroCell());
		assertEquals(0, G.TitleNum);
		assertEquals(1, G.eventKey);
		assertEquals(1, G.item[0]);
		assertEquals(800, G.money);
	}

	@Test
	public void walkingTurnsFirstThenMovesScrollsAndStopsAtWalls() {
		GameHarness.newGame();
		short x = G.spXY[0];
		GameHarness.hold(RIGHT, 100);
		// A 100 ms hold only sets the facing spInfo[1]. The 1.5 s hold that follows must move more
		// than a cell.
		assertEquals(4, G.spInfo[1]);
		GameHarness.hold(RIGHT, 1500);
		assertTrue(G.spXY[0] > x + 24);
		// Either change counts as scrolling: the map offset cellOS[0] passing 1, or spXY[2]
		// falling a cell behind the map x.
		assertTrue("the view scrolled", M.cellOS[0] > 1 || G.spXY[2] < G.spXY[0] - 24);
		GameHarness.hold(UP, 3500);
		assertEquals("the wall in row 0 stops the hero", 1, G.spXY[1] / 24);
		// spSort must list sprites by ascending y, each sprite taking 16 shorts of spXY.
		for (int i = 1; i < G.plyNum; i++)
			assertTrue(G.spXY[G.spSort[i - 1] * 16 + 1] <= G.spXY[G.spSort[i] * 16 + 1]);
	}

	@Test
	public void fireBesideAnNpcOpensItsTalkAndTheSoftKeyCloses() {
		GameHarness.newGame();
		// Cell 7*14 + 9 = 107 is beside the old man, whose touch sets talkNPC to 2.
		GameHarness.at(7 * 14 + 9);
		GameHarness.waitFor("touching the old man", () -> G.talkNPC == 2);
		key(FIRE);
		GameHarness.waitState(4);
		assertTrue("the talk is painted", G.canRP);
		assertTrue(G.talkTxt[2] >= 27 && G.talkTxt[2] <= 29);
		assertEquals(4, Byte.parseByte(G.theTxt[4].str[0]));
		key(SOFT_R);
		GameHarness.waitState(34);
	}

	@Test
	public void aTreasureGivesOneItemOnlyOnce() {
		GameHarness.newGame();
		// Cell 39 is the treasure, touched as talkNPC 3.
		GameHarness.at(2 * 14 + 11);
		GameHarness.waitFor("touching the treasure", () -> G.talkNPC == 3);
		key(FIRE);
		GameHarness.waitState(53);
		assertEquals(2, G.item[0]);
		assertEquals("获得 " + G.theTxt[3].str[G.item[2]], G.warningTxt);
		key(FIRE);
		GameHarness.waitState(34);
		// FIRE on the same spot now finds nothing: talkNPC is -1, the state stays 34 and the bag
		// keeps 2 items.
		key(FIRE);
		assertEquals(-1, G.talkNPC);
		assertEquals(34, G.gameSta[1]);
		assertEquals(2, G.item[0]);
	}

	@Test
	public void theShopSellsChargesAndDescribes() {
		GameHarness.newGame();
		// Six items plus the starting one make 7, so one slot of the 8 in item[1..8] is left.
		for (int i = 0; i < 6; i++)
			G.item[++G.item[0]] = 0;
		GameHarness.at(128);
		GameHarness.waitState(52);
		key(DOWN);
		key(FIRE);
		assertEquals(20, G.shopDisID);
		key(FIRE);
		// The eighth item costs 80: 800 - 80 = 720.
		assertEquals("the eighth item is paid for", 800 - 80, G.money);
		assertEquals(8, G.item[0]);
		assertEquals(1, G.item[8]);
		key(FIRE);
		key(FIRE);
		GameHarness.waitState(53);
		assertEquals("道具栏已满", G.warningTxt);
		assertEquals("a refused item is not paid for", 720, G.money);
		key(FIRE);
		GameHarness.waitState(52);
		key(GameHarness.KEY_1);
		GameHarness.waitState(53);
		assertEquals(G.theTxt[3].str[32], G.warningTxt);
		key(FIRE);
		GameHarness.waitState(52);
		G.shopDisID = 6;
		G.shopID = 16;
		// With shopID 16 as the last entry, DOWN wraps it to 0.
		key(DOWN);
		assertEquals("down on the last item goes back to the first", 0, G.shopID);
		key(SOFT_R);
		GameHarness.waitState(34);
		// Leaving the shop puts the hero on cell 142, not on the entry cell 128.
		assertEquals(10 * 14 + 2, heroCell());
	}

	/**
	 * The 24-bit RGB value that innPixel reads once the saved box is painted.
	 */
	static final int SAVED_BOX = 5922722;

	/** A pixel of the "saved" box, as Inn_Paint draws the inn at its current step. */
	static int innPixel() {
		// Paints the inn off-screen at screen size, then reads the pixel 116 from the right edge
		// and 30 from the bottom. The alpha byte is masked off.
		Image screen = Image.createImage(G.iWidth, G.iHeight);
		GameHarness.game().Inn_Paint(screen.getGraphics());
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, G.iWidth - 128 + 12, G.iHeight - 54 + 24, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void theInnSavesAndLoadBringsTheGameBack() {
		GameHarness.newGame();
		G.money = 1234;
		G.TitleNum = 2;
		G.item[++G.item[0]] = 22;
		// Cell 67 reaches the inn state 55.
		GameHarness.at(67);
		G.sec = 60;
		GameHarness.waitState(55);
		key(FIRE);
		assertEquals(1, G.step);
		// step 1 must not yet paint the box; step 2 must.
		assertNotEquals("the question, not the report, before saving", SAVED_BOX, innPixel());
		key(FIRE);
		assertEquals(2, G.step);
		assertEquals(SAVED_BOX, innPixel());
		key(FIRE);
		GameHarness.waitState(34);
		// The bag and money are wiped after saving, so only the load can bring them back.
		G.money = 0;
		G.item[0] = 0;
		// SOFT_L, LEFT, FIRE quits to the menu. Then RIGHT moves off entry 0, and its FIRE loads
		// the save.
		key(SOFT_L);
		GameHarness.waitState(3);
		key(LEFT);
		key(FIRE);
		GameHarness.waitFor("the menu", () -> !G.bGRun);
		key(RIGHT);
		key(FIRE);
		GameHarness.waitState(34);
		assertEquals(1234, G.money);
		assertEquals(2, G.item[0]);
		assertEquals(22, G.item[2]);
		assertEquals(2, G.TitleNum);
		assertEquals(1, G.eventKey);
		assertEquals(117, heroCell());
	}

	@Test
	public void theStatusScreenEquipsDropsAndRefusesAConsumable() {
		GameHarness.newGame();
		G.item[++G.item[0]] = 8;
		G.item[++G.item[0]] = 12;
		key(GameHarness.KEY_9);
		GameHarness.waitState(51);
		key(DOWN);
		key(FIRE);
		key(FIRE);
		key(FIRE);
		// The first equip attempt is refused with a warning.
		GameHarness.waitState(53);
		assertEquals("该物品无法装备", G.warningTxt);
		key(FIRE);
		GameHarness.waitState(51);
		key(DOWN);
		key(FIRE);
		key(DOWN);
		key(FIRE);
		key(FIRE);
		// Cap 8 sets playerData[5] to 2, and iron helmet 12 raises it to 5. The cap goes back to
		// bag slot 2.
		assertEquals("the leather cap is worn", 8, G.equip[1]);
		assertEquals(2, G.playerData[5]);
		key(DOWN);
		key(FIRE);
		key(FIRE);
		assertEquals("the iron helmet swaps with it", 12, G.equip[1]);
		assertEquals(5, G.playerData[5]);
		assertEquals(8, G.item[2]);
		key(FIRE);
		key(DOWN);
		key(FIRE);
		// The drop leaves one item in the bag.
		assertEquals("dropped", 1, G.item[0]);
		key(SOFT_R);
		GameHarness.waitState(34);
	}

	@Test
	public void theSetBonusComesWithTheFourthPieceAndGoesWithIt() {
		GameHarness.newGame();
		// Three pieces (23, 22, 24) are worn and slot 4 is empty. The bag holds 25 and 11.
		G.equip[1] = 23;
		G.equip[2] = 22;
		G.equip[3] = 24;
		G.equip[4] = -1;
		G.item[0] = 2;
		G.item[1] = 25;
		G.item[2] = 11;
		key(GameHarness.KEY_9);
		GameHarness.waitState(51);
		key(DOWN);
		key(FIRE);
		key(FIRE);
		key(FIRE);
		assertEquals(25, G.equip[4]);
		assertTrue("the fourth piece, put in an empty slot", G.equip_Max);
		// Wearing 25 turns on equip_Max. Swapping 11 in turns it off, with offset 4 going 25→15, 5
		// going 23→1 and 1 going 80→45. Putting 25 back turns it on again.
		assertEquals(25, G.playerData[4]);
		assertEquals(23, G.playerData[5]);
		assertEquals(80, G.playerData[1]);
		assertEquals(65, G.playerData[3]);
		key(FIRE);
		key(FIRE);
		assertEquals(11, G.equip[4]);
		assertFalse(G.equip_Max);
		assertEquals(15, G.playerData[4]);
		assertEquals(1, G.playerData[5]);
		assertEquals(45, G.playerData[1]);
		key(FIRE);
		key(FIRE);
		assertEquals(25, G.equip[4]);
		assertTrue("the fourth piece, swapped in", G.equip_Max);
		assertEquals(23, G.playerData[5]);
		key(SOFT_R);
		GameHarness.waitState(34);
	}

	@Test
	public void anEventGivesItsItemsMovesAndAdvances() {
		GameHarness.newGame();
		// Event 5 at cell 151 adds items 8 and 9 (count 1→3), moves to stage 3 at cell 25 and sets
		// eventKey to 6.
		G.eventKey = 5;
		GameHarness.at(151);
		GameHarness.waitState(41);
		key(SOFT_R);
		GameHarness.waitState(34);
		assertEquals(6, G.eventKey);
		assertEquals(3, G.item[0]);
		assertEquals(8, G.item[2]);
		assertEquals(9, G.item[3]);
		assertEquals(3, G.stage);
		assertEquals(25, heroCell());
	}

	@Test
	public void anEndCellOpensTheWorldMapAndFireTravels() {
		GameHarness.newGame();
		GameHarness.at(180);
		GameHarness.waitState(44);
		key(RIGHT);
		key(RIGHT);
		// eventKey 1 opens only stage 1, so the second RIGHT stays there. FIRE lands on cell 17.
		assertEquals("only the next stage is open", 1, G.stage);
		key(FIRE);
		GameHarness.waitState(34);
		assertEquals(17, heroCell());
	}

	@Test
	public void aStage3TeleportMovesTheHeroAndTheView() {
		GameHarness.newGame();
		// eventKey 6 with TitleNum 2 lets three RIGHTs reach stage 3.
		G.eventKey = 6;
		G.TitleNum = 2;
		GameHarness.at(180);
		GameHarness.waitState(44);
		key(RIGHT);
		key(RIGHT);
		key(RIGHT);
		key(FIRE);
		GameHarness.waitState(34);
		assertEquals(3, G.stage);
		GameHarness.at(294);
		GameHarness.waitFor("the teleport", () -> heroCell() == 399);
		// Stepping on cell 294 moves the hero to 399, and cellOS[1] past 5 shows the view moved
		// too.
		assertTrue(M.cellOS[1] > 5);
	}

	@Test
	public void pauseResumesRefillsAndQuits() {
		GameHarness.newGame();
		key(SOFT_R);
		GameHarness.waitFor("pause", () -> G.gameSta[1] == 39);
		key(SOFT_R);
		assertEquals(34, G.gameSta[1]);
		// The third SOFT_R pauses again, and the keys after it act in pause: KEY_0 refills
		// spInfo[6] to spInfo[5], KEY_STAR flips debug and FIRE quits.
		key(SOFT_R);
		G.spInfo[6] = 1;
		key(GameHarness.KEY_0);
		assertEquals(G.spInfo[5], G.spInfo[6]);
		boolean debug = G.debug;
		key(GameHarness.KEY_STAR);
		assertEquals(!debug, G.debug);
		key(FIRE);
		GameHarness.waitState(3);
		assertFalse(G.bGRun);
	}

	@Test
	public void hidingTheAppShowsANoticeUntilAKey() {
		GameHarness.newGame();
		GameHarness.game().hideNotify();
		// hideNotify switches to 38 at once, so no wait is needed.
		assertEquals(38, G.gameSta[1]);
		key(FIRE);
		assertEquals(34, G.gameSta[1]);
	}

	@Test
	public void theInGameMenuContinuesAndQuitsToTheMainMenu() {
		GameHarness.newGame();
		key(SOFT_L);
		GameHarness.waitState(3);
		// MenuList[0] is 6 in the in-game menu and 1 again in the main menu after quitting.
		assertEquals(6, G.MenuList[0]);
		key(FIRE);
		assertEquals(34, G.gameSta[1]);
		key(SOFT_L);
		GameHarness.waitState(3);
		key(LEFT);
		key(FIRE);
		GameHarness.waitFor("the main menu", () -> !G.bGRun && G.gameSta[1] == 3);
		assertEquals(1, G.MenuList[0]);
	}
}
