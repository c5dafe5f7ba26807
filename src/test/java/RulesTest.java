/*
 * Calls the game's own methods directly while pausedGame holds the game thread in pause (state
 * 39), so poked fields aren't played over. Tests overwrite shared statics such as item,
 * fightEnemyData and playerData, and some set them back because later tests in the JVM see them.
 * Calls that raise a warning reach state 53, which warned dismisses back to pause.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, called on the running game's own classes while its game is paused. */
public class RulesTest {
	@BeforeClass
	public static void pausedGame() {
		GameHarness.newGame();
		GameHarness.key(GameHarness.SOFT_R);
		GameHarness.waitFor("pause", () -> G.gameSta[1] == 39);
	}

	static void warned(String text) {
		GameHarness.waitState(53);
		assertEquals(text, G.warningTxt);
		GameHarness.key(GameHarness.FIRE);
		GameHarness.waitFor("pause", () -> G.gameSta[1] == 39);
	}

	@Test
	public void theVillageMapBlocksWallsAndDoorsAndFindsItsCells() {
		M m = GameHarness.game().mc;
		// With 14 cells per row, the test expects the centre of cell (5, 8) to give 2, while cell
		// 0, x of -1 and y of 14*24 each give -2.
		assertEquals(2, m.isBlock(5 * 24 + 12, 8 * 24 + 12));
		assertEquals(-2, m.isBlock(12, 12));
		assertEquals(-2, m.isBlock(-1, 30));
		assertEquals(-2, m.isBlock(30, 14 * 24));
		// cTypeD is shared with the running map, so both entries go back to 0 after the door
		// checks.
		m.cTypeD[0] = 63;
		assertEquals("door 63 opens even a wall", 2, m.isBlock(12, 12));
		m.cTypeD[15] = 5;
		assertEquals("any other door blocks", -2, m.isBlock(36, 36));
		m.cTypeD[0] = m.cTypeD[15] = 0;
		// Pixel (289, 311) lies in cell 12*14 + 12 = 180, FieldTest's end cell. Column 13 is
		// expected to give -1.
		assertEquals(100, m.isEnd(12 * 24 + 1, 12 * 24 + 23));
		assertEquals(-1, m.isEnd(12 * 24 + 25, 12 * 24 + 1));
		// (48, 216) is in cell 128, the shop; (293, 101) is in cell 68.
		assertEquals(100, m.isShop(2 * 24, 9 * 24));
		assertEquals(103, m.isShop(12 * 24 + 5, 4 * 24 + 5));
		assertEquals(-1, m.isShop(4 * 24, 9 * 24));
		assertEquals(3, m.isTel(378 % 14 * 24, 378 / 14 * 24));
		assertEquals(-1, m.isTel(0, 0));
	}

	@Test
	public void aFullBagRefusesAnItemAndSortCloses() {
		G g = GameHarness.game();
		// Removing slot 2 (the 6) is expected to pull the 7 forward and drop the count to 2.
		G.item = new byte[] { 3, 5, 6, 7, -1, -1, -1, -1, -1 };
		g.ItemSort((byte) 2);
		assertArrayEquals(new byte[] { 2, 5, 7, -1, -1, -1, -1, -1, -1 }, G.item);
		G.item = new byte[] { 8, 0, 0, 0, 0, 0, 0, 0, 0 };
		// With all eight slots full, nothing is added and a warning follows.
		g.addItem(5);
		assertEquals(8, G.item[0]);
		assertEquals(0, G.item[8]);
		warned("道具栏已满");
	}

	@Test
	public void enemiesTurnFromADeadMemberToTheOther() {
		// Three enemy blocks of six shorts, with slots 2 and 3 empty. With the hero's status at 4,
		// twenty runs must always target member 1 and use skill 0 or 1.
		G.fightEnemyData = new short[] { 0, 0, 12, 30, 30, 0, -1, 0, 0, 0, 0, 0, -1, 0, 0, 0, 0, 0 };
		G.playerData[8] = 4;
		for (int i = 0; i < 20; i++) {
			GameHarness.game().fightAI();
			assertEquals(1, G.fightEnemyData[5]);
			assertTrue(G.fightEnemyData[1] == 0 || G.fightEnemyData[1] == 1);
			assertEquals(-1, G.fightEnemyData[7]);
			assertEquals(-1, G.fightEnemyData[11]);
		}
		G.playerData[8] = 0;
	}

	@Test
	public void aBurnCostsTwentyAStartedRoundUntilItWearsOff() {
		G.fightEnemyData = new short[] { 0, 0, 12, 30, 30, 0, -1, 0, 0, 0, 0, 0, -1, 0, 0, 0, 0, 0 };
		// Created only if no fight has run in this JVM yet, so FigCom_Init has them.
		if (G.fUI == null)
			G.fUI = new short[22];
		if (G.fAnimiFrameTemp == null)
			G.fAnimiFrameTemp = new short[5];
		G.pStaKeep = new byte[] { 2, 0 };
		G.playerData[0] = 50;
		G.playerData[8] = 1;
		G g = GameHarness.game();
		g.FigCom_Init();
		// pStaKeep[0] 2 with status 1: HP goes 50→30→10, then a third round leaves 10 and clears
		// the status.
		assertEquals(30, G.playerData[0]);
		g.FigCom_Init();
		assertEquals(10, G.playerData[0]);
		g.FigCom_Init();
		assertEquals(10, G.playerData[0]);
		assertEquals(0, G.playerData[8]);
		G.playerData[0] = G.playerData[1];
	}

