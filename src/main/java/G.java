/*
 * Runs a game on a MIDP Canvas as a state machine kept in gameSta: [0] is a requested state (-1
 * when none), [1] the current state and [2] the state before it. The run loop calls init()
 * whenever a state is requested; init() releases what the old state loaded, builds the new one and
 * shifts the three values. The loop then calls doing() for per-frame logic and repaint(), while
 * paint() and the key callbacks dispatch on gameSta[1]. Nearly all data lives in static arrays
 * shared between states: images, text and binary objects filled by the loading state, flat
 * per-sprite tables for the walking map addressed through offset arrays, and per-slot tables for
 * the turn-based battle. Progress is serialized into a byte array for gameRec.sR and restored from
 * gameRec.lR in the same fixed order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main game class,to play the game.
 * 主要的游戏类,用于播放游戏.
 */
public class G extends Canvas implements Runnable {
	/** 游戏中的一些变量 主菜单*/
	private Base base;
	/**
	 * Shared generator behind getRnd, created without an explicit seed.
	 */
	public static Random rnd;
	/**
	 * Frame counter shared by many states: tick() raises it once per frame, states reset it on
	 * entry and compare it with thresholds such as 20, 28 or 50. Setting it to -3 delays the first
	 * dialog page, and while it is negative bSPStatus reports -1.
	 */
	public static int sec;
	/**
	 * Logical screen size, fixed at 176 x 220 in the constructor rather than read from the canvas;
	 * every layout and clip in this class is computed from these two values.
	 */
	public static short iWidth, iHeight;//画面宽、高
	/**
	 * Layout table built once by Menu_Init: [4]/[5] with row [6] place the soft-key hints drawn by
	 * cmdShow, [19]-[22] the dialog panel, [23]/[24] the face inside it and [25]/[26] the face
	 * size that drawFace also uses.
	 */
	public static short 	uiXY[];					// 当前的UI控件的坐标,长,宽记录
	public static boolean isTalk = false;
	/**
	 * [0] is the state requested for the next loop pass (-1 when none; any positive value triggers
	 * init), [1] the state run by doing(), paint() and the key handlers, and [2] the state before
	 * it, used as the return target by warnings, shops, pauses and the status screen.
	 */
	public static short [] 	gameSta;     			//游戏状态
	/**
	 * run() requests a repaint only while this is true; Play_Doing clears it during its update and
	 * sets it again before each return.
	 */
	public static boolean canRP;
	/**
	 * Logical key produced by DealKey: 1 up, 2 down, 3 left, 4 right, 5 fire, 21 and 22 the two
	 * soft keys, 6-12 other keypad keys, 0 none. States clear it after use, and some code writes
	 * values here to act as input, such as 22 at the end of a dialog or 5 when loading finishes.
	 */
	public static byte 	KPvalue;                 //键盘值,0为无键

	/**
	 * Images by slot; every load in this class puts "/img/n.png" into slot n, so the slot number
	 * is also the file number. A failed load leaves the slot null.
	 */
	public static Image theImg[];// 图片数组
	/**
	 * W text objects read through their str arrays: slot 0 holds menu, label and prompt strings,
	 * slot 3 item names with descriptions at 32 + item id, slot 4 the dialog, story or title text
	 * in use, slot 5 skill names.
	 */
	public static W theTxt[]; // 文本对象
	/**
	 * Objects opened from "bin/n.bin" by the loading list or directly; gBBin and gSBin read tables
	 * from them and CleanBin closes and drops them.
	 */
	public static D[] theBin;//用于二进制
	public static boolean bSnd;
	/** 主菜单的相关处理完毕*/
	public static byte MenuList[];
	/**
	 * Index of the selected pair; its action is MenuList[MenuID * 2] and its label MenuList[MenuID
	 * * 2 + 1].
	 */
	public static byte MenuID;
	/**
	 * Action confirmed this frame, or -1 when nothing was confirmed; Menu_Doing resets it after
	 * acting.
	 */
	public static byte MenuOK;

	/**
	 * Holds the save: rSave passes bytes to gameRec.sR(1, ...), and rLoad and Menu_Init take them
	 * back with gameRec.lR(1).
	 */
	public static R gameRec; // 记录

	/**
	 * Milliseconds run() sleeps each frame, and once more when switching to a different state.
	 */
	public static short SleepTime = 100;

	/**
	 * Anchor values equal to MIDP Graphics constants: 20 is TOP|LEFT (16 + 4) and 17 is
	 * TOP|HCENTER (16 + 1); the drawing code passes the literal 20 for the same anchor.
	 */
	public static final byte scrLT = 20;
	public static final byte scrCT = 17;

