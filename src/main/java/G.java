import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class G extends Canvas implements Runnable {
	private Base base;
	public static Random rnd;
	public static int sec;
	public static short iWidth;
	public static short iHeight;
	public static short[] uiXY;
	public static boolean isTalk = false;
	// ==========================================================================
	public static short[] gameSta;
	public static boolean canRP;
	// ==========================================================================
	public static byte KPvalue;
	
	public static Image[] theImg; // 图片
	public static W[] theTxt; // 文本
	public static D[] theBin; // 数据
	public static boolean bSnd;
	// 子菜单
	public static byte[] MenuList;
	public static byte MenuID;
	public static byte MenuOK;

	public static R gameRec; // 记录

	public static short SleepTime = 100;

	/**
	 * 20 is Graphics.TOP|LEFT and 17 is TOP|HCENTER, used as drawString anchors.
	 */
	public static final byte scrLT = 20;
	public static final byte scrCT = 17;

	public static final Font MyFont = Font.getFont(Font.FONT_STATIC_TEXT,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);


	public G(Base trDemo) {
		base = trDemo;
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
		theImg = new Image[34];
		theTxt = new W[6];
		theBin = new D[21];
		skillP = new byte[6]; // 基本精灵技能表
		skillD = new byte[5]; // 高级精灵技能表

		playerData = new short[24];
		item = new byte[9];
		equip = new byte[5]; // 装备

		bSnd = false;

		// ==========================================================================
		gameRec = new R("DragoonSaga");// 游戏读档
		sec = 0;
		canRP = true;
		LdID = 0;
		tPlayer=1;
		// -1 means there is no previous state yet.
		gameSta[2] = -1;
	}

	public void LoadingAll() {
	}

	public void Sleep(short mi) {
		try {
			// An interrupt is swallowed, so the sleep can end early.
			Thread.sleep(mi);
		} catch (InterruptedException e) {
		}
	}

	// 进程
	public void run() {
		LoadingAll();
		while (true) {
			// gameSta[0] holds a pending state, gameSta[1] the current one and gameSta[2] the
			// previous one. A positive pending value triggers init(), and init() always sets it
			// back to -1 so it runs only once per switch.
			if (gameSta[0] > 0) {
				// When the pending state differs from the current one, the loop waits an extra
				// tick before initialising, so that tick is two sleeps long.
				if (gameSta[1] != gameSta[0]) {
					Sleep(SleepTime);
				}
				init();
			}
			Sleep(SleepTime);
			doing();
			if (canRP) {
				repaint();
			}
		}
	}

	public byte[] gBBin(byte id, boolean dou) {
		byte[] outB;
		int xlen;
		// Rewinds the reader so every call parses the record from its start, whatever was read
		// before.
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

	public void CleanBin(byte id) {
		if (theBin[id] != null) {
			theBin[id].Close();
			// Nulling the slot makes repeated calls for the same id do nothing.
			theBin[id] = null;
		}
	}

	public static void msg(String m) {
		if (debug) {
			System.out.println(m);
		}
	}


	// 清除
	public void CleanGame() {
		// These bounds (34, 6, 21) must match the array sizes set in the constructor.
		for (byte c = 0; c < 34; c++) {
			if (theImg[c] != null) {
				theImg[c] = null;
			}
		}
		for (byte c = 0; c < 6; c++) {
			if (theTxt[c] != null) {
				theTxt[c].Close();
				theTxt[c] = null;
			}
		}
		for (byte c = 0; c < 21; c++) {
			CleanBin(c);
		}
	}

	public void Over() {
		// Must run before the arrays below are nulled, since it indexes theImg, theTxt and theBin.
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
		// Only state 34 pauses on losing focus. It remembers 34 in gameSta[2] and switches
		// straight to 38 without going through init().
		if (gameSta[1] == 34) {
			gameSta[2] = gameSta[1];
			gameSta[1] = 38;// pause;
		}
	}

	// 初始化
	public void init() {
		if (gameSta[0] == -1) {
			return;
		}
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
			for(int c=16;c<=20;c++){
				theImg[c]=null;
			}
			for(int c=23;c<=31;c++){
				theImg[c]=null;
			}
			if(theImg[1]==null){
				try {
					// A failed load is ignored and leaves the slot null.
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
		// Entering state 50 keeps the previously saved state in gameSta[2] instead of overwriting
		// it with the current one.
		if(gameSta[0] !=50)gameSta[2]=gameSta[1];
		gameSta[1]=gameSta[0];
		// Clearing the pending slot is what stops run() from re-initialising the same state on
		// every tick.
		gameSta[0]=-1;
	}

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
		switch (gameSta[1]) {
		// 初始界面
		case 1:
			SJ();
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
			// Resets the clip before drawing the key hints over the game screen.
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

	public static void FSP(Graphics g, int color) {
		g.setClip(0, 0, iWidth, iHeight);
		g.setColor(color);
		g.fillRect(0, 0, iWidth, iHeight);
	}

	// 按键
	public void keyPressed(int keyCode) {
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

	public void keyReleased(int keyCode) {
		KPvalue = DealKey(keyCode);
		switch (gameSta[1]) {
		case 34:
			Play_KR();// 游戏
			break;
		}
		// Clears the key so logic running after the release does not see a stale value.
		KPvalue = 0;
	}

	// 按键处理
	public byte DealKey(int k) {
			// Soft keys arrive as 6/7 or -6/-7 depending on the handset, so both signs map to
			// 21/22. Digits 0-9, '*' (42) and '#' (35) are checked before game actions, so keypad
			// 2/8/4/6/5 give the same 1-5 codes as the direction keys.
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
			switch(getGameAction(k)){
			case Canvas.UP:return 1;
			case Canvas.RIGHT:return 4;
			case Canvas.DOWN:return 2;
			case Canvas.LEFT:return 3;
			case Canvas.FIRE:return 5;
			}
		
		// 0 means an unmapped key.
		return 0;
	}

	public void SJ() {
		// sec counts ticks and wraps to 0 one tick after reaching 65536.
		if (sec < 65536) {
			sec++;
		} else {
			sec = 0;
		}
	}
	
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
     // A negative index leaves that side's hint empty.
     if(lMsgUI>=0){
     g.drawString(theTxt[0].str[lMsgUI], uiXY[4], uiXY[6], 20);
     }
     if(rMsgUI>=0){
     g.drawString(theTxt[0].str[rMsgUI], uiXY[5], uiXY[6], 20);
     }
   }
   
   public static int getRnd(int max){
	   // Gives 0..max-1. A max of 0 throws ArithmeticException.
	   return Math.abs(rnd.nextInt()%max);
   }
   
  	public static boolean debug=true;
  	public static byte HelpID;
  //显示文本---------------------------------------
  	static byte overline;
  	static byte cent;
  	static boolean txtOv;
  	static short[] txtXY;
  	static short mark;
  	static byte lines;
  	static byte lh;
  	static byte lw;
  	static short[] iDaOS ; // 0=行起始指针，1=行尾指针

  	public void ReadyLines(byte id, byte isCenter) {
  		mark = 0;
  		txtOv = false;
  		overline = (byte) this.theTxt[id].str.length;
  		lh = (byte) (MyFont.getHeight() + 1);
  		// Visible rows = box height / row height, e.g. 60 / (13+1) = 4 rows.
  		lines = (byte) (txtXY[3] / lh);
  		cent = isCenter;
  	}

  	public void PaintLine(Graphics g, byte id, int color) {
  		g.setFont(MyFont);
  		g.setColor(color);
  		int tyy = txtXY[1]+1;
  		for (byte c = 0; c < lines; c++) {
  			if (mark + c < overline) {
  				int tyx =0;
  				// Only the value 5 centres the text, e.g. (176 - 100) >> 1 = 38.
  				if (cent == 5) {
  					tyx = (iWidth - MyFont
  							.stringWidth(this.theTxt[id].str[mark + c])) >> 1;
  				} else {
  					tyx = txtXY[0];
  				}
  				g.drawString(this.theTxt[id].str[mark + c], tyx, tyy, 20);
  			}
  			// y advances even past the last line, so rows stay aligned.
  			tyy += lh;
  		}
  	}

  	public void pageUp() {
  		if (mark > 0) {
  			mark--;
  		}
  		txtOv = false;
  	}

  	public void pageDown() {
  		// Scrolls one line at a time. txtOv turns true only once the last line is already visible.
  		if (mark+lines < overline) {
  			mark++;
  		} else {
  			txtOv = true;
  		}
  	}

  	//对话文本--------------------------------------------------------
  	public void ReadyDialog(byte lineW, byte lineH) {
  		mark = 0;
  		lw = lineW;
  		lh = (byte) (MyFont.getHeight() + 1);
  		lines = lineH;
  		// The array is allocated once and reused by every dialog.
  		if(iDaOS==null){
  			iDaOS = new short[2];
  			}
  		iDaOS[0] = 0;
  		iDaOS[1] = 0;
  	}
  	
  	public void PaintDialog(Graphics g, boolean bCenter, int xx, int color) {
  		g.setFont(MyFont);
  		g.setColor(0x2288FF);
  		g.setClip(uiXY[19], uiXY[20], uiXY[21], uiXY[22]);
  		g.fillRect(uiXY[19], uiXY[20], uiXY[21], uiXY[22]);
  		g.drawImage(theImg[8+25], uiXY[19], uiXY[20], 20);
  		// theTxt[4] is read in pairs: str[mark] is a number as text, str[mark+1] the dialog line.
  		// A non-numeric entry throws NumberFormatException.
  		byte ifa = Byte.parseByte(this.theTxt[4].str[mark]);
  		if(ifa<100){
  			g.setClip(uiXY[23], uiXY[24], uiXY[25], uiXY[26]);
  	  		// Selects a frame from a horizontal strip, e.g. ifa 2 with width 40 shifts the strip
  	  		// 80 pixels left.
  	  		g.drawImage(theImg[21], uiXY[23]-ifa*uiXY[25], uiXY[24], 20);
  		}
  		
  		// Box width is lw times the width of one full-width glyph.
  		int w=lw*MyFont.stringWidth("田");
  		int h=lh * (lines + 1)+1;
  		g.setClip(txtXY[0]-1, txtXY[1],w+2 ,h);
  		g.setColor(color);
  		if((talkNPC>=0 && talkNPC<3)||gameSta[1]==41||gameSta[1]==55){
  			// iDaOS[0] is where the current page starts. iDaOS[1] is advanced by lw per row and
  			// clamped to the text length, so rows are lw-character slices, e.g. lw 10 and length
  			// 25 give 0-10, 10-20, 20-25.
  			iDaOS[1]=iDaOS[0];
  			int tyy = txtXY[1]+1;
  			for (byte c = 0; c < lines; c++) {
  				if(iDaOS[1]+lw <= this.theTxt[4].str[mark+1].length()){
  					iDaOS[1] =(short) (iDaOS[1] + lw);	
  				}
  				else{
  					iDaOS[1] = (short) this.theTxt[4].str[mark+1].length();
  				}
  				// Rows past the end of the text are skipped.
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

  	public void pageDialog() {
  		// Only keys 5 and 2 advance the dialog. The key is consumed so it acts once.
  		if (KPvalue == 5 || KPvalue == 2) {
  			KPvalue = 0;
  			if (iDaOS[0] +lw*lines < this.theTxt[4].str[mark+1].length()) {
  				// Moves forward a full page of lw*lines characters within the same entry.
  				iDaOS[0] += lw* lines;
  			} else {
  				if (mark+2 < this.theTxt[4].str.length) {
  					// Steps over the number/text pair to the next entry.
  					mark += 2;
  					iDaOS[0] = 0;
  				} else {
  					// Reports the end of the dialog with the same code as the right soft key.
  					KPvalue = 22;
  	  			}
  			}
  		}
  	}

   
	
	//==========================
	public static boolean bGRun;

	// 游戏内
	public void YD_Init() {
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

	public static Image imgYD;
	public static Image imgBBX;
	public static Image imgMF;
	public static Image imgMenu;
	
	public static byte step;
	public static byte LdNum;// 读取记忆数量
	public static byte LdOver;
	public static byte LdID;
	public static byte[] LdList;
	public static String LdFile;
	public static short[] mapXY ;//0= selectX 1= FloorY 2=selStart 3=selLength 4=mapX 5=mapY
	public static byte mapMaxNow;
	// 战斗初始化
	public static byte battleRag;
	public static short[] enemyXY; // 0=随机地点，1=炫极
	public static short[] fUI;
	public static short tagX;
	public static short tagY;

	// 游戏状态
	public static short[] enemyData;

	// ==============================
	public static short[] playerData;
	// 等级/HP(当前)/HP(MAX)/经验
	public static byte weaponLV;
	public static short weaponEXP;
	public static short[] nextWEXP = { 1, 50, 100, 170, 250 };
	public static short[] nextExp = { 0, 100, 200, 300, 400, 500, 600, 700,
			800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800,
			1900, 2000 };
	
	// 战斗系统=================================//
	public static byte[] enemyList; // 敌人怪物列表
	public static byte[] enemyListTemp = new byte[3]; // 敌人怪物列表
	public static byte enemyNum; // 敌人数量
	public static byte fightEnemyNum;
	public static short[] fightEnemyData;

	public static byte fightStep;
	public static byte animiFrame;
	public static byte animiWait;
	public static boolean[] isDrop = { false, false, false };

	public static byte[] fightACTList;
	public static short attackDMG;
	public static byte deadnum;
	// 战斗动画
	public static short[] fightImgList; // 0=编号，1=x，2=y
	public static short[] fAnimiListP;
	public static short[] fAnimiListE; // 玩家，怪物的动画
	public static short[] fAnimiFrameTemp;
	public static short[] fAnimiDataTemp;
	public static short[] fAnimiDataTemp_M;
	public static byte[] fightFlashList;
	public static byte ContrlP;
	public static byte ContrlPMAX;
	public static byte fightSta;
	public static byte fSelID;
	public static byte fSelMax;
	public static byte[] fCommBotton;
	public static byte[] pStaKeep;

	public static byte[] fItemTemp;
	public static short getMoney;
	public static short getEXP;
	public static short coverTrans;
	public static byte coverType;
	public static short[] fightRec;

	public static short[] stateWinXY;
	public static short[] stateTxtXY;
	public static byte stateDisID;
	public static byte stateRealID;

	public static byte stateID_Max;
	public static byte stateID_Min;

	public static byte idt;
	public static byte idw;
	public static short itemY;
	public static short itemSY;
	public static byte[] item; // 包含+武器，防具共9个
	public static byte[] equip; // 已装备的武器/防具
	public static boolean equip_Max = false;
	public static int[] itemList;
	public static int money;
	public static byte getItem = 0; // 1=物品，2=武器，3=防具

	public static short[] skillList;
	public static byte[] skillListP = { 10, 11, 12, 13, 14 }; // 普通精灵
	public static byte[] skillListD = { 16, 17, 18, 19 }; // 高等精灵
	public static byte[] skillP; // 玩家拥有的精灵
	public static byte[] skillD; // 使用的高等精灵

	public static short[] shopXY;
	public static byte[] shopList = { 0, 1, 2, 3, 5, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 26 };
	public static byte shopID;
	public static byte shopDisID;

	public static byte stage;
	public static byte sl;

	public M mc ;

	public static byte plyNum;
	public static byte eeyNum;
	public static byte[] Lines; // 0=左起点，1=上起点，2=尾坐标，3=段落长，4=数量，5=start
	public static byte[] Bot;
	public static byte[] time;
	// 0=1/4，1=1/2，2=3/4，3=显示4/4,4=所需时间,5=累计时间,6=G.sec
	public static short newCell;
	public static byte[] miniMap;
	public static byte tPlayer;

	public static byte[] sr;
	public static byte iStgTxt;

	// 对话
	public static byte talkNPC;
	public static byte talkNPC_Test;
	public static byte[] talkTxt;

	static byte[] manData;
	static byte[] imgData;
	static byte[] actData;
	static byte[] effData;
	static byte[] rctData;
	public static byte[] spSort;
	public static byte[] spShow;
	public static byte[] spCmd;
	public static byte[] efShow;
	public static byte[] spInfo;
	public static byte[] spRect;
	public static short[] spXY;
	public static byte[] range;
	public static byte[] BiSha;
	public static byte[] CaoSha;
	public static short[] ios;
	public static short[] pos;
	public static short[] ros;
	public static short[] bos;
	public static short[] SEdata;

	// 事件
	public static byte eventKey;
	public static short[] eventData;

	// 提示窗口
	public static String warningTxt;
	public static byte[] warningUI;

	public static String TitelTxt;
	public static byte TitleNum;
	public static short TitleY;
}