	@Test
	public void levelsStopAtTwentyAndWeaponsRiseToTheNextBlade() {
		G g = GameHarness.game();
		// At level 20 nothing changes and no switch is requested. From 5, level 6 brings +4 on
		// offset 4 and a warning.
		G.playerData[9] = 20;
		short atk = G.playerData[4];
		g.Level_UP((byte) 0);
		assertEquals(20, G.playerData[9]);
		assertEquals(atk, G.playerData[4]);
		assertEquals(-1, G.gameSta[0]);
		G.playerData[9] = 5;
		g.Level_UP((byte) 0);
		assertEquals(6, G.playerData[9]);
		assertEquals(atk + 4, G.playerData[4]);
		warned("等级提升了！");
		G.weaponLV = 1;
		G.weaponEXP = 50;
		g.WeaponUp();
		assertEquals(2, G.weaponLV);
		assertEquals(28, G.equip[0]);
		// Level 2 puts weapon 28 in equip[0] and shifts attack by +12 - 5, so atk + 11 overall.
		// weaponEXP resets to 0.
		assertEquals(atk + 4 + 12 - 5, G.playerData[4]);
		assertEquals(0, G.weaponEXP);
		warned("武器升级！");
	}

	@Test
	public void aFullSkillListLearnsNothing() {
		G g = GameHarness.game();
		// Counts 5 and 4 are treated as full lists: neither call changes them or requests a
		// switch.
		G.skillP = new byte[] { 5, 10, 11, 12, 13, 14 };
		G.skillD = new byte[] { 4, 16, 17, 18, 19 };
		g.learnSkill(0, (byte) 0);
		g.learnSkill(0, (byte) 1);
		assertArrayEquals(new byte[] { 5, 10, 11, 12, 13, 14 }, G.skillP);
		assertArrayEquals(new byte[] { 4, 16, 17, 18, 19 }, G.skillD);
		assertEquals(-1, G.gameSta[0]);
		// With the count at 1, skill 11 is expected at index 2.
		G.skillP[0] = 1;
		g.learnSkill(1, (byte) 0);
		assertEquals(11, G.skillP[2]);
		warned("习得 冰锥术");
	}

	@Test
	public void fireTalksToTheSpriteTouchedOnTheTickBeforeAndToNoneOnANewStage() {
		G g = GameHarness.game();
		// A stale talkNPC left by an earlier game must be cleared by Play_Init, so FIRE finds
		// nobody.
		G.talkNPC = 2; // as a game quit beside the old man leaves it
		G.stage = 0;
		G.newCell = 117;
		g.Play_Init();
		G.KPvalue = 5;
		g.Play_Doing();
		assertEquals("nobody to talk to", -1, G.gameSta[0]);
		G.talkNPC = 0; // the girl, touched on the tick before she walked off
		G.KPvalue = 5;
		g.Play_Doing();
		GameHarness.waitState(4);
		// Closes the talk, then pauses again for the next test.
		GameHarness.key(GameHarness.SOFT_R);
		GameHarness.waitState(34);
		GameHarness.key(GameHarness.SOFT_R);
		GameHarness.waitFor("pause", () -> G.gameSta[1] == 39);
	}

	@Test
	public void dReadsLittleEndianSignedShortsAndBytes() {
		D d = new D("no such file");
		// The test expects 34 12 to read as 0x1234 and FE FF as -2, low byte first, then 80 as
		// -128.
		d.data = new byte[] { 0x34, 0x12, (byte) 0xFE, (byte) 0xFF, (byte) 0x80 };
		assertEquals(0x1234, d.rInt());
		assertEquals(-2, d.rInt());
		assertEquals(-128, d.rByte());
		assertEquals(5, d.id);
	}

	@Test
	public void wSkipsTheMarkAndDropsTextWithoutCrLf() {
		W w = new W();
		// Lines end in 0D 00 0A 00 after a two-byte start. The trailing "b" has no such end and is
		// expected to be dropped.
		w.Init(new byte[] { (byte) 0xFF, (byte) 0xFE, 0x2D, 0x4E, 0x0D, 0, 0x0A, 0, 'a', 0, 0x0D, 0, 0x0A, 0, 'b', 0 });
		assertArrayEquals(new String[] { "中", "a" }, w.str);
		w.Init(new byte[] { (byte) 0xFF, (byte) 0xFE, 'a', 0, 0x0D, 0 });
		assertArrayEquals("a last CR without LF", new String[] { "a" }, w.str);
		// 2 + 6*6000 = 36002 bytes, more than a short holds, still expected to give all 6000
		// lines.
		byte[] big = new byte[2 + 6 * 6000];
		for (int i = 2; i < big.length; i += 6) {
			big[i] = 'x';
			big[i + 2] = 0x0D;
			big[i + 4] = 0x0A;
		}
		w.Init(big);
		assertEquals("a text past 32767 bytes", 6000, w.str.length);
		assertEquals("x", w.str[5999]);
	}

	@Test
	public void rSavesThenLoadsAndLoadsNothingWithoutAStore() {
		// A store never written is expected to give null. Writing key 1 twice keeps one record
		// holding the later bytes, and key 7 then returns 2.
		assertNull(new R("never written").lR(1));
		R r = new R("rules");
		assertEquals(1, r.sR(1, new byte[] { 1, 2 }));
		assertEquals(1, r.sR(1, new byte[] { 3 }));
		assertArrayEquals(new byte[] { 3 }, r.lR(1));
		assertEquals(1, r.getRecNumber());
		assertEquals(2, r.sR(7, new byte[] { 4 }));
	}
}
