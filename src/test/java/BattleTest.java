/*
 * Drives fights in the running game by setting fields on G between key presses sent through
 * GameHarness, then checks G's fields. Every test starts from GameHarness.newGame, so it begins at
 * the menu whatever the previous test left open. There are two ways into a fight. randomFight
 * walks stage 1 with the dragon along until gameSta[1] turns from 34 to 50. playEvent queues an
 * event fight. Values are poked into G between key calls, so the order of assignments and keys is
 * part of each test.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 17-22: fights, their commands and rounds, victory, defeat and the ending. */
public class BattleTest {
	static final int DOWN = GameHarness.DOWN, UP = GameHarness.UP, RIGHT = GameHarness.RIGHT,
			FIRE = GameHarness.FIRE, SOFT_L = GameHarness.SOFT_L, SOFT_R = GameHarness.SOFT_R;

	static void key(int code) {
		GameHarness.key(code);
	}

	/** A new game with the dragon along (eventKey 2), walking stage 1 until a fight starts. */
	static void randomFight() {
		GameHarness.newGame();
		G.eventKey = 2;
		// Cell 180 of stage 0 is the end cell FieldTest also uses to reach state 44. There, RIGHT
		// then FIRE travels to stage 1.
		GameHarness.at(180);
		GameHarness.waitState(44);
		key(RIGHT);
		key(FIRE);
		GameHarness.waitState(34);
		// Walks down and up in 3 s holds, at most eight times, and stops as soon as gameSta[1]
		// leaves 34. If no fight has started by then, the waitState below times out.
		for (int i = 0; i < 8 && G.gameSta[1] == 34; i++)
			GameHarness.hold(i % 2 == 0 ? DOWN : UP, 3000);
		GameHarness.waitState(50);
	}

	/** Sends the hero to an event's cell with that event next, and plays its dialog to the end. */
	static void playEvent(int eventKey, int stage, int cell) {
		G.eventKey = (byte) eventKey;
		G.stage = (byte) stage;
		G.newCell = (short) cell;
		// Setting gameSta[0] requests a switch to state 33. The game then reaches state 41, where
		// SOFT_R closes the event's dialog.
		G.gameSta[0] = 33;
		GameHarness.waitState(41);
		key(SOFT_R);
	}

	/**
	 * Only fits a warning raised in a fight, since it waits to be back at state 50 after FIRE
	 * dismisses it.
	 */
	static void warned(String text) {
		GameHarness.waitState(53);
		assertEquals(text, G.warningTxt);
		key(FIRE);
		GameHarness.waitState(50);
	}

	@Test
	public void walkingAScrollingStageStartsARandomFight() {
		randomFight();
		assertEquals(34, G.gameSta[2]);
		assertTrue(G.fightEnemyNum > 0);
		assertEquals(G.enemyListTemp[0], G.fightEnemyData[0]);
	}

