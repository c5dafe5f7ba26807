import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main game class,to play the game.
 * 主要的游戏类,用于播放游戏.
 */


public class G extends Canvas implements Runnable {
	/** 全局变量,调试用.*/
	public static boolean debug = true;//debug
	/** 游戏中的一些变量 主菜单*/
	private Base base;
	/** 游戏是否已经开启?*/
	public static boolean bGRun;			// Game is Running ?	
	public static int  	sec;
	public static short 	iWidth;					// 屏幕宽
	public static short	iHeight;					// 屏幕高
	public static short 	uiXY[];					// 当前的UI控件的坐标,长,宽记录
	/**
	 * [0] is the main state, [1] is the sub-state, and [2] is the state to return to.
	 */
	public static short [] 	gameSta;     			//游戏状态
	/**
	 * 1 and 2 page up and down, 3 and 4 move, 5 and 21 confirm, and 22 goes back.
	 */
	public static byte 	KPvalue;                 //键盘值,0为无键
	public static Image theImg[];          //图片数组
	public static W theTxt[];	
	public static D theBin[];
	/** 主菜单的相关处理完毕*/
	public static byte MenuList[];
	public static byte MenuID;	
	public static byte MenuOK;
	public static R gameRec;			//读档类
	/**
	 * This is indexed by stage.
	 */
	public static final short[] StartPoint={117,17,23,25,25,43};
	
	public static final Font MyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/** 游戏开打片头显示相关处理*/
	public static Image imgYD,imgBBX;
	public static Image imgMenu;
	public static byte step;//记录处理步数
	/** 游戏的相关设置处理完毕*/
	
	/** 读档写档处理*/
	public static  byte LdNum;       //读档资源个数,和资源列表
	public static  byte LdOver;       //已读资源个数
	public static  byte LdID;				//当前读的资源包ID
	public static  byte LdList[];   //资源列表
	public static  String LdFile;		//当前读的资源名称
	/** 读档写档的相关处理完毕*/
	
	/** 游戏的相关变量*/
	public static  short playerData[];          // 主角的属性值
	public static  short fightImgList[];          //战斗图像列表
	public static  byte  item[];        //道具物品
	public static  byte  equip[];				//装备信息
	public static  int    money;
	public static  byte  skillP[];        //技能列表
	public static  byte  skillD[];        //技能集合
	
	public static  byte  stage;        //当前所在阶段
	public static  byte  sl;        //所在场景
	public static  short newCell;
	public static  byte sr[];//存档记录
	
