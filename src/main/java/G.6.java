import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class G extends Canvas implements Runnable {

	public static short SleepTime = 100;

	public static int sec;

	public static short iWidth;
	public static short iHeight;
	public static final Font MyFont = Font.getFont(0, 0, Font.SIZE_SMALL);

	public static Image[] theImg;
	public static short[] uiXY;
	public static W[] theTxt;

	public static byte KPvalue;
	public static short[] gameSta;
	public static byte step;


	public static short[] enemyXY;
	public static short[] enemyData;
	public static short[] playerData;
	public static byte[] enemyListTemp = new byte[3];
	public static byte fightEnemyNum;
	public static short[] fightEnemyData;
	public static byte[] fightACTList;
	public static short[] fAnimiFrameTemp;
	public static short[] fAnimiDataTemp;
	public static short[] fAnimiDataTemp_M;
	public static byte[] fightFlashList;
	public static byte[] pStaKeep;
	public static byte[] fItemTemp;

	public static short fUI[];

	public static byte[] item;
	public static short coverTrans;
	public static byte coverType;

	public static short[] fightRec;

	public static byte stage;
	public static short newCell;
	static short[] txtXY;

	public static byte[] talkTxt;
	public static byte[] spCmd;
	public static short[] spXY;
	public static byte eventKey;
	public static short[] eventData;
	public static String warningTxt;
	public static byte[] warningUI;
	public static byte TitleNum;

	public static int[] itemList;
	public static byte shopList[] = {0, 1, 2, 3, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 26};
	public static byte shopID;
	public static byte shopDisID;
	public static short shopXY[];
	public static int money;

	public void Shop_Doing() {
		if (shopID < 0) {
			shopID = 0;
			shopDisID = 0;
			shopXY[12] = (short) (shopXY[1] + 8);
		} else if (shopID > 17)
		{
			shopID = 0;
			shopDisID = 0;
			shopXY[12] = (short) (shopXY[1] + 8);
		}

		// shopDisID 0..6 is the cursor row inside the 7-row window, and 20 or 21 is the yes/no
		// prompt. Leaving the window scrolls shopXY[12] by one row height instead of moving the
		// cursor.
		if (shopDisID < 20) {
			if (shopDisID < 0)
			{
				shopDisID = 0;
				if (shopID > 0) {
					shopXY[12] += (H.WORD_H + 2);
				}
			}
			if (shopDisID > 6)
			{
				shopDisID = 6;
				if (shopID < 16) {
					shopXY[12] -= (H.WORD_H + 2);
				}
			}
		}
	}

	public void Shop_Paint(Graphics g) {
		drawWin(g, shopXY[0], shopXY[1], shopXY[2], shopXY[3], 0x11CC22);
		g.setClip(0, 0, iWidth, iHeight);
		g.drawImage(theImg[3], shopXY[8] - 7, shopXY[9] + shopDisID * (H.WORD_H + 2) + 3, Graphics.TOP | Graphics.LEFT);

		if (shopDisID >= 20) {
			g.drawImage(theImg[3], shopXY[6] + (shopDisID - 20) * H.WORD_W * 2 - 7, shopXY[7] + 3, Graphics.TOP | Graphics.LEFT);
		}

		g.setColor(0xFFFFFF);
		g.drawString(theTxt[0].str[23], shopXY[4], shopXY[5], Graphics.TOP | Graphics.LEFT);
		g.drawString("是", shopXY[6], shopXY[7], Graphics.TOP | Graphics.LEFT);
		g.drawString("否", shopXY[6] + H.WORD_W * 2, shopXY[7], Graphics.TOP | Graphics.LEFT);
		g.drawString("G:  " + money, shopXY[6], shopXY[7] + H.WORD_H + 2, Graphics.TOP | Graphics.LEFT);

		// The clip keeps the scrolled list to the 7 rows the cursor can address.
		g.setClip(shopXY[0], shopXY[1] + 8, shopXY[2], shopXY[1] + (H.WORD_H + 2) * 7 - 6);
		for (byte i = 0; i < 17; i++) {
			short o = (short) (8 * shopList[i]);
			g.drawString(theTxt[3].str[shopList[i]], shopXY[8], shopXY[12] + i * (H.WORD_H + 2), Graphics.TOP | Graphics.LEFT);
			g.drawString("" + (itemList[o + 2]), shopXY[11], shopXY[12] + i * (H.WORD_H + 2), Graphics.TOP | Graphics.LEFT);
		}
	}

	public void Shop_KP() {
		switch (KPvalue) {
			case 1:
			case 3:
				// In the yes/no prompt, up, down, left and right all just toggle between yes (20)
				// and no (21).
				if (shopDisID >= 20) {
					if (shopDisID == 20) {
						shopDisID = 21;
					} else {
						shopDisID = 20;
					}
				} else {
					shopID--;
					shopDisID--;
				}
				break;
			case 2:
			case 4:
				if (shopDisID >= 20) {
					if (shopDisID == 20) {
						shopDisID = 21;
					} else {
						shopDisID = 20;
					}
				} else {
					shopID++;
					shopDisID++;
				}
				break;
			case 5:
				if (shopDisID < 20) {
					shopDisID = 20;
				} else {
					if (shopDisID == 20) {
						// Each item record in itemList is 8 ints with the price at offset 2. Item
						// 5 costs itemList[42].
						if (money >= itemList[8 * shopList[shopID] + 2]) {
							addItem(shopList[shopID]);
							if (item[0] < 8) {
								money = money - itemList[8 * shopList[shopID] + 2];
							}
						}
						// Both answers close the prompt and put the cursor and scroll back on the
						// first item.
						shopDisID = 0;
						shopID = 0;
						shopXY[12] = shopXY[9];
					} else if (shopDisID == 21) {
						shopDisID = 0;
						shopID = 0;
						shopXY[12] = shopXY[9];
					}
				}
				break;
			case 6:
				// Each item's description text sits 32 entries after its name in theTxt[3].
				warningTxt = theTxt[3].str[32 + shopList[shopID]];
				gameSta[0] = 53;
				break;
			case 22:
				spCmd[0] = 0;
				spXY[1] = (short) (spXY[1] + 24);
				gameSta[0] = 34;
				break;
			default:
				break;
		}
	}

	public void Inn_Init() {
		step = 0;
		talkTxt[4] = 37;
		sec = -3;
		D theData1 = new D("txt/" + talkTxt[4] + ".txt");
		theTxt[4] = new W();
		theTxt[4].Init(theData1.data);
		theData1.Close();
		theData1 = null;

		if (txtXY != null) {
			txtXY = null;
		}
		txtXY = new short[4];
		txtXY[2] = 120;
		txtXY[3] = 54;
		// Right-aligns the 120-wide text box to the UI panel's right edge.
		txtXY[0] = (short) (uiXY[19] + uiXY[21] - txtXY[2]);
		txtXY[1] = uiXY[24];

		ReadyDialog((byte) 6, (byte) 2);
	}

	public void Inn_Doing() {
		SJ();
		// Step 0 shows the dialog, step 1 asks to save and step 2 waits for dismissal. Key 22
		// leaves at any step.
		if (step == 0) {
			if (KPvalue == 22)
			{
				gameSta[0] = 34;
			}
			if (KPvalue == 5 || KPvalue == 21)
			{
				step = 1;
				pageDialog();
			}
		} else if (step == 1) {
			if (KPvalue == 22)
			{
				gameSta[0] = 34;
			} else if (KPvalue == 5 || KPvalue == 21)
			{
				rSave();
				step = 2;
			}
		} else if (step == 2) {
			if (KPvalue == 22 || KPvalue == 5 || KPvalue == 21) {
				gameSta[0] = 34;
			}
		}
	}

	public void Inn_Paint(Graphics g) {
		if (step == 0)
		{
			PaintDialog(g, true, 0, 0xFFFFFF);
		} else if (step == 1)
		{
			drawOK(g, "保存完毕", (short) (iWidth - 128), (short) (iHeight - 54));
		}
	}

	public void Event_Init() {
		// The fight images are dropped to free memory before the event images are loaded. A failed
		// load leaves the slot null.
		theImg[0] = null;
		theImg[32] = null;
		theImg[5] = null;
		for (int i = 16; i <= 20; i++) {
			theImg[i] = null;
		}
		for (int i = 23; i <= 31; i++) {
			theImg[i] = null;
		}

		if (theImg[1] == null) {
			try {
				theImg[1] = Image.createImage("/img/1.png");
			} catch (Exception e) {
			}
		}
		for (int i = 8; i <= 10; i++) {
			if (theImg[i] == null) {
				try {
					theImg[i] = Image.createImage("/img/" + i + ".png");
				} catch (Exception e) {
				}
			}
		}

		// Each event is a record of 11 shorts: eventKey 3 starts at 33. Offset 2 is the text file,
		// 5 and 6 are item rewards, and 7 to 9 are enemies. A negative value means none.
		short j = (short) (11 * eventKey);

		sec = -3;
		if (eventData[j + 2] >= 0) {
			D theData1 = new D("txt/" + eventData[j + 2] + ".txt");
			theTxt[4] = new W();
			theTxt[4].Init(theData1.data);
			theData1.Close();
			theData1 = null;
			if (txtXY != null) {
				txtXY = null;
			}
			txtXY = new short[4];
			txtXY[2] = 120;
			txtXY[3] = 54;
			txtXY[0] = (short) (uiXY[19] + uiXY[21] - txtXY[2]);
			txtXY[1] = uiXY[24];

			ReadyDialog((byte) 6, (byte) 2);
		}

		if (eventData[j + 5] >= 0) {
			// item[0] is the count and the entries sit at item[1..8]. Once it reaches 8, the
			// reward overwrites slot 6 or 7 instead of being appended.
			if (item[0] < 8) {
				item[0]++;
				item[item[0]] = (byte) eventData[j + 5];
			} else {
				item[6] = (byte) eventData[j + 5];
			}
		}
		if (eventData[j + 6] >= 0) {
			if (item[0] < 8) {
				item[0]++;
				item[item[0]] = (byte) eventData[j + 6];
			} else {
				item[7] = (byte) eventData[j + 6];
			}
		}
	}

	public void Event_Doing() {
		msg("ED");
		short i = (short) (11 * eventKey);
		SJ();
		if (sec > 20)
		{
			sec = 0;
			pageDialog();
		}

		if (KPvalue == 22) {
			msg("!");
			// The priority is fight, then title advance, then stage change, then back to state 34.
			// Only the first matching branch runs.
			if (eventData[i + 7] >= 0)
			{
				msg("?");
				for (byte j = 0; j < 3; j++) {
					msg("ENEMYID" + j + ":" + eventData[i + 7 + j]);
					enemyListTemp[j] = (byte) eventData[i + 7 + j];
				}
				gStaChange((short) 54);
			} else
			{
				if (eventData[i + 10] == 1) {
					TitleNum++;
					gStaChange((short) 42);
				} else if (eventData[i + 3] >= 0)
				{
					stage = (byte) eventData[i + 3];
					newCell = eventData[i + 4];
					gStaChange((short) 33);
				} else {
					gStaChange((short) 34);
				}
			}

			// Moves to the next event record, so the same event never runs twice.
			eventKey++;
		} else {
			// Any other key leaves sec at 20, the paging threshold.
			sec = 20;
		}

	}

	public void Event_Paint(Graphics g) {
		short i = (short) (11 * eventKey);
		if (eventData[i + 2] >= 0) {
			PaintDialog(g, true, 0, 0xFFFFFF);
		}
	}

	public void warning_Init() {
		if (warningUI == null) {
			warningUI = new byte[4];
			warningUI[2] = 120;
			warningUI[3] = 50;
			// The shift binds looser than the minus, so this centres the 120-wide box: a 240-pixel
			// screen gives (240 - 120) >> 1 = 60. The result must fit in a byte, which holds for
			// screens up to 374 x 354.
			warningUI[0] = (byte) (iWidth - warningUI[2] >> 1);
			warningUI[1] = (byte) (iHeight - warningUI[3] >> 1);
		}
	}

	public void warning_KP() {
		if (KPvalue == 5 || KPvalue == 21) {
			// Returns to the state saved in gameSta[2].
			gStaChange(gameSta[2]);
		}
	}

	public void warning_Paint(Graphics g) {
		drawWin(g, (short) warningUI[0], (short) warningUI[1], (short) warningUI[2], (short) warningUI[3], 0xff0000);
		g.setColor(0xFFFFFF);
		g.setClip(0, 0, iWidth, iHeight);
		g.setFont(MyFont);
		g.drawString(warningTxt, warningUI[0] + (warningUI[2] - MyFont.stringWidth(warningTxt) >> 1), warningUI[1] + (warningUI[3] - MyFont.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
	}

	// Tiles the 24x24 border pieces of theImg[22] around the given rectangle
	public void drawFrame(Graphics g, short X, short Y, short iWi, short iHe) {
		int i3[] = new int[8];
		i3[0] = X;
		i3[1] = Y;
		i3[2] = 24;
		i3[3] = 24;
		i3[4] = iWi / i3[2];
		i3[5] = iHe / i3[3];
		i3[6] = iWi;
		i3[7] = iHe;

		for (byte f = 0; f < i3[4] - 1; f++)
		{
			g.setClip(i3[0] + i3[2] * (f + 1), i3[1], i3[2], i3[3]);
			// theImg[22] is read as a 3x3 grid of 24-pixel tiles. Drawing it 24 left of the clip
			// shows the middle column and 72 - 24 = 48 left shows the right column. The y offset
			// of 3 * 24 does the same for the bottom row.
			g.drawImage(theImg[22], i3[0] + i3[2] * (f + 1) - i3[2] * 1, i3[1], Graphics.TOP | Graphics.LEFT);
			g.setClip(i3[0] + i3[2] * (f + 1), i3[1] + i3[7] - i3[3], i3[2], i3[3]);
			g.drawImage(theImg[22], i3[0] + i3[2] * (f + 1) - i3[2] * 1, i3[1] + i3[7] - i3[3] * 3, Graphics.TOP | Graphics.LEFT);
		}
		for (byte f = 0; f < i3[5] - 1; f++)
		{
			g.setClip(i3[0], i3[1] + i3[3] * (f + 1), i3[2], i3[3]);
			g.drawImage(theImg[22], i3[0], i3[1] + i3[3] * (f + 1) - i3[3] * 1, Graphics.TOP | Graphics.LEFT);
			g.setClip(i3[0] + i3[6] - i3[2], i3[1] + i3[3] * (f + 1), i3[2], i3[3]);
			g.drawImage(theImg[22], i3[0] + i3[6] - i3[2] * 3, i3[1] + i3[3] * (f + 1) - i3[3] * 1, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(i3[0], i3[1], i3[2], i3[3]);
		g.drawImage(theImg[22], i3[0], i3[1], Graphics.TOP | Graphics.LEFT);
		g.setClip(i3[0] + i3[6] - i3[2], i3[1], i3[2], i3[3]);
		g.drawImage(theImg[22], i3[0] + i3[6] - i3[2] * 3, i3[1], Graphics.TOP | Graphics.LEFT);
		g.setClip(i3[0], i3[1] + i3[7] - i3[3], i3[2], i3[3]);
		g.drawImage(theImg[22], i3[0], i3[1] + i3[7] - i3[3] * 3, Graphics.TOP | Graphics.LEFT);
		g.setClip(i3[0] + i3[6] - i3[2], i3[1] + i3[7] - i3[3], i3[2], i3[3]);
		g.drawImage(theImg[22], i3[0] + i3[6] - i3[2] * 3, i3[1] + i3[7] - i3[3] * 3, Graphics.TOP | Graphics.LEFT);
	}



	public void fightReady_Init() {
		if (theImg[5] == null) {
			try {
				theImg[5] = Image.createImage("/img/5.png");
			} catch (Exception e) {
			}
		}

		for (int i = 16; i <= 20; i++) {
			if (theImg[i] == null) {
				try {
					theImg[i] = Image.createImage("/img/" + i + ".png");
				} catch (Exception e) {
				}
			}
		}

		for (int i = 23; i <= 31; i++) {
			if (theImg[i] == null) {
				try {
					theImg[i] = Image.createImage("/img/" + i + ".png");
				} catch (Exception e) {
				}
			}
		}

		SleepTime = 100;
		playerData[8] = 0;
		playerData[20] = 0;
		fightEnemyNum = 0;

		if (fightEnemyData != null)
		{
			fightEnemyData = null;
		}
		fightEnemyData = new short[18];

		for (byte i = 0; i < 3; i++) {
			short j = (short) (6 * i);
			// Each enemy slot is 6 shorts. A negative id in [0] marks the slot as empty, and
			// fightEnemyNum counts only the filled ones.
			fightEnemyData[j + 0] = enemyListTemp[i];
			if (enemyListTemp[i] >= 0) {
				// Enemy types are records of 9 shorts. Field 1 is copied into both [3] and [4] of
				// the slot.
				short h = (short) (9 * ((int) enemyListTemp[i]));
				fightEnemyData[j + 2] = enemyData[h + 4];
				fightEnemyData[j + 3] = fightEnemyData[j + 4] = enemyData[h + 1];
				fightEnemyData[j + 1] = -1;
				fightEnemyData[j + 5] = -1;
				fightEnemyNum++;
			}
		}

		// These buffers are allocated on the first fight and reused afterwards.
		if (fightACTList == null)
		{
			fightACTList = new byte[5];
		}

		if (fAnimiFrameTemp == null)
		{
			fAnimiFrameTemp = new short[5];
		}

		if (fightFlashList == null)
		{
			fightFlashList = new byte[5];
		}

		if (fAnimiDataTemp == null)
		{
			fAnimiDataTemp = new short[9];
		}

		if (fAnimiDataTemp_M == null)
		{
			fAnimiDataTemp_M = new short[9];
		}

		if (fItemTemp == null) {
			fItemTemp = new byte[2];
		}


		if (pStaKeep == null)
		{
			pStaKeep = new byte[2];
		}

		// The layout is computed only on the first call and depends on theImg[23..28] being loaded
		// above. If any of those images failed to load, it stops at getHeight.
		if (fUI == null) {
			fUI = new short[22];
			fUI[0] = 0;
			fUI[2] = (short) (iHeight - theImg[23].getHeight());
			fUI[3] = (short) ((fUI[2] >> 1) - 24);
			fUI[4] = (short) (fUI[2] - 48);
			fUI[5] = (short) (iWidth - 48);
			fUI[6] = 1;
			fUI[7] = (short) (fUI[2] + 2);
			fUI[8] = (short) (fUI[7] + theImg[25].getHeight());
			fUI[9] = (short) (fUI[6] + theImg[25].getWidth());
			fUI[10] = fUI[7];
			fUI[11] = fUI[8];
			fUI[12] = (short) (fUI[9] + theImg[27].getWidth() + 9);
			fUI[13] = (short) (fUI[2] + (theImg[23].getHeight() - theImg[24].getHeight() >> 1));
			fUI[14] = (short) (fUI[12] + (theImg[24].getWidth() - theImg[28].getWidth() >> 1));
			fUI[15] = (short) (fUI[2] + 4);
			fUI[16] = (short) (fUI[12] - 9 + 4);
			fUI[17] = (short) (fUI[13] + (theImg[24].getHeight() - theImg[28].getHeight() >> 1));
			fUI[18] = fUI[14];
			fUI[19] = (short) (iHeight - theImg[28].getHeight() - 4);
			fUI[20] = (short) (iWidth - theImg[28].getWidth() - 4);
			fUI[21] = fUI[17];

		}
		// The enemy rows split the battle area above fUI[2] into thirds, so this must follow fUI.
		if (enemyXY == null)
		{
			enemyXY = new short[4];
			enemyXY[0] = 10;
			enemyXY[1] = (short) ((fUI[2] / 3) - 12);
			enemyXY[2] = (short) (((fUI[2] / 3) * 2) - 24);
			enemyXY[3] = (short) (fUI[2] - 36);
		}

		if (fightRec == null)
		{
			// Four groups of 6 hold x, y, width and height for 5 combatants. Indices 0 and 1 are
			// the party on the right and 2 to 4 are the enemies. The sixth entry of each group
			// stays 0.
			fightRec = new short[24];
			fightRec[0] = fUI[5];
			fightRec[6] = fUI[3];
			fightRec[12] = 40;
			fightRec[18] = 40;
			fightRec[1] = fUI[5];
			fightRec[7] = fUI[4];
			fightRec[13] = 40;
			fightRec[19] = 40;
			fightRec[2] = enemyXY[0];
			fightRec[8] = enemyXY[1];
			fightRec[14] = 60;
			fightRec[20] = 60;
			fightRec[3] = enemyXY[0];
			fightRec[9] = enemyXY[2];
			fightRec[15] = 60;
			fightRec[21] = 60;
			fightRec[4] = enemyXY[0];
			fightRec[10] = enemyXY[3];
			fightRec[16] = 60;
			fightRec[22] = 60;
		}

		sec = 0;
		coverTrans = 0;
		spCmd[0] = 0;
		pStaKeep[0] = 0;
		pStaKeep[1] = 0;

		// Arrivals from states 34 or 41 pick cover style 0 or 1, others pick 2 or 3.
		if (gameSta[2] == 34 || gameSta[2] == 41)
		{
			coverType = (byte) getRnd(2);
		} else {
			coverType = (byte) (getRnd(2) + 2);
		}

	}

	public void fightReady_Doing() {
		SJ();
		// Once the cover has run for 20 ticks, any key moves on. Arrivals from map states enter
		// the fight (50), and all others go back to 34.
		if (sec >= 20 && KPvalue >= 0) {
			if (gameSta[2] == 34 || gameSta[2] == 41) {
				gameSta[0] = 50;
			} else {
				gameSta[0] = 34;
			}
		}
	}

	public void fightReady_Paint(Graphics g) {
		if (sec < 20) {
			// The play screen is drawn under the cover except when arriving from state 34.
			if (gameSta[2] != 34)
			{
				Play_Paint(g);
			}
			drawCover(g, 0, coverType, (short) 15);
		}
	}


}
