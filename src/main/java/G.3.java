import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class G extends Canvas implements Runnable {
    public static boolean bGRun;//运行状态
    public static int sec;
    public static short iWidth, iHeight;//画面宽、高
    public static short[] gameSta;//游戏状态

    public static boolean canRP;
    public static byte KPvalue;

    public static Image[] theImg;//用于图片
    public static W[] theTxt;//用于文本
    public static D[] theBin;//用于二进制
    
    public static final Font MyFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_SMALL);
    
    public static Image imgYD;

    public static final short[] StartPoint={117,17,23,25,25,43};
    
    public static byte step; 
	static boolean txtOv;
	static short[] txtXY;

	public M mc;
	public static byte plyNum;//玩家数
	public static byte eeyNum;//敌人数
	public static byte[] Lines;
	public static short[] mapXY;//地图参数
	public static byte mapMaxNow;//地图开启
	public static byte battleRag;
	public static short[] enemyData;
	public static byte[] enemyList;
	public static byte enemyNum;
	public static short[] fAnimiListP;
	public static short[] fAnimiListE;
	public static int[] itemList;
	public static byte getItem = 0;
	public static short[] skillList;
	public static byte stage;
	public static byte[] Bot;
	public static byte[] miniMap;
	public static byte tPlayer;
	public static byte iStgTxt;
	public static byte talkNPC;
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
	public static short[] eventData;
	public static String warningTxt;

	public void Play_Init(){
		Play_Clean();
		if(theImg[1]==null)	try{theImg[1] = Image.createImage("/img/1.png");}catch(Exception e){}
		for(int i=8;i<=10;i++){
			if(theImg[i]==null)	try{theImg[i] = Image.createImage("/img/"+i+".png");}catch(Exception e){}			
		}
		battleRag=50;
		if(talkTxt==null)talkTxt=new byte[5];
			
		if(imgData==null){
			imgData=gBBin((byte)2, true);
			CleanBin((byte)2);
		}
		if(actData==null){
			short num=(byte)3;
			actData=new byte[theBin[num].rInt()];
			for(short i=0;i<6;i++){
				for(byte j=0;j<6;j++){
					// Bytes are stored at i+j*6, so consecutive file bytes fill one column of the
					// 6x6 table at a time; the length read above must be at least 36.
					actData[i+j*6]=theBin[num].rByte();
				}
			}
			CleanBin((byte)num);
		}
		if(manData==null){
			manData=gBBin((byte)4, true);
			CleanBin((byte)4);
		}
		if(range==null){
			range=new byte[6];
			BiSha=new byte[6];
			CaoSha=new byte[6];
			for(byte i=0;i<6;i++){
				range[i]=manData[i*7+4];
				BiSha[i]=manData[i*7+5];
				CaoSha[i]=manData[i*7+6];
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
		// Each stage has its own file, so stage 0 reads bin/15.bin; its first value names the
		// terrain file.
		short num=(byte)(stage+15);
		theBin[num]=new D(new StringBuffer().append("bin/").append(num).append(".bin").toString());
		theBin[num].id=2;
		byte mapID=(byte) theBin[num].rInt();//地形数据文件号
		theBin[mapID]=new D(new StringBuffer().append("bin/").append(mapID).append(".bin").toString());
		theBin[mapID].id=0;
		// The file holds twice the row count, e.g. a stored 20 gives 10 rows.
		mc.cellRN=(byte) (theBin[mapID].rInt()>>1);//格子行数
		mc.cellCN=(byte)theBin[mapID].rInt();//格子列数
		final byte RN=mc.cellRN;
		final byte CN=mc.cellCN;
		 short cellNum=(short) (RN*CN);
		mc.cTypeB=new byte[cellNum];
		mc.cTypeD=new byte[cellNum];
		for(short i=0;i<cellNum;i++){
			// Cell bytes are read straight from data starting at offset 4, which is taken to be
			// just past the two header values read above; the D layer starts right after the
			// cellNum bytes of the B layer.
			mc.cTypeB[i]=(byte)theBin[mapID].data[4+i];
			mc.cTypeD[i]=(byte)theBin[mapID].data[4+cellNum+i];
		}
		// The terrain file is released before mc.init, which is given the stage file number
		// instead.
		CleanBin(mapID);
		mc.init((byte)num);
		
		theBin[num].rInt();
		// Slot 0 is the player and is not stored in the stage file, so the count is one more than
		// the value read.
		plyNum=(byte) (theBin[num].rInt()+1);
		eeyNum=(byte) theBin[num].rInt();
		spSort=new byte[plyNum];
		spShow=new byte[plyNum];
		spCmd=new byte[plyNum];
		efShow=new byte[plyNum];
		spInfo=new byte[plyNum*11];
		// Each sprite owns a fixed slice per array: 11 bytes of spInfo, 16 shorts of spXY, 22
		// bytes of spRect and 3 bytes of Bot. ios, pos, ros and bos hold the slice starts, e.g.
		// sprite 2 starts at 22, 32, 44 and 6.
		spXY=new short[plyNum*16];
		spRect=new byte[plyNum*22];
		Bot=new  byte[plyNum*3];
		ios=new short[plyNum];
		pos=new short[plyNum];
		ros=new short[plyNum];
		bos=new short[plyNum];
		for(short i=0;i<plyNum;i++){
			ios[i]=(short)(i*11);
			pos[i]=(short)(i*16);
			ros[i]=(short)(i*22);
			bos[i]=(short)(i*3);
			spSort[i]=(byte) i;
			spShow[i]=-1;
			spCmd[i]=0;
			if(i==0){
			spInfo[ios[i]+0]=tPlayer;
			spInfo[ios[i]+1]=2;
				// Cells are 24 pixels square and the position is the cell centre: cell 25 with 10
				// columns gives x=132, y=60.
				spXY[pos[i]+0]=(short)(newCell%mc.cellCN*24+12);
				spXY[pos[i]+1]=(short)(newCell/mc.cellCN*24+12);
			Bot[bos[i]+0]=-2;
			}else {
			spInfo[ios[i]+0]=(byte)theBin[num].rInt();
			spInfo[ios[i]+1]=(byte)theBin[num].rInt();
			spXY[pos[i]+0]=(short)theBin[num].rInt();
			spXY[pos[i]+1]=(short)theBin[num].rInt();
			Bot[bos[i]+0]=(byte) theBin[num].rInt();
			}
			spInfo[ios[i]+3]=1;
			// manData holds 7 bytes per type, so spInfo[ios[i]] must pick one of the loaded
			// records; slot 6 starts equal to slot 5.
			spInfo[ios[i]+5]=manData[spInfo[ios[i]+0]*7+2];
			spInfo[ios[i]+7]=manData[spInfo[ios[i]+0]*7+3];
			if(spInfo[ios[i]+0]==5){
			}
			spInfo[ios[i]+6]=spInfo[ios[i]+5];
		}
		enemyNum=(byte) theBin[num].rInt();
		enemyList=new byte[enemyNum*3];
		for(short i=0;i<enemyList.length;i++){
			enemyList[i]=(byte)theBin[num].rInt();
		}
		// The stage file must not be read after this point.
		CleanBin((byte)num );
		bGRun=true;
		KPvalue=0;
		// itemList and the tables below are loaded only once; Play_Clean drops only the per-stage
		// sprite arrays, so they stay across stages.
		if(itemList==null){
			num=(byte)8;
			theBin[num]=new D(new StringBuffer().append("bin/").append(num).append(".bin").toString());
			theBin[num].id=0;
			final byte R=(byte) theBin[num].rInt();
			final byte C=(byte) theBin[num].rInt();
			itemList=new int[R* C];
			for(short i=0;i<R* C;i++){
				itemList[i]=theBin[num].rInt();
			}
		}
		
		if(skillList==null){
		D ld=new D("bin/23.bin");
			skillList=new short[ld.rInt()];
			for(short i=0;i<skillList.length;i++){
				skillList[i]=(short) ld.rInt();
			}
			ld.Close();
			ld=null;
		}		
		if(enemyData==null){
			D ld=new D("bin/21.bin");
			ld.rInt();
			ld.rInt();
			// The two header values are skipped, and exactly 144 entries are read whatever the
			// file holds.
			enemyData=new short[144];
			for(short i=0;i<enemyData.length;i++){
				enemyData[i]=(short) ld.rInt();
			}
			ld.Close();
			ld=null;
		}
		if(fAnimiListP==null){
			D ld=new D("bin/24.bin");
			fAnimiListP=new short[ld.rInt()];
			for(short i=0;i<fAnimiListP.length;i++){
				fAnimiListP[i]=(short) ld.rInt();
			}
			ld.Close();
			ld=null;
		}
		if(fAnimiListE==null){
			D ld=new D("bin/25.bin");
			fAnimiListE=new short[ld.rInt()];
			for(short i=0;i<fAnimiListE.length;i++){
				fAnimiListE[i]=(short) ld.rInt();
			}
			ld.Close();
			ld=null;
		}
		if(eventData==null){
			D ld=new D("bin/26.bin");
			eventData=new short[ld.rInt()];
			for(short i=0;i<eventData.length;i++){
				eventData[i]=(short) ld.rInt();
			}
			ld.Close();
			ld=null;
		}
	}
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
	public static short newCell;
	public void Play_Doing(){
		 byte KP=-1;
		
			SJ();
			// canRP stays false while the sprite arrays are updated and turns true only after
			// Sort.
			canRP=false;
		
			// Keys are handled only while the player's spInfo[6] is above zero.
			if(spInfo[6]>0){
		 		//操作
		  		if(KPvalue>=1&&KPvalue<=4){
		  			// Command 33 is never replaced by a direction key, here or on release in
		  			// Play_KR.
		  			if(spCmd[0]!=33){
		  				spCmd[0]=KPvalue;
		  			}
				}else if(KPvalue==5){
					if(talkNPC>=0&&talkNPC<3){
					gameSta[0]=4;
					
					}else if(talkNPC==3){
						byte a=(byte)getRnd(10);
						int id=0;
						// Values 0-3 and anything outside 0-9 give item 0, 4-7 give 5, 8 gives 3
						// and 9 gives 1; with ten equally likely values that is 40, 40, 10 and 10
						// percent.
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
			for(byte i=0;i<plyNum;i++){
				SPDoing(i);
			}
			
				byte bE=mc.isEnd(spXY[0],spXY[1]);
		 	if(bE>=100){
		 		KP=(byte) (bE-100);
		 		gameSta[0]=44;
		 	}
		 	if(stage==0){
				byte shop=mc.isShop(spXY[0],spXY[1]);
				if(shop>=100){
		 		KP=(byte) (shop-100);
					if(KP==0||KP==1){
						// The current state is copied into gameSta[2] before gameSta[0] changes,
						// keeping the state that was active before the switch.
						gameSta[2]=gameSta[1];
						gameSta[0]=52;
					}else if(sec>=50){
						gameSta[2]=gameSta[1];
				 		gameSta[0]=55;
					}
				}
			}else if(stage==3){
		 		KP=mc.isTel(spXY[0],spXY[1]);
		 		if(KP>=0){
		 			//传送
		 			spXY[0]=(short) (mc.telto[KP]%mc.cellCN*24+12);
		 			spXY[1]=(short) (mc.telto[KP]/mc.cellCN*24+12);
		 			// ScreenMove takes cell coordinates, so the new pixel position is divided back
		 			// by 24.
		 			mc.ScreenMove((short)(spXY[0]/24),(short)(spXY[1]/24));
		 			KP=-1;
		 		}
		 		
		 	}
		 	
			XYtoScr();
			
			Sort();
		
		canRP=true;
	}
		
	public void Play_Paint(Graphics g){
		FSP(g,0);
		mc.drawCell(g);
		for (byte i = 0; i < plyNum; i++) {
			 byte I=spSort[i];
			 
			if(efShow[I]==1)drawEffect(g,I);
			 if(spShow[I]>0)drawSP(g,I);
			 if(spRect[ros[I]+5]>0){
				 //显示效果
				final int xx=spXY[pos[I]+2]+(spRect[ros[I]+3]-spRect[ros[I]+8]>>1);
				final int yy=spXY[pos[I]+3]+(spRect[ros[I]+4]-spRect[ros[I]+9]>>1);
				g.setClip(xx,yy , spRect[ros[I]+8], spRect[ros[I]+9]);
				// The clip limits drawing to one frame, and shifting the sheet by spRect 6 and 7
				// brings that frame under the clip; anchor 20 is TOP|LEFT.
				g.drawImage(theImg[spRect[ros[I]+5]],xx-spRect[ros[I]+6] ,yy - spRect[ros[I]+7], 20);
			}
			
			if(efShow[I]==2)drawEffect(g,I);
		}		
	}

	public void Play_KP(){
		if(KPvalue>=1&&KPvalue<=4){
				spCmd[0]=KPvalue;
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
	public void Pass_Doing(){
		gameSta[0]=33;
	}
	public void Pass_Paint(Graphics g){
	}
	public void Story_Init() {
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
		// The text box is 8 wide characters by 8 lines and is centred. On a 176-pixel screen with
		// 12-pixel characters it is 96 wide and starts at x=40.
		txtXY[2] =  (short) (FontWidth*(MyFont.stringWidth("田")));

		txtXY[3] = (short) (fDH*fLH);
		txtXY[1]=  (short) ((iHeight-txtXY[3])>>1);
		txtXY[0]=  (short) ((iWidth-txtXY[2])>>1);
		ReadyLines((byte)4,(byte) 8);
		step=1;
	}

	public void Story_Paint(Graphics g) {
		FSP(g,0);
		SJ();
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
			FSP(g,0);
		}
	}

	public void Story_KP() {
		switch(KPvalue){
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
		D ld= new D("txt/"+40+".txt");
		theTxt[4]=new W();
		theTxt[4].Init(ld.data);
		ld.Close();ld=null;
	TitleY=0;
	}
	public static byte TitleNum;
	public static short TitleY;
	public void Title_Paint(Graphics g) {
		SJ();
		FSP(g,0);
		if(TitleNum>=5){
			gStaChange((short)37);
		}
		// The title slides down 5 pixels per frame until it rests 20 pixels above centre. After
		// that, sec counts up to 20 before play starts.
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

	public void Title_KP() {
		// The first key press snaps the title into place; a second one starts play.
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
		FSP(g,0);
		g.drawImage(imgYD,(  iWidth-imgYD.getWidth())>>1, (iHeight-imgYD.getHeight())>>1 , 20);
		if(gameSta[1]==37){//胜利
			cmdShow(g,0x00FFFF00,9,-1);
		}else{//失败
			cmdShow(g,0x00FFFF00,9,-1);
		}
	}

	public void Over_KP() {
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
			mapXY=new short[14];
			// mapXY[0] centres a four-character label; pairs 2-13 are the marker positions for
			// stages 0 to 5.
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
		mapMaxNow=(byte) (TitleNum+1) ;
	}

	public void Map_Doing() {
	}

	public void Map_Paint(Graphics g) {
		final byte w=5,h=5;
		short x=0,y=0;
		FSP(g,0);
		String stageTxt="";
		g.setClip(0, 0, iWidth, iHeight);
		g.drawImage(theImg[2],0, 0, 20);
		switch(stage){
		case 0:x=mapXY[2]; y=mapXY[3];stageTxt=" 村  庄 ";      break;
		case 1:x=mapXY[4]; y=mapXY[5];stageTxt="迷之森林";     break;
		case 2:x=mapXY[6]; y=mapXY[7];stageTxt="龙族圣地";     break;
		case 3:x=mapXY[8]; y=mapXY[9];stageTxt="奇迹之海";     break;
		case 4:x=mapXY[10]; y=mapXY[11];stageTxt="死亡沙漠";    break;
		case 5:x=mapXY[12]; y=mapXY[13];stageTxt="封印之地";    break;
		}
		// Only a 5x5 area of the marker image is drawn at the stage position.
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
			// stage stays between 0 and mapMaxNow; StartPoint and the map switch cover only stages
			// 0 to 5.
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
}
