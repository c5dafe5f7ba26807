import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class G
  extends Canvas
  implements Runnable
{
  public static short iWidth;
  public static short iHeight;
  public static short[] gameSta;
  public static Image[] theImg;
  public static final Font MyFont = Font.getFont(0, 0, 8);
  public static byte step;
  public static byte battleRag;
  public static short[] enemyData;
  public static short[] playerData;
  public static byte weaponLV;
  public static short weaponEXP;
  public static short[] nextExp = { 0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2000 };
  public static byte[] enemyList;
  public static byte[] enemyListTemp = new byte[3];
  public static byte enemyNum;
  public static short[] fightEnemyData;
  public static byte fightStep;
  public static byte animiFrame;
  public static short[] fightImgList;
  public static short[] fAnimiFrameTemp;
  public static byte ContrlP;
  public static byte fightSta;
  public static byte fSelID;
  public static byte[] fItemTemp;
  public static short getMoney;
  public static short getEXP;
  public static short coverTrans;
  public static short[] stateTxtXY;
  public static byte stateDisID;
  public static byte stateRealID;
  public static short itemY;
  public static short itemSY;
  public static byte[] item;
  public static byte[] equip;
  public static boolean equip_Max = false;
  public static int[] itemList;
  public static int money;
  public static byte[] skillP;
  public static byte[] skillD;
  public static byte stage;
  public static short newCell;
  public static byte eventKey;
  public static String warningTxt;
  
  // itemList holds 8 values per item: [0] id, [1] kind (0 = consumable, 1..4 = equip slot), [6] defence bonus
  private void useItem(byte slot)
  {
    // Each item id owns 8 entries in itemList, so item id 3 starts at index 24.
    int base = item[slot] * 8 + 0;
    switch (itemList[(base + 1)])
    {
    case 0: 
      // In state 51 a consumable is refused with a warning. Otherwise it is queued for the acting
      // player.
      if (gameSta[1] == 51)
      {
        warningTxt = "该物品无法装备";
        gameSta[0] = 53;
      }
      else
      {
        // Player 1's fields sit 12 entries after player 0's, so [6] and [18] are the same field.
        if (ContrlP == 0) {
          playerData[6] = 20;
        } else {
          playerData[18] = 20;
        }
        if (ContrlP == 0) {
          // The stored choice is fSelID + 1.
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
        // equip is indexed by the slot kind 1..4, and a negative value marks an empty slot.
        if (equip[itemList[(base + 1 + 0)]] >= 0)
        {
          // swap the equipped piece with the one from the bag
          playerData[5] -= itemList[(equip[itemList[(base + 1 + 0)]] * 8 + 6)];
          byte oldEquip = equip[itemList[(base + 1 + 0)]];
          equip[itemList[(base + 1 + 0)]] = ((byte)itemList[(base + 0)]);
          playerData[5] += itemList[(equip[itemList[(base + 1 + 0)]] * 8 + 6)];
          // The bag entry is reused for the removed piece, so the bag count stays the same.
          item[slot] = oldEquip;
          // full set bonus
          if ((equip[1] == 23) && (equip[2] == 22) && (equip[3] == 24) && (equip[4] == 25))
          {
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
          // For an empty slot the bag entry is dropped instead, and the list shifts down.
          equip[itemList[(base + 1 + 0)]] = ((byte)itemList[(base + 0)]);
          playerData[5] += itemList[(equip[itemList[(base + 1 + 0)]] * 8 + 6)];
          ItemSort(slot);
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
    if (item[0] <= 0) {
      return;
    }
    // With count 3 and slot 2, item[2] takes item[3], then item[3] becomes -1 and the count
    // becomes 2.
    for (byte idx = slot; idx < item[0]; idx = (byte)(idx + 1)) {
      item[idx] = item[(idx + 1)];
    }
    item[item[0]] = -1;
    item[0] = ((byte)(item[0] - 1));
    // Once the bag empties in state 51, the cursor is reset and a warning is shown.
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
    // Stage 0 never starts encounters.
    if (stage == 0) {
      return;
    }
    // The counter drops on every call. Rolls start only once it reaches 30, and its current value
    // is the roll's bound.
    battleRag = ((byte)(battleRag - 1));
    if (battleRag <= 30)
    {
      byte roll = (byte)getRnd(battleRag);
      if (roll <= 2)
      {
        // After an encounter the counter is reset to 50, which gives another 20 calls before any
        // roll.
        battleRag = 50;
        // enemyList holds groups of 3 enemy ids, so group 2 copies entries 6..8.
        byte groupStart = (byte)((byte)getRnd(enemyNum) * 3);
        for (byte k = 0; k < 3; k = (byte)(k + 1)) {
          enemyListTemp[k] = enemyList[(groupStart + k)];
        }
        // The current gameSta[1] is saved in gameSta[2] before switching to state 54.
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
      // Level is capped at 20. EXP is reset to 0 rather than carried over, so one battle raises at
      // most one level.
      if (playerData[9] >= 20) {
        return;
      }
      playerData[9] = ((short)(playerData[9] + 1));
      playerData[10] = 0;
      playerData[4] = ((short)(playerData[4] + 4));
      playerData[5] = ((short)(playerData[5] + 2));
      playerData[1] = ((short)(playerData[1] + 7));
      playerData[3] = ((short)(playerData[3] + 5));
      warningTxt = "等级提升了！";
      gameSta[0] = 53;
      break;
    case 1: 
      if (playerData[21] >= 20) {
        return;
      }
      playerData[21] = ((short)(playerData[21] + 1));
      playerData[22] = 0;
      playerData[16] = ((short)(playerData[16] + 6));
      playerData[17] = ((short)(playerData[17] + 3));
      playerData[13] = ((short)(playerData[13] + 10));
      playerData[15] = ((short)(playerData[15] + 3));
      warningTxt = "等级提升了！";
      gameSta[0] = 53;
      break;
    }
  }
  
  public void drawCover(Graphics g, int color, byte mode, short speed)
  {
    g.setClip(0, 0, iWidth, iHeight);
    g.setColor(color);
    // coverTrans grows by speed on every call and is never reset here.
    coverTrans = ((short)(coverTrans + speed));
    switch (mode)
    {
    case 0: 
      // Modes 0 and 1 fill a band growing from the left or top. Modes 4 and 5 get the same result
      // through the clip.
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
    // The flash runs on even frames only, and type 0 never flashes. It is drawn even when the
    // sprites are skipped below.
    if ((animiFrame % 2 == 0) && (flashType > 0)) {
      FSP(g, flashColor);
    }
    if (fAnimiFrameTemp[fightStep] < 0) {
      return;
    }
    // The triples draw in order 1, 0, 2, so triple 2 ends up on top.
    if (sprites[3] >= 0)
    {
      // Each frame has 5 entries: image index, x and y offset inside the image, and clip width and
      // height. Frame 3 reads fightImgList[15..19].
      short frame = (short)(5 * sprites[3]);
      g.setClip(sprites[4], sprites[5], fightImgList[(3 + frame)], fightImgList[(4 + frame)]);
      // Anchor 20 is TOP | LEFT. Subtracting the offset puts the frame's region at the clip
      // origin.
      g.drawImage(theImg[fightImgList[(0 + frame)]], sprites[4] - fightImgList[(1 + frame)], sprites[5] - fightImgList[(2 + frame)], 20);
    }
    if (sprites[0] >= 0)
    {
      short frame = (short)(5 * sprites[0]);
      g.setClip(sprites[1], sprites[2], fightImgList[(3 + frame)], fightImgList[(4 + frame)]);
      g.drawImage(theImg[fightImgList[(0 + frame)]], sprites[1] - fightImgList[(1 + frame)], sprites[2] - fightImgList[(2 + frame)], 20);
    }
    if (sprites[6] >= 0)
    {
      short frame = (short)(5 * sprites[6]);
      g.setClip(sprites[7], sprites[8], fightImgList[(3 + frame)], fightImgList[(4 + frame)]);
      g.drawImage(theImg[fightImgList[(0 + frame)]], sprites[7] - fightImgList[(1 + frame)], sprites[8] - fightImgList[(2 + frame)], 20);
    }
  }
  
  // picks a random action and a target player for each living enemy
  public void fightAI()
  {
    for (byte slot = 0; slot < 3; slot = (byte)(slot + 1))
    {
      // Each slot has 6 entries: [0] enemy id (negative means empty), [1] action, [5] target.
      short base = (short)(6 * slot);
      if (fightEnemyData[(0 + base)] >= 0)
      {
        short enemyBase = (short)(9 * fightEnemyData[(0 + base)]);
        byte action = (byte)getRnd(4);
        byte target = (byte)getRnd(2);
        // Each enemy has 9 entries in enemyData, and its action ids start at offset 5.
        fightEnemyData[(1 + base)] = ((short)(byte)enemyData[(0 + enemyBase + 5 + action)]);
        // switch to the other player if the chosen one is in state 4
        if (playerData[(0 + 12 * target + 8)] == 4) {
          if (target == 0) {
            target = (byte)1;
          } else {
            target = (byte)0;
          }
        }
        fightEnemyData[(5 + base)] = ((short)target);
      }
      else
      {
        fightEnemyData[(1 + base)] = ((short)-1);
        fightEnemyData[(5 + base)] = ((short)-1);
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
    // Runs only at step 1, the step whose message shows the totals.
    for (byte slot = 0; slot < 3; slot = (byte)(slot + 1))
    {
      short enemyBase = (short)(9 * enemyListTemp[slot]);
      if (enemyListTemp[slot] >= 0)
      {
        // enemyData [2] is EXP and [3] is money. Both players receive the full EXP, and the weapon
        // gains 1 per enemy.
        getEXP = ((short)(getEXP + enemyData[(0 + enemyBase + 2)]));
        getMoney = ((short)(getMoney + enemyData[(0 + enemyBase + 3)]));
        weaponEXP = ((short)(weaponEXP + 1));
      }
    }
    money += getMoney;
    playerData[10] = ((short)(playerData[10] + getEXP));
    playerData[22] = ((short)(playerData[22] + getEXP));
  }
  
  public void BattleReport_Doing()
  {
    switch (step)
    {
    case 0: 
      warningTxt = "战斗胜利！";
      gStaChange((short)53);
      step = ((byte)(step + 1));
      break;
    case 1: 
      warningTxt = new StringBuffer().append("获得").append(getMoney).append("G").toString();
      gStaChange((short)53);
      step = ((byte)(step + 1));
      break;
    case 2: 
      warningTxt = new StringBuffer().append("获得").append(getEXP).append("经验").toString();
      gStaChange((short)53);
      step = ((byte)(step + 1));
      break;
    case 3: 
      // nextExp is indexed by level. At level 1 a player needs 100 EXP.
      if (playerData[9] < nextExp.length)
      {
        if (playerData[10] >= nextExp[playerData[9]]) {
          Level_UP((byte)0);
        }
      }
      step = ((byte)(step + 1));
      break;
    case 4: 
      if (playerData[21] < nextExp.length)
      {
        if (playerData[22] >= nextExp[playerData[21]]) {
          Level_UP((byte)1);
        }
      }
      step = ((byte)(step + 1));
      break;
    case 5: 
      WeaponUp();
      step = ((byte)(step + 1));
      break;
    case 6: 
      // Player 0 learns the next skill once weaponLV passes the count already learned.
      if (weaponLV > skillP[0]) {
        learnSkill(skillP[0], (byte)0);
      }
      step = ((byte)(step + 1));
      break;
    case 7: 
      // Player 1 learns one skill every 5 levels: the first at level 5, the second at 10.
      if (playerData[21] >= (skillD[0] + 1) * 5) {
        learnSkill(skillD[0], (byte)1);
      }
      step = ((byte)(step + 1));
      break;
    case 8: 
      getMoney = 0;
      getEXP = 0;
      // Current values are refilled from their maximums for both players.
      playerData[0] = playerData[1];
      playerData[2] = playerData[3];
      playerData[12] = playerData[13];
      playerData[14] = playerData[15];
      // step is not advanced here, so this case repeats until the state changes.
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
    // The shift binds after the subtraction. Text 60 wide is placed at x + 30.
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
      for (byte k = 0; k < item.length; k = (byte)(k + 1)) {
        item[k] = -1;
      }
      // item[0] is the count, so the list starts empty.
      item[0] = 0;
    }
    if (equip != null) {
      // Only slots 0..4 are cleared, so equip needs at least 5 entries.
      for (byte k = 0; k < 5; k = (byte)(k + 1)) {
        equip[k] = -1;
      }
    }
    if (playerData != null)
    {
      // Player 0 starts with [0] equal to its maximum [1] and [2] equal to its maximum [3].
      playerData[0] = (playerData[1] = 45);
      playerData[2] = (playerData[3] = 20);
      playerData[4] = 15;
      playerData[5] = 0;
      playerData[8] = 0;
      playerData[9] = 1;
      playerData[10] = 0;
      playerData[11] = 0;
      playerData[12] = (playerData[13] = 60);
      playerData[14] = (playerData[15] = 40);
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
