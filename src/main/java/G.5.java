import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class G extends Canvas implements Runnable {

    public static short iWidth, iHeight;
    public static short[] gameSta;
    public static byte KPvalue;
    public static Image[] theImg;
    public static W[] theTxt;
    public static final Font MyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static short[] playerData;
    /**
     * Entry n, which is 100*n, is shown as the experience for level n. A level index above 20 runs
     * past the array.
     */
    public static short[] nextExp = new short[]{0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2000};

    //状态界面数据
    //状态窗口位置大小数据
    public static short[] stateWinXY;
    //数据内容位置数据，8个
    public static short[] stateTxtXY;
    public static byte stateDisID, stateRealID, stateID_Max, stateID_Min;
    //十位数字代表语句属性，个位数字表示当前选项
    public static byte idt, idw;
    //当前选中道具窗口已显示偏移量
    public static short itemY, itemSY;

    public static byte[] item;
    public static byte[] equip;
    public static byte[] skillP, skillD;

    public static short[] shopXY;
    public static byte shopID, shopDisID;

    public M mc;

    public static byte plyNum;
    static byte[] effData;
    public static byte[] spShow;
    public static byte[] spCmd;
    public static byte[] efShow;
    public static byte[] spInfo;
    public static byte[] spRect;
    public static short[] spXY;
    public static short[] ios, pos, ros;

    public static byte eventKey;
    public static String warningTxt;

    public void chgCmd(byte idx, boolean dir, byte cmd) {
        // Repeating the sprite's current action resets the command to 0, or to 5 when getRnd(4)
        // gives 0. A different command sets the flag at ios+3.
        if (spInfo[ios[idx] + 1] == cmd) {
            spCmd[idx] = 0;
            if (getRnd(4) == 0) {
                spCmd[idx] = 5;
            }
        } else {
            spInfo[ios[idx] + 3] = 1;
            spCmd[idx] = cmd;
        }
    }

    public void XYtoScr() {
        // The view origin in world pixels is 24 pixels per cell minus the offset inside the cell,
        // e.g. cellOS[0]=3 and xyOS[0]=8 give mapX=64. gap_x and gap_y are the view width and
        // height.
        int mapX = 24 * mc.cellOS[0] - mc.xyOS[0], mapY = 24 * mc.cellOS[1] - mc.xyOS[1], gap_x = mc.xyOS[2] - mc.xyOS[0], gap_y = mc.xyOS[3] - mc.xyOS[1];

        for (byte i = 0; i < plyNum; i++) {
            if (spInfo[ios[i] + 0] >= 0) {
                // Sprites are anchored at bottom centre, so the box starts half the width left of
                // x and the full height above y.
                if (tRect(mapX, mapY, gap_x, gap_y, spXY[pos[i] + 0] - (spRect[ros[i] + 3] >> 1), spXY[pos[i] + 1] - spRect[ros[i] + 4], spRect[ros[i] + 3], spRect[ros[i] + 4])) {
                    spShow[i] = 1;
                    // This gives screen coordinates, e.g. x=100, width 20 and mapX 64 give
                    // 100-64-10=26. They are only updated while visible, and drawSP reads them.
                    spXY[pos[i] + 2] = (short) (spXY[pos[i] + 0] - mapX - (spRect[ros[i] + 3] >> 1));
                    spXY[pos[i] + 3] = (short) (spXY[pos[i] + 1] - mapY - spRect[ros[i] + 4]);
                } else {
                    spShow[i] = -1;
                }
            } else {
                spShow[i] = -1;
            }

            if (spInfo[ios[i] + 4] > 0) {
                //从effData复制特效帧数据，第6位为下一帧
                int ef = spInfo[ios[i] + 4] * 6;
                for (byte j = 0; j < 5; j++) {
                    spRect[ros[i] + 5 + j] = effData[ef + j];
                }
                spInfo[ios[i] + 4] = effData[ef + 5];
            } else {
                spRect[ros[i] + 5] = -1;
            }
            if (spRect[ros[i] + 11] > 0) {
                spXY[pos[i] + 14] = (short) (spXY[pos[i] + 12] - mapX);
                spXY[pos[i] + 15] = (short) (spXY[pos[i] + 13] - mapY);
            }
            // A negative value at ros+17 hides the effect. Otherwise ros+16 picks show mode 1 or
            // 2, and its world position 8/9 is turned into screen position 10/11.
            if (spRect[ros[i] + 17] >= 0) {
                if (spRect[ros[i] + 16] == 1) {
                    efShow[i] = 1;
                } else {
                    efShow[i] = 2;
                }
                spXY[pos[i] + 10] = (short) (spXY[pos[i] + 8] - mapX);
                spXY[pos[i] + 11] = (short) (spXY[pos[i] + 9] - mapY);
            } else {
                efShow[i] = -1;
            }
        }
    }

    public void drawSP(Graphics g, byte id) {
        if (spRect[ros[id] + 0] < 0) {
            return;
        }

        g.setClip(spXY[pos[id] + 2], spXY[pos[id] + 3], spRect[ros[id] + 3], spRect[ros[id] + 4]);
        // Offsets are masked with 0xFF so frame offsets 128 to 255 in the byte table stay
        // positive; the whole image is shifted left and up so that only the clipped frame shows.
        g.drawImage(theImg[spRect[ros[id] + 0]], spXY[pos[id] + 2] - (spRect[ros[id] + 1] & 0xFF), spXY[pos[id] + 3] - (spRect[ros[id] + 2] & 0xFF), Graphics.TOP | Graphics.LEFT);
    }

    public void SPDoing(byte id) {
        if (spInfo[ios[id] + 0] < 0) {
            spShow[id] = -1;
            return;
        }

        // The status found here feeds the attack, AI and new-action steps, so it must come first.
        // gNextAct runs last, after the draw data is built.
        byte temp = bSPStatus(id, ios[id]);//检测动作（待机？死亡？）
        AttackTest(id, temp);//检测攻击
        // While spCmd is 33 the AI step is skipped, and the current command is kept.
        if (spCmd[id] != 33) {
            AI(id, temp);//检测智能
        }
        getNewAct(id, temp);//待机生成新的
        getImgData(id);//生成绘图所需数据，以及轨迹
        gNextAct(id);//下一步动作有效化
    }

    public void State_Init() {
        // The layout is built once, so iWidth and iHeight are read only on the first call.
        // stateTxtXY is derived from it and must come after.
        if (stateWinXY == null) {
            stateWinXY = new short[17];

            stateWinXY[3] = 48;
            stateWinXY[4] = 96;
            // The menu window is 48x96 with a 3 px margin from the right edge, e.g. iWidth 176
            // gives x=125.
            stateWinXY[0] = (short) (iWidth - stateWinXY[3] - 3);
            stateWinXY[1] = 3;

            stateWinXY[7] = 144;
            stateWinXY[8] = 192;
            stateWinXY[5] = 0;
            stateWinXY[6] = 3;

            stateWinXY[11] = 120;
            stateWinXY[12] = 120;
            stateWinXY[9] = (short) (stateWinXY[5] - 3);
            // The item box is 120x120, sitting 6 px above the bottom edge, e.g. iHeight 208 gives
            // y=82.
            stateWinXY[10] = (short) (iHeight - stateWinXY[12] - 6);

            stateWinXY[15] = 48;
            stateWinXY[16] = 72;
            // The function box is right-aligned with the item box and placed 3 px below the menu:
            // x=-3+120-48=69, y=3+96+3=102.
            stateWinXY[13] = (short) (stateWinXY[9] + stateWinXY[11] - stateWinXY[15]);
            stateWinXY[14] = (short) (stateWinXY[1] + stateWinXY[4] + 3);
        }

        if (stateTxtXY == null) {
            stateTxtXY = new short[8];
            // (width-32)>>1 centres a 32 px text column, e.g. (48-32)>>1=8.
            stateTxtXY[0] = (short) (stateWinXY[0] + ((stateWinXY[3] - 32) >> 1));
            stateTxtXY[1] = (short) (stateWinXY[1] + 4);

            stateTxtXY[2] = (short) (stateWinXY[5] + 7);
            stateTxtXY[3] = (short) (stateWinXY[6] + 5);

            stateTxtXY[4] = (short) (stateWinXY[9] + 4);
            stateTxtXY[5] = (short) (stateWinXY[10] + 5);

            stateTxtXY[6] = (short) (stateWinXY[13] + ((stateWinXY[15] - 32) >> 1));
            stateTxtXY[7] = (short) (stateWinXY[14] + 4);
        }

        //从其它选项窗口进入状态页面时初始化数据
        if (gameSta[2] != 53) {
            stateDisID = 0;
            stateRealID = 0;
            itemSY = stateTxtXY[5];
            itemY = 0;
        }
    }

    public void State_Doing() {
        // The tens digit picks the window group and the ones digit picks the row: 0-3 menu, 10-13,
        // 20-25 item list (6 visible rows), 30-32 confirm box. Other tens digits leave the
        // previous bounds in place.
        idt = (byte) (stateDisID / 10);
        idw = (byte) (stateDisID % 10);

        switch (idt) {
            case 0:
                stateID_Max = 3;
                stateID_Min = 0;
                break;
            case 1:
                stateID_Max = 13;
                stateID_Min = 10;
                break;
            case 2:
                stateID_Max = 25;
                stateID_Min = 20;
                break;
            case 3:
                stateID_Max = 32;
                stateID_Min = 30;
                break;
        }
    }

    public void State_Paint(Graphics g) {
        g.setClip(0, 0, iWidth, iHeight);
        g.setFont(MyFont);

        FSP(g, 0);

        Play_Paint(g);

        if (stateDisID == 3) {
        } else {
            drawWin(g, stateWinXY[5], stateWinXY[6], stateWinXY[7], stateWinXY[8], 0x5A5FA2);
        }

        drawWin(g, stateWinXY[0], stateWinXY[1], stateWinXY[3], stateWinXY[4], 0x428286);

        if (stateDisID == 1 || stateDisID >= 20) {
            //道具框
            drawWin(g, stateWinXY[9], stateWinXY[10], stateWinXY[11], stateWinXY[12], 0x0688FE);
        }

        if (stateDisID >= 30) {
            //功能框
            drawWin(g, stateWinXY[13], stateWinXY[14], stateWinXY[15], stateWinXY[16], 0x5A5FA2);
        }

        g.setClip(0, 0, iWidth, iHeight);
        g.setColor(0xEEEE);
        //选中栏加亮
        switch (idt) {
            case 0:
                // Row pitch is 24 px in the menu, 16 in the item list and 20 in the function box.
                // Group 1 gets no highlight.
                g.fillRect(stateWinXY[0] + 8, stateTxtXY[1] + idw * 24, stateWinXY[3] - 16, 16);
                break;
            case 2:
                g.fillRect(stateWinXY[9] + 8, stateTxtXY[5] + idw * 16, stateWinXY[11] - 16, 16);
                break;
            case 3:
                g.fillRect(stateWinXY[13] + 8, stateTxtXY[7] + idw * 20 + 2, stateWinXY[15] - 16, 16);
                break;
        }
        //右侧永久显示菜单栏
        g.setClip(0, 0, iWidth, iHeight);
        g.setColor(0xFFFFFF);
        g.drawString(theTxt[0].str[17], stateTxtXY[0] + 2, stateTxtXY[1] - 2, Graphics.TOP | Graphics.LEFT);
        g.drawString(theTxt[0].str[27], stateTxtXY[0] + 2, stateTxtXY[1] + 22, Graphics.TOP | Graphics.LEFT);
        g.drawString(theTxt[0].str[22], stateTxtXY[0] + 2, stateTxtXY[1] + 46, Graphics.TOP | Graphics.LEFT);
        g.drawString(theTxt[0].str[5], stateTxtXY[0] + 2, stateTxtXY[1] + 70, Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, iWidth, iHeight);

        g.setClip(0, 0, iWidth, iHeight);
        g.setColor(0xFFFFFF);
        switch (stateDisID) {
            case 0:
                drawFace(g, 0, stateTxtXY[2], stateTxtXY[3]);
                //第二个角色只在eventKey大于1时显示
                if (eventKey > 1) {
                    drawFace(g, 1, stateTxtXY[2], (stateWinXY[6] + stateWinXY[8]) >> 1);
                }
                g.setClip(0, 0, iWidth, iHeight);
                g.setColor(0xFFFFFF);
                g.drawString("西罗", stateTxtXY[2] + 30, stateTxtXY[3] + 2, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[33] + playerData[9], stateTxtXY[2] + 30, stateTxtXY[3] + 18, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[34] + playerData[10], stateTxtXY[2], stateTxtXY[3] + 34, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[35] + nextExp[playerData[9]], stateTxtXY[2] + 60, stateTxtXY[3] + 34, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[24] + playerData[4], stateTxtXY[2], stateTxtXY[3] + 50, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[25] + playerData[5], stateTxtXY[2] + 60, stateTxtXY[3] + 50, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[26] + playerData[3], stateTxtXY[2], stateTxtXY[3] + 66, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[36] + playerData[1], stateTxtXY[2] + 60, stateTxtXY[3] + 66, Graphics.TOP | Graphics.LEFT);
                if (eventKey > 1) {
                    g.drawString("龙", stateTxtXY[2] + 30, ((stateWinXY[6] + stateWinXY[8]) >> 1) + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawString(theTxt[0].str[33] + playerData[21], stateTxtXY[2] + 30, ((stateWinXY[6] + stateWinXY[8]) >> 1) + 18, Graphics.TOP | Graphics.LEFT);
                    g.drawString(theTxt[0].str[34] + playerData[22], stateTxtXY[2], ((stateWinXY[6] + stateWinXY[8]) >> 1) + 34, Graphics.TOP | Graphics.LEFT);
                    g.drawString(theTxt[0].str[35] + nextExp[playerData[21]], stateTxtXY[2] + 60, ((stateWinXY[6] + stateWinXY[8]) >> 1) + 34, Graphics.TOP | Graphics.LEFT);
                    g.drawString(theTxt[0].str[24] + playerData[16], stateTxtXY[2], ((stateWinXY[6] + stateWinXY[8]) >> 1) + 50, Graphics.TOP | Graphics.LEFT);
                    g.drawString(theTxt[0].str[25] + playerData[17], stateTxtXY[2] + 60, ((stateWinXY[6] + stateWinXY[8]) >> 1) + 50, Graphics.TOP | Graphics.LEFT);
                    g.drawString(theTxt[0].str[26] + playerData[15], stateTxtXY[2], ((stateWinXY[6] + stateWinXY[8]) >> 1) + 66, Graphics.TOP | Graphics.LEFT);
                    g.drawString(theTxt[0].str[36] + playerData[13], stateTxtXY[2] + 60, ((stateWinXY[6] + stateWinXY[8]) >> 1) + 66, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 2:
                drawFace(g, 0, stateTxtXY[2], stateTxtXY[3]);
                if (eventKey > 1) {
                    drawFace(g, 1, stateTxtXY[2], (stateWinXY[6] + stateWinXY[8]) >> 1);
                }
                g.setClip(0, 0, iWidth, iHeight);
                g.setColor(0xFFFFFF);
                // skillP[0] and skillD[0] hold the skill count, and skill ids follow from index 1.
                // Rows are 12 px apart below two text lines.
                for (byte i = 1; i <= skillP[0]; i++) {
                    g.drawImage(theImg[3], stateTxtXY[2] + 4, stateTxtXY[3] + (H.WORD_H << 1) + (i - 1) * (12) + 3, Graphics.TOP | Graphics.LEFT);
                    g.drawString(theTxt[5].str[skillP[i]], stateTxtXY[2] + 12, stateTxtXY[3] + (H.WORD_H << 1) + (i - 1) * (12), Graphics.TOP | Graphics.LEFT);
                }
                if (eventKey > 1) {
                    for (byte i = 1; i <= skillD[0]; i++) {
                        g.drawImage(theImg[3], stateTxtXY[2] + 4, ((stateWinXY[6] + stateWinXY[8]) >> 1) + (H.WORD_H << 1) + (i - 1) * (12) + 3, Graphics.TOP | Graphics.LEFT);
                        g.drawString(theTxt[5].str[skillD[i]], stateTxtXY[2] + 12, ((stateWinXY[6] + stateWinXY[8]) >> 1) + (H.WORD_H << 1) + (i - 1) * (12), Graphics.TOP | Graphics.LEFT);
                    }
                }
                break;
            case 3:
                break;
            default://状态页面默认
                g.drawString(theTxt[0].str[28], stateTxtXY[2], stateTxtXY[3], Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[29], stateTxtXY[2], stateTxtXY[3] + 16, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[30], stateTxtXY[2], stateTxtXY[3] + 32, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[31], stateTxtXY[2], stateTxtXY[3] + 48, Graphics.TOP | Graphics.LEFT);
                g.drawString(theTxt[0].str[32], stateTxtXY[2], stateTxtXY[3] + 64, Graphics.TOP | Graphics.LEFT);
                itemY = 0;
                for (byte i = 0; i < 5; i++) {
                    // A negative equip slot is empty, but it still takes its 16 px row, so slots
                    // keep fixed positions.
                    if (equip[i] >= 0) {
                        g.drawString(theTxt[3].str[equip[i]], stateTxtXY[2] + 16, itemY + stateTxtXY[3], Graphics.TOP | Graphics.LEFT);
                    }
                    itemY += 16;
                }
                break;
        }

        g.setClip(0, 0, iWidth, iHeight);

        if (stateDisID == 1 || stateDisID >= 20) {
            itemY = 0;
            // The clip stops 8 px above the box bottom so scrolled rows are cut off. Negative item
            // entries are skipped with no gap because itemY only advances on a drawn row.
            g.setClip(stateWinXY[9], stateWinXY[10], stateWinXY[11], stateWinXY[12] - 8);
            for (byte i = 1; i < 9; i++) {
                if (item[i] >= 0) {
                    g.drawString(theTxt[3].str[item[i]], stateTxtXY[4] + 8, itemY + itemSY, Graphics.TOP | Graphics.LEFT);
                    itemY += 16;
                }
            }
        }
        g.setClip(0, 0, iWidth, iHeight);
        if (stateDisID >= 30) {
            g.setClip(0, 0, iWidth, iHeight);
            g.drawString(theTxt[0].str[18], stateTxtXY[6] + 2, stateTxtXY[7] + 2, Graphics.TOP | Graphics.LEFT);
            g.drawString(theTxt[0].str[16], stateTxtXY[6] + 2, stateTxtXY[7] + 22, Graphics.TOP | Graphics.LEFT);
            g.drawString(theTxt[0].str[6], stateTxtXY[6] + 2, stateTxtXY[7] + 42, Graphics.TOP | Graphics.LEFT);
        }

    }

    public void State_KP() {
        switch (KPvalue) {
            case 1:
                if (idt == 2) {//道具列表
                    if (stateDisID > stateID_Min) {
                        stateDisID--;
                        stateRealID--;
                    } else {
                        stateDisID = stateID_Min;//ID重置
                        // At the top visible row with items above, the list scrolls down 16 px
                        // instead, and the cursor stays on row 20.
                        if (stateDisID >= 20 && stateDisID < 30) {
                            if (stateRealID > 0) {
                                stateRealID--;
                                itemSY += 16;
                            }
                        }
                    }
                } else {
                    if (stateDisID > stateID_Min) {
                        stateDisID--;
                    } else {
                        stateDisID = stateID_Min;//ID重置
                    }
                }
                break;
            case 2:
                if (idt == 2) {
                    // item[0] holds the item count, so stateRealID is capped at count-1 while
                    // stateDisID is capped at the last visible row.
                    if (stateDisID < stateID_Max && stateRealID < item[0] - 1) {
                        stateDisID++;
                        stateRealID++;
                    } else {//超过了
                        // After a use or sort shrinks the list, the cursor snaps to the last item,
                        // e.g. item[0]=3 gives stateDisID 22 and stateRealID 2.
                        if (stateRealID > item[0] - 1) {
                            stateDisID = (byte) (item[0] - 1 + 20);
                            stateRealID = (byte) (item[0] - 1);
                        } else {
                            // At the bottom visible row, the list scrolls up one 16 px row
                            // instead, and the cursor stays on row 25.
                            if (stateDisID >= stateID_Max) {
                                stateDisID = stateID_Max;//ID重置
                            }
                            if (stateDisID >= 20 && stateDisID < 30) {
                                if (stateRealID < item[0] - 1) {
                                    stateRealID++;
                                    itemSY -= 16;
                                }
                            }
                        }
                    }
                } else {
                    if (stateDisID < stateID_Max) {
                        stateDisID++;
                    } else {
                        stateDisID = stateID_Max;//ID重置
                    }
                }
                break;
            case 3:
            case 5://确定
                if (stateDisID == 1) {//道具
                    if (item[0] > 0) {
                        stateDisID = 20;//到道具第一项
                        stateRealID = 0;
                        itemSY = stateTxtXY[5];
                    } else {//没东西
                        warningTxt = "没有任何东西";
                        gameSta[0] = 53;
                    }
                } else if (stateDisID == 3) {
                    gameSta[0] = 34;
                } else if (stateDisID >= 20 && stateDisID < 30) {
                    stateDisID = 30;
                    //确认框
                } else if (stateDisID == 32) {//确认取消键
                    stateDisID = 20;//回道具
                    stateRealID = 0;
                    itemSY = stateTxtXY[5];
                } else if (stateDisID == 30) {//使用该道具
                    // Item slots start at index 1 because index 0 holds the count, hence the +1.
                    useItem((byte) (stateRealID + 1));
                    stateDisID = 20;//回道具
                    stateRealID = 0;
                    itemSY = stateTxtXY[5];
                } else if (stateDisID == 31) {//道具排序
                    stateDisID = 20;//回道具
                    itemSY = stateTxtXY[5];
                    ItemSort((byte) (stateRealID + 1));
                    stateRealID = 0;
                }
                break;
            case 4:
                if (stateDisID >= 20 && stateDisID < 30) {
                    stateDisID = 0;
                }
                break;
            case 6:
                if (stateDisID >= 20 && stateDisID < 30) {
                    // Item description texts sit 32 entries after the item name texts in
                    // theTxt[3].
                    warningTxt = theTxt[3].str[32 + item[stateRealID + 1]];
                    gameSta[0] = 53;
                }
                break;
            case 22:
                //无条件取消
                gameSta[0] = 34;
                break;
            default:
                break;
        }
        // The key is cleared so each press is handled once.
        KPvalue = -1;
    }

    public void Shop_Init() {
        if (shopXY == null) {
            shopXY = new short[13];
            //商店主窗口位置大小信息
            shopXY[0] = 5;
            shopXY[1] = 5;
            shopXY[2] = (short) (iWidth - 10);
            shopXY[3] = (short) (iHeight - 10);
            shopXY[4] = (short) (shopXY[0] + 16);
            // The bottom panel starts 52 px above the window bottom, e.g. iHeight 208 gives
            // 5+198-52=151.
            shopXY[5] = (short) (shopXY[1] + shopXY[3] - 52);
            // The right column is four characters wide, measured back from the window's right
            // edge.
            shopXY[6] = (short) (shopXY[0] + shopXY[2] - H.WORD_W * 4);
            shopXY[7] = (short) shopXY[5];
            shopXY[8] = (short) (shopXY[0] + 12);
            shopXY[9] = (short) (shopXY[1] + 8);
            shopXY[10] = (short) (shopXY[0] + shopXY[2] - H.WORD_W * 4);
            shopXY[11] = (short) shopXY[10];
            shopXY[12] = (short) (shopXY[1] + 8);

            shopID = 0;
            shopDisID = 0;
        }

        if (gameSta[2] != 53) {
            shopID = 0;
            shopDisID = 0;

            // Unless returning from a warning, the list top goes back to its first row.
            shopXY[12] = shopXY[9];//商店列表顶部Y
        }
    }

}