	public static final Font MyFont = Font.getFont(Font.FONT_STATIC_TEXT,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * Allocates the tables that must exist before the first loop pass and requests state 1, the
	 * splash screens; images, text and binaries are loaded later by state 2.
	 */
	public G(Base midlet) {
		base = midlet;
		// ==========================================================================
		iWidth = 176;
		iHeight = 220;
		H.WORD_W = 16;
		H.WORD_H = 16;
		// ==========================================================================
		KPvalue = 0;
		rnd = new Random();
		// ==========================================================================
		bGRun = false;
		gameSta = new short[3];
		gameSta[0] = 1;// 进入初始页面
		// ==========================================================================
		theImg = new Image[H.IMG_NUM];
		theTxt = new W[H.TXT_NUM];
		theBin = new D[H.BIN_NUM];
		// Element 0 counts learned skills and the following elements hold skill ids, so skillP
		// fits 5 skills and skillD 4.
		skillP = new byte[6]; // 基本精灵技能表
		skillD = new byte[5]; // 高级精灵技能表

		playerData = new short[H.PLA_DATA_LEN];
		// item[0] is the bag count and item[1..] the item ids in order, -1 for empty; equip holds
		// one item id per equipment kind, index 0 being the weapon that WeaponUp sets.
		item = new byte[H.ITEM_USE_LEN];
		equip = new byte[H.EQUIP_LEN]; // 装备

		bSnd = false;

		// ==========================================================================
		gameRec = new R("DragoonSaga");// 游戏读档
		sec = 0;
		canRP = true;
		// Selects resource list LdID.res for state 2; with 0, finishing the load leads to the main
		// menu.
		LdID = 0;
		// Sprite type used for the hero; AttackTest runs its contact test only for sprites of this
		// type.
		tPlayer=1;
		// No previous state exists yet.
		gameSta[2] = -1;
	}

	public void LoadingAll() {
	}

	/**
	 * Interruptions are ignored, so the loop simply resumes early.
	 */
	public void Sleep(short mi) {
		try {
			Thread.sleep(mi);
		} catch (InterruptedException e) {
		}
	}

	// 进程
	public void run() {
		// The loop below never exits; every change of screen goes through gameSta.
		LoadingAll();
		while (true) {
			if (gameSta[0] > 0) {
				// The extra pause happens only when the requested state differs from the current
				// one, so re-entering the same state costs a single frame.
				if (gameSta[1] != gameSta[0]) {
					Sleep(SleepTime);
				}
				init();
			}
			// Each frame: wait, run the current state's logic, then ask for a repaint. MIDP calls
			// paint() later, so state logic placed in paint methods (splash, story, title) runs
			// once per painted frame.
			Sleep(SleepTime);
			doing();
			if (canRP) {
				repaint();
			}
		}
	}

	/**
	 * Reads a byte table from theBin[id]: sets its id to 0, takes a length from rInt (or, with
	 * dou, two values whose product is the length), then that many values from rByte. A header of
	 * 3 and 4 with dou set yields 12 bytes.
	 */
	public byte[] gBBin(byte id, boolean dou) {
		byte[] outB;
		int xlen;
		theBin[id].id = 0;
		if (!dou)
			xlen = theBin[id].rInt();
		else
			xlen = theBin[id].rInt() * theBin[id].rInt();
		outB = new byte[xlen];
		for (int c = 0; c < xlen; c++) {
			outB[c] = theBin[id].rByte();
		}
		return outB;
	}

	/**
	 * Same layout as gBBin, but each element comes from rInt and is kept as a short.
	 */
	public short[] gSBin(byte id, boolean dou) {
		short[] outB;
		int xlen;
		theBin[id].id = 0;
		if (!dou)
			xlen = theBin[id].rInt();
		else
			xlen = theBin[id].rInt() * theBin[id].rInt();
		outB = new short[xlen];
		for (int c = 0; c < xlen; c++) {
			outB[c] = theBin[id].rInt();
		}
		return outB;
	}

	/**
	 * Does nothing for an empty slot; otherwise closes the object and frees the slot so a later
	 * load can reuse it.
	 */
	public void CleanBin(byte id) {
		if (theBin[id] != null) {
			theBin[id].Close();
			theBin[id] = null;
		}
	}

	/**
	 * Console trace printed only while debug is true; Pause_KP flips debug with the star key.
	 */
	public static void msg(String m) {
		if (debug) {
			System.out.println(m);
		}
	}

	// 清除
	public void CleanGame() {
		// Drops every image and closes and drops every text and binary object; the slot arrays
		// themselves stay allocated.
		for (byte c = 0; c < H.IMG_NUM; c++) {
			if (theImg[c] != null) {
				theImg[c] = null;
			}
		}
		for (byte c = 0; c < H.TXT_NUM; c++) {
			if (theTxt[c] != null) {
				theTxt[c].Close();
				theTxt[c] = null;
			}
		}
		for (byte c = 0; c < H.BIN_NUM; c++) {
			CleanBin(c);
		}
	}

	/**
	 * Teardown on the exit path just before destroyApp: releases every resource, nulls all shared
	 * tables including gameSta, then asks for garbage collection.
	 */
	public void Over() {
		CleanGame();

		theImg = null;
		theTxt = null;
		theBin = null;
		imgMF = null;
		MenuList = null;

		manData = null;
		imgData = null;
		actData = null;
		effData = null;
		rctData = null;
		uiXY = null;
		txtXY = null;
		item = null;

		gameSta = null;
		gameRec = null;
		LdList = null;
		mapXY = null;
		enemyXY = null;
		fUI = null;
		enemyData = null;
		playerData = null;
		nextWEXP = null;
		nextExp = null;
		enemyList = null;
		enemyListTemp = null;
		fightEnemyData = null;
		fightACTList = null;
		fightImgList = null;
		fAnimiListP = null;
		fAnimiListE = null;
		fAnimiFrameTemp = null;
		fAnimiDataTemp = null;
		fAnimiDataTemp_M = null;
		fightFlashList = null;
		fCommBotton = null;
		pStaKeep = null;
		fItemTemp = null;
		fightRec = null;
		stateWinXY = null;
		stateTxtXY = null;
		equip = null;
		itemList = null;
		skillList = null;
		skillListP = null;
		skillListD = null;
		skillP = null;
		skillD = null;
		shopXY = null;
		shopList = null;
		Lines = null;
		Bot = null;
		time = null;
		miniMap = null;
		sr = null;
		iDaOS = null;
		talkTxt = null;
		spSort = null;
		spShow = null;
		spCmd = null;
		efShow = null;
		spInfo = null;
		spRect = null;
		spXY = null;
		range = null;
		BiSha = null;
		CaoSha = null;
		ios = null;
		pos = null;
		ros = null;
		bos = null;
		SEdata = null;
		eventData = null;
		warningUI = null;
		System.gc();
	}

	// 开始触发
	public void showNotify() {
	}

	// 失去焦点触发
	public void hideNotify() {
		// Only play is interrupted: the current state switches straight to 38 without init,
		// keeping the map intact, and gameSta[2] remembers 34 so Pause_KP can return to it on any
		// key.
		if (gameSta[1] == 34) {
			gameSta[2] = gameSta[1];
			gameSta[1] = 38;// pause;
		}
	}

	// 初始化
	public void init() {
		// -1 means no request is pending, and the call changes nothing.
		if (gameSta[0] == -1) {
			return;
		}
		// Releases what the state being left (gameSta[1]) loaded for itself.
		clean();
		// Each case builds what its state needs; states without a case here (38, 39) only become
		// current.
		switch (gameSta[0]) {
		// 初始界面
		case 1:
			YD_Init();
			break;
		// 读取界面
		case 2:
			Load_Init();
			break;
		// 菜单界面
		case 3:
			Menu_Init();
			break;
		case 4:// 对话
			Talk_Init();
			break;
		case 5:
		case 6:
			Help_Init();
			break;

		case 33:
			Play_Init();
			break;
		case 34:
			// Entering play after a battle, event or level setup: battle images 16-20 and 23-31
			// are released and the map images 1 and 8-10 reloaded if missing. The level is not
			// rebuilt here, so sprite positions survive a battle.
			for(int c=16;c<=20;c++){
				theImg[c]=null;
			}
			for(int c=23;c<=31;c++){
				theImg[c]=null;
			}
			if(theImg[1]==null){
				try {
					theImg[1]=Image.createImage("/img/1.png");
				} catch (Exception e) {}
			}
			for(int c=8;c<=10;c++){
				if(theImg[c]==null){
					try {
						theImg[c]=Image.createImage("/img/"+c+".png");
					} catch (Exception e) {}
				}
			}
			// Play_Doing counts from this reset before an inn tile may open the inn again.
			sec = 0;
			break;
		case 35:
			Pass_Init();
			break;
		// 游戏结束
		case 36:
			Over_Init();
			break;
		case 37:
			Over_Init();
			break;
		case 41:
			Event_Init();
			break;
		// 启动界面
		case 42:
			Title_Init();
			break;
		// Story
		case 43:
			Story_Init();
			break;
		case 44:
			Map_Init();
			break;
		case 49:
			Fight_Init();
			break;
		case 50:
			FigCom_Init();
			break;
		case 51:
			State_Init();
			break;
		case 52:
			Shop_Init();
			break;
		case 53:
			warning_Init();
			break;
		case 54:
			fightReady_Init();
			break;
		case 55:
			Inn_Init();
			break;
		case 56:
			BattleReport_Init();
			break;

		}
		// Entering 50 leaves gameSta[2] unchanged, so FigCom_Init and FigCom_KP still see the
		// state recorded before the one just left (for a fresh battle 34 or 41, not 54).
		if(gameSta[0] !=50)gameSta[2]=gameSta[1];
		gameSta[1]=gameSta[0];
		// Clearing the request here also discards any request an Init method wrote into gameSta[0]
		// itself, so a state change made during setup does not take effect.
		gameSta[0]=-1;
	}

	/**
	 * Only the splash (1) and loading (2) states release anything when left; every other state
	 * keeps its tables for reuse.
	 */
	public void clean()
	{
		  switch (gameSta[1])
		  {
		    case 1:
		      YD_Clean();
		      break;
		    case 2:
		      Load_Clean();
		      break;
		    
		  }
	}

	// 逻辑
	public void doing() {
		// States without a case here (help, game over, pause, title, story, warning) advance only
		// through their key handlers or paint methods.
		switch (gameSta[1]) {
		// 初始界面
		case 1:
			tick();
			break;
		// 读取界面
		case 2:
			Load_Doing();
			break;
		// 菜单界面
		case 3:
			Menu_Doing();
			break;
		case 4:// 对话
			Talk_Doing();
			break;
		case 33:
			Ready_Doing();
			break;
		case 34:
			checkEvent();
			Play_Doing();// 进入游戏
			break;
		case 35:
			Pass_Doing();
			break;
		case 41:
			Event_Doing();
			break;
		// 地图
		case 44:
			Map_Doing();
			break;
		case 49:
			Fight_Doing();
			break;
		case 50:
			FigCom_Doing();
			break;
		case 51:
			State_Doing();
			break;
		case 52:
			Shop_Doing();
			break;
		case 54:
			fightReady_Doing();
			break;
		case 55:
			Inn_Doing();
			break;
		case 56:
			BattleReport_Doing();
			break;
		}
	}

	// 渲染
	public void paint(Graphics g) {
		// Each state draws its own full frame; only the font is shared.
		g.setFont(MyFont);
		switch (gameSta[1]) {
		// 初始界面
		case 1:
			YD_Paint(g);
			break;
		// 读取界面
		case 2:
			Load_Paint(g);
			break;
		// 菜单界面
		case 3:
			Menu_Paint(g);
			break;
		case 4:// 对话
			Talk_Paint(g);
			break;
		case 5:
		case 6:
			Help_Paint(g);
			break;
		case 33:
			Ready_Paint(g);
			break;
		case 34:
			Play_Paint(g);// 游戏
			// Play_Paint leaves the clip on the last sprite or effect drawn, so it is reset before
			// the two soft-key hints.
			g.setClip(0, 0, iWidth, iHeight);
			cmdShow(g, 0xffffff, 9, 5);
			break;
		case 35:
			Pass_Paint(g);
			break;
		// 游戏结束
		case 36:
			Over_Paint(g);
			break;
		case 37:
			Over_Paint(g);
			break;
		case 38:// pause
		case 39:
			Pause_Paint(g);
			break;
		case 41:
			Event_Paint(g);
			break;
		case 42:
			Title_Paint(g);
			break;
		// Story
		case 43:
			Story_Paint(g);
			break;
		// 地图
		case 44:
			Map_Paint(g);
			break;
		case 49:
			Fight_Paint(g);

			break;
		case 50:
			FigCom_Paint(g);
			break;
		case 51:
			State_Paint(g);
			break;
		case 52:
			Shop_Paint(g);
			break;
		case 53:
			warning_Paint(g);
			break;
		case 54:
			fightReady_Paint(g);
			break;
		case 55:
			Inn_Paint(g);
			break;
		}
	}

	/**
	 * Resets the clip to the whole screen before filling, so callers get a full clear whatever
	 * clip was left before.
	 */
	public static void fillScreen(Graphics g, int color) {
		g.setClip(0, 0, iWidth, iHeight);
		g.setColor(color);
		g.fillRect(0, 0, iWidth, iHeight);
	}

	// 按键
	public void keyPressed(int keyCode) {
		// Keys are translated once here; states listed below react at once, the others read
		// KPvalue in their next doing() pass and clear it.
		KPvalue = DealKey(keyCode);
		switch (gameSta[1]) {
		// 初始界面
		case 1:
			YD_KP();
			break;
		case 5:
			Help_KP();
			break;
		case 6:
			Help_KP();
			break;
		case 34:
			Play_KP();// 游戏
			break;
		case 36:
			Over_KP();
			break;
		case 37:
			Over_KP();
			break;
		case 38:// pause
			Pause_KP();
			break;
		case 39:
			Pause_KP();
			break;
		case 42:
			Title_KP();
			break;
		// Story
		case 43:
			Story_KP();
			break;
		// 地图
		case 44:
			Map_KP();
			break;
		case 50:
			FigCom_KP();
			break;
		case 51:
			State_KP();
			break;
		case 52:
			Shop_KP();
			break;
		case 53:
			warning_KP();
			break;
		}
	}

	/**
	 * Only play reacts to a release, to stop walking; KPvalue is zeroed afterwards so doing() does
	 * not treat the released key as a new press.
	 */
	public void keyReleased(int keyCode) {
		KPvalue = DealKey(keyCode);
		switch (gameSta[1]) {
		case 34:
			Play_KR();// 游戏
			break;
		}
		KPvalue = 0;
	}

	// 按键处理
	public byte DealKey(int k) {
			// Raw codes first: 48-57, 42 and 35 are the MIDP KEY_NUM0-KEY_NUM9, KEY_STAR and
			// KEY_POUND codes, so 2, 4, 6, 8 and 5 double as up, left, right, down and fire; -6/6
			// and -7/7 become the soft keys 21 and 22.
			switch (k) {
			case -6:
			case 6:return 21;
			case -7:
			case 7: return 22;
			case 42: return 11;
			case 48: return 10;
			case 49: return 6;
			case 50: return 1;
			case 51: return 8;
			case 52: return 3;
			case 53: return 5;
			case 54: return 4;
			case 55: return 7;
			case 56: return 2;
			case 57: return 9;
			case 35: return 12;
			}
			// Any other key falls back to its game action, giving arrows and fire the same values
			// as the keypad; unmapped keys give 0.
			switch(getGameAction(k)){
			case Canvas.UP:return 1;
			case Canvas.RIGHT:return 4;
			case Canvas.DOWN:return 2;
			case Canvas.LEFT:return 3;
			case Canvas.FIRE:return 5;
			}
		
		return 0;
	}

	public void tick() {
		// Counts up to 65536 and then wraps to 0, so threshold checks start over after the wrap.
		if (sec < 65536) {
			sec++;
		} else {
			sec = 0;
		}
	}
	/**
	 * Start cell per stage, as row * columns + column of that stage's map; Play_Init puts the hero
	 * at the cell centre, column * 24 + 12. On a map 10 cells wide, 117 would be column 7, row 11,
	 * pixel (180, 276).
	 */
	public static final short[] StartPoint={117,17,23,25,25,43};
		
   //----------------------------------------------------------------------
   //函数：cmdShow(Graphics g,int f,int lMsgUI,int rMsgUI)
   //参数：g-画布，f-字体颜色，lMsgUI-左，rMsgUI-右
   //作用：按键提示
   //----------------------------------------------------------------------
   public static void cmdShow(Graphics g,int f,int lMsgUI,int rMsgUI)
   {
     g.setColor(f);
     g.setFont(MyFont);
     // A negative index leaves that side blank; both strings come from theTxt[0] and sit at
     // uiXY[4] and uiXY[5] on row uiXY[6].
     if(lMsgUI>=0){
     g.drawString(theTxt[0].str[lMsgUI], uiXY[4], uiXY[6], 20);
     }
     if(rMsgUI>=0){
     g.drawString(theTxt[0].str[rMsgUI], uiXY[5], uiXY[6], 20);
     }
   }
   
   /**
    * The remainder lies strictly between -max and max, so the result is 0 to max-1; getRnd(1) is
    * always 0, and max must not be 0.
    */
   public static int getRnd(int max){
	   return Math.abs(rnd.nextInt()%max);
   }
	/** 全局变量,调试用.*/
	public static boolean debug = true;//debug
  	public static byte HelpID;
  //显示文本---------------------------------------
  	static byte overline;
  	/**
  	 * Paging state shared by both text viewers: overline is the line count, cent the centring flag
  	 * (only 5 centres), mark the first shown line or dialog entry, lines the rows that fit, lh the
  	 * row height and lw the characters per dialog row.
  	 */
  	static byte cent;
	static boolean txtOv;  //文字展示一次过程结束
	static short[] txtXY;    //文字区域坐标和长宽
  	static short mark;
  	static byte lines;
  	static byte lh;
  	static byte lw;
  	static short[] iDaOS ; // 0=行起始指针，1=行尾指针

  	/**
  	 * Prepares PaintLine for text slot id: rows that fit are the box height txtXY[3] divided by
  	 * the font height plus 1. With a 12-pixel font, a 104-pixel box gives 104 / 13 = 8 rows.
  	 */
  	public void ReadyLines(byte id, byte isCenter) {
  		mark = 0;
  		txtOv = false;
  		overline = (byte) this.theTxt[id].str.length;
  		lh = (byte) (MyFont.getHeight() + 1);
  		lines = (byte) (txtXY[3] / lh);
  		cent = isCenter;
  	}

  	/**
  	 * Draws up to lines rows starting at mark; rows past the end are skipped but still advance y,
  	 * keeping the spacing fixed.
  	 */
  	public void PaintLine(Graphics g, byte id, int color) {
  		g.setFont(MyFont);
  		g.setColor(color);
  		int tyy = txtXY[1]+1;
  		for (byte c = 0; c < lines; c++) {
  			if (mark + c < overline) {
  				int tyx =0;
  				// Only cent 5 centres each row on the screen; other values, such as Story's 8,
  				// left-align at txtXY[0].
  				if (cent == 5) {
  					tyx = (iWidth - MyFont
  							.stringWidth(this.theTxt[id].str[mark + c])) >> 1;
  				} else {
  					tyx = txtXY[0];
  				}
  				g.drawString(this.theTxt[id].str[mark + c], tyx, tyy, 20);
  			}
  			tyy += lh;
  		}
  	}

  	/**
  	 * Moves up one line and always clears the end flag.
  	 */
  	public void pageUp() {
  		if (mark > 0) {
  			mark--;
  		}
  		txtOv = false;
  	}

  	/**
  	 * Moves down one line while lines remain below; txtOv is set only by a further call once the
  	 * last line shows. With 10 lines and 8 rows, mark goes 0, 1, 2 and the fourth call sets txtOv.
  	 */
  	public void pageDown() {
  		if (mark+lines < overline) {
  			mark++;
  		} else {
  			txtOv = true;
  		}
  	}

  	//对话文本--------------------------------------------------------
  	public void ReadyDialog(byte lineW, byte lineH) {
  		// Starts at the first dialog entry and character 0, with lineW characters per row and
  		// lineH rows per page; the offset pair is allocated once and reused.
  		mark = 0;
  		lw = lineW;
  		lh = (byte) (MyFont.getHeight() + 1);
  		lines = lineH;
  		if(iDaOS==null){
  			iDaOS = new short[2];
  			}
  		iDaOS[0] = 0;
  		iDaOS[1] = 0;
  	}
  	
  	/**
  	 * The dialog text in theTxt[4] alternates entries: an even entry is a face number, the
  	 * following odd entry the spoken text. The face is cut from the strip theImg[21] by shifting
  	 * it left by face * face width under a clip; 100 or more draws no face.
  	 */
  	public void PaintDialog(Graphics g, boolean bCenter, int xx, int color) {
  		g.setFont(MyFont);
  		g.setColor(0x2288FF);
  		g.setClip(uiXY[19], uiXY[20], uiXY[21], uiXY[22]);
  		g.fillRect(uiXY[19], uiXY[20], uiXY[21], uiXY[22]);
  		g.drawImage(theImg[H.IMG_DLG2], uiXY[19], uiXY[20], 20);
  		// Byte.parseByte throws NumberFormatException unless the entry is a plain number in
  		// -128..127, so even entries must hold numbers.
  		byte ifa = Byte.parseByte(this.theTxt[4].str[mark]);
  		if(ifa<100){
  			g.setClip(uiXY[23], uiXY[24], uiXY[25], uiXY[26]);
  	  		g.drawImage(theImg[21], uiXY[23]-ifa*uiXY[25], uiXY[24], 20);
  		}
  		
  		// The text clip is lw wide characters across and one row taller than the page.
  		int w=lw*MyFont.stringWidth("田");
  		int h=lh * (lines + 1)+1;
  		g.setClip(txtXY[0]-1, txtXY[1],w+2 ,h);
  		g.setColor(color);
  		// Text shows for NPC dialogs 0-2, events (41) and the inn (55); a pickup (talkNPC 3) only
  		// draws a short prefix.
  		if((talkNPC>=0 && talkNPC<3)||gameSta[1]==41||gameSta[1]==55){
  			iDaOS[1]=iDaOS[0];
  			int tyy = txtXY[1]+1;
  			for (byte c = 0; c < lines; c++) {
  				// Cuts the current text into rows of lw characters from iDaOS[0]. With lw 6, 2
  				// rows and 15 characters, page one shows 0-5 and 6-11; once pageDialog moves
  				// iDaOS[0] to 12, row one shows 12-14 and row two is skipped because its start 18
  				// is not below the end 15.
  				if(iDaOS[1]+lw <= this.theTxt[4].str[mark+1].length()){
  					iDaOS[1] =(short) (iDaOS[1] + lw);	
  				}
  				else{
  					iDaOS[1] = (short) this.theTxt[4].str[mark+1].length();
  				}
  				if(iDaOS[0]+c*lw<iDaOS[1])
  				g.drawString(this.theTxt[4].str[mark+1].substring(iDaOS[0]+c*lw, iDaOS[1]), txtXY[0], tyy, 20);
  				tyy += lh;
  			}
  		}
  		else{
  			if(talkNPC==3){
  				g.drawString("获得  ", txtXY[0], txtXY[1], 20);
  			}
  		}
  		
  	}

  	/**
  	 * Fire or down advances: first through the pages of the current text, then to the next
  	 * face/text pair. With 4 entries, mark goes 0, then 2, and the next advance writes 22 into
  	 * KPvalue, which the talk, inn and event states treat like the back key and leave.
  	 */
  	public void pageDialog() {
  		if (KPvalue == 5 || KPvalue == 2) {
  			KPvalue = 0;
  			if (iDaOS[0] +lw*lines < this.theTxt[4].str[mark+1].length()) {
  				iDaOS[0] += lw* lines;
  			} else {
  				if (mark+2 < this.theTxt[4].str.length) {
  					mark += 2;
  					iDaOS[0] = 0;
  				} else {
  					KPvalue = 22;
  	  			}
  			}
  		}
  	}
	/** 游戏是否已经开启?*/
	public static boolean bGRun;			// Game is Running ?

	// 游戏内
	public void YD_Init() {
		// Failed loads are ignored; imgMF and imgMenu are loaded here too and survive YD_Clean.
		try {
			imgYD = Image.createImage("/YD.png");
			imgBBX = Image.createImage("/BBX.png");
			imgMF = Image.createImage("/MF.png");
			imgMenu = Image.createImage("/menu.png");
			} catch (IOException e) {
		}

		step = 1;
		sec = 0;
	}

	public void YD_Clean() {
		imgYD = null;
		imgBBX = null;
	}
	/** 游戏开打片头显示相关处理*/
	public static Image imgYD,imgBBX;
	/**
	 * Loaded by YD_Init and kept until Over.
	 */
	public static Image imgMF;
	public static Image imgMenu;
	/**
	 * Sub-step counter reused by the splash, story, menu, inn and battle-report states; each sets
	 * it on or before entry.
	 */
	public static byte step;//记录处理步数
	/** 游戏的相关设置处理完毕*/

	/** 读档写档处理*/
	public static  byte LdNum;       //读档资源个数,和资源列表
	/**
	 * Resources loaded so far; state 2 loads one per frame until this reaches LdNum.
	 */
	public static  byte LdOver;       //已读资源个数
	public static  byte LdID;				//当前读的资源包ID
	/**
	 * Pairs of (type, file number): type 1 is an image, 2 a text, 3 a binary kept open.
	 */
	public static  byte LdList[];   //资源列表
	public static  String LdFile;		//当前读的资源名称
	public static short[] mapXY ;//0= selectX 1= FloorY 2=selStart 3=selLength 4=mapX 5=mapY
	/**
	 * Highest stage the map screen lets the player pick, TitleNum + 1.
	 */
	public static byte mapMaxNow;//地图开启
	// 战斗初始化
	public static byte battleRag;
	public static short[] enemyXY; // 0=随机地点，1=炫极
	/**
	 * Battle layout computed once in fightReady_Init from panel and button images: [2] panel top,
	 * [3]/[4] member y, [5] member x, [6]-[21] bars, name plate and the four button positions.
	 */
	public static short[] fUI;
	/**
	 * Position of the target cursor on the command screen, set from enemyXY or fUI by
	 * FigCom_Doing.
	 */
	public static short tagX;
	public static short tagY;

	// 游戏状态
	public static short[] enemyData;
	/**
	 * Party stats in two blocks of 12 shorts, member 1 at 0 and member 2 at 12: +0/+1 HP and max,
	 * +2/+3 MP and max, +4 attack, +5 defence, +6 chosen action (20 means item), +7 target, +8
	 * status (4 dead, 1 loses 20 HP a round, 3 blocks skills, 2 cannot act), +9 level, +10
	 * experience.
	 */
	public static short playerData[];
	// 等级/HP(当前)/HP(MAX)/经验
	public static byte weaponLV;
	/**
	 * Weapon points: one per enemy in each won battle, reset at every weapon upgrade.
	 */
	public static short weaponEXP;
	/**
	 * Points needed for the next weapon level, indexed by the current level 0-4.
	 */
	public static short[] nextWEXP = { 1, 50, 100, 170, 250 };
	/**
	 * Experience needed to level up, indexed by the current level; Level_UP stops at 20, the last
	 * index.
	 */
	public static short[] nextExp = new short[]{0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2000};
	
	// 战斗系统=================================//
	public static byte[] enemyList; // 敌人怪物列表
	/**
	 * Enemy type ids for the next battle, one per slot, -1 for an empty slot; filled by gotoBattle
	 * or an event.
	 */
	public static byte[] enemyListTemp = new byte[3]; // 敌人怪物列表
	/**
	 * Number of enemy groups in the current level's list.
	 */
	public static byte enemyNum; // 敌人数量
	public static byte fightEnemyNum;
	/**
	 * Per-slot battle state, 6 shorts each: [0] enemy type (-1 empty or dead), [1] chosen action,
	 * [2] attack, [3] HP, [4] starting HP, [5] targeted member.
	 */
	public static short[] fightEnemyData;

	/**
	 * Actor being resolved: 0 member 1, 1 member 2, 2-4 the enemy slots; 5 ends the round.
	 */
	public static byte fightStep;
	/**
	 * Frame within the current action's animation.
	 */
	public static byte animiFrame;
	/**
	 * Counts from 10 down to 0 while damage is shown; damage is computed at the first step and
	 * applied at 0.
	 */
	public static byte animiWait;
	/**
	 * Per-slot flag for the fade of an enemy that has just died.
	 */
	public static boolean[] isDrop = { false, false, false };

	/**
	 * Action per actor in fightStep order, -1 for none.
	 */
	public static byte[] fightACTList;
	public static short attackDMG;
	public static byte deadnum;
	// 战斗动画
	public static short[] fightImgList; // 0=编号，1=x，2=y
	/**
	 * 9 shorts per player animation frame (three sprites of frame, x, y); fAnimiListE holds 3 per
	 * enemy frame. Fight_Doing copies the current frame into fAnimiDataTemp, and into
	 * fAnimiDataTemp_M for the joint attack.
	 */
	public static short[] fAnimiListP;
	public static short[] fAnimiListE; // 玩家，怪物的动画
	/**
	 * First animation frame per actor, -1 when the actor does nothing.
	 */
	public static short[] fAnimiFrameTemp;
	public static short[] fAnimiDataTemp;
	public static short[] fAnimiDataTemp_M;
	/**
	 * Flash type per actor, 0 for none; drawAnimi maps 1-5 to screen colours.
	 */
	public static byte[] fightFlashList;
	public static byte ContrlP, ContrlPMAX; // 操控者ID（0=队员1，1=队员2）[主角=0]
	public static byte fightSta; // --~ >>>> [0=选指令,1=技,2=包,3=逃,4=敌人,5=同伴指令,6=开始动画阶段,7=敌人攻击阶段,8=伤害结算已经结束，敌人阵亡或者我方全灭]
	/**
	 * Cursor and entry count of the current command list; up and down wrap within 0..fSelMax-1.
	 */
	public static byte fSelID;
	public static byte fSelMax;
	public static byte fCommBotton[];// 指令-顺序调整
	public static byte pStaKeep[];// 保持几回合

	/**
	 * Bag slot chosen by each member for an item action.
	 */
	public static byte[] fItemTemp;
	/**
	 * Rewards of the last battle, shown by the report.
	 */
	public static short getMoney;
	public static short getEXP;
	/**
	 * Growing width or height of the wipe drawn by drawCover; coverType picks its mode.
	 */
	public static short coverTrans;
	public static byte coverType;
	/**
	 * Hit boxes per actor i (0-1 members, 2-4 enemy slots): [i] x, [6 + i] y, [12 + i] width, [18
	 * + i] height.
	 */
	public static short[] fightRec;

	//状态界面数据
	//状态窗口位置大小数据
	public static short[] stateWinXY;
	//数据内容位置数据，8个
	public static short[] stateTxtXY;
	/**
	 * Status-screen cursor; its tens pick the row range State_Doing allows (0-3 the right menu,
	 * 20-25 the bag, 30-32 the item actions). stateRealID is the bag index, which runs past the
	 * visible rows when the list scrolls.
	 */
	public static byte stateDisID;
	public static byte stateRealID;

	/**
	 * Row bounds of the current section, recomputed each frame by State_Doing.
	 */
	public static byte stateID_Max;
	public static byte stateID_Min;
	//十位数字代表语句属性，个位数字表示当前选项
	public static byte idt, idw;
	//当前选中道具窗口已显示偏移量
	public static short itemY, itemSY;
	public static byte[] item; // 包含+武器，防具共9个
	public static byte[] equip; // 已装备的武器/防具
	/**
	 * True while the full-set bonus is added to playerData, so breaking the set takes it back
	 * exactly once.
	 */
	public static boolean equip_Max = false;
	/**
	 * 8 ints per item beyond those named at useItem: [2] price, [3] HP restored, [4] MP restored,
	 * [5] status cured, [7] attack bonus, read for weapons.
	 */
	public static int[] itemList;
	/**
	 * Gold; a new game starts with 800 and the save stores it as an int.
	 */
	public static int money;
	/**
	 * Index of the sprite the hero last touched, set by AttackTest; Play_Doing turns that sprite
	 * after a pickup.
	 */
	public static byte getItem = 0; // 1=物品，2=武器，3=防具

	/**
	 * 7 shorts per skill: [0] MP cost, [1] power added to damage, [2] status it inflicts, [3]
	 * flash type, [4] first animation frame, [5] frame count, [6] 0 for one target, otherwise
	 * every living enemy.
	 */
	public static short[] skillList;
	/**
	 * learnSkill passes the current count as index, so skills are learned in this order.
	 */
	public static byte[] skillListP = { 10, 11, 12, 13, 14 }; // 普通精灵
	public static byte[] skillListD = { 16, 17, 18, 19 }; // 高等精灵

	/**
	 * SkillsP:
	 * 0.Num
	 * 1-5.index
	 */
	public static byte[] skillP;
	public static byte[] skillD; // 使用的高等精灵

	public static short[] shopXY;
	/**
	 * Item ids on sale, 17 entries; Shop_Doing and Shop_Paint assume exactly 17, keeping shopID in
	 * 0-16.
	 */
	public static byte[] shopList = { 0, 1, 2, 3, 5, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 26 };
	public static byte shopID;
	public static byte shopDisID;

	public static  byte  stage;        //当前所在阶段
	public static  byte  sl;        //所在场景

	public M mc ;
	/**
	 * Sprite count of the level, including the hero at index 0.
	 */
	public static byte plyNum;//玩家数
	public static byte eeyNum;//敌人数
	public static byte[] Lines; // 0=左起点，1=上起点，2=尾坐标，3=段落长，4=数量，5=start
	public static byte[] Bot;
	public static byte[] time;
	// 0=1/4，1=1/2，2=3/4，3=显示4/4,4=所需时间,5=累计时间,6=G.sec
	public static short newCell;
	public static byte[] miniMap;
	public static byte tPlayer;
	/**
	 * Save bytes taken from gameRec.lR(1) when the menu opens; null makes the load entry start a
	 * new game instead.
	 */
	public static  byte sr[];//存档记录

	//对白管理
	public static  byte iStgTxt;        //所要显示的txt文字
	/**
	 * -1 when the hero touches nothing; otherwise the touched sprite's type minus 2, so types 2-4
	 * give 0-2 (dialog) and type 5 gives 3 (a pickup).
	 */
	public static  byte talkNPC;        //所对白的NPC角色
	public static byte talkNPC_Test;
	/**
	 * Text file number per NPC slot, re-rolled by Talk_Init; slot 4 holds the inn text.
	 */
	public static  byte talkTxt[];        //对白文字文件编号,指定txt/(xx).txt

	/**
	 * Per-type sprite table; Play_Init reads rows of 7 bytes, taking [2] into spInfo[5] and [6]
	 * and [3] into the walking step spInfo[7].
	 */
	static byte[] manData;
	/**
	 * 5 bytes per body frame, copied into spRect[0..4]: image slot, source x, source y, width,
	 * height.
	 */
	static byte[] imgData;
	/**
	 * Indexed as 6 * type + action for the first frame of that action; gNextAct also reads
	 * actData[action] as the action that follows.
	 */
	static byte[] actData;
	/**
	 * 6 bytes per effect frame: 5 drawing values, then in [5] the next frame, where 0 or less ends
	 * the chain.
	 */
	static byte[] effData;
	/**
	 * 5 bytes per projectile: two sizes, speed, lifetime and first effect frame, copied into
	 * spRect[11..15].
	 */
	static byte[] rctData;
	/**
	 * Sprite indices in drawing order, ascending by y after Sort().
	 */
	public static byte   spSort[];//所有精灵的排序
	/**
	 * spShow is 1 when the sprite overlaps the view this frame, else -1. spCmd is its command: 0
	 * idle, 1-4 walk that way, 5 and 6-9 fire a projectile, 33 a scripted action, -1 dead. spInfo
	 * holds per sprite [0] type (-1 removed), [1] facing 1-4, [2] dying counter, [3] action (1
	 * stand, 2 walk, 11 dying), [4] overhead effect frame, [5]/[6] a maximum and a current value,
	 * [7] walking step, [8] cached frame.
	 */
	public static byte[]  spShow,     //所有精灵的可见性.
	spCmd,   //所有精灵的当前指令.
	spInfo;
	public static byte[] efShow;
	/**
	 * Per sprite: [0-4] body frame, [5-9] overhead effect frame, [10] pending projectile,
	 * [11]/[12] projectile size, [13] speed, [14] frames left, [15] effect chain, [16] direction,
	 * [17-21] projectile effect frame.
	 */
	public static byte[] spRect;
	/**
	 * Per sprite: [0]/[1] world position of the bottom centre, [2]/[3] screen top-left, [8]/[9]
	 * and [10]/[11] projectile effect in world and on screen, [12]/[13] and [14]/[15] projectile
	 * box in world and on screen.
	 */
	public static short[] spXY;
	/**
	 * Per-type copies from manData; BiSha names the projectile fired by command 5.
	 */
	public static byte[] range;
	public static byte[] BiSha;
	public static byte[] CaoSha;
	public static short[] ios,       //(info offset)名称列索引
	pos,       //(position offset)坐标列索引.
	ros,       //(spRect offset)区域列索引.
	bos;       //(Bot offset)状态列索引.
	public static short[] SEdata;
	/**
	 * Index of the next scripted event, whose 11 shorts start at 11 * eventKey in eventData.
	 * Event_Doing advances it; above 1 it enables random battles and the second member, and past
	 * 19 checkEvent ends the game as won.
	 */
	public static byte eventKey;   //游戏过程,通过此标号进行过程控制
	/**
	 * 11 shorts per event: [0] stage (negative fires at once), [1] trigger cell, [2] text file,
	 * [3]/[4] destination stage and cell, [5]/[6] items given, [7]-[9] enemy ids for a fight, [10]
	 * 1 to show the next chapter title; negative values mean none.
	 */
	public static short[] eventData;

	// 提示窗口
	public static String warningTxt;
	/**
	 * Box x, y, width and height for state 53, computed once.
	 */
	public static byte[] warningUI;

	public static String TitelTxt;
	/**
	 * Chapters reached: indexes the title text, unlocks map stages, is saved, and at 5 or more the
	 * title screen ends the game as won.
	 */
	public static byte TitleNum;   //在开始时,显示的文字
	/**
	 * Current y of the sliding chapter title.
	 */
	public static short TitleY;

	/**
	 * 显示游戏开打片头的信息/
	 * The start game progress information.
	 */	
	public void YD_Paint(Graphics g){
		// Advances from paint: each logo shows until sec passes 28 (state 1's doing() ticks it),
		// then step 3 requests the loading state.
		switch(step){
			case 1:
				fillScreen(g,0xffffff);
				g.drawImage(imgYD, iWidth-imgYD.getWidth()>>1, 
						  	   iHeight-imgYD.getHeight()>>1, Graphics.TOP|Graphics.LEFT);
				if(sec>28){
					step=2;
					sec=0;
				}
				break;
			case 2:
				fillScreen(g,0xffffff);
				g.drawImage(imgBBX, iWidth-imgBBX.getWidth()>>1, 
						  	   iHeight-imgBBX.getHeight()>>1, Graphics.TOP|Graphics.LEFT);
				if(sec>28){
					step=3;
					sec=0;
				}
				break;
			case 3:				
				if(sec>1)gameSta[0]=2;
				break;
		}
	}

	/**
	 * Any key skips to the next splash step; it never moves past 3.
	 */
	public void YD_KP(){
		if(step<3&&KPvalue>0)step++;
	}

	//读档处理
	/** 关于读档处理*/
	public void Load_Init(){
		// The list length in bytes comes from rInt and the bytes are copied from data starting at
		// offset 2; LdNum is half the length because entries are (type, file) pairs.
		D txtFile = new D(LdID + ".res");
		LdList=new byte[txtFile.rInt()];
		LdNum=(byte)(LdList.length>>1);
		System.out.println("LdList.length="+LdList.length);
		for(int i=0;i<LdList.length;i++){
			LdList[i]=txtFile.data[2+i];
		}
		txtFile.Close();
		txtFile = null;
		LdOver=0;
		// Item names (txt/38) and skill names (txt/39) load once and stay across later loads.
		if(theTxt[3]==null){
			txtFile = new D("txt/38.txt");
			theTxt[3]=new W();
			theTxt[3].Init(txtFile.data);
			txtFile.Close();
			txtFile = null;
		}
		if(theTxt[5]==null){
			txtFile = new D("txt/39.txt");
			theTxt[5]=new W();
			theTxt[5].Init(txtFile.data);
			txtFile.Close();
			txtFile = null;
		}
		// Frame table from bin/22: rows * columns shorts, 5 per frame: image slot, source x,
		// source y, width, height.
		if(fightImgList==null){
			txtFile = new D("bin/22.bin");
			byte tw=(byte)txtFile.rInt();
			byte th=(byte)txtFile.rInt();
			fightImgList=new short[tw*th];
			for(int i=0;i<tw*th;i++){
				fightImgList[i]=txtFile.rInt();
			}
			txtFile=null;
		} 	
		// Tries every image slot; files that fail to load leave null without error.
		for(int i=0;i<H.IMG_NUM;i++){
	        try{ theImg[i]  = javax.microedition.lcdui.Image.createImage("/img/"+i+".png"); } 
	        catch(Exception e){ } 
		} 
	}

	public void Load_Clean(){
		LdList=null;
		LdOver=0;
		LdNum=0;
	}

	public void Load_Doing(){
		// Loading done: any key leaves, and Load_Paint writes 5 into KPvalue once it draws the
		// finished message, so the state leaves on the next frame without input. List 0 goes to
		// the menu, any other list back to gameSta[2].
		if(LdOver>=LdNum){
			if(KPvalue!=0){
				if(LdID==0)gameSta[0]=3;
				else gameSta[0]=gameSta[2];
			}
		}
		else{
			// One entry per frame, so Load_Paint can show progress between entries.
			byte curtype = LdList[LdOver<<1];			
			byte curile = LdList[(LdOver<<1)+1];
			LdFile=null;
			D txtFile = null;
			switch(curtype){				
				case 1:
					try { 
						LdFile="/img/"+curile+".png";
						theImg[curile] = javax.microedition.lcdui.Image.createImage("/img/"+curile+".png");
					} catch (java.io.IOException e) {}
					break;
				case 2:
					txtFile = new D("txt/"+curile+".txt");
					LdFile="txt/"+curile+".txt";
					theTxt[curile]=new W();
					theTxt[curile].Init(txtFile.data);
					txtFile.Close();
					txtFile=null;
					break;
				// Type 3 keeps the object in theBin for later reads; Play_Init reads binaries 1-7
				// from these slots.
				case 3:
					theBin[curile] = new D("bin/"+curile+".bin");
					LdFile="bin/"+curile+".bin";
					break;
			}		
			LdOver++;
		}
	}

	public void Load_Paint(Graphics g){
		fillScreen(g,0);
		g.setColor(0xcccccc);
		if(LdOver>=LdNum){			
			g.drawString("读取完成", iWidth, iHeight-MyFont.getHeight(), Graphics.RIGHT|Graphics.TOP);
			// Acts as a key press for Load_Doing, which then leaves without user input.
			KPvalue=5;
		}else
			g.drawString("正在读取中……", iWidth, iHeight-MyFont.getHeight(), Graphics.RIGHT|Graphics.TOP);
	}

	/** 关于主菜单的相关处理*/
	public void Menu_Init(){	   
		if(theImg[0]==null){
	        try{ theImg[0]  = javax.microedition.lcdui.Image.createImage("/img/0.png"); } 
	        catch(Exception e){ }	
		}
		try {imgMenu = Image.createImage("/menu.png");
		} catch (IOException e) {}
		// Computed once; the layout reads theImg[23], so images must be loaded before the menu
		// first opens.
		if(uiXY==null){
			uiXY=new short[H.UIXY_LENGTN];//每条多数据 2*2, 0开始x,y, 2，长，宽,3，目标x，y
		    //按钮区
			uiXY[2]=0; //where to bg
			uiXY[3]=0;
			uiXY[0]=(short)(iWidth-H.WORD_W*4+8+15);   //ok
			uiXY[1]=(short)(iHeight-H.WORD_W*3+10);
			uiXY[4]=0;
			uiXY[5]=(short)(iWidth-(G.MyFont.stringWidth("天")<<1));  //RET
			uiXY[6]=(short)(iHeight-G.MyFont.getHeight());
			uiXY[9]=0;
			uiXY[10]=0;
			uiXY[7]=0;  //上按键
			uiXY[8]=0;
			uiXY[13]=(short)(uiXY[7]+31);  //下一按键
			uiXY[14]=(short)(uiXY[8]+18);
			uiXY[11]=0;  //点按动画显示
			uiXY[12]=0;
			uiXY[17]=0;
			uiXY[18]=0;
			uiXY[15]=(short)(iWidth-uiXY[17]-16);
			uiXY[16]=(short)(iHeight-uiXY[18]);
			uiXY[21]=(short)theImg[23].getWidth(); //方向按键
			uiXY[22]=(short)theImg[23].getHeight();
			uiXY[19]=0;
			uiXY[20]=(short)(iHeight-uiXY[22]);
			uiXY[25]=26;uiXY[26]=26;//点动画
			uiXY[23]=(short)(uiXY[19]+13);
			uiXY[24]=(short)(uiXY[20]+8);			
		}
		step=0;
		// Read once; the first pair is overwritten below on every entry.
		if(MenuList==null){//取出关于主菜单的选项		
			MenuList=gBBin((byte)0,false);
		}
		MenuOK=-1;
		sr=null;
		sr=gameRec.lR(1);
		MenuID=0;
		// While a game runs the first entry becomes continue (action 6, string 1); otherwise new
		// game (action 1, string 0).
		if(bGRun){
			MenuList[0]=6;
			MenuList[1]=1;
		} else {
			MenuList[0]=1;
			MenuList[1]=0;
		}
		KPvalue=0;
	}

	/** 菜单选择*/
	public void Menu_Doing(){
		// Left and right wrap around the pairs: with 5 pairs, left on 0 gives 4. Fire and soft key
		// 21 confirm.
		switch(KPvalue){
			case 3:
				if(MenuID>0)MenuID--;
				else MenuID=(byte)((MenuList.length>>1)-1);
				break;
			case 4:
				if(MenuID<(MenuList.length>>1)-1)MenuID++;
				else MenuID=0;
				break;
			case 5:
			case 21:
				MenuOK=MenuList[MenuID<<1];
				break;
		}
		KPvalue=0;
		// 选择后的处理方法
		switch(MenuOK){
			// New game: resets progress, then shows story text 3 (state 43), which leads to the
			// title and then the first level.
			case 1://新游戏
				TitleNum=0;
				stage=0;
				gameInit();
				sl=(byte)33;
				iStgTxt=3;
				gameSta[0]=43;
				break;
			case 2://读档		
				// Without a save the choice becomes 1, and the early return skips the reset below,
				// so the next frame starts a new game.
				if(sr==null){
					MenuOK=1;
					return;
				}
				// The position is not saved; a loaded game restarts at stage 0's start cell.
				rLoad();		
				stage=0;
				newCell=StartPoint[stage];
				gameSta[0]=33;//移动控制模式
				break;
			case 3://游戏帮助
				gameSta[0]=5;
				iStgTxt=1;
				break;
			case 4://制作组
				gameSta[0]=6;
				iStgTxt=2;
				break;
			// Resumes play without init, so the map and sprites stay exactly as they were.
			case 6://继续
				gameSta[1]=34;
				break;
			case 5://退出游戏
				// In a running game: leaves the level and reopens the menu, which now offers new
				// game. Otherwise everything is torn down and the application ends.
				if(bGRun){
					Play_Clean();
					gameSta[0]=3;
				}else{
					gameSta[1]=8;
					bGRun = false;
					Over();
					base.destroyApp(true);
				}
				break;
		}
		MenuOK=-1;
	}

	/** 菜单显示*/
	public void Menu_Paint(Graphics g){
		// Over a running game the menu is a small box on the map; the six lines draw a left and a
		// right arrow beside the entry.
		if(bGRun){
			fillScreen(g,0xffffff);
			Play_Paint(g);
			drawWin(g,(short)(iWidth-96>>1),(short)((iHeight-48>>1)+24),(short)96,(short)48,0x5a5fa2);
			g.setColor(0xffffff);
			g.setClip(0,0,iWidth,iHeight);
			String temp=theTxt[0].str[MenuList[(MenuID<<1)+1]];
			g.drawString(temp,iWidth-MyFont.stringWidth(temp)>>1,(iHeight-48>>1)+24+16,Graphics.TOP|Graphics.LEFT);
			cmdShow(g,0xffffff,7,-1);
			g.setColor(255,255,255);			  
			g.drawLine(50,(iHeight-48>>1)+24+16+7,53,(iHeight-48>>1)+24+16+5+7);
			g.drawLine(50,(iHeight-48>>1)+24+16+7,53,(iHeight-48>>1)+24+16-5+7);
			g.drawLine(53,(iHeight-48>>1)+24+16+5+7,53,(iHeight-48>>1)+24+16-5+7);
			g.drawLine(123,(iHeight-48>>1)+24+16+5+7,126,(iHeight-48>>1)+24+16+7);
			g.drawLine(123,(iHeight-48>>1)+24+16+5+7,123,(iHeight-48>>1)+24+16-5+7);
			g.drawLine(126,(iHeight-48>>1)+24+16+7,123,(iHeight-48>>1)+24+16-5+7);
		}else{
			fillScreen(g,0);
			g.drawImage(theImg[0], iWidth-theImg[0].getWidth()>>1, 
			  	   iHeight-theImg[0].getHeight()>>1, Graphics.TOP|Graphics.LEFT);
			g.setColor(0xffffff);	
			g.setFont(G.MyFont);
			String temp=theTxt[0].str[MenuList[(MenuID<<1)+1]];
			g.drawString(temp,
					   uiXY[0]-(G.MyFont.stringWidth(temp)>>1)
					   ,uiXY[1],Graphics.TOP|Graphics.LEFT);
			g.drawImage(theImg[3],uiXY[0]-(G.MyFont.stringWidth(temp)>>1)-theImg[3].getWidth()-5, uiXY[1]+4,Graphics.TOP|Graphics.LEFT);
			g.drawImage(theImg[3],uiXY[0]-(G.MyFont.stringWidth(temp)>>1)+G.MyFont.stringWidth(temp)+5, uiXY[1]+4,Graphics.TOP|Graphics.LEFT);
		}
	}

	/** 关于游戏帮助的相关处理*/
	public void Help_Init(){
		// Help box 12 wide characters across, centred, leaving room for the soft-key row below.
		if(txtXY!=null)txtXY=null;
		txtXY=new short[4];//0开始x,y, 2，长，宽
		txtXY[2]=(short)(G.MyFont.stringWidth("田")*12);
		txtXY[3]=(short)(iHeight-MyFont.getHeight()-8);
		txtXY[1]=4;
		txtXY[0]=(short)((iWidth-txtXY[2])>>1);
		ReadyLines(iStgTxt,(byte)5);
	}

	public void Help_Paint(Graphics g){
		fillScreen(g,0xffffff);
		g.setFont(G.MyFont);
		PaintLine(g,iStgTxt,0);
		// On text 1 the stacked marks hint at more text until pageDown reaches the end.
		if(iStgTxt==1&&txtOv==false){
			for(byte i=0;i<3;i++){
				g.drawString("v", iWidth-MyFont.stringWidth("v")>>1,
						     iHeight-MyFont.getHeight()-i, Graphics.TOP|Graphics.LEFT);
			}
		}
		g.setColor(0);
		g.drawString("返回", uiXY[5], uiXY[6],Graphics.TOP|Graphics.LEFT);
	}

	public void Help_KP(){
		switch(KPvalue){
			case 1:
				pageUp();
				break;
			case 2:
				pageDown();
				break;
			case 21:
			case 22:
				gameSta[0]=3;
				break;
		}
	}

	/** 关于暂停显示帮助*/
	public void Pause_Paint(Graphics g){
		Play_Paint(g);
		g.setClip(0,0,iWidth,iHeight);
		g.setColor(0xffff00);
		g.setFont(G.MyFont);
		String temp="";
		// 38 shows the focus-lost message and 39 the pause message, both over the frozen map.
		switch(gameSta[1]){ 
			case 38://显示读档文字
				temp=theTxt[0].str[10];
				break;
			case 39://暂停
				temp=theTxt[0].str[11];
				break;
		}
		g.drawString(temp,iWidth-MyFont.stringWidth(temp)>>1,iHeight>>1,Graphics.TOP|Graphics.LEFT);
		cmdShow(g,0xeeee00,7,6);		
	}

	/** 关于暂停的相关处理*/
	public void Pause_KP(){
		switch(gameSta[1]){ 
			case 38://提示读档时
				// Any key after a focus loss resumes play without init.
				if(KPvalue!=0)gameSta[1]=34;
				break;
			case 39://暂停按键操作
				// In pause: 21 or fire quits to the menu, 22 resumes gameSta[2], 11 (star) toggles
				// debug output and 10 (key 0) sets the hero's spInfo[6] back to spInfo[5].
				if(KPvalue==21||KPvalue==5){//游戏中退到主菜单的处理
					Play_Clean();
					gameSta[0]=3;
				}
				else if(KPvalue==22){
					gameSta[1]=gameSta[2];
				}
				else if(KPvalue==11){
					if(debug){
						debug=false;
					} else debug=true;
				}
				else if(KPvalue==10){
					spInfo[6]=spInfo[5];
				}
				break;
		}
		KPvalue=0;
	}

	/** 关于存档处理*/
	//读取与保存
	public void rSave(){
    	// Byte order: item, skillP, skillD and equip as bytes, playerData as shorts, money as an
    	// int, then eventKey and TitleNum; rLoad reads the same sequence, so the array lengths
    	// must match between save and load. An exception before sR leaves the previous save in
    	// place.
    	try{ 		    	
	    	ByteArrayOutputStream b = new ByteArrayOutputStream();   
	    	DataOutputStream      d = new DataOutputStream(b); 
	    	for(short i=0;i<item.length;i++)  d.writeByte(item[i]);
	    	for(short i=0;i<skillP.length;i++)  d.writeByte(skillP[i]);
	    	for(short i=0;i<skillD.length;i++)  d.writeByte(skillD[i]);
	    	for(short i=0;i<equip.length;i++)  d.writeByte(equip[i]);
	    	for(short i=0;i<playerData.length;i++){
	    		d.writeShort(playerData[i]);
	    	}
	    	d.writeInt(money);
	    	d.writeByte(eventKey);
	    	d.writeByte(TitleNum);
	    	byte[] temp = b.toByteArray();
	    	gameRec.sR(1,temp);
	    	d.close(); 
	    	b.close();
    	}catch(Exception e){}
	}

    public void rLoad(){
    	byte[] temp=gameRec.lR(1);
    	// An exception stops reading silently: fields read before it keep the new values and later
    	// ones keep their old ones. A null record already fails in the stream constructor.
    	try{ 		    	 
	    	ByteArrayInputStream d = new ByteArrayInputStream(temp);  
	    	DataInputStream      b = new DataInputStream(d); 
	    	for(short i=0;i<item.length;i++)  item[i]=b.readByte();
	    	for(short i=0;i<skillP.length;i++)   skillP[i]=b.readByte();
	    	for(short i=0;i<skillD.length;i++)   skillD[i]=b.readByte();
	    	for(short i=0;i<equip.length;i++)  equip[i]=b.readByte();
	    	for(short i=0;i<playerData.length;i++){
	    	  playerData[i]=b.readShort();
	    	}
	    	money=b.readInt();
	    	eventKey=b.readByte();
	    	TitleNum=b.readByte();
	    	b.close(); 
	    	d.close();
    	}catch(Exception e){}
    }

    /** 关于过场处理*/
	//过场处理
    public void Ready_Doing(){
    	// The level built when 33 was entered (Play_Init) is handed straight to play; entering 34
    	// then swaps battle images for map images.
    	gameSta[0]=34;//移动控制模式
    }

	public void Ready_Paint(Graphics g){
		fillScreen(g,0);
	}

	//NPC说话处理
	/** 关于对话处理*/
	public void Talk_Init(){
		// Rolls 0-2 and points NPC slots 0, 1 and 2 at text files 23 + r, 32 + r and 27 + r, then
		// loads the one for talkNPC into theTxt[4].
		byte tmpb=(byte)getRnd(3);
		talkTxt[0]=(byte)(23+tmpb);
		talkTxt[2]=(byte)(27+tmpb);
		talkTxt[1]=(byte)(32+tmpb);
		// A negative counter holds back the first automatic page.
		sec=-3;
		D txtFile = new D("txt/"+talkTxt[talkNPC]+".txt");
		theTxt[4]=new W();
		theTxt[4].Init(txtFile.data);
		txtFile.Close();
		txtFile=null;
		if(txtXY!=null)txtXY=null;
		txtXY=new short[4];//0开始x,y, 2，长，宽
		txtXY[2]=120;
		txtXY[3]=54;
		// The text box sits at the right edge of the dialog panel, txtXY[2] wide, level with the
		// face.
		txtXY[0]=(short)(uiXY[19]+uiXY[21]-txtXY[2]);
		txtXY[1]=uiXY[24];
		ReadyDialog((byte)6,(byte)2);
	}

	public void Talk_Doing(){
		tick();
		// Any frame without key 22 sets sec to 20, so from the next frame pageDialog runs every
		// frame and reacts to fire or down; pageDialog itself writes 22 after the last page, which
		// returns to play.
		if(sec>20){
			sec=0;
			pageDialog();
		}
		if(KPvalue==22)
			gameSta[0]=34;
		else sec=20;
	}

	public void Talk_Paint(Graphics g){
		PaintDialog(g,true,0,0xffffff);
	}

	public void Play_Init(){
		// Starts from an empty sprite set and loads each shared table once; binaries 2-7 are
		// closed after reading, while binary 1 stays open for the next level.
		Play_Clean();
		if(theImg[1]==null)	try{theImg[1] = Image.createImage("/img/1.png");}catch(Exception e){}
		for(int i=8;i<=10;i++){
			if(theImg[i]==null)	try{theImg[i] = Image.createImage("/img/"+i+".png");}catch(Exception e){}			
		}
		// Random-battle countdown; gotoBattle does nothing until it falls to 30.
		battleRag=50;
		// No sprite is touched until the first AttackTest on this stage.
		talkNPC=-1;
		if(talkTxt==null)talkTxt=new byte[H.NPC_LEN];
			
		if(imgData==null){
			imgData=gBBin((byte)2, true);
			CleanBin((byte)2);
		}
		if(actData==null){
			// The length comes from the file, but exactly 36 values are read and value (i, j) goes
			// to i + j * 6, so the file's rows become columns: the third value read lands at index
			// 12.
			byte num=3;
			actData=new byte[theBin[num].rInt()];
			for(short i=0;i<6;i++){
				for(byte j=0;j<6;j++){
					actData[i+j*6]=theBin[num].rByte();
				}
			}
			CleanBin(num);
		}
		if(manData==null){
			manData=gBBin((byte)4, true);
			CleanBin((byte)4);
		}
		// Per-type copies taken once from manData rows of MAND_LENS bytes.
		if(range==null){
			range=new byte[H.MAXTYPE];
			BiSha=new byte[H.MAXTYPE];
			CaoSha=new byte[H.MAXTYPE];
			for(byte i=0;i<H.MAXTYPE;i++){
				range[i]=manData[i*H.MAND_LENS+H.MAND_RNG];
				BiSha[i]=manData[i*H.MAND_LENS+H.MAND_BS];
				CaoSha[i]=manData[i*H.MAND_LENS+H.MAND_CS];
			}
		}
		
		if(effData==null){
			effData=gBBin((byte)5, true);
			CleanBin((byte)5);
		}
		if(rctData==null){
			rctData=gBBin((byte)6, true);
			CleanBin((byte)6);
		}
		if(miniMap==null){
			miniMap=gBBin((byte)7, true);
			CleanBin((byte)7);
		}
		mc=new M();
		if(mc.cellImage==null){
			mc.cellImage=gBBin((byte)1, true);
		}
		// Level file stage + 15, read with id set to 2; its first value names the map's cell file.
		byte num=(byte)(stage+15);
		theBin[num]=new D("bin/"+num+".bin");
		theBin[num].id=2;
		byte mapID=(byte) theBin[num].rInt();//地形数据文件号
		theBin[mapID]=new D("bin/"+mapID+".bin");
		theBin[mapID].id=0;
		// Cell file: the first value halved gives the rows, the second the columns, then two
		// layers of rows * columns bytes are copied from data starting at offset 4.
		mc.cellRN=(byte) (theBin[mapID].rInt()>>1);//格子行数
		mc.cellCN=(byte)theBin[mapID].rInt();//格子列数
		final byte RN=mc.cellRN;
		final byte CN=mc.cellCN;
		 short cellNum=(short) (RN*CN);
		mc.cTypeB=new byte[cellNum];
		mc.cTypeD=new byte[cellNum];
		for(short i=0;i<cellNum;i++){
			mc.cTypeB[i]=theBin[mapID].data[4+i];
			mc.cTypeD[i]=theBin[mapID].data[4+cellNum+i];
		}
		CleanBin(mapID);
		mc.init(num);
		
		// One value of the level file is skipped; then come the sprite count without the hero, an
		// enemy value and the sprites.
		theBin[num].rInt();
		plyNum=(byte) (theBin[num].rInt()+1);
		eeyNum=(byte) theBin[num].rInt();
		spSort=new byte[plyNum];
		spShow=new byte[plyNum];
		spCmd=new byte[plyNum];
		efShow=new byte[plyNum];
		spInfo=new byte[plyNum*H.SPINFO_LENS];
		spXY=new short[plyNum*H.SPXY_LENS];
		spRect=new byte[plyNum*H.SPRECT_LENS];
		Bot=new  byte[plyNum*H.BOT_LENS];
		ios=new short[plyNum];
		pos=new short[plyNum];
		ros=new short[plyNum];
		bos=new short[plyNum];
		// Every table keeps a fixed stride per sprite; the offset arrays let code write
		// spInfo[ios[i] + k] instead of multiplying.
		for(short i=0;i<plyNum;i++){
			ios[i]=(short)(i*H.SPINFO_LENS);
			pos[i]=(short)(i*H.SPXY_LENS);
			ros[i]=(short)(i*H.SPRECT_LENS);
			bos[i]=(short)(i*H.BOT_LENS);
			spSort[i]=(byte) i;
			spShow[i]=-1;
			spCmd[i]=0;
			// The hero uses type tPlayer, faces down (2) and stands at the centre of cell newCell;
			// Bot -2 keeps it out of AI wandering and subject to block tests.
			if(i==0){
			spInfo[ios[i]+0]=tPlayer;
			spInfo[ios[i]+1]=2;
				spXY[pos[i]+0]=(short)(newCell%mc.cellCN*24+12);
				spXY[pos[i]+1]=(short)(newCell/mc.cellCN*24+12);
			Bot[bos[i]+0]=-2;
			}else {
			// Other sprites take type, facing, position and behaviour from the level file.
			spInfo[ios[i]+0]=(byte)theBin[num].rInt();
			spInfo[ios[i]+1]=(byte)theBin[num].rInt();
			spXY[pos[i]+0]=(short)theBin[num].rInt();
			spXY[pos[i]+1]=(short)theBin[num].rInt();
			Bot[bos[i]+0]=(byte) theBin[num].rInt();
			}
			// Every sprite starts standing (action 1); [5], [6] and the step [7] come from its
			// type row in manData.
			spInfo[ios[i]+3]=1;
			spInfo[ios[i]+5]=manData[spInfo[ios[i]+0]*7+2];
			spInfo[ios[i]+7]=manData[spInfo[ios[i]+0]*7+3];
			if(spInfo[ios[i]+0]==5){
			}
			spInfo[ios[i]+6]=spInfo[ios[i]+5];
		}
		// Enemy groups: enemyNum groups of ENEMYID_LEN ids; gotoBattle picks one group and takes
		// three ids from it.
		enemyNum=(byte) theBin[num].rInt();
		enemyList=new byte[enemyNum*H.ENEMYID_LEN];
		for(short i=0;i<enemyList.length;i++){
			enemyList[i]=(byte)theBin[num].rInt();
		}
		CleanBin(num);
		// Marks a game as running, which turns the menu's first entry into continue.
		bGRun=true;
		KPvalue=0;
		// Item, skill, enemy, animation and event tables load once and stay for every later level.
		if(itemList==null){
			num=8;
			theBin[num]=new D("bin/"+num+".bin");
			theBin[num].id=0;
			final byte R=(byte) theBin[num].rInt();
			final byte C=(byte) theBin[num].rInt();
			itemList=new int[R* C];
			for(short i=0;i<R* C;i++){
				itemList[i]=theBin[num].rInt();
			}
			CleanBin(num);
		}
		
		if(skillList==null){
		D ld=new D("bin/23.bin");
			skillList=new short[ld.rInt()];
			for(short i=0;i<skillList.length;i++){
				skillList[i]=ld.rInt();
			}
			ld.Close();
			ld=null;
		}		
		if(enemyData==null){
			D ld=new D("bin/21.bin");
			// The two header values are skipped; the table size comes from H constants instead.
			ld.rInt();
			ld.rInt();
			enemyData=new short[H.ENEMY_MAX*H.ENEMY_DATA_LEN];
			for(short i=0;i<enemyData.length;i++){
				enemyData[i]=ld.rInt();
			}
			ld.Close();
			ld=null;
		}
		if(fAnimiListP==null){
			D ld=new D("bin/24.bin");
			fAnimiListP=new short[ld.rInt()];
			for(short i=0;i<fAnimiListP.length;i++){
				fAnimiListP[i]=ld.rInt();
			}
			ld.Close();
			ld=null;
		}
		if(fAnimiListE==null){
			D ld=new D("bin/25.bin");
			fAnimiListE=new short[ld.rInt()];
			for(short i=0;i<fAnimiListE.length;i++){
				fAnimiListE[i]=ld.rInt();
			}
			ld.Close();
			ld=null;
		}
		if(eventData==null){
			D ld=new D("bin/26.bin");
			eventData=new short[ld.rInt()];
			for(short i=0;i<eventData.length;i++){
				eventData[i]=ld.rInt();
			}
			ld.Close();
			ld=null;
		}
	}

	/**
	 * Releases the per-level sprite tables and the map; shared tables such as items and skills
	 * stay.
	 */
	public void Play_Clean(){
		if(mc!=null){
			mc.close();
		}
		spSort=null;
		spShow=null;
		spCmd=null;
		efShow=null;
		spInfo=null;
		spXY=null;
		spRect=null;
		Lines=null;
		Bot=null;
		ios=null;
		pos=null;
		ros=null;
		bos=null;

		bGRun=false;
	}

	/**
	 * Per frame: input from KPvalue, sprite updates, exit, shop and teleport checks at the hero's
	 * position, screen coordinates, then draw order.
	 */
	public void Play_Doing(){
		 byte KP=-1;
		
			tick();
			canRP=false;
		
			// The hero accepts input only while spInfo[6] is positive.
			if(spInfo[6]>0){
		 		//操作
		  		if(KPvalue>=1&&KPvalue<=4){
		  			// A running command 33 is not replaced by walking input.
		  			if(spCmd[0]!=33){
		  				spCmd[0]=KPvalue;
		  			}
				}else if(KPvalue==5){
					if(talkNPC>=0&&talkNPC<3){
					gameSta[0]=4;
					// The sprites are not moved on, so Talk_Init reads the talkNPC chosen here; the
					// loop repaints again for the talk.
					canRP=true;
					return;
					}else if(talkNPC==3){
						// Pickup roll out of 10: 0-3 give item 0, 4-7 item 5, 8 item 3, 9 item 1.
						// The touched sprite is turned to facing 2, which AttackTest treats as
						// already taken for type 5, so each pickup works once.
						byte a=(byte)getRnd(10);
						int id=0;
						switch(a){
						case 0:
						case 1:
						case 2:
						case 3:
							id=0;
							break;
						case 4:
						case 5:
						case 6:
       					    case 7:
       					     id=5;
       					     break;
       					    case 8:
       					     id=3;
       					     break;
       					    case 9:
       					     id=1;
       					     break;
       				}
       				spInfo[ios[getItem]+1]=2;
       				warningTxt= "获得 " + theTxt[3].str[id];
		        		addItem(id);
       				gStaChange((short)53);
					}
				}
		 	}
			// Every sprite, hero included, goes through SPDoing each frame.
			for(byte i=0;i<plyNum;i++){
				SPDoing(i);
			}
			
				byte bE=mc.isEnd(spXY[0],spXY[1]);
		 	// A result of 100 or more from isEnd leaves the level for the map screen.
		 	if(bE>=100){
		 		KP=(byte) (bE-100);
		 		gameSta[0]=44;
		 	}
		 	if(stage==0){
				byte shop=mc.isShop(spXY[0],spXY[1]);
				if(shop>=100){
		 		KP=(byte) (shop-100);
					// In the village, results 100 and 101 open the shop; other results of 100 or
					// more open the inn only once sec reaches 50, and entering play resets sec to
					// 0, so leaving the inn does not reopen it at once.
					if(KP==0||KP==1){
						gameSta[2]=gameSta[1];
						gameSta[0]=52;
					}else if(sec>=50){
						gameSta[2]=gameSta[1];
				 		gameSta[0]=55;
					}
				}
			}else if(stage==3){
		 		// On stage 3 a teleport index moves the hero to the centre of cell telto[KP] and
		 		// recentres the view there.
		 		KP=mc.isTel(spXY[0],spXY[1]);
		 		if(KP>=0){
		 			//传送
		 			spXY[0]=(short) (mc.telto[KP]%mc.cellCN*24+12);
		 			spXY[1]=(short) (mc.telto[KP]/mc.cellCN*24+12);
		 			mc.ScreenMove((short)(spXY[0]/24),(short)(spXY[1]/24));
		 			KP=-1;
		 		}
		 		
		 	}
		 	
			// Screen positions must be updated before Sort and the next paint, which read them.
			XYtoScr();
			
			Sort();
		
		canRP=true;
	}

	public void Play_Paint(Graphics g){
		fillScreen(g,0);
		mc.drawCell(g);
		// Draws in spSort order so lower sprites cover higher ones; effects marked 1 go behind the
		// sprite, those marked 2 in front.
		for (byte i = 0; i < plyNum; i++) {
			 byte I=spSort[i];
			 
			if(efShow[I]==1)drawEffect(g,I);
			 if(spShow[I]>0)drawSP(g,I);
			 // The overhead effect is centred on the sprite: x = sprite x + (sprite width - effect
			 // width) / 2.
			 if(spRect[ros[I]+5]>0){
				 //显示效果
				final int xx=spXY[pos[I]+2]+(spRect[ros[I]+3]-spRect[ros[I]+8]>>1);
				final int yy=spXY[pos[I]+3]+(spRect[ros[I]+4]-spRect[ros[I]+9]>>1);
				g.setClip(xx,yy , spRect[ros[I]+8], spRect[ros[I]+9]);
				g.drawImage(theImg[spRect[ros[I]+5]],xx-spRect[ros[I]+6] ,yy - spRect[ros[I]+7], 20);
			}
			
			if(efShow[I]==2)drawEffect(g,I);
		}		
	}

	/**
	 * Directions start walking; 9 (key 9) opens the status screen, 21 the menu and 22 the pause
	 * screen, each recording play in gameSta[2].
	 */
	public void Play_KP(){
		if(KPvalue>=1&&KPvalue<=4){
				if(spCmd[0]!=33)spCmd[0]=KPvalue;
		}else if(KPvalue==9){
				gameSta[2]=gameSta[1];
				gameSta[0]=51;
		}else if(KPvalue==21){
				gameSta[2]=gameSta[1];
				gameSta[0]=3;
		}else  if(KPvalue==22){
				gameSta[2]=gameSta[1];
				gameSta[0]=39;
		}
	}

	/**
	 * Releasing a direction stops walking unless command 33 is running.
	 */
	public void Play_KR(){
		//方向键
		if(KPvalue>=1&&KPvalue<=4){
				if(spCmd[0]!=33){
					spCmd[0]=0;
					KPvalue=0;
				}
		}
	}

	public void Pass_Init(){}

	/**
	 * Immediately rebuilds the level through state 33.
	 */
	public void Pass_Doing(){
		gameSta[0]=33;
	}

	public void Pass_Paint(Graphics g){
	}

	public void Story_Init() {
		// Text box 8 wide characters by 8 rows, centred on screen; isCenter 8 leaves the rows
		// left-aligned.
		if(theImg[32]==null)try{theImg[32]=Image.createImage("/img/32.png");}catch(Exception e){};
		sec=0;
		step=1;
		KPvalue=0;
		D ld=new D("txt/"+(iStgTxt)+".txt");
		theTxt[4]=new W();
		theTxt[4].Init(ld.data);
		ld.Close();
		if(txtXY!=null)txtXY=null;
		txtXY=new short[4];
		final int fDH=MyFont.getHeight();
		final byte fLH=8;
		final byte FontWidth=8;
		txtXY[2] =  (short) (FontWidth*(MyFont.stringWidth("田")));

		txtXY[3] = (short) (fDH*fLH);
		txtXY[1]=  (short) ((iHeight-txtXY[3])>>1);
		txtXY[0]=  (short) ((iWidth-txtXY[2])>>1);
		ReadyLines((byte)4,(byte) 8);
		step=1;
	}

	public void Story_Paint(Graphics g) {
		fillScreen(g,0);
		// State 43 has no doing(), so the counter advances here, once per painted frame; every 21
		// frames the text moves one line, and after the last line the title state takes over.
		tick();
		if(step==1){
			g.drawImage(theImg[32],0, 0, 20);
			PaintLine(g,(byte)4,0x00FFFFFF);
			if(sec>20){
				sec=0;
				if(txtOv){
					step=3;
					gameSta[0]=42;
					theTxt[4].Close();
					theTxt[4]=null;
				}else{
					pageDown();
				}
			}
			g.setColor(16776960);
			g.drawString("跳过", 125, 170, 20);
		}else{
			fillScreen(g,0);
		}
	}

	public void Story_KP() {
		switch(KPvalue){
		// Fire or 21 add 5 frames, speeding the scroll; 22 forces the end flag so the next check
		// leaves.
		case 5:
		case 21:
			sec+=5;
			break;
		case 22://跳过
			if(step==1){sec=20;txtOv=true;}
			break;
		default:
		}
	}

	public void Title_Init() {
		sec=0;
		// Chapter titles from txt/40; TitleNum selects the line.
		D ld= new D("txt/"+40+".txt");
		theTxt[4]=new W();
		theTxt[4].Init(ld.data);
		ld.Close();ld=null;
	TitleY=0;
	}

	public void Title_Paint(Graphics g) {
		tick();
		fillScreen(g,0);
		// Five chapters reached requests the victory screen; a later request in the same frame
		// replaces it.
		if(TitleNum>=5){
			gStaChange((short)37);
		}
		// The title slides down 5 pixels per paint to its resting row, holds for 20 paints, then
		// the level starts at stage 0. With a 12-pixel font the row is (220 - 12) / 2 - 20 = 84.
		if(TitleY<((iHeight -MyFont.getHeight())>>1)-20){
			TitleY+=5;
		}else{
			sec++;TitleY=(short) (((iHeight -MyFont.getHeight())>>1)-20);
		}
		if(sec>=20){
		gStaChange((short) 33);
		stage=0;
		newCell=StartPoint[stage];
		}
	
		g.setClip(0, 0, iWidth, iHeight);
		g.setColor(16742263);
		g.setFont(MyFont);
		g.drawString(theTxt[4].str[TitleNum], ((iWidth -MyFont.stringWidth(theTxt[4].str[TitleNum]))>>1 )   , TitleY,20);
	}

	/**
	 * A key first snaps the title to its row; a second key starts the level at once.
	 */
	public void Title_KP() {
		if(TitleY<((iHeight -MyFont.getHeight())>>1)-20){
			TitleY=(short) (((iHeight -MyFont.getHeight())>>1)-20);
		}else{
			gStaChange((short) 33);
			stage=0;
			newCell=StartPoint[stage];
		}

	}

	public void Over_Init() {
		try {
			// 37 shows the win image and 36 the lose image, both in imgYD.
			if(gameSta[0]==37){
			imgYD=Image.createImage("/img/win.png");
			}else{
			imgYD=Image.createImage("/img/lost.png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void Over_Paint(Graphics g) {  
		fillScreen(g,0);
		g.drawImage(imgYD,(  iWidth-imgYD.getWidth())>>1, (iHeight-imgYD.getHeight())>>1 , 20);
		if(gameSta[1]==37){//胜利
			cmdShow(g,0x00FFFF00,9,-1);
		}else{//失败
			cmdShow(g,0x00FFFF00,9,-1);
		}
	}

	public void Over_KP() {
		// Any key ends the running game; only 21 returns to the menu.
		bGRun=false;
		if(gameSta[1]==37){//胜利
			if(KPvalue==21){
				gameSta[0]=3;
			}
		
		}else{//失败
			if(KPvalue==21){
				gameSta[0]=3;
			}
		}
	}

	public void Map_Init() {
		if(mapXY==null)
		{ 
			mapXY=new short[H.MAPXY_LEN];
			mapXY[0]=(short) ((iWidth- MyFont.stringWidth("天天天天") )>>1);
			mapXY[1]=12;
			mapXY[2]=102;
			mapXY[3]=85;
			mapXY[4]=64;
			mapXY[5]=64;
			mapXY[6]=54;
			mapXY[7]=102;
			mapXY[8]=116;
			mapXY[9]=122;
			mapXY[10]=63;
			mapXY[11]=127;
			mapXY[12]=92;
			mapXY[13]=161;
		}
		// The map screen allows stages up to one past the chapters reached.
		mapMaxNow=(byte) (TitleNum+1) ;
	}

	public void Map_Doing() {
	}

	public void Map_Paint(Graphics g) {
		final byte w=5,h=5;
		short x=0,y=0;
		fillScreen(g,0);
		String stageTxt="";
		g.setClip(0, 0, iWidth, iHeight);
		g.drawImage(theImg[2],0, 0, 20);
		// Each stage has a fixed marker position in mapXY and a fixed name.
		switch(stage){
		case 0:x=mapXY[2]; y=mapXY[3];stageTxt=" 村  庄 ";      break;
		case 1:x=mapXY[4]; y=mapXY[5];stageTxt="迷之森林";     break;
		case 2:x=mapXY[6]; y=mapXY[7];stageTxt="龙族圣地";     break;
		case 3:x=mapXY[8]; y=mapXY[9];stageTxt="奇迹之海";     break;
		case 4:x=mapXY[10]; y=mapXY[11];stageTxt="死亡沙漠";    break;
		case 5:x=mapXY[12]; y=mapXY[13];stageTxt="封印之地";    break;
		}
		g.setClip(x, y, w, h);
		g.drawImage(theImg[3],x, y, 20);
		g.setClip(0, 0, iWidth, iHeight);
		g.setColor(0x00FFFFFF);
		g.drawString(stageTxt, mapXY[0], mapXY[1], 20);
	}

	public void Map_KP() {
		switch(KPvalue){
		case 1:
		case 3:
			// Up/left and down/right step through stages clamped to 0..mapMaxNow; fire starts the
			// chosen stage at its start cell.
			if(stage>0)stage--;else stage=0;
			break;
		case 2:
		case 4:
			if(stage<mapMaxNow)stage++;else stage=mapMaxNow;
			break;
		case 5:
			newCell=StartPoint[stage];
			gameSta[2]=gameSta[1];
			gameSta[0]=33;
			break;
		default:
			break;
		}
	}

	/**
	 * True when the rectangles overlap with positive area; touching edges do not count. For r1 at
	 * x 0 with width 10 and r2 at x 10, 0 + 10 > 10 fails, so the result is false.
	 */
	protected boolean tRect(int r1X, int r1Y, int r1W, int r1H,int r2X, int r2Y, int r2W, int r2H) {
		boolean contactX = false;
		boolean contactY = false;
		if(r1Y < r2Y) {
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

			/**
			 * Bubble sort of spSort ascending by y, read at spXY[sprite * 16 + 1]; a pass without
			 * swaps ends it, so an already sorted list costs one pass.
			 */
			public void Sort() {
        boolean isSorted = false;
        for (byte i = 0; i < plyNum; i++) {
            isSorted = false;
            for (byte j = (byte) (plyNum - 2); j >= i; j--) {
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
        // -1 while sec is negative. Otherwise action 1 gives 1 (ready for any command), actions
        // 2-5 give 2 (walking continues), and every other action -1.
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
        // Action 11 is dying, with spInfo[2] counting its frames. The hero (type 1 and tPlayer)
        // ends the game through story text 20 after 5 frames; types 2-4 vanish after 10, or with a
        // 4 in 16 chance become a type 6 sprite facing 1-4; type 6 simply disappears.
        if (imgName == 11) {
            spInfo[ios[cn] + 2]++;
            if (spInfo[ios[cn] + 0] == 1) {                                     //主角
                if(spInfo[ios[cn] + 2] > 5 && spInfo[ios[cn] + 0] == tPlayer) { //主被打死
                    gameSta[0] = 43;
                    iStgTxt = 20;
                }
            } else if (spInfo[ios[cn] + 0] >= 2 && spInfo[ios[cn] + 0] <= 4){   //怪
                if (spInfo[ios[cn] + 2] > 10) {
                    eeyNum--;
                    byte theOne = (byte)getRnd(16);
                    if (theOne < 1 || theOne > 4) {
                        spInfo[ios[cn] + 0] = (byte) -1;
                    } else {
                        spInfo[ios[cn] + 0] = 6;
                        spInfo[ios[cn] + 1] = theOne;
                        spInfo[ios[cn] + 3] = 1;
                    }
                    // A removed or converted enemy stops acting: Bot -3 blocks further action
                    // changes and command -1 ignores input.
                    Bot[bos[cn] + 0] = -3;
                    spCmd[cn] = -1;
                }
            } else if (spInfo[ios[cn] + 0] == 6) {
                spInfo[ios[cn] + 0] = -1;
            }
        } else {
            // Any other action moves to the one actData lists for it, unless Bot -3 froze the
            // sprite.
            if (Bot[bos[cn] + 0] == -3) {
                return;
            }
            spInfo[ios[cn] + 3] = actData[imgName];
        }
    }

    /**
     * Reads the current command as a direction: a new direction turns the sprite and makes it
     * stand this frame; the same direction keeps the action and switches to walking (2) when the
     * sprite was ready (newCmd 1). Command 0 stands.
     */
    public void chgAct(byte cn, byte newCmd) {
        byte oldDir = spCmd[cn];
        if (oldDir >= 1 && oldDir <= 4) {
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
        // Offsets are masked with 0xFF so stored bytes read as 0-255 instead of turning negative
        // above 127.
        g.drawImage(theImg[spRect[ros[cn] + 17]], spXY[pos[cn] + 10] - (spRect[ros[cn] + 18]&0xFF),
                spXY[pos[cn] + 11] - (spRect[ros[cn] + 19]&0xFF), 20);
    }

    public void spMove(byte cn) {
        boolean bemove = false;
        // k is the walking step. Sprites with Bot 0 or more move without tests; others move only
        // if isBlock gives 0 or more at every probe point, for up the centre and 8 pixels either
        // side, 10 pixels beyond the step.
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
                    // For the hero only: once its screen y passes half of mc.mapWH[5] the view
                    // scrolls instead; each step shifts xyOS by k, and a full 24-pixel cell shifts
                    // cellOS by one, clamped at the map edge.
                    if (ios[cn] == 0 && spXY[pos[cn] + 3] - k < mc.mapWH[5] >> 1) {
                        mc.xyOS[1] += k;
                        // Every scrolling step may start a random battle once eventKey passes 1.
                        if (eventKey > 1) {
                            gotoBattle();
                        }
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
                    // Blocked: the walk command is dropped, so the sprite stops until new input.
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
                // Left and right test a single point at the leading edge, half the sprite's width
                // from its centre and 1 pixel above its base.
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

    /**
     * Only Bot -1 sprites wander: when visible and ready they pick left or right (3 or 4);
     * getRnd(1) is always 0, so the chosen direction stands.
     */
    public void AI(byte cn, byte aiID) {
        switch (Bot[bos[cn] + 0]) {
            case -1:
                if (spShow[cn] > 0 && aiID == 1) {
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
        // Only the hero tests contact: its box (spXY[0..1] with spRect[3..4]) against each other
        // sprite's box grown by 2 pixels on every side. The last touching sprite in index order
        // sets talkNPC and getItem.
        talkNPC_Test = 0;
        if (spInfo[ios[cn] + 0] == tPlayer) {                                  //cn:0;主人公:1
            for (byte i = 1; i < plyNum; i++) {
                boolean tEvent = tRect(spXY[0], spXY[1], spRect[3], spRect[4],
                        spXY[pos[i] + 0] - 2, spXY[pos[i] + 1] - 2, spRect[ros[i] + 3] + 4, spRect[ros[i] + 4] + 4);
                if (tEvent) {
                    talkNPC = (byte) (spInfo[ios[i] + 0] - 2);
                    msg("npc:" + talkNPC);
                    // A type 5 sprite facing 2 has already been picked up and no longer counts.
                    if (spInfo[ios[i] + 0] == 5 && spInfo[ios[i] + 1] ==2) {    //仙石
                        talkNPC = -1;
                    }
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
        // Uses the status from bSPStatus: commands 0-4 turn (status 1) or turn and walk (status
        // 2); 5 and 6-9 fire only from standing with no projectile in flight; 33 plays action 8 or
        // 10 and sets the overhead effect. Every command except walking is consumed.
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
            // Command 5 fires the type's own projectile (BiSha); commands 6-9 fire projectiles
            // 5-8.
            if (actID == 1 && spRect[ros[cn] + 14] <= 0) {
                spInfo[ios[cn] + 3] = 6;
                spRect[ros[cn] + 10] = BiSha[spInfo[ios[cn] + 0]];
            }
            spCmd[cn] = 0;
        } else if (spCmd[cn] == 33) {
            // Command 33: action 8 while spInfo[6] is positive, otherwise action 10 with [6] and
            // [2] cleared and facing up; the overhead effect is 1 for type 1 and 15 for types 2-4.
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
        // Frame = actData[6 * type + action] + facing - 1, so each action has four consecutive
        // facing frames. Type 1, action 2 with actData[8] = 20 and facing 3 gives frame 22, copied
        // from imgData[110..114]. The frame is cached in spInfo[8], so the copy runs only on
        // change; a negative frame hides the body.
        byte n = (byte) (actData[6 * spInfo[ios[cn] + 0] + spInfo[ios[cn] + 3]] + spInfo[ios[cn] + 1] - 1);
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
            // A pending projectile starts only when none is in flight: its size is swapped for
            // left and right facing, its box placed above, below or beside the sprite by facing
            // (projectile 7 centred on the body), and the request cleared.
            if (spRect[ros[cn] + 10] > 0) {
                int idx = spRect[ros[cn] + 10] * 5;
                spRect[ros[cn] + 16] = spInfo[ios[cn] + 1];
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
                spRect[ros[cn] + 10] = -1;
            } else {
                spRect[ros[cn] + 11] = 0;
                spRect[ros[cn] + 12] = 0;
                spRect[ros[cn] + 15] = -1;
            }
        } else {
            // In flight: one frame of lifetime used, then a move by its speed in its direction;
            // speed 17 picks a new random direction every frame. Vertical moves end it where
            // isBlock gives less than -1.
            spRect[ros[cn] + 14]--;
            if (spRect[ros[cn] + 13] > 0) {
                if (spRect[ros[cn] + 13] == 17) {
                    spRect[ros[cn] + 16] = (byte) (getRnd(4) + 1);
                }
                switch (spRect[ros[cn] + 16]) {
                    case 1:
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
        // Effect chain: 6 bytes per frame in effData, the sixth naming the next frame; the effect
        // is centred on the projectile box.
        if (spRect[ros[cn] + 15] > 0) {
            int idx = spRect[ros[cn] + 15] * 6;
            for (byte k = 0; k < 5; k++) {
                spRect[ros[cn] + 17 + k] = effData[idx + k];
            }
            spRect[ros[cn] + 15] = effData[idx + 5];
            spXY[pos[cn] + 8] = (short) (spXY[pos[cn] + 12] + (spRect[ros[cn] + 11] - spRect[ros[cn] + 20] >> 1));
            spXY[pos[cn] + 9] = (short) (spXY[pos[cn] + 13] + (spRect[ros[cn] + 12] - spRect[ros[cn] + 21] >> 1));
        } else {
            spRect[ros[cn] + 17] = -1;
        }
    }

    public void chgCmd(byte idx, boolean dir, byte cmd) {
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
        // mapX/mapY are the world coordinates of the view's top-left (24 pixels per cell minus the
        // pixel offset), gap_x/gap_y its size. With cellOS[0] 3 and xyOS[0] 10, mapX is 62, and a
        // 24-wide sprite at x 100 lands at screen x 100 - 62 - 12 = 26.
        int mapX = 24 * mc.cellOS[0] - mc.xyOS[0], mapY = 24 * mc.cellOS[1] - mc.xyOS[1], gap_x = mc.xyOS[2] - mc.xyOS[0], gap_y = mc.xyOS[3] - mc.xyOS[1];

        for (byte i = 0; i < plyNum; i++) {
            if (spInfo[ios[i] + 0] >= 0) {
                // Visible only when the sprite's box overlaps the view; removed sprites are always
                // hidden.
                if (tRect(mapX, mapY, gap_x, gap_y, spXY[pos[i] + 0] - (spRect[ros[i] + 3] >> 1), spXY[pos[i] + 1] - spRect[ros[i] + 4], spRect[ros[i] + 3], spRect[ros[i] + 4])) {
                    spShow[i] = 1;
                    spXY[pos[i] + 2] = (short) (spXY[pos[i] + 0] - mapX - (spRect[ros[i] + 3] >> 1));
                    spXY[pos[i] + 3] = (short) (spXY[pos[i] + 1] - mapY - spRect[ros[i] + 4]);
                } else {
                    spShow[i] = -1;
                }
            } else {
                spShow[i] = -1;
            }

            // Overhead effects advance one frame per call along effData's chain.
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
            // Effects of projectiles moving up (direction 1) are drawn behind the sprite, others
            // in front.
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
        // Source offsets are masked to 0-255 like drawEffect's.
        g.drawImage(theImg[spRect[ros[id] + 0]], spXY[pos[id] + 2] - (spRect[ros[id] + 1] & 0xFF), spXY[pos[id] + 3] - (spRect[ros[id] + 2] & 0xFF), Graphics.TOP | Graphics.LEFT);
    }

    public void SPDoing(byte id) {
        if (spInfo[ios[id] + 0] < 0) {
            spShow[id] = -1;
            return;
        }

        // Order: status, contact, AI (skipped during command 33), new command, frame data, next
        // action; removed sprites are only hidden.
        byte temp = bSPStatus(id, ios[id]);//检测动作（待机？死亡？）
        AttackTest(id, temp);//检测攻击
        if (spCmd[id] != 33) {
            AI(id, temp);//检测智能
        }
        getNewAct(id, temp);//待机生成新的
        getImgData(id);//生成绘图所需数据，以及轨迹
        gNextAct(id);//下一步动作有效化
    }

    public void State_Init() {
        // Window layout computed once: [0]-[4] right menu, [5]-[8] main panel, [9]-[12] bag list,
        // [13]-[16] item action box.
        if (stateWinXY == null) {
            stateWinXY = new short[H.STAWIN_XY_LEN];

            stateWinXY[3] = 48;
            stateWinXY[4] = 96;
            stateWinXY[0] = (short) (iWidth - stateWinXY[3] - 3);
            stateWinXY[1] = 3;

            stateWinXY[7] = 144;
            stateWinXY[8] = 192;
            stateWinXY[5] = 0;
            stateWinXY[6] = 3;

            stateWinXY[11] = 120;
            stateWinXY[12] = 120;
            stateWinXY[9] = (short) (stateWinXY[5] - 3);
            stateWinXY[10] = (short) (iHeight - stateWinXY[12] - 6);

            stateWinXY[15] = 48;
            stateWinXY[16] = 72;
            stateWinXY[13] = (short) (stateWinXY[9] + stateWinXY[11] - stateWinXY[15]);
            stateWinXY[14] = (short) (stateWinXY[1] + stateWinXY[4] + 3);
        }

        if (stateTxtXY == null) {
            stateTxtXY = new short[H.STATXT_XY_LEN];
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
            // While init runs, gameSta[2] still holds the state that came before the one being
            // left, so the check above reads that value.
            stateDisID = 0;
            stateRealID = 0;
            itemSY = stateTxtXY[5];
            itemY = 0;
        }
    }

    public void State_Doing() {
        // The tens of stateDisID pick the row range: 22 gives section 2, row 2, range 20-25.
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

        fillScreen(g, 0);

        // Drawn over the map; row 3 (back) skips the main panel.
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
        // Highlight bar for the selected row of the menu, the bag list or the action box.
        g.setColor(0xEEEE);
        //选中栏加亮
        switch (idt) {
            case 0:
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
                // Experience needed is read from nextExp at the current level.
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
                // Skill lists; the second member's appear only after eventKey passes 1.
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
                // Default panel: five equipment slots, each name drawn when the slot holds an
                // item.
                for (byte i = 0; i < 5; i++) {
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
            g.setClip(stateWinXY[9], stateWinXY[10], stateWinXY[11], stateWinXY[12] - 8);
            // Bag entries 1-8, shifted by itemSY when scrolled; the clip hides rows outside the
            // window.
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
                // In the bag list, moving up from the top row scrolls the list down 16 pixels
                // while earlier items remain.
                if (idt == 2) {//道具列表
                    if (stateDisID > stateID_Min) {
                        stateDisID--;
                        stateRealID--;
                    } else {
                        stateDisID = stateID_Min;//ID重置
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
                    // Down stops at the last item (item[0] - 1) and past the bottom row scrolls
                    // the list up 16 pixels.
                    if (stateDisID < stateID_Max && stateRealID < item[0] - 1) {
                        stateDisID++;
                        stateRealID++;
                    } else {//超过了
                        if (stateRealID > item[0] - 1) {
                            stateDisID = (byte) (item[0] - 1 + 20);
                            stateRealID = (byte) (item[0] - 1);
                        } else {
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
                // Confirm: row 1 opens the bag (warning when empty), row 3 returns to play, a bag
                // row opens the action box, 30 uses, 31 discards and 32 cancels; those three
                // return to the top of the bag.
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
                    useItem((byte) (stateRealID + 1));
                    stateDisID = 20;//回道具
                    stateRealID = 0;
                    itemSY = stateTxtXY[5];
                } else if (stateDisID == 31) {//道具排序
                    stateDisID = 20;//回道具
                    itemSY = stateTxtXY[5];
                    // ItemSort removes the entry, which is how discarding works here.
                    ItemSort((byte) (stateRealID + 1));
                    stateRealID = 0;
                }
                break;
            case 4:
                // Right leaves the bag list for the top row.
                if (stateDisID >= 20 && stateDisID < 30) {
                    stateDisID = 0;
                }
                break;
            case 6:
                // Key 1 (value 6) shows the description at 32 + item id.
                if (stateDisID >= 20 && stateDisID < 30) {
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
        KPvalue = -1;
    }

    public void Shop_Init() {
        // Layout computed once; the list top shopXY[12] moves as the list scrolls.
        if (shopXY == null) {
            shopXY = new short[H.SHOP_XY_LEN];
            //商店主窗口位置大小信息
            shopXY[0] = 5;
            shopXY[1] = 5;
            shopXY[2] = (short) (iWidth - 10);
            shopXY[3] = (short) (iHeight - 10);
            shopXY[4] = (short) (shopXY[0] + 16);
            shopXY[5] = (short) (shopXY[1] + shopXY[3] - 52);
            shopXY[6] = (short) (shopXY[0] + shopXY[2] - H.WORD_W * 4);
            shopXY[7] = shopXY[5];
            shopXY[8] = (short) (shopXY[0] + 12);
            shopXY[9] = (short) (shopXY[1] + 8);
            shopXY[10] = (short) (shopXY[0] + shopXY[2] - H.WORD_W * 4);
            shopXY[11] = shopXY[10];
            shopXY[12] = (short) (shopXY[1] + 8);

            shopID = 0;
            shopDisID = 0;
        }

        if (gameSta[2] != 53) {
            shopID = 0;
            shopDisID = 0;

            shopXY[12] = shopXY[9];//商店列表顶部Y
        }
    }

	public void Shop_Doing() {
		// A cursor outside 0-16 returns to the top of the list.
		if (shopID < 0) {
			shopID = 0;
			shopDisID = 0;
			shopXY[12] = (short) (shopXY[1] + 8);
		} else if (shopID > 16)
		{
			shopID = 0;
			shopDisID = 0;
			shopXY[12] = (short) (shopXY[1] + 8);
		}

		// Rows 0-6 are visible: moving past row 6 keeps the cursor there and scrolls the list up
		// one row of WORD_H + 2 pixels, and moving above row 0 scrolls it back down. Values 20 and
		// 21 (yes/no) skip this.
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
		// Arrow at the visible row, plus a second arrow under yes or no while confirming.
		g.drawImage(theImg[3], shopXY[8] - 7, shopXY[9] + shopDisID * (H.WORD_H + 2) + 3, Graphics.TOP | Graphics.LEFT);

		if (shopDisID >= 20) {
			g.drawImage(theImg[3], shopXY[6] + (shopDisID - 20) * H.WORD_W * 2 - 7, shopXY[7] + 3, Graphics.TOP | Graphics.LEFT);
		}

		g.setColor(0xFFFFFF);
		g.drawString(theTxt[0].str[23], shopXY[4], shopXY[5], Graphics.TOP | Graphics.LEFT);
		g.drawString("是", shopXY[6], shopXY[7], Graphics.TOP | Graphics.LEFT);
		g.drawString("否", shopXY[6] + H.WORD_W * 2, shopXY[7], Graphics.TOP | Graphics.LEFT);
		g.drawString("G:  " + money, shopXY[6], shopXY[7] + H.WORD_H + 2, Graphics.TOP | Graphics.LEFT);

		// All 17 rows are drawn and the clip hides those scrolled out; prices are itemList[8 * id
		// + 2].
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
				// During confirmation every direction toggles between yes and no; otherwise it
				// moves the cursor.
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
						// Buying needs enough gold; addItem adds the item or warns that the bag is
						// full. Either way the list returns to the top.
						if (money >= itemList[8 * shopList[shopID] + 2]) {
							// The price is taken only while the bag has room, before addItem fills it.
							if (item[0] < 8) {
								money = money - itemList[8 * shopList[shopID] + 2];
							}
							addItem(shopList[shopID]);
						}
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
				warningTxt = theTxt[3].str[32 + shopList[shopID]];
				gameSta[0] = 53;
				break;
			case 22:
				// Leaving moves the hero one 24-pixel cell down and stops his walk command.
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
		// Inn text is file 37, kept in NPC slot 4.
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
		txtXY[0] = (short) (uiXY[19] + uiXY[21] - txtXY[2]);
		txtXY[1] = uiXY[24];

		ReadyDialog((byte) 6, (byte) 2);
	}

	public void Inn_Doing() {
		tick();
		// Step 0 shows the greeting until fire or 21 turns the page, step 1 saves on a further
		// fire or 21, step 2 shows the confirmation; 22 leaves from any step.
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
				// Saving stores stats, items and progress; the level position is not part of the
				// save.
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
		if (step <= 1)
		{
			PaintDialog(g, true, 0, 0xFFFFFF);
		} else if (step == 2)
		{
			drawOK(g, "保存完毕", (short) (iWidth - 128), (short) (iHeight - 54));
		}
	}

	public void Event_Init() {
		// Frees title, story and battle images to make room and makes sure the map images are
		// loaded; the event row starts at 11 * eventKey.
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

		short j = (short) (11 * eventKey);

		sec = -3;
		// A dialog is prepared only when the event names a text.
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

		// Gives up to two items; with a full bag of 8, the item replaces whatever sits in slot 6
		// or 7.
		if (eventData[j + 5] >= 0) {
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
		// Paging works as in Talk_Doing. Value 22 (end of text or the key) runs the outcome: a
		// fight, a chapter title, a move to another stage and cell, or back to play; eventKey
		// advances in every case, so each event runs once.
		short i = (short) (11 * eventKey);
		tick();
		if (sec > 20)
		{
			sec = 0;
			pageDialog();
		}

		if (KPvalue == 22) {
			msg("!");
			if (eventData[i + 7] >= 0)
			{
				msg("?");
				for (byte j = 0; j < 3; j++) {
					msg("ENEMYID" + j + ":" + eventData[i + 7 + j]);
					enemyListTemp[j] = (byte) eventData[i + 7 + j];
				}
				// State 41 becomes gameSta[2] when 54 is entered, so the wipe leads on to the
				// command screen and escape is refused.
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

			eventKey++;
		} else {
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
			warningUI = new byte[H.WARNING_UI_LEN];
			warningUI[2] = 120;
			warningUI[3] = 50;
			// The shift binds looser than the minus, so this centres the 120-wide box: a 240-pixel
			// screen gives (240 - 120) >> 1 = 60. The result must fit in a byte, which holds for
			// screens up to 375 x 305; the game's is 176 x 220.
			warningUI[0] = (byte) (iWidth - warningUI[2] >> 1);
			warningUI[1] = (byte) (iHeight - warningUI[3] >> 1);
		}
	}

	/**
	 * Fire or 21 returns to gameSta[2], which init set to the state that raised the warning.
	 */
	public void warning_KP() {
		if (KPvalue == 5 || KPvalue == 21) {
			gStaChange(gameSta[2]);
		}
	}

	public void warning_Paint(Graphics g) {
		drawWin(g, warningUI[0], warningUI[1], warningUI[2], warningUI[3], 0xff0000);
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
		// Columns and rows of 24-pixel cells; theImg[22] holds 3 x 3 pieces, and each draw shifts
		// the image by 0, 24 or 48 pixels so the clip shows the right piece.
		i3[4] = iWi / i3[2];
		i3[5] = iHe / i3[3];
		i3[6] = iWi;
		i3[7] = iHe;

		// Top and bottom edges use the middle column's top and bottom pieces. A width of 120 gives
		// 5 cells and edge tiles at 24-96; the right corner then covers the tile at 96.
		for (byte f = 0; f < i3[4] - 1; f++)
		{
			g.setClip(i3[0] + i3[2] * (f + 1), i3[1], i3[2], i3[3]);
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
		// Statuses and enemy slots start fresh each battle.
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
			// fightEnemyNum counts only the filled ones. No drop fade is left from the last fight.
			fightEnemyData[j + 0] = enemyListTemp[i];
			isDrop[i] = false;
			if (enemyListTemp[i] >= 0) {
				// 9 shorts per enemy type: [1] HP, [4] attack; [0] is the image frame, [2]/[3] the
				// experience and gold read by the report, [5]-[8] the actions fightAI picks from.
				short h = (short) (9 * ((int) enemyListTemp[i]));
				fightEnemyData[j + 2] = enemyData[h + 4];
				fightEnemyData[j + 3] = fightEnemyData[j + 4] = enemyData[h + 1];
				fightEnemyData[j + 1] = -1;
				fightEnemyData[j + 5] = -1;
				fightEnemyNum++;
			}
		}

		if (fightACTList == null)
		{
			fightACTList = new byte[H.ACT_LIST_LEN];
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
			fAnimiDataTemp = new short[H.A_LIST_P_LEN];
		}

		if (fAnimiDataTemp_M == null)
		{
			fAnimiDataTemp_M = new short[H.A_LIST_P_LEN];
		}

		if (fItemTemp == null) {
			fItemTemp = new byte[2];
		}

		if (pStaKeep == null)
		{
			pStaKeep = new byte[2];
		}

		// Battle panel layout computed once from images 23-28.
		if (fUI == null) {
			fUI = new short[H.F_UI_LEN];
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
		if (enemyXY == null)
		{
			enemyXY = new short[H.ENEMY_XY_LEN];
			enemyXY[0] = 10;
			// Enemies stand at x 10 with y spread over the battlefield height: with fUI[2] 180, y
			// is 48, 96 and 144.
			enemyXY[1] = (short) ((fUI[2] / 3) - 12);
			enemyXY[2] = (short) (((fUI[2] / 3) * 2) - 24);
			enemyXY[3] = (short) (fUI[2] - 36);
		}

		// Members get 40 x 40 boxes at fUI[5] with fUI[3]/[4], enemies 60 x 60 boxes at enemyXY.
		if (fightRec == null)
		{
			fightRec = new short[H.FIGHTREC_LEN];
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

		// Coming from the map or an event the wipe covers the screen (modes 0/1) before the
		// command screen; otherwise, after a report or an escape, it uncovers it (modes 2/3) on
		// the way back to play.
		if (gameSta[2] == 34 || gameSta[2] == 41)
		{
			coverType = (byte) getRnd(2);
		} else {
			coverType = (byte) (getRnd(2) + 2);
		}

	}

	public void fightReady_Doing() {
		tick();
		// After 20 frames the next state depends on where the battle came from; a KPvalue of -1
		// holds the change back.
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
			if (gameSta[2] != 34)
			{
				Play_Paint(g);
			}
			// The wipe is drawn over the map except when arriving from play.
			drawCover(g, 0, coverType, (short) 15);
		}
	}

	public void FigCom_Init() {
		SleepTime = 100;
		// Runs at the start of each command round; choices reset unless gameSta[2] is 53.
		if (gameSta[2] != 53) {
			fSelMax = 4;
			fightSta = 0;// 默认选指令
			fSelID = 0;
			playerData[18] = playerData[6] = -1;
		}
		deadnum = 0;
		attackDMG = 0;
		sec = 0;
		// Counts empty or dead slots; with three it sets step 0 and requests state 56.
		for (byte i = 0; i < 3; i++) {
			if (fightEnemyData[6 * i + 0] < 0)
				deadnum++;
		}
		if (deadnum >= 3) {
			step = 0;
			gStaChange((short) 56);
		}

		// Both members dead: requests defeat (36).
		if (playerData[8] == 4 && playerData[20] == 4) {
			gStaChange((short) 36);
			return;
		}

		// 处理保持几个回合的状态
		if (playerData[8] > 0 && playerData[8] < 4) {
			// Timed statuses: status 1 costs 20 HP each round, and when pStaKeep runs out the
			// status clears.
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
		// HP at or below 0 becomes status 4 with no action.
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
		// Members who are dead or in status 2 are skipped: member 1 by starting at ContrlP 1,
		// member 2 by ending at ContrlPMAX 1.
		if (gameSta[2] != 53) {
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
			fCommBotton = new byte[H.F_MAX_COM];
			fCommBotton[0] = 28;
			fCommBotton[1] = 29;
			fCommBotton[2] = 30;
			fCommBotton[3] = 31;
		}
		// Item and skill lists start at the panel top.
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
			// Once both members have chosen (ContrlP reached ContrlPMAX), resolution starts in
			// state 49.
			gameSta[2] = gameSta[1];
			gameSta[0] = 49;
		}
		tick();

		// Entry count of the current list: 4 commands, the member's skills, the bag, the enemy
		// slots or the 2 members.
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
		// The buttons rotate so the selected command is drawn in the first position.
		if (fightSta == 0) {
			// 指令移位 >>>>(左指针将指令[0]向后移动)
			switch (fSelID) { // 0 = 攻 // 1=技 // 2=包 // 3=逃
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
			// The target cursor follows the selected enemy slot or member.
			tagX = (short) (enemyXY[0] + 12);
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
		fillScreen(g, 0);
		// Background per stage is theImg[10 + stage].
		g.drawImage(theImg[11 + stage - 1], 0, fUI[0], 20// LT正上
		);

		// 先处理后图
		short pOri = 0;
		// Frames from fightImgList at offsets in steps of 5: member 1 uses 50 when dead, 5 every
		// fourth frame while choosing, 595 otherwise.
		if (playerData[8] == 4) // 死了
		{
			pOri = 50;
		} else {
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
			// Status icon above the member, switching between two frames every third frame.
			short nnn = 145;
			switch (playerData[8]) {
			case 1:// 燃烧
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

				// enemyData[type * 9] gives the enemy's frame in fightImgList.
				short enemyFrame = (short) (5 * enemyData[fightEnemyData[i * 6 + 0] * 9 + 0]);
				g.setClip(enemyXY[0], enemyXY[1 + i], fightImgList[enemyFrame + 3], fightImgList[enemyFrame + 4]);
				g.drawImage(theImg[fightImgList[enemyFrame + 0]], enemyXY[0] - fightImgList[enemyFrame + 1],
						enemyXY[1 + i] - fightImgList[enemyFrame + 2], 20// LT正上
				);
			}
		}

		// 面板
		if (fightSta != 6 && fightSta != 2 && fightSta != 1) {

			// Normal panel: HP and MP bars scaled to 69 pixels, numbers, portraits and the four
			// buttons.
			g.setClip(0, 0, iWidth, iHeight);
			g.setColor(0x333366);
			g.fillRect(0, fUI[2], iWidth, theImg[23].getHeight());
			g.drawImage(theImg[23], 0, fUI[2], 20);

			int pp = 0;
			// HP 绿色
			g.setColor(0x00FF00);
			// Bar width scales to 69 px. For example, 50 of 120 HP gives 69*50/120 = 28 px.
			pp = (short) (69 * playerData[0] / playerData[1]);// 角色1血
			g.fillRect(fUI[6] + 28, fUI[7] + 3, pp, 10);

			pp = (short) (69 * playerData[12] / playerData[13]);// 角色2血
			g.fillRect(fUI[6] + 28, fUI[8] + 3, pp, 10);

			g.setColor(0xFFFFFF);
			// 文字说明
			g.drawString("" + playerData[0] + "/" + playerData[1], fUI[6] + 40, fUI[7] + 1 - 2, 20);
			g.drawString("" + playerData[12] + "/" + playerData[13], fUI[6] + 40, fUI[8] + 1 - 2, 20);

			// MP 蓝色
			g.setColor(0x0000FF);
			pp = (short) (69 * playerData[2] / playerData[3]);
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
					// Bag in two columns of four: entries 1-4 left, 5-8 right.
					if (ii <= 4) {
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
			// Skills listed like the bag, from skillP or skillD depending on who is choosing.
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
		// Cursor beside the member who is choosing.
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
		case 3:
			// Up/left and down/right wrap within the current list.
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
					// Attack uses skill 9 for member 1 and skill 15 for member 2, then asks for an
					// enemy.
					fSelID = 0;
					fSelMax = 3;
					fightSta = 4;// 切换到选择敌人状态
					if (ContrlP == 0)
						playerData[6] = 9;
					else
						playerData[18] = 15;
					break;
				case 1:// 技能
					// Skills need at least one learned and no silence (status 3).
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
						} else if (playerData[12 * ContrlP + 8] == 3) {
							warningTxt = "沉默状态";
							gameSta[0] = 53;
						} else
							fightSta = 1;// 切换到选择技能状态
					}
					break;
				case 2:// 道具
					itemSY = (short) (fUI[2] + 2);
					fSelID = 0;
					// Items need a non-empty bag, and only member 1 may use them.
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
					// Escape is refused in event battles; otherwise HP and MP are refilled and the
					// wipe leads back to the map.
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
					// A skill is accepted only if the member's MP covers its cost in skillList.
					if (playerData[2] >= skillList[7 * skillP[fSelID + 1] + 0])
						playerData[6] = skillP[fSelID + 1];// 指令记录
					else {
						warningTxt = "法力不足";
						gStaChange((short) 53);
					}
				} else {
					if (playerData[14] >= skillList[7 * skillD[fSelID + 1] + 0])
						playerData[18] = skillD[fSelID + 1];// 指令记录
					else {
						warningTxt = "法力不足";
						gStaChange((short) 53);
					}
				}
				if (gameSta[0] != 53)
					fightSta = 4;// 切换到选择敌人状态
				break;
			case 2:// 道具
				// useItem records the item and moves on to choosing a member.
				useItem((byte) (fSelID + 1));
				fSelID = 0;
				break;
			case 4:// 选择敌方
				if (ContrlP < ContrlPMAX)
				{
					// A dead slot cannot be targeted; a valid target is stored in playerData[7] or
					// [19] and control passes to the next member.
					if (fightEnemyData[fSelID * 6 + 0] >= 0) {
						// 单体
						if (ContrlP < 2) {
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
			// with member 1, or with member 2 if member 1 is dead or in status 2.
			if (fightSta != 0) {
				fightSta = 0;
			} else {
				// 重新选择操控者
				if (playerData[8] != 4 && playerData[8] != 2)// 死亡或状态2
					ContrlP = 0;
				else
					ContrlP = 1;
			}
			break;
		}
	}

  /**
   * Enemy actions are chosen now. Skills 14 and 19 form a joint attack only together: 14 alone
   * falls back to 9 for member 1, 19 alone to 15 for member 2.
   */
  public void Fight_Init(){
    fightStep = 0;
    sec = 0;
    animiFrame = 0;
    animiWait = 10;
    fightAI();
    //SP
    if(playerData[6] == 14){
      if(playerData[18] != 19){
        playerData[6] = 9;
      }
    }else{
      //Not SP
      if(playerData[18] == 19){
        playerData[18] = 15;
      }
    }
    // In event 3 against enemy 12, member 2 is forced to action 18.
    if(eventKey == 3){
      if(enemyListTemp[0] == 12){
        playerData[18] = 18;
      }
    }
    // Actions in actor order, then each actor's first animation frame and flash type from
    // skillList.
    fightACTList[0] = (byte)playerData[6];//P ACT
    fightACTList[1] = (byte)playerData[18];//P2 ACT
    for(byte z=0;z<3;z++){//eACT
      if(fightEnemyData[6*z + 0] >= 0){
        fightACTList[2+z] = (byte)fightEnemyData[6*z + 1];
      }
      else{fightACTList[2+z] = -1;}
    }
    
    //init recAnimi
    for(byte z=0;z<fAnimiFrameTemp.length;z++){
      if(fightACTList[z] >= 0){
        fAnimiFrameTemp[z] = skillList[7*fightACTList[z] + 4];
      }else{fAnimiFrameTemp[z] = -1;}
    }
    
    //color Array
    for(byte z=0;z<fightFlashList.length;z++){
      msg("FLASH"+z+":"+fightFlashList[z]);
      if(fightACTList[z] >= 0){
        fightFlashList[z] = (byte)skillList[7*fightACTList[z] + 3];
      }
      else{fightFlashList[z] = 0;}
    }
  }

  /**
   * One frame of resolution for actor fightStep: play its animation frames, then count animiWait
   * from 10 to 0, computing damage on the first countdown frame and applying it at 0, then move to
   * the next actor. At fightStep 5 the round ends in state 50.
   */
  public void Fight_Doing(){
    msg("FStep:"+fightStep);
    if(playerData[0] <= 0){
      playerData[0] = 0;
      playerData[8] = 4;
      playerData[6] = -1;
      fAnimiFrameTemp[0] = -1;
    } //P killed
    if(playerData[12] <= 0){
      playerData[12] = 0;
      playerData[20] = 4;
      playerData[18] = -1;
      fAnimiFrameTemp[1] = -1;
    }//SP killed
    if(fightStep >= 5){
      gameSta[2] = gameSta[1];
      gameSta[0] = 50;
      return;}//end fight
    if(playerData[8] == 4 && playerData[20] == 4){
      gStaChange((short)36);
      return;
      }//end fight
    
    //Check if DROP Enemy
    for(byte z=0;z<3;z++){
      // An enemy whose HP reached 0 is cleared, starts its fade and loses its action.
      if(fightEnemyData[6*z + 3] <= 0 && fightEnemyData[6*z + 0] >= 0){
        isDrop[z] = true;
        fightEnemyData[6*z + 0] = -1;
        fightEnemyData[6*z + 1] = -1;
        fightACTList[z + 2] = -1;
        fAnimiFrameTemp[z + 2] = -1;
        
      }
    }
    
    //init animi frame
    if(fAnimiFrameTemp[fightStep] >= 0){
      if(fightStep < 2){
        if(playerData[6] == 14 && playerData[18] == 19){
          //SP MODE!!
          short comboStartAddress = (short)(9* (fAnimiFrameTemp[1] + animiFrame));
          for(byte z=0;z<fAnimiDataTemp_M.length;z++){
            fAnimiDataTemp_M[z] = fAnimiListP[comboStartAddress + z];
          }
        }
        // Player frames hold three (frame, x, y) sprites; for single-target skills the first two
        // ride on the attacker's x and the target's y and the third on the target's box.
        short startAddress = (short)(9* (fAnimiFrameTemp[fightStep] + animiFrame));
        for(byte z=0;z<fAnimiDataTemp.length;z++){
          fAnimiDataTemp[z] = fAnimiListP[startAddress + z];
        }
        
        //substract recSta
        if((skillList[7*playerData[fightStep*12 +6] + 6]) == 0){
          fAnimiDataTemp[7] += fightRec[2+playerData[7+fightStep*12 ]];
          fAnimiDataTemp[8] += fightRec[8+playerData[7+fightStep*12 ]];
          fAnimiDataTemp[1] += fightRec[0+fightStep]-20;
          fAnimiDataTemp[2] += fightRec[8+playerData[7+fightStep*12 ]];
          fAnimiDataTemp[4] += fightRec[0+fightStep]-20;
          fAnimiDataTemp[5] += fightRec[8+playerData[7+fightStep*12 ]];
        }//Inmide Atk
        
      }else{
        
        // Enemy frames fill only the third sprite, the first six values being -1, placed relative
        // to the targeted member.
        short startAddress = (short)(3* (fAnimiFrameTemp[fightStep] + animiFrame));
        for(byte z=0;z<fAnimiDataTemp.length;z++){
          if(z < fAnimiDataTemp.length-3){fAnimiDataTemp[z] = -1;}
          else{fAnimiDataTemp[z] = fAnimiListE[startAddress + z - 6];}
          }//input enemy data
          
        //substract recSta
        fAnimiDataTemp[7] += fightRec[0+fightEnemyData[6*(fightStep-2) + 5]];
        fAnimiDataTemp[8] += fightRec[6+fightEnemyData[6*(fightStep-2) + 5]];
        fAnimiDataTemp[1] += fightRec[0 + fightStep]-20;
        fAnimiDataTemp[2] += fightRec[6+fightEnemyData[6*(fightStep-2) + 5]];
        fAnimiDataTemp[4] += fightRec[0 + fightStep]-20;
        fAnimiDataTemp[5] += fightRec[6+fightEnemyData[6*(fightStep-2) + 5]];
        
      }
    }
    
    tick();
    
    
    
    
    // An actor with no action is skipped at once.
    if(fightACTList[fightStep] >= 0){
      /**
       * ACTION
       */
      //Animi While
      if(animiFrame < (byte)skillList[7*fightACTList[fightStep] + 5]-1)
        {animiFrame++;}
      else{
        if( animiWait <= 0 ){
          /**
           * 0.get Dmg
           * 1.reduce AttackerSP
           * 2.attacker +1
           * 3.check SP
           */
          //***********PLAYER READY(TIME FOR DMG)*****************
          if(fightStep == 0 && (playerData[6] == 14 && playerData[18] == 19)){
            //SP HIT!!
            playerData[2] -= 60;
            // Joint attack: member 1 pays 60 MP and the step jumps to member 2, so the damage
            // computed for member 1 lands once under member 2's target and skill.
            fightStep ++;
          }
          // Members: a skill hits the chosen enemy or every living one and costs its MP; an item
          // (action 20) restores HP and MP up to the maximum, cures a matching status and leaves
          // the bag.
          if(fightStep < 2){
            if( playerData[12*fightStep + 6] != 20){
              //ATT
              
              
              if((skillList[7*playerData[fightStep*12 +6]  + 6]) == 0){
                //INSIDE
                fightEnemyData[6*playerData[fightStep*12 +7] + 3] -= attackDMG;
              }//Inmide Atk
              else{
                //OUTSIDE
                for(byte z=0;z<3;z++){
                  if(fightEnemyData[z*6+0] >= 0){fightEnemyData[6*z + 3] -= attackDMG;}
                }
              }//Outmide Atk
              playerData[fightStep*12 +2] -= skillList[7*fightACTList[fightStep] + 0];//reduce costSP
              
              
            }else{
              //ITEM
                short itemPos = (short)(8*item[fItemTemp[fightStep]]);
                msg("HP:"+playerData[12*playerData[12*fightStep + 7]+0]);
                msg("MP:"+playerData[12*playerData[12*fightStep + 7]+2]);
                playerData[12*playerData[12*fightStep + 7]+0] += itemList[itemPos + 3];
                if(playerData[12*playerData[12*fightStep + 7]+0] > playerData[12*playerData[12*fightStep + 7]+1]){
                  playerData[12*playerData[12*fightStep + 7]+0] = playerData[12*playerData[12*fightStep + 7]+1];
                }
                playerData[12*playerData[12*fightStep + 7]+2] += itemList[itemPos + 4];
                if(playerData[12*playerData[12*fightStep + 7]+2] > playerData[12*playerData[12*fightStep + 7]+3]){
                  playerData[12*playerData[12*fightStep + 7]+2] = playerData[12*playerData[12*fightStep + 7]+3];
                }
                if(playerData[12*playerData[12*fightStep + 7]+8] == itemList[itemPos + 5]){playerData[12*playerData[12*fightStep + 7]+8] = 0;}//cure status
                this.ItemSort(fItemTemp[fightStep]);//Sort
            }
            
            
            
          }//end player turn
          else{
            //BACH Settle
            playerData[12*fightEnemyData[6*(fightStep-2) + 5]+0] -= attackDMG;
            //check SP
            if(pStaKeep[fightEnemyData[6*(fightStep-2) + 5]] == 0)
            	{
            	// The target loses the damage and, if no status turns remain, takes the skill's
            	// status for 3 rounds.
            	playerData[12*fightEnemyData[6*(fightStep-2) + 5]+8] = skillList[7*fightACTList[fightStep] + 2];
            	pStaKeep[fightEnemyData[6*(fightStep-2) + 5]] = 3;
            	}
          }
          attackDMG = 0;
          animiFrame = 0;
          fightStep++;
          animiWait = 10;
          
        }
        else{
          computeDamage:
          {
          // The label lets a computed damage (above 0) skip recomputation on later countdown
          // frames.
          animiWait--;
          
          
          if( attackDMG > 0 ){ break computeDamage; }
          
            short startPos = (short)(7*fightACTList[fightStep]);
            
            
            
            if( fightStep < 2 )
            	{
            	
            	
            	// Member damage is attack plus skill power, left at 0 while dead: 15 + 5 gives 20.
            	if( playerData[fightStep*12 + 8] != 4 )
              	{attackDMG = (short)(playerData[fightStep*12 + 4] + skillList[startPos + 1]);
              	
              	
              	}
              // Event 3 against enemy 12: member 2 always hits for 999.
              if( eventKey == 3 )// event Job
              	{
              	if( enemyListTemp[0] == 12 )// event Enemy
              		{
              		if( fightStep == 1 )//second player
              			{
              			attackDMG = 999;
              			}
              		}
              	}
            	}
              else
              	{
            if( fightEnemyData[(fightStep-2)*6 + 0] >= 0 )
            	{
            // Enemy damage is attack plus skill power minus the target's defence, at least 0: 12 +
            // 4 - 6 gives 10.
            attackDMG = (short)((fightEnemyData[(fightStep-2)*6 + 2] + skillList[startPos + 1]) - playerData[fightEnemyData[6*(fightStep-2) + 5]*12 + 5]);
            	}
            if( attackDMG < 0 ){ attackDMG = 0; }
              	}
              
          }
          
        }
      }
    }//end action
    else{
      /**
       * NO ACTION
       */
      fightStep++;
    }
    
  }

  /**
   * Also ends the round when fightStep reached 5 before the logic did.
   */
  public void Fight_Paint(Graphics g){
    if(fightStep >= 5){
      
      gameSta[2] = gameSta[1];
      gameSta[0] = 50;
      return;
      }
      
    /**
     * BG
     */
    this.fillScreen(g ,0);
    //uiBG
    g.drawImage(theImg[11+stage-1],0,fUI[0],20);
    /**
     * P1
     */
    if(fightStep == 0 && animiWait >= 10){
      //Hidden even Player's turn
    }else{
      // A member is hidden during the pause before its own action, and member 2 also during the
      // joint attack.
      int frame;
      if(playerData[8] == 4){frame = 50;}//DIE
      else if(sec%4 == 0){frame = 5;}//BLINK
      else{frame = 595;}
      g.setClip(fUI[5],fUI[3],
        fightImgList[frame+3],fightImgList[frame+4]);
      g.drawImage(
        theImg[fightImgList[frame+0]],
        fUI[5]-fightImgList[frame+1],
        fUI[3]-fightImgList[frame+2],
        20);
    }
    
    /**
     * P2
     */
    //Player Turn
    if(fightStep == 1 && animiWait >= 10){
      //Hidden even Player's turn
    }else if(fightStep == 0 && (playerData[6] == 14 && playerData[18] == 19)){
      //SP hidden even P each turn
    }else{
      int frame;
      if(playerData[20] == 4){frame = 500;}//DIE
      else if(sec%4 == 0){frame = 505;}//BLINK
      else{frame = 495;}
      g.setClip(fUI[5],fUI[4],
        fightImgList[frame+3],fightImgList[frame+4]);
      g.drawImage(
        theImg[fightImgList[frame+0]],
        fUI[5]-fightImgList[frame+1],
        fUI[4]-fightImgList[frame+2],
        20);
    }
    /**
     * ENEMY
     */
    for(byte z=0;z<3;z++){
      if(fightEnemyData[6*z + 0] >= 0){
        short enemyId = fightEnemyData[6*z + 0];
        short startAdd = (short)(5*enemyData[9*enemyId+ 0]);
        g.setClip(enemyXY[0],enemyXY[1+z],
        fightImgList[startAdd +3], fightImgList[startAdd +4]);
        g.drawImage(
        theImg[fightImgList[ startAdd +0]],
        enemyXY[0]-fightImgList[ startAdd +1],
        enemyXY[1+z]-fightImgList[ startAdd +2],
        20);
      }
      else if(animiWait <= 10 && isDrop[z] == true){
        //Drop animi
        byte enemyId = enemyListTemp[z];
        short startAdd = (short)(5*enemyData[9*enemyId+ 0]);
        // Fade: the clip width shrinks with animiWait, so a 60-pixel-wide frame shows 30 pixels at
        // wait 5; at 0 the fade ends.
        g.setClip(enemyXY[0],enemyXY[1+z],(animiWait*fightImgList[startAdd +3])/10,fightImgList[startAdd +4]);
        g.drawImage(
        theImg[fightImgList[ startAdd +0]],
        enemyXY[0]-fightImgList[ startAdd +1],
        enemyXY[1+z]-fightImgList[ startAdd +2],
        20);
        if(animiWait == 0){
          isDrop[z] = false;
        }
      }//drop animi
    }
    /**
     * recAnimi
     */
    if(animiWait >= 10 && animiFrame > 0){
      // Animation plays before the countdown; the joint attack draws both members' frames.
      drawAnimi(g ,fightFlashList[fightStep], fAnimiDataTemp);
      
      //sp animi
      if(playerData[6] == 14 && playerData[18] == 19){
        drawAnimi(g ,fightFlashList[fightStep], fAnimiDataTemp_M);
      }
      
    }//draw animi
    
    /**
     * recDMG
     */
    if(animiWait < 10){
      // Numbers during the countdown: damage near each target, or for an item the HP gain in
      // green, then the MP gain in blue.
      g.setClip(0,0,iWidth,iHeight);
      g.setColor(0xFFAA22);
      String damageText = ""+attackDMG;
      short recStart;
      if(fightStep < 2){
        //player's turn
        if(playerData[12*fightStep +6] != 20){
          //ATK
          if((skillList[7*playerData[fightStep*12 +6]  + 6]) == 0){
            //INSIDE
            recStart = (short)(playerData[fightStep*12 +7] + 2);
            g.drawString(damageText,
            (short)(fightRec[recStart+0]+10),
            (short)(fightRec[recStart+6]-4),
            20);
          }//Inmide Atk
          else{
            //OUTSIDE
            for(byte z=0;z<3;z++){
              if(fightEnemyData[z*6+0] >= 0){
                recStart = (short)(z+2);
                g.drawString(damageText,
                (short)(fightRec[recStart+0]+10),
                (short)(fightRec[recStart+6]-4),
                20);
              }
            }
          }//Outmide Atk
        }else{
          //ITEM
          if(animiWait > 5){
            g.setColor(0x00FF33);
            recStart = (short)(playerData[fightStep*12 +7]);
            short xx = (short)(fightRec[recStart+0]+10);
            short yy = (short)(fightRec[recStart+6]-12);
            damageText = ""+ itemList[item[fItemTemp[fightStep]]*8 + 3  ];
            g.drawString(damageText,xx,yy,20);
          }else{
            g.setColor(0x0033FF);
            recStart = playerData[fightStep*12 +7];
            short xx = (short)(fightRec[recStart+0]+10);
            short yy = (short)(fightRec[recStart+6]-12);
            damageText = ""+ itemList[item[fItemTemp[fightStep]]*8 + 4  ];
            g.drawString(damageText,xx,yy,20);
          }
        }
      }else{
        //Enemy's turn
        if(fightEnemyData[6*(fightStep-2) + 0] >= 0){
          //alive
          recStart = fightEnemyData[6*(fightStep-2) + 5];
          g.drawString(damageText,
          (short)(fightRec[recStart+0]+10),
          (short)(fightRec[recStart+6]-12),
          20);
        }
      }
    }//recDMG
   
   /**
    * UI
    */
   g.setClip(0,0,iWidth,iHeight);
   //BOARD
   g.setColor(0x333366);
   // Same panel as the command screen, without the selection lists.
   g.fillRect(0,  fUI[2], iWidth, theImg[23].getHeight());
   g.drawImage(theImg[23],0,fUI[2],20);
   g.setColor(0x00FF00);
   //HP
   short  barWidth = (short)(69 * playerData[0]/playerData[1]);
   g.fillRect(fUI[6]+28, fUI[7]+3, barWidth, 10);
   barWidth = (short)(69 * playerData[12]/playerData[13]);
   g.fillRect(fUI[6]+28, fUI[8]+3, barWidth, 10);
   
   g.setColor(0xFFFFFF);
   g.drawString(""+playerData[0]+"/"+playerData[1],fUI[6]+40, fUI[7]+1-2,20);
   g.drawString(""+playerData[12]+"/"+playerData[13],fUI[6]+40, fUI[8]+1-2,20);
   
   //SP
   g.setColor(0x0000ff);
   barWidth = (short)(69 * playerData[2]/playerData[3]);
   g.fillRect(fUI[6]+28, fUI[7]+18, barWidth, 10);
   barWidth = (short)(69 * playerData[14]/playerData[15]);
   g.fillRect(fUI[6]+28, fUI[8]+18, barWidth, 10);
   
   g.setColor(0xFFFFFF);
   g.drawString(""+playerData[2]+"/"+playerData[3],fUI[6]+40, fUI[7]+16-2,20);
   g.drawString(""+playerData[14]+"/"+playerData[15],fUI[6]+40, fUI[8]+16-2,20);
   
   //board
   g.drawImage(theImg[25], fUI[6], fUI[7], 20);
   g.drawImage(theImg[26], fUI[6], fUI[8], 20);
   //BOMM
   g.drawImage(theImg[27], fUI[9], fUI[10], 20);
   g.drawImage(theImg[27], fUI[9], fUI[11], 20);
   //2Txt
   g.drawImage(theImg[24], fUI[12], fUI[13], 20);
   
   
   g.setClip(0,0,iWidth,iHeight);
   //buttion
   g.drawImage(theImg[fCommBotton[0]],fUI[14],fUI[15],20);
   g.drawImage(theImg[fCommBotton[1]],fUI[16],fUI[17],20);
   g.drawImage(theImg[fCommBotton[2]],fUI[18],fUI[19],20);
   g.drawImage(theImg[fCommBotton[3]],fUI[20],fUI[21],20);
  }

  public void drawWin(Graphics g ,short x,short y,short w,short h,int co){
    g.setClip(0,0,iWidth,iHeight);
    g.setColor(co);
    // Fill inset 5 pixels, then the frame over the outline.
    g.fillRect(x+5,y+5,w-10,h-10);
    drawFrame(g , x , y , w , h);
  }

  /**
   * Faces sit side by side in theImg[21], each uiXY[25] wide; face i shows by shifting the strip
   * left by i widths under the clip.
   */
  public void drawFace(Graphics g , int i , int x , int y){
    g.setClip(x,y,
    uiXY[25],uiXY[26]);
    g.drawImage(theImg[21],
    x - i * uiXY[25], y,
    20);
  }

  /**
   * CheckEvent
   */
  public void checkEvent(){
    // Events 0-19: a stage event fires when the hero stands on its cell, (y / 24) * columns + x /
    // 24, so (100, 60) on 20 columns is 2 * 20 + 4 = 44; a negative stage fires at once.
    if(eventKey <= 19){
      short startVar = (short)(11*eventKey);
      if(eventData[startVar + 0] >= 0){
        //move
        if( stage == eventData[startVar + 0] ){
          if ( (spXY[1]/24)* M.cellCN + (spXY[0]/24)  ==  eventData[startVar + 1] ){
            gStaChange((short)41);
          }
        }
      }else{
        //static
        gStaChange((short)41);
      }
    }
    else{
      // Past event 19 the game is won.
      gStaChange((short)37);
    }
  }

  public void addItem(int i){
    // The bag holds 8 items after the count in item[0].
    if(item[0] < 8){
      item[0]++;
      item[item[0]] = (byte)i;
    }
    else{
      warningTxt = "道具栏已满";
      gameSta[0] = 53;
    }
  }

  /**
   * weapon UP System
   */
  public void WeaponUp(){
    // Weapons are itemList rows 27 onward. Going from level 2 to 3, equip[0] becomes row 29's id,
    // its attack bonus [7] is added and row 28's removed.
    if(weaponLV < 5 && weaponEXP >= nextWEXP[weaponLV]){
      weaponEXP = 0;
      weaponLV ++;
      equip[0] = (byte) itemList[(27+weaponLV-1)*8 + 0];
      playerData[4] +=  itemList[(27+weaponLV-1)*8 + 7];
      playerData[4] -=  itemList[(27+weaponLV-2)*8 + 7];
      warningTxt = "武器升级！";
      gameSta[0] = 53;
    }
  }

  public void learnSkill(int index,byte mode){
    switch(mode){
      case 0:{
        //P
        if(skillP[0] < 5){
          // The count doubles as the index, so learning follows list order; skillP caps at 5,
          // skillD at 4.
          skillP[0]++;
          skillP[skillP[0]] = skillListP[index];
          warningTxt = "习得 "+ theTxt[5].str[skillListP[index]];
          gameSta[0] = 53;
        }
        break;
      }
      case 1:{
        if(skillD[0] < 4){
          skillD[0]++;
          skillD[skillD[0]] = skillListD[index];
          warningTxt = "习得 "+ theTxt[5].str[skillListD[index]];
          gameSta[0] = 53;
        }
        break;
      }
    }
  }

  // itemList holds 8 values per item: [0] id, [1] kind (0 = consumable, 1..4 = equip slot), [6] defence bonus
  private void useItem(byte slot)
  {
    // The status screen (51) handles equipment only; in battle a consumable becomes action 20 with
    // its bag slot stored, and equipment is refused.
    int base = item[slot] * 8;
    switch (itemList[base + 1])
    {
    case 0: 
      if (gameSta[1] == 51)
      {
        warningTxt = "该物品无法装备";
        gameSta[0] = 53;
      }
      else
      {
        if (ContrlP == 0) {
          playerData[6] = 20;
        } else {
          playerData[18] = 20;
        }
        if (ContrlP == 0) {
          fItemTemp[0] = (byte)(fSelID + 1);
        } else {
          fItemTemp[1] = (byte)(fSelID + 1);
        }
        fightSta = 5;
      }
      break;
    case 1: 
    case 2: 
    case 3: 
    case 4: 
      if (gameSta[1] == 51)
      {
        // Swap: the old piece's defence bonus is removed, the new one's added, and the old piece
        // takes the bag slot; into an empty slot the item simply leaves the bag.
        if (equip[itemList[base + 1]] >= 0)
        {
          // swap the equipped piece with the one from the bag
          playerData[5] -= itemList[equip[itemList[base + 1]] * 8 + 6];
          byte oldEquip = equip[itemList[base + 1]];
          equip[itemList[base + 1]] = (byte) itemList[base];
          playerData[5] += itemList[equip[itemList[base + 1]] * 8 + 6];
          item[slot] = oldEquip;
        }
        else
        {
          equip[itemList[base + 1]] = (byte) itemList[base];
          playerData[5] += itemList[equip[itemList[base + 1]] * 8 + 6];
          ItemSort(slot);
        }
        // full set bonus
        if ((equip[1] == 23) && (equip[2] == 22) && (equip[3] == 24) && (equip[4] == 25))
        {
          // Items 23, 22, 24 and 25 in slots 1-4 add the set bonus once; breaking the set removes
          // it.
          equip_Max = true;
          playerData[4] += 10;
          playerData[5] += 15;
          playerData[1] += 35;
          playerData[3] += 45;
        }
        else if (equip_Max)
        {
          equip_Max = false;
          playerData[4] -= 10;
          playerData[5] -= 15;
          playerData[1] -= 35;
          playerData[3] -= 45;
        }
      }
      else
      {
        warningTxt = "该物品无法使用";
        gameSta[0] = 53;
        fightSta = 0;
      }
      break;
    }
  }

  // removes the entry at slot; item[0] is the item count, entries start at index 1
  public void ItemSort(byte slot)
  {
    // Removes the entry at slot by shifting later ones down: [3, a, b, c] with slot 1 becomes [2,
    // b, c, -1].
    if (item[0] <= 0) {
      return;
    }
    for (byte idx = slot; idx < item[0]; idx++) {
      item[idx] = item[idx + 1];
    }
    item[item[0]] = -1;
    item[0]--;
    // An empty bag on the status screen sends the cursor back to the bag row with a warning.
    if ((item[0] <= 0) && (gameSta[1] == 51))
    {
      stateDisID = 1;
      stateRealID = 0;
      itemSY = stateTxtXY[5];
      itemY = 0;
      warningTxt = "已没有任何东西";
      gameSta[0] = 53;
    }
  }

  public void gotoBattle()
  {
    // The village has no battles.
    if (stage == 0) {
      return;
    }
    battleRag--;
    // The counter falls by one per scroll step; from 30 down a battle starts when a roll below
    // battleRag is 2 or less, 3 in 30 at first and certain at 3, and it resets to 50 after a
    // battle.
    if (battleRag <= 30)
    {
      byte roll = (byte)getRnd(battleRag);
      if (roll <= 2)
      {
        battleRag = 50;
        // Groups are three ids; one group is picked at random.
        byte groupStart = (byte) (getRnd(enemyNum) * 3);
        for (byte k = 0; k < 3; k++) {
          enemyListTemp[k] = enemyList[groupStart + k];
        }
        gameSta[2] = gameSta[1];
        gameSta[0] = 54;
      }
    }
  }

  public void Level_UP(byte who)
  {
    switch (who)
    {
    case 0: 
      // Caps at level 20; experience resets to 0, discarding any surplus.
      if (playerData[9] >= 20) {
        return;
      }
      playerData[9]++;
      playerData[10] = 0;
      playerData[4] += 4;
      playerData[5] += 2;
      playerData[1] += 7;
      playerData[3] += 5;
      warningTxt = "等级提升了！";
      gameSta[0] = 53;
      break;
    case 1: 
      if (playerData[21] >= 20) {
        return;
      }
      playerData[21]++;
      playerData[22] = 0;
      playerData[16] += 6;
      playerData[17] += 3;
      playerData[13] += 10;
      playerData[15] += 3;
      warningTxt = "等级提升了！";
      gameSta[0] = 53;
      break;
    }
  }

  public void drawCover(Graphics g, int color, byte mode, short speed)
  {
    g.setClip(0, 0, iWidth, iHeight);
    g.setColor(color);
    // Grows by speed each paint: modes 0 and 1 fill left or top of coverTrans, 2 and 3 the part
    // right of or below it, 4 and 5 like 0 and 1 through the clip. With speed 15, 12 paints reach
    // 180 and pass the 176-pixel width.
    coverTrans += speed;
    switch (mode)
    {
    case 0: 
      g.fillRect(0, 0, coverTrans, iHeight);
      break;
    case 1: 
      g.fillRect(0, 0, iWidth, coverTrans);
      break;
    case 2: 
      g.setClip(coverTrans, 0, iWidth - speed, iHeight);
      g.fillRect(0, 0, iWidth, iHeight);
      break;
    case 3: 
      g.setClip(0, coverTrans, iWidth, iHeight - coverTrans);
      g.fillRect(0, 0, iWidth, iHeight);
      break;
    case 4: 
      g.setClip(0, 0, coverTrans, iHeight);
      g.fillRect(0, 0, iWidth, iHeight);
      break;
    case 5: 
      g.setClip(0, 0, iWidth, coverTrans);
      g.fillRect(0, 0, iWidth, iHeight);
    }
  }

  // sprites holds three (frame, x, y) triples; each frame indexes 5 values in fightImgList
  public void drawAnimi(Graphics g, byte flashType, short[] sprites)
  {
    // Colour per flash type; the screen flashes on even frames.
    int flashColor = 0;
    switch (flashType)
    {
    case 1: 
      flashColor = 15641258;
      break;
    case 2: 
      flashColor = 11184878;
      break;
    case 3: 
      flashColor = 11202218;
      break;
    case 4: 
      flashColor = 15658666;
      break;
    case 5: 
      flashColor = 15658734;
      break;
    }
    if ((animiFrame % 2 == 0) && (flashType > 0)) {
      fillScreen(g, flashColor);
    }
    if (fAnimiFrameTemp[fightStep] < 0) {
      return;
    }
    // Sprites are drawn second, first, then third.
    if (sprites[3] >= 0)
    {
      short frame = (short)(5 * sprites[3]);
      g.setClip(sprites[4], sprites[5], fightImgList[3 + frame], fightImgList[4 + frame]);
      g.drawImage(theImg[fightImgList[frame]], sprites[4] - fightImgList[1 + frame], sprites[5] - fightImgList[2 + frame], 20);
    }
    if (sprites[0] >= 0)
    {
      short frame = (short)(5 * sprites[0]);
      g.setClip(sprites[1], sprites[2], fightImgList[3 + frame], fightImgList[4 + frame]);
      g.drawImage(theImg[fightImgList[frame]], sprites[1] - fightImgList[1 + frame], sprites[2] - fightImgList[2 + frame], 20);
    }
    if (sprites[6] >= 0)
    {
      short frame = (short)(5 * sprites[6]);
      g.setClip(sprites[7], sprites[8], fightImgList[3 + frame], fightImgList[4 + frame]);
      g.drawImage(theImg[fightImgList[frame]], sprites[7] - fightImgList[1 + frame], sprites[8] - fightImgList[2 + frame], 20);
    }
  }

  // picks a random action and a target player for each living enemy
  public void fightAI()
  {
    for (byte slot = 0; slot < 3; slot++)
    {
      short base = (short)(6 * slot);
      if (fightEnemyData[base] >= 0)
      {
        short enemyBase = (short)(9 * fightEnemyData[base]);
        byte action = (byte)getRnd(4);
        byte target = (byte)getRnd(2);
        fightEnemyData[1 + base] = (byte) enemyData[enemyBase + 5 + action];
        // switch to the other player if the chosen one is in state 4
        if (playerData[12 * target + 8] == 4) {
          if (target == 0) {
            target = 1;
          } else {
            target = 0;
          }
        }
        fightEnemyData[5 + base] = target;
      }
      else
      {
        fightEnemyData[1 + base] = -1;
        fightEnemyData[5 + base] = -1;
      }
    }
  }

  public void BattleReport_Init()
  {
    if (step != 1) {
      return;
    }
    getMoney = 0;
    getEXP = 0;
    for (byte slot = 0; slot < 3; slot++)
    {
      short enemyBase = (short)(9 * enemyListTemp[slot]);
      if (enemyListTemp[slot] >= 0)
      {
        getEXP += enemyData[enemyBase + 2];
        getMoney += enemyData[enemyBase + 3];
        weaponEXP++;
      }
    }
    money += getMoney;
    playerData[10] += getEXP;
    playerData[22] += getEXP;
  }

  public void BattleReport_Doing()
  {
    switch (step)
    {
    case 0: 
      warningTxt = "战斗胜利！";
      gStaChange((short)53);
      step++;
      break;
    case 1: 
      warningTxt = "获得" + getMoney + "G";
      gStaChange((short)53);
      step++;
      break;
    case 2: 
      warningTxt = "获得" + getEXP + "经验";
      gStaChange((short)53);
      step++;
      break;
    case 3: 
      if (playerData[9] < nextExp.length)
      {
        if (playerData[10] >= nextExp[playerData[9]]) {
          Level_UP((byte)0);
        }
      }
      step++;
      break;
    case 4: 
      if (playerData[21] < nextExp.length)
      {
        if (playerData[22] >= nextExp[playerData[21]]) {
          Level_UP((byte)1);
        }
      }
      step++;
      break;
    case 5: 
      WeaponUp();
      step++;
      break;
    case 6: 
      if (weaponLV > skillP[0]) {
        learnSkill(skillP[0], (byte)0);
      }
      step++;
      break;
    case 7: 
      if (playerData[21] >= (skillD[0] + 1) * 5) {
        learnSkill(skillD[0], (byte)1);
      }
      step++;
      break;
    case 8: 
      getMoney = 0;
      getEXP = 0;
      playerData[0] = playerData[1];
      playerData[2] = playerData[3];
      playerData[12] = playerData[13];
      playerData[14] = playerData[15];
      gStaChange((short)54);
    }
  }

  public void gStaChange(short state)
  {
    gameSta[0] = state;
  }

  public void drawOK(Graphics g, String text, short x, short y)
  {
    short winW = 120;
    short winH = 48;
    g.setClip(0, 0, iWidth, iHeight);
    drawWin(g, x, y, winW, winH, 5922722);
    g.setColor(16777215);
    g.setClip(0, 0, iWidth, iHeight);
    g.setFont(MyFont);
    g.drawString(text, x + (winW - MyFont.stringWidth(text) >> 1), y + (winH - MyFont.getHeight() >> 1), 20);
  }

  public void gameInit()
  {
    if (skillP != null) {
      skillP[0] = 0;
    }
    if (skillD != null) {
      skillD[0] = 0;
    }
    if (item != null)
    {
      for (byte k = 0; k < item.length; k++) {
        item[k] = -1;
      }
      item[0] = 0;
    }
    if (equip != null) {
      for (byte k = 0; k < 5; k++) {
        equip[k] = -1;
      }
    }
    if (playerData != null)
    {
      playerData[0] = playerData[1] = 45;
      playerData[2] = playerData[3] = 20;
      playerData[4] = 15;
      playerData[5] = 0;
      playerData[8] = 0;
      playerData[9] = 1;
      playerData[10] = 0;
      playerData[11] = 0;
      playerData[12] = playerData[13] = 60;
      playerData[14] = playerData[15] = 40;
      playerData[16] = 25;
      playerData[17] = 20;
      playerData[20] = 0;
      playerData[21] = 1;
      playerData[22] = 0;
      playerData[23] = 0;
    }
    eventKey = 0;
    weaponLV = 0;
    weaponEXP = 0;
    newCell = 44;
    money = 800;
  }
}