	//对白管理
	public static  byte iStgTxt;        //所要显示的txt文字
	static boolean txtOv;  //文字展示一次过程结束
	static short[] txtXY;    //文字区域坐标和长宽
	public static  byte talkNPC;        //所对白的NPC角色
	public static  byte talkTxt[];        //对白文字文件编号,指定txt/(xx).txt
	public static  byte spInfo[];
	public static byte eventKey;   //游戏过程,通过此标号进行过程控制	
	public static byte TitleNum;   //在开始时,显示的文字
	/**
	 * 显示游戏开打片头的信息/
	 * The start game progress information.
	 */	
	public void YD_Paint(Graphics g){
		switch(step){
			case 1:
				FSP(g,0xffffff);
				// Subtraction binds tighter than >>, so this is (iWidth - width) / 2, which
				// centres the image.
				g.drawImage(imgYD, iWidth-imgYD.getWidth()>>1, 
						  	   iHeight-imgYD.getHeight()>>1, Graphics.TOP|Graphics.LEFT);
				if(sec>28){
					step=2;
					sec=0;
				}
				break;
			case 2:
				FSP(g,0xffffff);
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
	public void YD_KP(){
		// Any key moves on one step. sec is not reset here, so the next step starts with the time
		// already counted.
		if(step<3&&KPvalue>0)step++;
	}

	//读档处理
	/** 关于读档处理*/
	public void Load_Init(){
		D txtFile = new D(LdID + ".res");
		LdList=new byte[txtFile.rInt()];
		// Entries are pairs of type and resource id, so a 10-byte list gives LdNum 5. LdNum is a
		// byte, so the list must stay at 255 bytes or fewer.
		LdNum=(byte)(LdList.length>>1);
		System.out.println("LdList.length="+LdList.length);
		for(int i=0;i<LdList.length;i++){
			LdList[i]=txtFile.data[2+i];
		}
		txtFile.Close();
		txtFile = null;
		LdOver=0;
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
		if(fightImgList==null){
			txtFile = new D("bin/22.bin");
			byte tw=(byte)txtFile.rInt();
			byte th=(byte)txtFile.rInt();
			// tw times th values are read into a flat table.
			fightImgList=new short[tw*th];
			for(int i=0;i<tw*th;i++){
				fightImgList[i]=(short)txtFile.rInt();
			}
			txtFile=null;
		} 	
		// Images that fail to load stay null without any error.
		for(int i=0;i<34;i++){
	        try{ theImg[i]  = javax.microedition.lcdui.Image.createImage("/img/"+i+".png"); } 
	        catch(Exception e){ } 
		} 
	}
	public void Load_Clean(){
		LdList=null;
		LdOver=0;
		LdNum=0;
	}
	/**
	 * Only one resource is loaded per call, so the loading screen repaints between files. Unknown
	 * types load nothing but are still counted.
	 */
	public void Load_Doing(){
		if(LdOver>=LdNum){
			if(KPvalue!=0){
				// Load list 0 leads to the main menu. Other lists return to the state saved in
				// gameSta[2].
				if(LdID==0)gameSta[0]=3;
				else gameSta[0]=gameSta[2];
			}
		}
		else{
			// Pair n starts at byte 2n, so the type is at that byte and the resource id follows
			// it.
			byte curtype = LdList[LdOver<<1];			
			byte curile = LdList[(LdOver<<1)+1];
			LdFile=null;
			D txtFile = null;
			switch(curtype){				
				case 1:
					try { 
						LdFile=new String("/img/"+curile+".png");
						theImg[curile] = javax.microedition.lcdui.Image.createImage("/img/"+curile+".png");
					} catch (java.io.IOException e) {}
					break;
				case 2:
					txtFile = new D("txt/"+curile+".txt");
					LdFile=new String("txt/"+curile+".txt");
					theTxt[curile]=new W();
					theTxt[curile].Init(txtFile.data);
					txtFile.Close();
					txtFile=null;
					break;
				case 3:
					theBin[curile] = new D("bin/"+curile+".bin");
					LdFile=new String("bin/"+curile+".bin");
					break;
			}		
			LdOver++;
		}
	}
	public void Load_Paint(Graphics g){
		FSP(g,0);
		g.setColor(0xcccccc);
		if(LdOver>=LdNum){			
			g.drawString("读取完成", iWidth, iHeight-MyFont.getHeight(), Graphics.RIGHT|Graphics.TOP);
			// Marking the key as pressed lets Load_Doing leave on its next call without waiting
			// for a real key press.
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
		if(uiXY==null){
			uiXY=new short[28];//每条多数据 2*2, 0开始x,y, 2，长，宽,3，目标x，y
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
			// This needs theImg[23], which Load_Init preloads along with images 0 to 33.
			uiXY[21]=(short)theImg[23].getWidth(); //方向按键
			uiXY[22]=(short)theImg[23].getHeight();
			uiXY[19]=0;
			uiXY[20]=(short)(iHeight-uiXY[22]);
			uiXY[25]=26;uiXY[26]=26;//点动画
			uiXY[23]=(short)(uiXY[19]+13);
			uiXY[24]=(short)(uiXY[20]+8);			
		}
		step=0;
		if(MenuList==null){//取出关于主菜单的选项		
			MenuList=gBBin((byte)0,false);
		}
		MenuOK=-1;
		sr=null;
		sr=gameRec.lR(1);
		MenuID=0;
		// While a game runs, the first entry becomes "continue" (action 6, text 1). Otherwise it
		// is "new game" (action 1, text 0).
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
		// Key 3 moves up and key 4 moves down, wrapping at both ends. Keys 5 and 21 confirm the
		// choice.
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
			case 1://新游戏
				TitleNum=0;
				stage=0;
				gameInit();
				sl=(byte)33;
				iStgTxt=3;
				gameSta[0]=43;
				break;
			case 2://读档		
				// Returning early skips the reset of MenuOK at the end, so MenuOK stays 1 and the
				// next call starts a new game when no save exists.
				if(sr==null){
					MenuOK=1;
					return;
				}
				rLoad();		
				stage=0;
				// stage is forced to 0 after loading, so play starts at StartPoint[0], which is
				// 117.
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
			case 6://继续
				gameSta[1]=34;
				break;
			case 5://退出游戏
				// From a running game this only returns to the menu. Otherwise it ends the
				// application.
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
		if(bGRun){
			FSP(g,0xffffff);
			Play_Paint(g);
			// This is a 96 by 48 window, centred and moved down 24 pixels.
			drawWin(g,(short)(iWidth-96>>1),(short)((iHeight-48>>1)+24),(short)96,(short)48,0x5a5fa2);
			g.setColor(0xffffff);
			g.setClip(0,0,iWidth,iHeight);
			String temp=theTxt[0].str[MenuList[(MenuID<<1)+1]];
			g.drawString(temp,iWidth-MyFont.stringWidth(temp)>>1,(iHeight-48>>1)+24+16,Graphics.TOP|Graphics.LEFT);
			cmdShow(g,0xffffff,7,-1);
			g.setColor(255,255,255);			  
			// These are fixed triangle arrows, pointing left at x 50 and right at x 126, beside
			// the option text.
			g.drawLine(50,(iHeight-48>>1)+24+16+7,53,(iHeight-48>>1)+24+16+5+7);
			g.drawLine(50,(iHeight-48>>1)+24+16+7,53,(iHeight-48>>1)+24+16-5+7);
			g.drawLine(53,(iHeight-48>>1)+24+16+5+7,53,(iHeight-48>>1)+24+16-5+7);
			g.drawLine(123,(iHeight-48>>1)+24+16+5+7,126,(iHeight-48>>1)+24+16+7);
			g.drawLine(123,(iHeight-48>>1)+24+16+5+7,123,(iHeight-48>>1)+24+16-5+7);
			g.drawLine(126,(iHeight-48>>1)+24+16+7,123,(iHeight-48>>1)+24+16-5+7);
		}else{
			FSP(g,0);
			g.drawImage(theImg[0], iWidth-theImg[0].getWidth()>>1, 
			  	   iHeight-theImg[0].getHeight()>>1, Graphics.TOP|Graphics.LEFT);
			g.setColor(0xffffff);	
			g.setFont(G.MyFont);
			String temp=theTxt[0].str[MenuList[(MenuID<<1)+1]];
			g.drawString(temp,
					   uiXY[0]-(G.MyFont.stringWidth(temp)>>1)
					   ,uiXY[1],Graphics.TOP|Graphics.LEFT);
			// The arrow images sit 5 pixels outside each side of the centred label.
			g.drawImage(theImg[3],uiXY[0]-(G.MyFont.stringWidth(temp)>>1)-theImg[3].getWidth()-5, uiXY[1]+4,Graphics.TOP|Graphics.LEFT);
			g.drawImage(theImg[3],uiXY[0]-(G.MyFont.stringWidth(temp)>>1)+G.MyFont.stringWidth(temp)+5, uiXY[1]+4,Graphics.TOP|Graphics.LEFT);
		}
	}

	/** 关于游戏帮助的相关处理*/
	public void Help_Init(){
		if(txtXY!=null)txtXY=null;
		txtXY=new short[4];//0开始x,y, 2，长，宽
		// The help text box is 12 wide glyphs wide and is centred horizontally.
		txtXY[2]=(short)(G.MyFont.stringWidth("田")*12);
		txtXY[3]=(short)(iHeight-MyFont.getHeight()-8);
		txtXY[1]=4;
		txtXY[0]=(short)((iWidth-txtXY[2])>>1);
		ReadyLines(iStgTxt,(byte)5);
	}
	public void Help_Paint(Graphics g){
		FSP(g,0xffffff);
		g.setFont(G.MyFont);
		PaintLine(g,iStgTxt,0);
		if(iStgTxt==1&&txtOv==false){
			// Drawing "v" three times, 1 pixel apart, gives a heavier scroll hint.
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
				if(KPvalue!=0)gameSta[1]=34;
				break;
			case 39://暂停按键操作
				// Keys 21 and 5 quit to the menu, 22 resumes, 11 toggles debug, and 10 copies
				// spInfo[5] into spInfo[6].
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
    	try{ 		    	
	    	ByteArrayOutputStream b = new ByteArrayOutputStream();   
	    	DataOutputStream      d = new DataOutputStream(b); 
	    	// The field order here must match rLoad exactly. Array lengths are not stored, so the
	    	// arrays must be the same size when loading.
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
    	// Data is read into the existing arrays. Null or short data raises an exception that is
    	// caught, which can leave the arrays partly overwritten.
    	byte[] temp=gameRec.lR(1);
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
    	gameSta[0]=34;//移动控制模式
    }
	public void Ready_Paint(Graphics g){
		FSP(g,0);
	}
	
	//NPC说话处理
	/** 关于对话处理*/
	public void Talk_Init(){
		// talkTxt holds one text file per NPC. talkNPC selects which one is opened below.
		byte tmpb=(byte)getRnd(3);
		talkTxt[0]=(byte)(23+tmpb);
		talkTxt[2]=(byte)(27+tmpb);
		talkTxt[1]=(byte)(32+tmpb);
		// A negative start delays the first page turn.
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
		// The dialog box is 120 by 54. Its right edge lines up with the direction pad, and its top
		// sits at uiXY[24].
		txtXY[0]=(short)(uiXY[19]+uiXY[21]-txtXY[2]);
		txtXY[1]=uiXY[24];
		ReadyDialog((byte)6,(byte)2);
	}
	public void Talk_Doing(){
		SJ();
		if(sec>20){
			sec=0;
			pageDialog();
		}
		// Every tick without key 22 sets sec to 20, so the page check above fires as soon as sec
		// rises past 20. The -3 from Talk_Init only delays the first page.
		if(KPvalue==22)
			gameSta[0]=34;
		else sec=20;
	}
	public void Talk_Paint(Graphics g){
		PaintDialog(g,true,0,0xffffff);
	}

}
