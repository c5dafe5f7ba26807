import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class G extends Canvas implements Runnable {

	public static short iWidth, iHeight;
	public static short gameSta[];
	public static byte KPvalue;

	public static Image theImg[];// 图片数组
	public static W theTxt[]; // 文本对象
	public static short SleepTime = 100;
	public static byte step;
	public static short enemyXY[];
	public static short fUI[];
	public static short tagX, tagY;
	public static short enemyData[];
	/**
	 * playerData holds 12 shorts per member, and member 2 mirrors member 1 at +12: HP 0/12, max HP
	 * 1/13, MP 2/14, max MP 3/15, command 6/18, target 7/19, status 8/20. Status 4 means dead.
	 */
	public static short playerData[];
	public static byte fightEnemyNum;
	public static short fightEnemyData[];
	public static short attackDMG;
	public static byte deadnum;
	public static short fightImgList[]; // 每5项：图片号 偏移x 偏移y 宽 高
	public static short fAnimiFrameTemp[];
	public static byte ContrlP, ContrlPMAX; // 操控者ID（0=队员1，1=队员2）[主角=0]
	public static byte fightSta; // --~ >>>> [0=选指令,1=技,2=包,3=逃,4=敌人,5=同伴指令,6=开始动画阶段,7=敌人攻击阶段,8=伤害结算已经结束，敌人阵亡或者我方全灭]
	public static byte fSelID, fSelMax;
	public static byte fCommBotton[];// 指令-顺序调整
	public static byte pStaKeep[];// 保持几回合
	public static short itemY, itemSY;
	public static byte item[]; // 物品列表，[0]为数量

	public static short skillList[];
	public static byte skillP[];
	public static byte skillD[];
	public static byte stage;
	public static String warningTxt;
	public static int sec;

	public void FigCom_Init() {
		SleepTime = 100;
		if (gameSta[2] != 53) {
			fSelMax = 4;
			fightSta = 0;// 默认选指令
			fSelID = 0;
			playerData[18] = playerData[6] = -1;
		}
		deadnum = 0;
		attackDMG = 0;
		sec = 0;
		for (byte i = 0; i < 3; i++) {
			if (fightEnemyData[6 * i + 0] < 0)
				deadnum++;
		}
		// Enemies with a negative first field are dead. All three dead switches to state 56.
		if (deadnum >= 3) {
			step = 0;
			gStaChange((short) 56);
		}

		// Both members dead ends the fight at once with state 36, before any status ticking.
		if (playerData[8] == 4 && playerData[20] == 4) {
			gStaChange((short) 36);
			return;
		}

		// 处理保持几个回合的状态
		if (playerData[8] > 0 && playerData[8] < 4) {
			if (pStaKeep[0] > 0) {
				pStaKeep[0]--;
				// 燃烧 - 扣血
				if (playerData[8] == 1) {
					playerData[0] -= 20;
				}
			} else
				playerData[8] = 0;
		}
		if (playerData[20] > 0) {
			if (pStaKeep[1] > 0) {
				pStaKeep[1]--;
				if (playerData[20] == 1) {
					playerData[12] -= 20;
				}
			} else
				playerData[20] = 0;
		}
		// This runs after the burn damage so a burn can kill. It also sets status 4 again if the
		// tick above cleared member 2's status while its HP was 0.
		if (playerData[0] <= 0) {
			playerData[0] = 0;
			playerData[8] = 4;
			playerData[6] = -1;
			fAnimiFrameTemp[0] = -1;
		}
		if (playerData[12] <= 0) {
			playerData[12] = 0;
			playerData[20] = 4;
			playerData[18] = -1;
			fAnimiFrameTemp[1] = -1;
		}
		// When returning from the warning state 53, the current controller and menu are kept, so
		// the same member picks again.
		if (gameSta[2] != 53) {
			// ContrlP is the first member still to choose and ContrlPMAX is one past the last. For
			// example, member 1 in status 2 and member 2 well gives 1 and 2, so only member 2
			// picks.
			if (playerData[8] == 4 || playerData[8] == 2)// 死亡或状态2时无法操控
				ContrlP = 1;
			else
				ContrlP = 0;
			if (playerData[20] == 4 || playerData[20] == 2)// 死亡或状态2时无法操控
				ContrlPMAX = 1;
			else
				ContrlPMAX = 2;
		}

		if (fCommBotton == null) {
			fCommBotton = new byte[4];
			fCommBotton[0] = 28;
			fCommBotton[1] = 29;
			fCommBotton[2] = 30;
			fCommBotton[3] = 31;
		}
		// Lists start 2 px under the panel top.
		itemSY = (short) (fUI[2] + 2);
	}

	public void FigCom_Doing() {
		// 阵亡后直接结算流程
		if (playerData[8] == 4 && playerData[20] == 4) {
			gStaChange((short) 36);
			return;
		}
		// 死亡停止节拍器
		if (playerData[8] == 4 && playerData[20] == 4)
			return;
		// 是否需要继续操控
		if (ContrlP >= ContrlPMAX) {
			gameSta[2] = gameSta[1];
			gameSta[0] = 49;
		}
		SJ();

		switch (fightSta) {
		case 0: // 指令选择
			fSelMax = 4;
			break;
		case 1: // 技指令选择
			if (ContrlP == 0)
				fSelMax = skillP[0];
			else
				fSelMax = skillD[0];
			break;
		case 2: // 道具指令选择
			fSelMax = item[0];
			break;
		case 4:// 选择敌人
			fSelMax = fightEnemyNum;
			break;
		case 5:// 选择队友
			fSelMax = 2;
			break;
		}
		if (fightSta == 0) {
			// 指令移位 >>>>(左指针将指令[0]向后移动)
			switch (fSelID) { // 0 = 攻 // 1=技 // 2=包 // 3=逃
			// The chosen command is drawn first and the rest follow in cyclic order. For example,
			// fSelID 2 gives 30, 31, 28, 29.
			case 0:
				fCommBotton[0] = 28;
				fCommBotton[1] = 29;
				fCommBotton[2] = 30;
				fCommBotton[3] = 31;
				break;
			case 1:
				fCommBotton[0] = 29;
				fCommBotton[1] = 30;
				fCommBotton[2] = 31;
				fCommBotton[3] = 28;
				break;
			case 2:
				fCommBotton[0] = 30;
				fCommBotton[1] = 31;
				fCommBotton[2] = 28;
				fCommBotton[3] = 29;
				break;
			case 3:
				fCommBotton[0] = 31;
				fCommBotton[1] = 28;
				fCommBotton[2] = 29;
				fCommBotton[3] = 30;
				break;
			}
		} else if (fightSta == 4) {
			tagX = (short) (enemyXY[0] + 12);
			// tagY only moves while fSelID is a valid row; otherwise the marker keeps its last
			// target.
			if (fSelID >= 0 && fSelID < fSelMax) {
				tagY = enemyXY[1 + fSelID];
			}
		} else if (fightSta == 5) {
			tagX = (short) (fUI[5] + 12);
			if (fSelID >= 0 && fSelID < fSelMax) {
				tagY = fUI[3 + fSelID];
			}
		}

	}

	public void FigCom_Paint(Graphics g) {
		// 阵亡停止动画
		if (playerData[8] == 4 && playerData[20] == 4)
			return;
		g.setClip(0, 0, iWidth, iHeight);

		// 背景图
		FSP(g, 0);
		// stage counts from 1, so stage 1 uses theImg[11]. Anchor 20 is TOP | LEFT.
		g.drawImage(theImg[11 + stage - 1], 0, fUI[0], 20// LT正上
		);

		// 先处理后图
		short pOri = 0;
		if (playerData[8] == 4) // 死了
		{
			pOri = 50;
		} else {
			// Every fourth tick the controlled member shows its action frame, which makes it
			// blink.
			if (sec % 4 == 0 && ContrlP == 0)
				pOri = 5;// 动作3
			else
				pOri = 595;// 待机
		}
		// 处理 角色1
		g.setClip(fUI[5], fUI[3], fightImgList[pOri + 3], fightImgList[pOri + 4]);
		g.drawImage(theImg[fightImgList[pOri + 0]], fUI[5] - fightImgList[pOri + 1],
				fUI[3] - fightImgList[pOri + 2], 20// LT正上
		);

		// 处理当前的战斗BUFF（输出在角色1）
		if (playerData[8] > 0 && playerData[8] < 4) {
			short nnn = 145;
			switch (playerData[8]) {
			case 1:// 燃烧
				// Status icons swap frames, showing the first frame one tick in three.
				if (sec % 3 == 0)
					nnn = 145;
				else
					nnn = 150;
				break;
			case 2:
				if (sec % 3 == 0)
					nnn = 155;
				else
					nnn = 160;
				break;
			case 3:// 沉默
				if (sec % 3 == 0)
					nnn = 155;
				else
					nnn = 160;
				break;
			}
			g.setClip(fUI[5] + 5, fUI[3] - 10, fightImgList[nnn + 3], fightImgList[nnn + 4]);
			g.drawImage(theImg[fightImgList[nnn + 0]], fUI[5] + 5 - fightImgList[nnn + 1],
					fUI[3] - 10 - fightImgList[nnn + 2], 20// LT正上
			);
		}

		short pOri2 = 0;
		if (playerData[20] == 4) // 死了
		{
			pOri2 = 500;
		} else {
			if (sec % 4 == 0 && ContrlP == 1)
				pOri2 = 505;
			else
				pOri2 = 495;// 待机
		}

		// 处理 角色2
		g.setClip(fUI[5], fUI[4], fightImgList[pOri2 + 3], fightImgList[pOri2 + 4]);
		g.drawImage(theImg[fightImgList[pOri2 + 0]], fUI[5] - fightImgList[pOri2 + 1],
				fUI[4] - fightImgList[pOri2 + 2], 20// LT正上
		);

		// 处理当前的战斗BUFF（输出在角色2）
		if (playerData[20] > 0 && playerData[20] < 4) {
			short nnn2 = 145;
			switch (playerData[20]) {
			case 1:// 燃烧
				if (sec % 3 == 0)
					nnn2 = 145;
				else
					nnn2 = 150;
				break;
			case 2:
				if (sec % 3 == 0)
					nnn2 = 155;
				else
					nnn2 = 160;
				break;
			case 3:// 沉默
				if (sec % 3 == 0)
					nnn2 = 155;
				else
					nnn2 = 160;
				break;
			}
			g.setClip(fUI[5] + 5, fUI[4] - 10, fightImgList[nnn2 + 3], fightImgList[nnn2 + 4]);
			g.drawImage(theImg[fightImgList[nnn2 + 0]], fUI[5] + 5 - fightImgList[nnn2 + 1],
					fUI[4] - 10 - fightImgList[nnn2 + 2], 20// LT正上
			);
		}

		// 绘制存活的敌人
		for (byte i = 0; i < 3; i++) {
			if (fightEnemyData[i * 6 + 0] >= 0) {

				// enemyData has 9 shorts per enemy type and its first is a frame number, hence the
				// times 5.
				short nnn3 = (short) (5 * enemyData[fightEnemyData[i * 6 + 0] * 9 + 0]);
				g.setClip(enemyXY[0], enemyXY[1 + i], fightImgList[nnn3 + 3], fightImgList[nnn3 + 4]);
				g.drawImage(theImg[fightImgList[nnn3 + 0]], enemyXY[0] - fightImgList[nnn3 + 1],
						enemyXY[1 + i] - fightImgList[nnn3 + 2], 20// LT正上
				);
			}
		}

		// 面板
		if (fightSta != 6 && fightSta != 2 && fightSta != 1) {

			g.setClip(0, 0, iWidth, iHeight);
			g.setColor(0x333366);
			g.fillRect(0, fUI[2], iWidth, theImg[23].getHeight());
			g.drawImage(theImg[23], 0, fUI[2], 20);

			int pp = 0;
			// HP 绿色
			g.setColor(0x00FF00);
			// Bar width scales to 70 px (69 for member 2). For example, 50 of 120 HP gives
			// 70*50/120 = 29 px.
			pp = (short) (70 * playerData[0] / playerData[1]);// 角色1血
			g.fillRect(fUI[6] + 28, fUI[7] + 3, pp, 10);

			pp = (short) (69 * playerData[12] / playerData[13]);// 角色2血
			g.fillRect(fUI[6] + 28, fUI[8] + 3, pp, 10);

			g.setColor(0xFFFFFF);
			// 文字说明
			g.drawString("" + playerData[0] + "/" + playerData[1], fUI[6] + 40, fUI[7] + 1 - 2, 20);
			g.drawString("" + playerData[12] + "/" + playerData[13], fUI[6] + 40, fUI[8] + 1 - 2, 20);

			// MP 蓝色
			g.setColor(0x0000FF);
			pp = (short) (70 * playerData[2] / playerData[3]);
			g.fillRect(fUI[6] + 28, fUI[7] + 18, pp, 10);

			pp = (short) (69 * playerData[14] / playerData[15]);// 法力
			g.fillRect(fUI[6] + 28, fUI[8] + 18, pp, 10);
			// 白色
			g.setColor(0xFFFFFF);
			// 文字说明
			g.drawString("" + playerData[2] + "/" + playerData[3], fUI[6] + 40, fUI[7] + 16 - 2, 20);
			g.drawString("" + playerData[14] + "/" + playerData[15], fUI[6] + 40, fUI[8] + 16 - 2, 20);

			g.drawImage(theImg[25], fUI[6], fUI[7], 20);
			g.drawImage(theImg[26], fUI[6], fUI[8], 20);

			// 血条
			g.drawImage(theImg[27], fUI[9], fUI[10], 20);
			g.drawImage(theImg[27], fUI[9], fUI[11], 20);

			// 名
			g.drawImage(theImg[24], fUI[12], fUI[13], 20);
			// 绘制4个操作指令
			g.setClip(0, 0, iWidth + 10, iHeight);
			g.drawImage(theImg[fCommBotton[0]], fUI[14], fUI[15], 20);
			g.drawImage(theImg[fCommBotton[1]], fUI[16], fUI[17], 20);
			g.drawImage(theImg[fCommBotton[2]], fUI[18], fUI[19], 20);
			g.drawImage(theImg[fCommBotton[3]], fUI[20], fUI[21], 20);
		}
		// 显示包包 [道具]
		else if (fightSta == 2) {
			itemY = 0;
			g.setClip(0, 0, iWidth, iHeight);
			g.drawImage(theImg[33], 0, fUI[2], 20);
			g.setClip(0, fUI[2] + 2, iWidth, theImg[33].getHeight() - 4);
			g.setColor(0xFFFFFF + 0 % 2);
			// 遍历物品包包
			for (byte ii = 1; ii <= item[0]; ii++) {
				// 有效道具 ID -> 1
				if (item[ii] >= 0) {
					// Entries 1 to 4 fill the left column; later ones go to a right column lifted
					// back four rows.
					if (ii <= 4) {
						// With the cursor on the fourth row of a column, the text is lifted 18 px
						// and the cursor is drawn one row higher.
						if (fSelID == 3 || fSelID == 7)
							g.drawString(theTxt[3].str[item[ii]], H.WORD_W, itemY + itemSY - 18, 20);// 左边
						else
							g.drawString(theTxt[3].str[item[ii]], H.WORD_W, itemY + itemSY, 20);// 左边
						itemY += H.WORD_H;
					} else {
						if (fSelID == 3 || fSelID == 7)
							g.drawString(theTxt[3].str[item[ii]], iWidth - H.WORD_W * 5, itemY + itemSY - 18 - H.WORD_H * 4, 20);
						else
							g.drawString(theTxt[3].str[item[ii]], iWidth - H.WORD_W * 5, itemY + itemSY - H.WORD_H * 4, 20);
						itemY += H.WORD_H;
					}
				}
			}
			g.setClip(0, 0, iWidth, iHeight);
			// 定位当前指向的游标
			if (fSelID < 4) {
				if (fSelID == 3)
					g.drawImage(theImg[3], H.WORD_W - 8, fUI[2] + 8 + (fSelID - 1) * H.WORD_H, 20);// 左边
				else
					g.drawImage(theImg[3], H.WORD_W - 8, fUI[2] + 8 + fSelID * H.WORD_H, 20);
			} else {
				if (fSelID == 7)
					g.drawImage(theImg[3], iWidth - H.WORD_W * 5 - 8, fUI[2] + 8 + (fSelID - 5) * H.WORD_H, 20);
				else
					g.drawImage(theImg[3], iWidth - H.WORD_W * 5 - 8, fUI[2] + 8 + (fSelID - 4) * H.WORD_H, 20);
			}
		} else if (fightSta == 1) { // 显示技能 [法术]
			itemY = 0;
			g.setClip(0, 0, iWidth, iHeight);
			g.drawImage(theImg[33], 0, fUI[2], 20);
			g.setClip(0, fUI[2] + 2, iWidth, theImg[33].getHeight() - 4);
			g.setColor(0xFFFFFF + 0 % 2);
			if (ContrlP == 0) {

				// 遍历技能列表
				for (byte ii = 1; ii <= skillP[0]; ii++) {
					// 有效法术 ID -> 1
					if (skillP[ii] >= 0) {
						if (ii <= 4) {
							g.drawString(theTxt[5].str[skillP[ii]], H.WORD_W * 2, itemY + itemSY, 20);// 左边
							itemY += H.WORD_H;
						} else {
							g.drawString(theTxt[5].str[skillP[ii]], iWidth - H.WORD_W * 6, itemY + itemSY - H.WORD_H * 4, 20);
							itemY += H.WORD_H;
						}
					}
				}
			} else {
				for (byte ii = 1; ii <= skillD[0]; ii++) {
					// 有效法术 ID -> 1
					if (skillD[ii] >= 0) {
						if (ii <= 4) {
							g.drawString(theTxt[5].str[skillD[ii]], H.WORD_W * 2, itemY + itemSY, 20);// 左边
							itemY += H.WORD_H;
						} else {
							g.drawString(theTxt[5].str[skillD[ii]], iWidth - H.WORD_W * 6, itemY + itemSY - H.WORD_H * 4, 20);
							itemY += H.WORD_H;
						}
					}
				}
			}
			// 定位当前指向的游标
			g.setClip(0, 0, iWidth, iHeight);
			if (fSelID < 4)
				g.drawImage(theImg[3], H.WORD_W, fUI[2] + 6 + (fSelID) * H.WORD_H, 20);// 左边
			else
				g.drawImage(theImg[3], iWidth - H.WORD_W * 7, fUI[2] + 6 + (fSelID - 4) * H.WORD_H, 20);// 右边
		}

		// 游标输出处理
		g.setClip(fUI[5] + 30, fUI[3 + ContrlP] + 20, 9, 9);
		g.drawImage(theImg[4], fUI[5] + 30, fUI[3 + ContrlP] + 20, 20);
		// 提示定位 >>>>
		if (fightSta == 4 || fightSta == 5) {
			g.setClip(tagX + 12, tagY + 10, 9, 9);
			g.drawImage(theImg[4], tagX - 9 + 12, tagY + 10, 20);
		}

	}

	public void FigCom_KP() {

		switch (KPvalue) {

		case 1: // up
		// Selection wraps: up from 0 goes to fSelMax-1, and down from the last row goes to 0.
		case 3:
			if (fSelID > 0)
				fSelID--;
			else
				fSelID = (byte) (fSelMax - 1);
			break;
		case 2: // down
		case 4:
			if (fSelID < fSelMax - 1)
				fSelID++;
			else
				fSelID = 0;
			break;
		case 5:// 确定
		case 21:// 确定
			switch (fightSta) {
			case 0:// 选指令
				switch (fSelID) {
				case 0:// 攻击
					fSelID = 0;
					fSelMax = 3;
					fightSta = 4;// 切换到选择敌人状态
					if (ContrlP == 0)
						playerData[6] = 9;
					else
						playerData[18] = 15;
					break;
				case 1:// 技能
					itemSY = (short) (fUI[2] + 2);
					fSelID = 0;
					if (ContrlP == 0) {
						if (skillP[0] < 1) {
							warningTxt = "没有任何技能";
							gameSta[0] = 53;
						} else if (playerData[12 * ContrlP + 8] == 3) {
							warningTxt = "沉默状态";
							gameSta[0] = 53;
						} else
							fightSta = 1;// 切换到选择技能状态
					} else {
						if (skillD[0] < 1) {
							warningTxt = "没有任何技能";
							gameSta[0] = 53;
						} else
							fightSta = 1;// 切换到选择技能状态
					}
					break;
				case 2:// 道具
					itemSY = (short) (fUI[2] + 2);
					fSelID = 0;
					if (item[0] < 1) {
						warningTxt = "没有任何道具";
						gameSta[0] = 53;
					} else {
						// 队员2无法使用道具
						if (ContrlP == 1) {
							warningTxt = "不能执行";
							gStaChange((short) 53);
						} else
							fightSta = 2;// 切换到选择包包状态
					}
					break;
				case 3:// 逃脱
					// Escape is refused in state 41. Otherwise both members go back to full HP and
					// MP before leaving.
					if (gameSta[2] == 41) {
						warningTxt = "不能逃跑";
						gStaChange((short) 53);
					} else {
						playerData[0] = playerData[1];
						playerData[2] = playerData[3];
						playerData[12] = playerData[13];
						playerData[14] = playerData[15];
						gameSta[2] = gameSta[1];
						gameSta[0] = 54;
					}
					break;
				}
				break;
			case 1:// 技能
				if (ContrlP == 0) {
					// skillList has 7 shorts per skill, the first being its MP cost. Skill lists
					// keep their count in [0], so entry fSelID+1 is the chosen skill.
					if (playerData[2] >= skillList[7 * skillP[fSelID + 1] + 0])
						playerData[6] = (short) skillP[fSelID + 1];// 指令记录
					else {
						warningTxt = "法力不足";
						gStaChange((short) 53);
					}
				} else {
					if (playerData[14] >= skillList[7 * skillD[fSelID + 1] + 0])
						playerData[18] = (short) skillD[fSelID + 1];// 指令记录
					else {
						warningTxt = "法力不足";
						gStaChange((short) 53);
					}
				}
				fightSta = 4;// 切换到选择敌人状态
				break;
			case 2:// 道具
				// item[0] is the count, so the chosen item sits at fSelID+1.
				useItem((byte) (fSelID + 1));
				fSelID = 0;
				break;
			case 4:// 选择敌方
				if (ContrlP < ContrlPMAX)
				{
					if (fightEnemyData[fSelID * 6 + 0] >= 0) {
						// 单体
						if (ContrlP < 2) {
							// The target index is stored in the member's block, then control moves
							// on to the next member.
							playerData[7 + ContrlP * 12] = (short) fSelID; // 目标记录
							fightSta = 0;
							ContrlP++;
						}
					} else {
						warningTxt = "目标已死亡";
						gStaChange((short) 53);
					}
				}
				break;
			case 5:// 选择友方
				if (ContrlP < ContrlPMAX) // 友方不用换算
				{
					// 单体
					if (ContrlP < 2) {
						playerData[7 + ContrlP * 12] = (short) fSelID; // 目标记录
						fightSta = 0;
						ContrlP++;
					}
				}
				break;
			}
			fSelID = 0;
			break;
		case 22:// 返回
			fSelID = 0;
			// Back from a submenu returns to the command menu. From the command menu it restarts
			// with member 1, or with member 2 if member 1 is dead.
			if (fightSta != 0) {
				fightSta = 0;
			} else {
				// 重新选择操控者
				if (playerData[8] != 4)// 死亡
					ContrlP = 0;
				else
					ContrlP = 1;
			}
			break;
		}
	}
}