	@Test
	public void commandsAreCheckedThenChosenForHeroAndDragon() {
		randomFight();
		// With skillP[0] still 0 at the start, the skill command is refused at once.
		key(RIGHT);
		key(FIRE);
		warned("没有任何技能");
		// skillP[0] is a count and later entries are skill ids, as in RulesTest. With skill 13
		// known, mana playerData[2] at 5 brings the next refusal.
		G.skillP[0] = 1;
		G.skillP[1] = 13;
		G.playerData[2] = 5;
		key(RIGHT);
		key(FIRE);
		key(FIRE);
		warned("法力不足");
		// playerData[8] is the hero's status. At 3, with pStaKeep[0] 2, skills are refused. It is
		// reset to 0 before the item command.
		G.playerData[8] = 3;
		G.pStaKeep[0] = 2;
		key(RIGHT);
		key(FIRE);
		warned("沉默状态");
		G.playerData[8] = 0;
		// item[0] is the bag count, so 0 empties the bag.
		G.item[0] = 0;
		key(DOWN);
		key(DOWN);
		key(FIRE);
		warned("没有任何道具");
		G.item[0] = 1;
		key(FIRE);
		key(FIRE);
		// Using the one item hands control to the dragon, so ContrlP is 1.
		assertEquals(1, G.ContrlP);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		warned("不能执行");
		key(FIRE);
		key(FIRE);
		// The dragon's fields sit in the second 12-short block of playerData. Index 20 = 12 + 8 is
		// its status, and skillD mirrors skillP.
		G.skillD[0] = 1;
		G.skillD[1] = 16;
		G.playerData[20] = 3;
		key(RIGHT);
		key(FIRE);
		warned("沉默状态");
		// SOFT_R goes back to the hero only if the hero can act. With status 2 it is refused, and
		// it succeeds after the reset.
		G.playerData[8] = 2;
		key(SOFT_R);
		assertEquals("a sleeping hero is not given back the commands", 1, G.ContrlP);
		G.playerData[8] = 0;
		key(SOFT_R);
		// 500 HP keeps the enemy alive, so the queued actions can be read.
		G.fightEnemyData[3] = 500;
		key(FIRE);
		key(FIRE);
		assertEquals(9, G.playerData[6]);
		assertEquals(0, G.playerData[7]);
		key(FIRE);
		key(FIRE);
		// waitFor is used instead of waitState because the round runs while a switch may still be
		// pending.
		GameHarness.waitFor("the round", () -> G.gameSta[1] == 49);
		assertEquals(15, G.fightACTList[1]);
		assertEquals(9, G.fightACTList[0]);
	}

	@Test
	public void anEnemyKilledEarlierInTheRoundTakesNoTurn() {
		randomFight();
		G.fightEnemyData[0] = 2;
		G.fightEnemyData[3] = 16; // the hero's 15 leaves it 1 HP, the dragon's hit drops it
		// Slots 2 and 3 of fightEnemyData start at offsets 6 and 12, and -1 there leaves slot 0
		// the only enemy.
		G.fightEnemyData[6] = G.fightEnemyData[12] = -1;
		key(FIRE);
		key(FIRE);
		key(FIRE);
		key(FIRE);
		GameHarness.waitFor("the report", () -> G.gameSta[1] == 53);
		assertEquals("战斗胜利！", G.warningTxt);
		// pStaKeep stays {0,0} because the dead enemy never took its turn.
		assertArrayEquals("no status was cast on the team", new byte[] { 0, 0 }, G.pStaKeep);
		// the next fight, with slot 0 empty
		while (G.gameSta[1] != 34)
			key(FIRE);
		// This forces entry to a new fight. enemyListTemp fills only slot 1, gameSta[2] gets the
		// 34 a random fight leaves, and gameSta[0] 54 requests the switch.
		G.enemyListTemp[0] = G.enemyListTemp[2] = -1;
		G.enemyListTemp[1] = 0;
		G.gameSta[2] = 34;
		G.gameSta[0] = 54;
		GameHarness.waitState(50);
		// isDrop has one flag per enemy slot. All false shows the previous fight's fades were
		// cleared.
		assertArrayEquals("no fade left from the last fight", new boolean[3], G.isDrop);
	}

	@Test
	public void escapeRestoresTheTeamAndIsRefusedInAnEventFight() {
		randomFight();
		// HP at 3 and dragon mana at 1 must come back to their maxima, offsets 1 and 15, after the
		// escape.
		G.playerData[0] = 3;
		G.playerData[14] = 1;
		key(UP);
		key(FIRE);
		GameHarness.waitState(34);
		assertEquals(G.playerData[1], G.playerData[0]);
		assertEquals(G.playerData[15], G.playerData[14]);
		// Event 2 at stage 1, cell 305 starts an event fight, in which the escape is refused.
		playEvent(2, 1, 305);
		GameHarness.waitState(50);
		key(UP);
		key(FIRE);
		warned("不能逃跑");
	}

