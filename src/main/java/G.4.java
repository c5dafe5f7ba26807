import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class G extends Canvas  implements Runnable {
	public static int sec;

	public static short[] gameSta;
	public static Image[]  theImg;
	public static byte getItem=0;   //获得物品.
	public M mc;
	public static byte plyNum;
	public static byte eeyNum;
	public static byte[] Bot;
	public static byte tPlayer;
	public static byte iStgTxt;
	public static byte talkNPC;
	public static byte talkNPC_Test;
	static byte[] imgData;
	static byte[] actData;
	static byte[] effData;
	static byte[] rctData;
	public static byte   spSort[];//所有精灵的排序
	public static byte[]  spShow,     //所有精灵的可见性.
	spCmd,   //所有精灵的当前指令.
	spInfo;
	public static byte[] spRect;
	public static short[] spXY;
	public static byte[] BiSha;
	public static short[] ios,       //(info offset)名称列索引
	pos,       //(position offset)坐标列索引.
	ros,       //(spRect offset)区域列索引.
	bos;       //(Bot offset)状态列索引.
	public static byte eventKey;
	protected boolean tRect(int r1X, int r1Y, int r1W, int r1H,int r2X, int r2Y, int r2W, int r2H) {
		boolean contactX = false;
		boolean contactY = false;
		if(r1Y < r2Y) {
			// Strict comparisons mean rectangles that only share an edge do not count as touching.
			if((r1Y + r1H) > r2Y) {
				contactY = true;
			}
		} else {
			if((r2Y + r2H) > r1Y) {
				contactY = true;
			}
		}
		if(contactY) {
			if(r1X < r2X) {
				if((r1X + r1W) > r2X) {
					contactX = true;
				}
			} else {
				if((r2X + r2W) > r1X) {
					contactX = true;
				}
			}
		}
		if(!(contactX && contactY)) {
			return false;
		} else {
			return true;
		}
	}
	  
			public void Sort() {
        boolean isSorted = false;
        for (byte i = 0; i < plyNum; i++) {
            isSorted = false;
            // j is a byte; with fewer than 2 sprites the start is negative and the inner loop
            // never runs.
            for (byte j = (byte) (plyNum - 2); j >= i; j--) {
                // spXY is read with a stride of 16 per sprite, with Y at offset 1. Sorting ascends
                // by Y, and a pass without swaps ends the sort early.
                if (spXY[spSort[j + 1] * 16 + 1] < spXY[spSort[j] * 16 + 1]) {
                    byte temp = spSort[j + 1];
                    spSort[j + 1] = spSort[j];
                    spSort[j] = temp;
                    isSorted = true;
                }
            }
            if (!isSorted){
                return;
            }
        }
    }

    public byte bSPStatus(byte cn, int yxsAdr) {
        if (sec < 0) {return -1;}
        int status = spInfo[yxsAdr + 3];
        if (status == 1) {
            return 1;
        } else if (status >= 2 && status <= 5) {
            return 2;
        }
        return -1;
    }
  public void gNextAct(byte cn) {
        int imgName = spInfo[ios[cn] + 3];
        if (imgName == 11) {
            spInfo[ios[cn] + 2]++;
            // Type 1 dies only after more than 5 frames of action 11, and only if it is tPlayer;
            // that switches gameSta[0] to 43.
            if (spInfo[ios[cn] + 0] == 1) {                                     //主角
                if(spInfo[ios[cn] + 2] > 5 && spInfo[ios[cn] + 0] == tPlayer) { //主被打死
                    gameSta[0] = 43;
                    iStgTxt = 20;
                }
            } else if (spInfo[ios[cn] + 0] >= 2 && spInfo[ios[cn] + 0] <= 4){   //怪
                if (spInfo[ios[cn] + 2] > 10) {
                    eeyNum--;
                    // Only a roll of 1 to 4 leaves a type 6 sprite with that sub-type; any other
                    // roll removes the sprite.
                    byte theOne = (byte)getRnd(16);
                    if (theOne < 1 || theOne > 4) {
                        spInfo[ios[cn] + 0] = (byte) -1;
                    } else {
                        spInfo[ios[cn] + 0] = 6;
                        spInfo[ios[cn] + 1] = theOne;
                        spInfo[ios[cn] + 3] = 1;
                    }
                    // Bot state -3 freezes the sprite: getNewAct and gNextAct return early for it.
                    Bot[bos[cn] + 0] = -3;
                    spCmd[cn] = -1;
                }
            } else if (spInfo[ios[cn] + 0] == 6) {
                spInfo[ios[cn] + 0] = -1;
            }
        } else {
            if (Bot[bos[cn] + 0] == -3) {
                return;
            }
            spInfo[ios[cn] + 3] = actData[imgName];
        }
    }
    public void chgAct(byte cn, byte newCmd) {
        byte oldDir = spCmd[cn];
        if (oldDir >= 1 && oldDir <= 4) {
            // A command different from the current facing only turns the sprite (action 1).
            // Walking (action 2) needs a matching facing and newCmd 1.
            boolean swh = (oldDir == spInfo[ios[cn] + 1]);
            spInfo[ios[cn] + 1] = oldDir;
            if (swh) {
                if (newCmd == 1) {
                    spInfo[ios[cn] + 3] = 2;
                }
            } else {
                spInfo[ios[cn] + 3] = 1;
            }
        } else if (oldDir == 0) {
            spInfo[ios[cn] + 3] = 1;
        }
    }
    public void drawEffect(Graphics g,byte cn ) {
        g.setClip(spXY[pos[cn] + 10], spXY[pos[cn] + 11], spRect[ros[cn] + 20], spRect[ros[cn] + 21]);
        // Offsets are masked with 0xFF so they read as 0 to 255; a raw byte above 127 would be
        // negative and shift the image the wrong way. Anchor 20 is TOP|LEFT.
        g.drawImage(theImg[spRect[ros[cn] + 17]], spXY[pos[cn] + 10] - (spRect[ros[cn] + 18]&0xFF),
                spXY[pos[cn] + 11] - (spRect[ros[cn] + 19]&0xFF), 20);
    }
    public void spMove(byte cn) {
        boolean bemove = false;
        // k is the step in pixels. Bot states of 0 or more move without any map check.
        byte k = spInfo[ios[cn] + 7];
        switch (spInfo[ios[cn] + 1]) {
            case 1:
                if (Bot[bos[cn] + 0] >= 0) {
                    bemove = true;
                } else if (mc.isBlock(spXY[pos[cn] + 0], spXY[pos[cn] + 1] - 10 - k) >= 0
                        && mc.isBlock(spXY[pos[cn] + 0] - 8, spXY[pos[cn] + 1] - 10 - k) >= 0
                        && mc.isBlock(spXY[pos[cn] + 0] + 8, spXY[pos[cn] + 1] - 10 - k) >= 0) {
                    bemove = true;
                }
                if (bemove) {
                    spXY[pos[cn] + 1] -= k;
                    // Only the sprite whose row starts at offset 0 scrolls the map, once its
                    // screen position passes half the view.
                    if (ios[cn] == 0 && spXY[pos[cn] + 3] - k < mc.mapWH[5] >> 1) {
                        mc.xyOS[1] += k;
                        if (eventKey > 1) {
                            gotoBattle();
                        }
                        // The offset is kept inside one 24-pixel cell: past the limit it steps one
                        // cell back and rebuilds the far edge from the near edge. At cell 0 it
                        // clamps to 0.
                        if (mc.xyOS[1] > mc.mapWH[3]) {
                            if (M.cellOS[1] > 0) {
                                M.cellOS[1]--;
                                mc.xyOS[1] -= 24;
                                M.cellOS[3] = (byte) (M.cellOS[1] + M.cellOS[5]);
                                mc.xyOS[3] = (short) (mc.xyOS[1] + mc.xyOS[5]);
                            } else {
                                mc.xyOS[1] = 0;
                            }
                        }
                    }
                } else {
                    // A blocked step drops the command to 0, so the sprite stops instead of
                    // retrying.
                    spCmd[cn] = 0;
                }
                break;
            case 2:
                if (Bot[bos[cn] + 0] >= 0) {
                    bemove = true;
                } else if (mc.isBlock(spXY[pos[cn] + 0], spXY[pos[cn] + 1] + k) >= 0
                        && mc.isBlock(spXY[pos[cn] + 0] - 8, spXY[pos[cn] + 1] + k) >= 0
                        && mc.isBlock(spXY[pos[cn] + 0] + 8, spXY[pos[cn] + 1] + k) >= 0) {
                    bemove = true;
                }
                if (bemove) {
                    spXY[pos[cn] + 1] += k;
                    if (ios[cn] == 0 && spXY[pos[cn] + 3] + k > mc.mapWH[5] >> 1) {
                        mc.xyOS[1] -= k;
                        if (mc.xyOS[1] + 24 < mc.mapWH[3]) {
                            mc.xyOS[1] += 24;
                            M.cellOS[1]++;
                        }
                        mc.xyOS[3] -= k;
                        if (eventKey > 1) {
                            gotoBattle();
                        }
                        // At the last row the far edge is pinned to cellRN + 1, and the near edge
                        // is derived back from it.
                        if (mc.xyOS[3] < mc.mapWH[5] + 24) {
                            if (M.cellOS[3] < M.cellRN + 1) {
                                M.cellOS[3] = (byte) (M.cellOS[1] + M.cellOS[5]);
                                mc.xyOS[3] = (short) (mc.xyOS[1] + mc.xyOS[5]);
                            } else {
                                mc.xyOS[3] = (short) (mc.mapWH[5] + 24);
                                M.cellOS[3] = (byte) (M.cellRN + 1);
                                M.cellOS[1] = (byte) (M.cellOS[3] - M.cellOS[5]);
                                mc.xyOS[1] = (short) (mc.xyOS[3] - mc.xyOS[5]);
                            }
                        }
                    }
                } else {
                    spCmd[cn] = 0;
                }
                break;
            case 3:
                if (Bot[bos[cn] + 0] >= 0) {
                    bemove = true;
                } else if (mc.isBlock(spXY[pos[cn] + 0] - (spRect[ros[cn] + 3] >> 1) + 1 - k, spXY[pos[cn] + 1] - 1) >= 0) {
                    bemove = true;
                }
                if (bemove) {
                    spXY[pos[cn] + 0] -= k;
                    if (ios[cn] == 0 && spXY[pos[cn] + 2] - k < mc.mapWH[4] >> 1) {
                        mc.xyOS[0] += k;
                        if (eventKey > 1) {
                            gotoBattle();
                        }
                        if (mc.xyOS[0] > mc.mapWH[2]) {
                            if (M.cellOS[0] > 0) {
                                M.cellOS[0]--;
                                mc.xyOS[0] -= 24;
                                M.cellOS[2] = (byte) (M.cellOS[0] + M.cellOS[4]);
                                mc.xyOS[2] = (short) (mc.xyOS[0] + mc.xyOS[4]);
                            } else {
                                mc.xyOS[0] = 0;
                            }
                        }
                    }
                } else {
                    spCmd[cn] = 0;
                }
                break;
            case 4:
                if (Bot[bos[cn] + 0] >= 0) {
                    bemove = true;
                } else if (mc.isBlock(spXY[pos[cn] + 0] + (spRect[ros[cn] + 3] >> 1) - 1 + k, spXY[pos[cn] + 1] - 1) >= 0) {
                    bemove = true;
                }
                if (bemove) {
                    spXY[pos[cn] + 0] += k;
                    if (ios[cn] == 0 && spXY[pos[cn] + 2] + k > mc.mapWH[4] >> 1) {
                        mc.xyOS[0] -= k;
                        if (mc.xyOS[0] + 24 < mc.mapWH[2]) {
                            mc.xyOS[0] += 24;
                            M.cellOS[0]++;
                        }
                        mc.xyOS[2] -= k;
                        if (eventKey > 1) {
                            gotoBattle();
                        }
                        if (mc.xyOS[2] < mc.mapWH[4] + 24) {
                            if (M.cellOS[2] < M.cellCN + 1) {
                                M.cellOS[2] = (byte) (M.cellOS[0] + M.cellOS[4]);
                                mc.xyOS[2] = (short) (mc.xyOS[0] + mc.xyOS[4]);
                            } else {
                                mc.xyOS[2] = (short) (mc.mapWH[4] + 24);
                                M.cellOS[2] = (byte) (M.cellCN + 1);
                                M.cellOS[0] = (byte) (M.cellOS[2] - M.cellOS[4]);
                                mc.xyOS[0] = (short) (mc.xyOS[2] - mc.xyOS[4]);
                            }
                        }
                    }
                } else {
                    spCmd[cn] = 0;
                }
                break;
        }
    }
    public void AI(byte cn, byte aiID) {
        switch (Bot[bos[cn] + 0]) {
            case -1:
                if (spShow[cn] > 0 && aiID == 1) {
                    // Only idle, visible sprites in Bot state -1 pick a new command.
                    if (spCmd[cn] <= 0) {
                        byte dir = (byte) (getRnd(2) + 3);
                        spCmd[cn] = dir;
                        if (getRnd(1) != 0) {
                            spCmd[cn] = 0;
                        }
                    }
                }
                break;
            case -2:
            case -3:
            default:
                break;
        }
    }
    public void AttackTest(byte cn, byte aiID) {
        talkNPC_Test = 0;
        // The player's box is read from spXY[0..1] and spRect[3..4] directly, so the player must
        // own the first row. Other sprites' boxes are widened by 2 pixels on each side.
        if (spInfo[ios[cn] + 0] == tPlayer) {                                  //cn:0;主人公:1
            for (byte i = 1; i < plyNum; i++) {
                boolean tEvent = tRect(spXY[0], spXY[1], spRect[3], spRect[4],
                        spXY[pos[i] + 0] - 2, spXY[pos[i] + 1] - 2, spRect[ros[i] + 3] + 4, spRect[ros[i] + 4] + 4);
                if (tEvent) {
                    talkNPC = (byte) (spInfo[ios[i] + 0] - 2);
                    String st1 = "npc:" + talkNPC;
                    msg(st1);
                    // Type 5 with sub-type 2 counts as contact but gives no talk target.
                    if (spInfo[ios[i] + 0] == 5 && spInfo[ios[i] + 1] ==2) {    //仙石
                        talkNPC = -1;
                    }
                    // Holds the last touching sprite when several touch at once.
                    getItem = i;
                } else {
                    talkNPC_Test++;
                }
            }
            // 与所有其他精灵都未接触时清除对话对象
            if (talkNPC_Test >= plyNum - 1) {
                talkNPC  = -1;
            }
        }
    }
    public void getNewAct(byte cn, byte actID) {
        if (spCmd[cn] >= 0 && spCmd[cn] < 5) {
            if (Bot[bos[cn] + 0] == -3) {
                return;
            }
            switch (actID) {
                case 1:
                    chgAct(cn, actID);
                    break;
                case 2:
                    chgAct(cn, actID);
                    spMove(cn);
                    break;
            }
        } else if (spCmd[cn] == 5) {
            // Attacks start only when no effect timer (slot 14) is running; the command is
            // consumed either way.
            if (actID == 1 && spRect[ros[cn] + 14] <= 0) {
                spInfo[ios[cn] + 3] = 6;
                spRect[ros[cn] + 10] = BiSha[spInfo[ios[cn] + 0]];
            }
            spCmd[cn] = 0;
        } else if (spCmd[cn] == 33) {
            if (spInfo[ios[cn] + 6] > 0) {
                spInfo[ios[cn] + 3] = 8;
            } else {
                spInfo[ios[cn] + 3] = 10;
                spInfo[ios[cn] + 6] = 0;
                spInfo[ios[cn] + 2] = 0;
                spInfo[ios[cn] + 1] = 1;
            }
            if (spInfo[ios[cn] + 0] == 1) {
                spInfo[ios[cn] + 4] = 1;                                        //人物头上是头像
            }
            if (spInfo[ios[cn] + 0] >= 2 && spInfo[ios[cn] + 0] <= 4 ) {       //人物头上是"on"
                spInfo[ios[cn] + 4] = 15;
            }
            spCmd[cn] = 0;
        } else if (spCmd[cn] >= 6 && spCmd[cn] <= 9) {
            if (actID == 1 && spRect[ros[cn] + 14] <= 0) {
                spInfo[ios[cn] + 3] = 12;
                // Commands 6 to 9 request effects 5 to 8.
                switch (spCmd[cn]) {
                    case 6:
                        spRect[ros[cn] + 10] = 5;
                        break;
                    case 7:
                        spRect[ros[cn] + 10] = 6;
                        break;
                    case 8:
                        spRect[ros[cn] + 10] = 7;
                        break;
                    case 9:
                        spRect[ros[cn] + 10] = 8;
                        break;
                }
            }
            spCmd[cn] = 0;
        }
    }
    public void getImgData(byte cn) {
        if (spInfo[ios[cn] + 3] <= 0) {
            return;
        }
        // actData holds 6 action slots per sprite type, and direction 1 to 4 picks consecutive
        // frames from there. A negative result means no frame, stored as -1 in slot 0.
        byte n = (byte) (actData[6 * spInfo[ios[cn] + 0] + spInfo[ios[cn] + 3]] + spInfo[ios[cn] + 1] - 1);
        // Slot 8 caches the last frame index, so the 5 imgData bytes are copied only when the
        // frame changes.
        if (spInfo[ios[cn] + 8] != n) {
            if (n < 0) {
                spRect[ros[cn] +  0] = -1;
            } else {
                int idx = n * 5;
                for (byte j = 0; j < 5; j++) {
                    spRect[ros[cn] + 0 + j] = imgData[idx + j];
                }
            }
            spInfo[ios[cn] + 8] = n;
        }
        if (spRect[ros[cn] + 14] <= 0) {
            if (spRect[ros[cn] + 10] > 0) {
                int idx = spRect[ros[cn] + 10] * 5;
                spRect[ros[cn] + 16] = spInfo[ios[cn] + 1];
                // Directions 3 and 4 are horizontal, so the two rctData extents are swapped to
                // keep slot 11 as width and slot 12 as height.
                if (spRect[ros[cn] + 16] == 1 || spRect[ros[cn] + 16] == 2) {
                    spRect[ros[cn] + 11] = rctData[idx + 0];
                    spRect[ros[cn] + 12] = rctData[idx + 1];
                } else {
                    spRect[ros[cn] + 12] = rctData[idx + 0];
                    spRect[ros[cn] + 11] = rctData[idx + 1];
                }
                for (byte i = 2; i < 5; i++) {
                    spRect[ros[cn] + 11 + i] = rctData[idx + i];
                }
                if (spRect[ros[cn] + 15] > 0) {
                    // Each effect animation starts at its base index plus direction - 1, one entry
                    // per direction.
                    spRect[ros[cn] + 15] += spRect[ros[cn] + 16] - 1;
                }
                if (spRect[ros[cn] + 10] == 7) {
                    spXY[pos[cn] + 12] = (short) (spXY[pos[cn] + 0] - (spRect[ros[cn] + 11] >> 1) );
                    spXY[pos[cn] + 13] = (short) (spXY[pos[cn] + 1] - (spRect[ros[cn] + 4] >> 1) - (spRect[ros[cn] + 12] >> 1));
                } else {
                    switch (spRect[ros[cn] + 16]) {
                        case 1:
                            spXY[pos[cn] + 12] = (short) (spXY[pos[cn] + 0] - (spRect[ros[cn] + 11] >> 1));
                            spXY[pos[cn] + 13] = (short) (spXY[pos[cn] + 1] - 24 - spRect[ros[cn] + 12]);
                            break;
                        case 2:
                            spXY[pos[cn] + 12] = (short) (spXY[pos[cn] + 0] - (spRect[ros[cn] + 11] >> 1));
                            spXY[pos[cn] + 13] = (short) (spXY[pos[cn] + 1] - 16);
                            break;
                        case 3:
                            spXY[pos[cn] + 12] = (short) (spXY[pos[cn] + 0] - spRect[ros[cn] + 11]);
                            spXY[pos[cn] + 13] = (short) (spXY[pos[cn] + 1] - (spRect[ros[cn] + 4] >> 1) - (spRect[ros[cn] + 12] >> 1));
                            break;
                        case 4:
                            spXY[pos[cn] + 12] = spXY[pos[cn] + 0];
                            spXY[pos[cn] + 13] = (short) (spXY[pos[cn] + 1] - (spRect[ros[cn] + 4] >> 1) - (spRect[ros[cn] + 12] >> 1));
                            break;
                    }
                }
                // Clearing the pending id makes each request fire once; a new id must be set
                // before the timer runs out again.
                spRect[ros[cn] + 10] = -1;
            } else {
                spRect[ros[cn] + 11] = 0;
                spRect[ros[cn] + 12] = 0;
                spRect[ros[cn] + 15] = -1;
            }
        } else {
            spRect[ros[cn] + 14]--;
            if (spRect[ros[cn] + 13] > 0) {
                // Speed 17 picks a fresh random direction on every frame.
                if (spRect[ros[cn] + 13] == 17) {
                    spRect[ros[cn] + 16] = (byte) (getRnd(4) + 1);
                }
                switch (spRect[ros[cn] + 16]) {
                    case 1:
                        // Only vertical travel checks the map. Once the timer is zeroed the effect
                        // is cleared on the next call.
                        if (mc.isBlock(spXY[pos[cn] + 12], spXY[pos[cn] + 13] - spRect[ros[cn] + 13]) < -1) {
                            spRect[ros[cn] + 14] = 0;
                        } else {
                            spXY[pos[cn] + 13] -= spRect[ros[cn] + 13];
                        }
                        break;
                    case 2:
                        if (mc.isBlock(spXY[pos[cn] + 12], spXY[pos[cn] + 13] + spRect[ros[cn] + 13]) < -1) {
                            spRect[ros[cn] + 14] = 0;
                        } else {
                            spXY[pos[cn] + 13] += spRect[ros[cn] + 13];
                        }
                        break;
                    case 3:
                        spXY[pos[cn] + 12] -= spRect[ros[cn] + 13];
                        break;
                    case 4:
                        spXY[pos[cn] + 12] += spRect[ros[cn] + 13];
                        break;
                }
            }
        }
        if (spRect[ros[cn] + 15] > 0) {
            // effData has 6 bytes per entry: 5 go into slots 17 to 21, and the sixth is the next
            // entry to play. A value of 0 or less ends the chain.
            int idx = spRect[ros[cn] + 15] * 6;
            for (byte k = 0; k < 5; k++) {
                spRect[ros[cn] + 17 + k] = effData[idx + k];
            }
            spRect[ros[cn] + 15] = effData[idx + 5];
            // Centres the effect frame in the effect box; "-" binds tighter than ">>", so this is
            // (box width - frame width) / 2, e.g. width 40 and frame 20 give an offset of 10.
            spXY[pos[cn] + 8] = (short) (spXY[pos[cn] + 12] + (spRect[ros[cn] + 11] - spRect[ros[cn] + 20] >> 1));
            spXY[pos[cn] + 9] = (short) (spXY[pos[cn] + 13] + (spRect[ros[cn] + 12] - spRect[ros[cn] + 21] >> 1));
        } else {
            spRect[ros[cn] + 17] = -1;
        }
    }
  
}
