import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class G
extends Canvas
implements Runnable{
  
  public static int sec;
  
  public static short iWidth;
  public static short iHeight;
  
  public static short[] uiXY;
  
  public static short[] gameSta;
  
  public static Image[] theImg;
  public static W[] theTxt;
  
  public static short[] enemyXY;
  
  public static short[] fUI;
  public static short[] enemyData;
  public static short[] playerData;
  public static byte weaponLV;
  public static short weaponEXP;
  public static short[] nextWEXP = {1, 50, 100, 170, 250};
  
  public static byte[] enemyListTemp = new byte[3];
  public static short[] fightEnemyData;
  public static byte fightStep;
  public static byte animiFrame;
  public static byte animiWait;
  public static boolean[] isDrop = {false, false, false};
  public static byte[] fightACTList;
  public static short attackDMG;
  public static short[] fightImgList;
  public static short[] fAnimiListP;
  public static short[] fAnimiListE;
  public static short[] fAnimiFrameTemp;
  public static short[] fAnimiDataTemp;
  public static short[] fAnimiDataTemp_M;
  public static byte[] fightFlashList;
  public static byte[] fCommBotton;
  public static byte[] pStaKeep;
  public static byte[] fItemTemp;
  public static short[] fightRec;
  public static byte[] item;
  public static byte[] equip;
  public static int[] itemList;
  public static short[] skillList;
  public static byte[] skillListP = {10,11,12,13,14};
  public static byte[] skillListD = {16,17,18,19};
  
  /**
   * SkillsP:
   * 0.Num
   * 1-5.index
   */
  public static byte[] skillP;
  public static byte[] skillD;
  
  public static byte stage;
  public static short[] spXY;
  public static byte eventKey;
  public static short[] eventData;
  public static String warningTxt;
  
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
    // Scripted fight: in event 3 against enemy 12, the second player's action is forced to 18.
    if(eventKey == 3){
      if(enemyListTemp[0] == 12){
        playerData[18] = 18;
      }
    }
    fightACTList[0] = (byte)playerData[6];//P ACT
    fightACTList[1] = (byte)playerData[18];//P2 ACT
    for(byte z=0;z<3;z++){//eACT
      // Slots 2-4 mirror the three enemies, and -1 marks an absent enemy so its step is skipped.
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
      // Logs the previous value before it is overwritten.
      msg("FLASH"+z+":"+fightFlashList[z]);
      if(fightACTList[z] >= 0){
        fightFlashList[z] = (byte)skillList[7*fightACTList[z] + 3];
      }
      else{fightFlashList[z] = 0;}
    }
  }
  
  
  public void Fight_Doing(){
    msg("FStep:"+fightStep);
    // Deaths are handled before the end checks, so a player killed on the last step still counts
    // toward the both-dead ending.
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
      // An enemy at 0 HP or less that is still present is dropped once. Its id and action become
      // -1 so it gets no further turn, and isDrop starts the fade in Fight_Paint.
      if(fightEnemyData[6*z + 3] <= 0 && fightEnemyData[6*z + 0] >= 0){
        isDrop[z] = true;
        fightEnemyData[6*z + 0] = -1;
        fightEnemyData[6*z + 1] = -1;
        fAnimiFrameTemp[z + 2] = -1;
        
      }
    }
    
    //init animi frame
    if(fAnimiFrameTemp[fightStep] >= 0){
      if(fightStep < 2){
        if(playerData[6] == 14 && playerData[18] == 19){
          //SP MODE!!
          short R_F = (short)(9* (fAnimiFrameTemp[1] + animiFrame));
          for(byte z=0;z<fAnimiDataTemp_M.length;z++){
            fAnimiDataTemp_M[z] = fAnimiListP[R_F + z];
          }
        }
        // Player frames take 9 values each: start frame 3 at animiFrame 2 reads from offset 45.
        short startAddress = (short)(9* (fAnimiFrameTemp[fightStep] + animiFrame));
        for(byte z=0;z<fAnimiDataTemp.length;z++){
          fAnimiDataTemp[z] = fAnimiListP[startAddress + z];
        }
        
        //substract recSta
        if((skillList[7*playerData[fightStep*12 +6] + 6]) == 0){
          // Frame coordinates are relative, and adding screen positions from fightRec anchors
          // them. In fightRec, x is at 0-4 and y at 6-10, players first and enemies from 2. For
          // target enemy 1 the end point uses fightRec[3] and fightRec[9], and the start is the
          // attacker's x shifted left by 20.
          fAnimiDataTemp[7] += fightRec[2+playerData[7+fightStep*12 ]];
          fAnimiDataTemp[8] += fightRec[8+playerData[7+fightStep*12 ]];
          fAnimiDataTemp[1] += fightRec[0+fightStep]-20;
          fAnimiDataTemp[2] += fightRec[8+playerData[7+fightStep*12 ]];
          fAnimiDataTemp[4] += fightRec[0+fightStep]-20;
          fAnimiDataTemp[5] += fightRec[8+playerData[7+fightStep*12 ]];
        }//Inmide Atk
        
      }else{
        
        // Enemy frames take 3 values each.
        short startAddress = (short)(3* (fAnimiFrameTemp[fightStep] + animiFrame));
        for(byte z=0;z<fAnimiDataTemp.length;z++){
          // Enemy frames hold 3 values, copied into the last three slots. With a 9-slot buffer
          // that is slots 6-8 from list offsets 0-2, and every other slot is -1.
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
    
    SJ();
    
    
    
    
    if(fightACTList[fightStep] >= 0){
      /**
       * ACTION
       */
      //Animi While
      if(animiFrame < (byte)skillList[7*fightACTList[fightStep] + 5]-1)
        {animiFrame++;}
      else{
        // Frames have run 0 to count-1; the 10-tick wait now counts down before the result is
        // applied.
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
            // A combined attack: the first player pays a flat 60 SP and the step moves to the
            // second player. The damage computed at step 0 then lands on the second player's
            // target, with the second player's skill cost, so both turns end in this one pass.
            fightStep ++;
          }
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
                  if(enemyData[z*6+0] >= 0){fightEnemyData[6*z + 3] -= attackDMG;}
                }
              }//Outmide Atk
              playerData[fightStep*12 +2] -= skillList[7*fightACTList[fightStep] + 0];//reduce costSP
              
              
            }else{
              //ITEM
                short itemPos = (short)(8*item[fItemTemp[fightStep]]);
                msg("HP:"+playerData[12*playerData[12*fightStep + 7]+0]);
                msg("MP:"+playerData[12*playerData[12*fightStep + 7]+2]);
                // HP and SP gains are clamped to their maximums. A status is cleared only when it
                // equals the one the item cures.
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
            	// A status is applied only when the target's keep counter is 0, and the counter is
            	// then set to 3. A later hit does not overwrite a status while the counter is
            	// nonzero.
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
          though10:
          {
          animiWait--;
          
          
          // Damage is computed during the wait, and a positive value is kept until it is applied
          // when animiWait reaches 0. A zero result is simply recomputed each tick.
          if( attackDMG > 0 ){ break though10; }
          
            short startPos = (short)(7*fightACTList[fightStep]);
            
            
            
            if( fightStep < 2 )
            	{
            	
            	
            	// A dead player (status 4) deals no damage. Otherwise the damage is attack plus
            	// the skill's power.
            	if( playerData[fightStep*12 + 8] != 4 )
              	{attackDMG = (short)(playerData[fightStep*12 + 4] + skillList[startPos + 1]);
              	
              	
              	}
              if( eventKey == 3 )// event Job
              	{
              	if( enemyListTemp[0] == 12 )// event Enemy
              		{
              		if( fightStep == 1 )//second player
              			{
              			// Against enemy 12 in event 3, the second player always deals 999.
              			attackDMG = (short)(999);
              			}
              		}
              	}
            	}
              else
              	{
            if( fightEnemyData[(fightStep-2)*6 + 0] >= 0 )
            	{
            // Enemy damage is its attack plus skill power minus the target's defence, floored at
            // 0. For example, 30 + 10 - 45 gives 0, not -5.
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
  
  
  public void Fight_Paint(Graphics g){
    // Same ending as in Fight_Doing; whichever runs first ends the fight.
    if(fightStep >= 5){
      
      gameSta[2] = gameSta[1];
      gameSta[0] = 50;
      return;
      }
      
    /**
     * BG
     */
    this.FSP(g ,0);
    //uiBG
    g.drawImage(theImg[11+stage-1],0,fUI[0],20);
    /**
     * P1
     */
    if(fightStep == 0 && animiWait >= 10){
      //Hidden even Player's turn
    }else{
      // Reached only when this player is not mid-animation on its own turn.
      int NAME;
      if(playerData[8] == 4){NAME = 50;}//DIE
      else if(sec%4 == 0){NAME = 5;}//BLINK
      else{NAME = 595;}
      // Sprite records in fightImgList are 5 values: image index, x and y offset, clip width and
      // height. The clip shows one cell of a sheet.
      g.setClip(fUI[5],fUI[3],
        fightImgList[NAME+3],fightImgList[NAME+4]);
      g.drawImage(
        theImg[fightImgList[NAME+0]],
        fUI[5]-fightImgList[NAME+1],
        fUI[3]-fightImgList[NAME+2],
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
      int NAME;
      if(playerData[20] == 4){NAME = 500;}//DIE
      else if(sec%4 == 0){NAME = 505;}//BLINK
      else{NAME = 495;}
      g.setClip(fUI[5],fUI[4],
        fightImgList[NAME+3],fightImgList[NAME+4]);
      g.drawImage(
        theImg[fightImgList[NAME+0]],
        fUI[5]-fightImgList[NAME+1],
        fUI[4]-fightImgList[NAME+2],
        20);
    }
    /**
     * ENEMY
     */
    for(byte z=0;z<3;z++){
      if(fightEnemyData[6*z + 0] >= 0){
        short ZID = fightEnemyData[6*z + 0];
        short startAdd = (short)(5*enemyData[9*ZID+ 0]);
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
        byte ZID = enemyListTemp[z];
        short startAdd = (short)(5*enemyData[9*ZID+ 0]);
        // Clip width shrinks with animiWait. With width 40, animiWait 5 shows 20 pixels and 0
        // shows none, after which the drop flag is cleared.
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
      g.setClip(0,0,iWidth,iHeight);
      g.setColor(0xFFAA22);
      String RD = ""+attackDMG;
      short recStart;
      if(fightStep < 2){
        //player's turn
        if(playerData[12*fightStep +6] != 20){
          //ATK
          if((skillList[7*playerData[fightStep*12 +6]  + 6]) == 0){
            //INSIDE
            recStart = (short)(playerData[fightStep*12 +7] + 2);
            g.drawString(RD,
            (short)(fightRec[recStart+0]+10),
            (short)(fightRec[recStart+6]-4),
            20);
          }//Inmide Atk
          else{
            //OUTSIDE
            for(byte z=0;z<3;z++){
              if(fightEnemyData[z*6+0] >= 0){
                recStart = (short)(z+2);
                g.drawString(RD,
                (short)(fightRec[recStart+0]+10),
                (short)(fightRec[recStart+6]-4),
                20);
              }
            }
          }//Outmide Atk
        }else{
          //ITEM
          if(animiWait > 5){
            // While animiWait is above 5 the HP gain shows in green, then the SP gain in blue,
            // above the target player.
            g.setColor(0x00FF33);
            recStart = (short)(playerData[fightStep*12 +7]);
            short xx = (short)(fightRec[recStart+0]+10);
            short yy = (short)(fightRec[recStart+6]-12);
            RD = ""+ itemList[item[fItemTemp[fightStep]]*8 + 3  ];
            g.drawString(RD,xx,yy,20);
          }else{
            g.setColor(0x0033FF);
            recStart = playerData[fightStep*12 +7];
            short xx = (short)(fightRec[recStart+0]+10);
            short yy = (short)(fightRec[recStart+6]-12);
            RD = ""+ itemList[item[fItemTemp[fightStep]]*8 + 4  ];
            g.drawString(RD,xx,yy,20);
          }
        }
      }else{
        //Enemy's turn
        if(fightEnemyData[6*(fightStep-2) + 0] >= 0){
          //alive
          recStart = fightEnemyData[6*(fightStep-2) + 5];
          g.drawString(RD,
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
   g.fillRect(0,  fUI[2], iWidth, theImg[23].getHeight());
   g.drawImage(theImg[23],0,fUI[2],20);
   g.setColor(0x00FF00);
   //HP
   short  HBX = (short)(69 * playerData[0]/playerData[1]);
   // The width is computed in int before the cast, so 69*HP does not overflow; HP 50 of 100 gives
   // 34 pixels. A maximum of 0 throws ArithmeticException.
   g.fillRect(fUI[6]+28, fUI[7]+3, HBX, 10);
   HBX = (short)(69 * playerData[12]/playerData[13]);
   g.fillRect(fUI[6]+28, fUI[8]+3, HBX, 10);
   
   g.setColor(0xFFFFFF);
   g.drawString(""+playerData[0]+"/"+playerData[1],fUI[6]+40, fUI[7]+1-2,20);
   g.drawString(""+playerData[12]+"/"+playerData[13],fUI[6]+40, fUI[8]+1-2,20);
   
   //SP
   g.setColor(0x0000ff);
   HBX = (short)(70 * playerData[2]/playerData[3]);
   g.fillRect(fUI[6]+28, fUI[7]+18, HBX, 10);
   HBX = (short)(69 * playerData[14]/playerData[15]);
   g.fillRect(fUI[6]+28, fUI[8]+18, HBX, 10);
   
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
    // The fill is inset 5 pixels on each side and the frame is drawn over it. A w or h below 10
    // gives a negative size.
    g.fillRect(x+5,y+5,w-10,h-10);
    drawFrame(g , x , y , w , h);
  }
  
  
  public void drawFace(Graphics g , int i , int x , int y){
    g.setClip(x,y,
    uiXY[25],uiXY[26]);
    // Faces sit side by side in one image, and shifting left by i cell widths shows face i. For
    // example, i 2 with width 24 draws at x - 48.
    g.drawImage(theImg[21],
    x - i * uiXY[25], y,
    20);
  }
  
  /**
   * CheckEvent
   */
  public void checkEvent(){
    if(eventKey <= 19){
      // Each event takes 11 shorts. A negative stage marks an event that fires wherever the player
      // is, and keys above 19 go to state 37 instead.
      short startVar = (short)(11*eventKey);
      if(eventData[startVar + 0] >= 0){
        //move
        if( stage == eventData[startVar + 0] ){
          // Positions map to 24-pixel cells, row-major with M.cellCN columns. For example, spXY
          // (50, 30) is row 1, column 2, so cell cellCN + 2.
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
      gStaChange((short)37);
    }
  }
  
  public void addItem(int i){
    // item[0] counts the filled slots 1-8. A ninth item is refused with a warning and not stored.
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
    // Excess experience is lost on level-up. The new weapon's attack bonus replaces the old one:
    // going from level 1 to 2 adds entry 28's bonus and removes entry 27's.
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
      // Slot 0 counts the learned skills, at most 5 here and 4 for mode 1. When full, the skill is
      // silently not learned, and any other mode does nothing.
      case 0:{
        //P
        if(skillP[0] < 5){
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
  
}