	@Test
	public void aRoundAppliesTheHeroesAndTheEnemysDamage() {
		randomFight();
		// Enemy type 0 with attack 12 and 500 HP, and no other enemies.
		G.fightEnemyData[0] = 0;
		G.fightEnemyData[2] = 12;
		G.fightEnemyData[3] = 500;
		G.fightEnemyData[6] = G.fightEnemyData[12] = -1;
		short[] hp = { G.playerData[0], G.playerData[12] };
		key(FIRE);
		key(FIRE);
		key(FIRE);
		key(FIRE);
		GameHarness.waitFor("the round", () -> G.gameSta[1] == 49);
		GameHarness.waitState(50);
		// Both hits land: 500 - 15 - 30 = 455.
		assertEquals(500 - 15 - 30, G.fightEnemyData[3]);
		int target = G.fightEnemyData[5];
		// The hit is attack 12, plus the second short of the enemy skill's 7-short skillList row,
		// minus the target's offset-5 value (the one helmets raise in FieldTest). With 0 and 1
		// that gives 11. A negative hit counts as 0, and the other member's HP must be untouched.
		int hit = 12 + G.skillList[7 * G.fightEnemyData[1] + 1] - G.playerData[12 * target + 5];
		assertEquals(hp[target] - Math.max(hit, 0), G.playerData[12 * target]);
		assertEquals(hp[1 - target], G.playerData[12 * (1 - target)]);
	}

	@Test
	public void theEvent3FightEndsInVictoryWithItsReport() {
		GameHarness.newGame();
		playEvent(2, 1, 305);
		GameHarness.waitState(50);
		assertEquals(12, G.fightEnemyData[0]);
		// 999 HP keeps the team alive. playerData[10] at 95 is the starting value for which the
		// report below lists two level-ups.
		G.playerData[0] = G.playerData[1] = 999;
		G.playerData[10] = 95;
		key(FIRE);
		key(FIRE);
		key(FIRE);
		key(FIRE);
		GameHarness.waitFor("the round", () -> G.gameSta[1] == 49);
		assertEquals(18, G.fightACTList[1]);
		GameHarness.waitFor("the report", () -> G.gameSta[1] == 53);
		assertEquals("战斗胜利！", G.warningTxt);
		String[] report = { "获得300G", "获得200经验", "等级提升了！", "等级提升了！", "武器升级！", "习得 火球术" };
		// Each line needs its own FIRE. The check also requires the exact text and no pending
		// switch, so one line can't pass the next line's wait.
		for (String line : report) {
			key(FIRE);
			GameHarness.waitFor(line, () -> G.gameSta[1] == 53 && G.gameSta[0] == -1 && G.warningTxt.equals(line));
		}
		assertEquals(800 + 300, G.money);
		// Hero level playerData[9] and dragon level playerData[21] both end at 2.
		assertEquals(2, G.playerData[9]);
		assertEquals(2, G.playerData[21]);
		assertEquals(1, G.weaponLV);
		assertEquals(10, G.skillP[1]);
		key(FIRE);
		GameHarness.waitState(34);
		// Leaving the fight refills the dragon's offset-0 value to offset 1, and eventKey moves
		// from 2 to 3.
		assertEquals(G.playerData[13], G.playerData[12]);
		assertEquals(3, G.eventKey);
	}

	@Test
	public void losingBothShowsTheLostScreenThenTheMenu() {
		randomFight();
		// With both HP at 0 before the commands, the round ends in state 36. SOFT_L then leaves to
		// the menu with no game running.
		G.playerData[0] = 0;
		G.playerData[12] = 0;
		key(FIRE);
		key(FIRE);
		key(FIRE);
		key(FIRE);
		GameHarness.waitState(36);
		key(SOFT_L);
		GameHarness.waitState(3);
		assertFalse(G.bGRun);
	}

	@Test
	public void theLastEventEndsTheGameWithTheWinScreen() {
		GameHarness.newGame();
		G.TitleNum = 4;
		// Event 19 at stage 5, cell 370, with TitleNum 4, leads to state 37.
		playEvent(19, 5, 370);
		GameHarness.waitFor("the win screen", () -> G.gameSta[1] == 37);
		key(SOFT_L);
		GameHarness.waitState(3);
	}
}
