/**
 * Holds the game's shared numeric constants as static fields, with no methods, so other classes
 * read them directly by name. The values are resource ids, text and string ids, key codes,
 * game-state codes and the layout of many packed byte records. For each packed record, a *_LEN or
 * *_LENS constant gives the record length and the other constants in that group give offsets
 * inside one record. A record starting at base b therefore keeps field F at b plus F. Nearly every
 * field is a final byte and must stay within -128 to 127. The exceptions are START_CELL, which is
 * a short; WORD_W and WORD_H, which are not final; and the elements of Elite, which can be written
 * even though the array reference is final.
 */
public class H {
	//  for res
	//  image
	public static final byte RES_T_IMG = 1;
	//  text
	public static final byte RES_T_TXT = 2;
	//  bin
	public static final byte RES_T_BIN = 3;
	///res_num
	public static final byte IMG_NUM = 34;
	/**
	 * Text resource count, read together with IMG_NUM above, BIN_NUM and SND_NUM. The resource
	 * type codes above are 1, 2 and 3, which leaves 0 free to mean no type.
	 */
	public static final byte TXT_NUM = 6;
	public static final byte BIN_NUM = 21;
	public static final byte SND_NUM = 2;
	///res_img_id
	public static final byte IMG_TITLE = 0;
	/**
	 * Image ids are not in declaration order: TITLE is 0 and DLG2 is 33, the highest. Each id
	 * shown here is therefore below IMG_NUM (34). A new image id must also stay below that count,
	 * or IMG_NUM must be raised with it.
	 */
	public static final byte IMG_DLG1 = 23;
	public static final byte IMG_DLG2 = 33;
	public static final byte IMG_FRAME = 22;
	public static final byte IMG_NPC = 21;
	public static final byte IMG_MAP = 2;
	public static final byte IMG_MAP_TAG = 3;
	public static final byte IMG_FIGHT_TAG = 4;
	public static final byte IMG_STA_P = 25;
	public static final byte IMG_STA_D = 26;
	public static final byte IMG_RAG = 27;
	public static final byte IMG_COMM = 24;
	public static final byte IMG_ACT = 28;
	public static final byte IMG_ITM = 30;
	public static final byte IMG_SKL = 29;
	public static final byte IMG_ESC = 31;
	public static final byte IMG_TITLE2 = 32;
	public static final byte IMG_FIGBACK = 11;
	public static final byte IMG_LIST_ENEMY = 13;
	//  for text
	public static byte WORD_W;
	/**
	 * WORD_W and WORD_H are the only non-final scalar fields here. They start at 0 and stay 0
	 * until some other code assigns them, so anything that divides by them or sizes layout from
	 * them must run after that assignment.
	 */
	public static byte WORD_H;
	///text_word_id
	public static final byte TXT_WORD = 0;
	/**
	 * Text ids 0 to 5 run in step with TXT_NUM (6), but the ids below, from 38 upward, lie outside
	 * that range. Do not treat every TXT_ constant as an index below TXT_NUM.
	 */
	public static final byte TXT_HELP = 1;
	public static final byte TXT_CREDIT = 2;
	public static final byte TXT_ITEM = 3;
	public static final byte TXT_USE = 4;
	public static final byte TXT_SKILL = 5;
	public static final byte TXT_USE_ITEM = 38;
	public static final byte TXT_SKILL_LIST = 39;
	public static final byte TXT_TITLE = 40;
	///text_style_id
	public static final byte STY_S0 = 0x04;
	/**
	 * Style ids are written in hex: 0x04 is 4, 0x0b is 11, 0x13 is 19 and 0x14 is 20.
	 */
	public static final byte STY_O0 = 0x0b;
	public static final byte STY_WIN = 0x13;
	public static final byte STY_LOST = 0x14;
	//  for bin
	public static final byte BIN_MENU = 0;
	/**
	 * Binary resource ids are not one contiguous run. They cover 0 to 8, then 15, then 21 to 26. A
	 * new id must not reuse a value already taken, because each name here maps to exactly one
	 * slot.
	 */
	public static final byte BIN_MAP = 1;
	public static final byte BIN_SP = 2;
	public static final byte BIN_ACT = 3;
	public static final byte BIN_MANDT = 4;
	public static final byte BIN_EFFECT = 5;
	public static final byte BIN_RECT = 6;
	public static final byte BIN_MINI = 7;
	public static final byte BIN_ELE1 = 15;
	public static final byte BIN_ITEM = 8;
	public static final byte BIN_EDATA = 21;
	public static final byte BIN_IMGF = 22;
	public static final byte BIN_SKILLLIST = 23;
	public static final byte BIN_ANIMIP = 24;
	public static final byte BIN_ANIMIE = 25;
	public static final byte BIN_EVENTDATA = 26;
	//  for str_id
	public static final byte strNew = 0;
	/**
	 * String ids run without gaps from 0 (strNew) to 36 (strHP), so a table indexed by them needs
	 * at least 37 entries.
	 */
	public static final byte strContinue = 1;
	public static final byte strSSTAGE = 2;
	public static final byte strHelp = 3;
	public static final byte strCredit = 4;
	public static final byte strQuit = 5;
	public static final byte strCancel = 6;
	public static final byte strOK = 7;
	public static final byte strSkip = 8;
	public static final byte strMenu = 9;
	public static final byte strPause = 10;
	public static final byte strIsQuit = 11;
	public static final byte strLife = 12;
	public static final byte strLoad = 13;
	public static final byte strUse = 14;
	public static final byte strSave = 15;
	public static final byte strDrop = 16;
	public static final byte strChart = 17;
	public static final byte strEquip = 18;
	public static final byte strReTry = 19;
	public static final byte strSndOn = 20;
	public static final byte strSndOff = 21;
	public static final byte strSkl = 22;
	public static final byte strBuy = 23;
	public static final byte strATK = 24;
	public static final byte strDEF = 25;
	public static final byte strInt = 26;
	public static final byte strItem = 27;
	public static final byte strWeapon = 28;
	public static final byte strHead = 29;
	public static final byte strBody = 30;
	public static final byte strHand = 31;
	public static final byte strFoot = 32;
	public static final byte strLevel = 33;
	public static final byte strExp = 34;
	public static final byte strNext = 35;
	public static final byte strHP = 36;
	//  key_id
	public static final byte KEY_UP = 1;
	/**
	 * Direction, fire and shoulder keys take 1 to 12 with no gaps, so 0 is left free to mean no
	 * key.
	 */
	public static final byte KEY_DOWN = 2;
	public static final byte KEY_LEFT = 3;
	public static final byte KEY_RIGHT = 4;
	public static final byte KEY_FIRE = 5;
	public static final byte KEY_L1 = 6;
	public static final byte KEY_L2 = 7;
	public static final byte KEY_R1 = 8;
	public static final byte KEY_R2 = 9;
	public static final byte KEY_0 = 10;
	public static final byte KEY_STAR = 11;
	public static final byte KEY_POUND = 12;
	/**
	 * START, CANCEL and HURT sit apart from the 1 to 12 block. Code that loops over 1 to 12 will
	 * not reach them.
	 */
	public static final byte KEY_START = 21;
	public static final byte KEY_CANCEL = 22;
	public static final byte KEY_HURT = 33;
	//  new_game_id
	public static final byte NEWGS = 0;
	/**
	 * NEWGS, NOWGS and OLDGS form a three-way selector with values 0, 1 and 2.
	 */
	public static final byte NOWGS = 1;
	public static final byte OLDGS = 2;
	//  game_state_id
	public static final byte GASTA_NULL = -1;
	/**
	 * GASTA_NULL is the only negative state (-1), so it can mark that no state is set without
	 * clashing with a real one. The other states fall in two bands, 1 to 8 and 33 to 56.
	 */
	public static final byte GASTA_YD = 1;
	public static final byte GASTA_LOAD = 2;
	public static final byte GASTA_MENU = 3;
	public static final byte GASTA_TALK = 4;
	public static final byte GASTA_HELP = 5;
	public static final byte GASTA_CRED = 6;
	public static final byte GASTA_STAGE = 7;
	public static final byte GASTA_CATCH = 8;
	/**
	 * The 33-and-up band is not in value order at its end: INN (55) is declared after BREPORT
	 * (56). The value 40 between QUIT (39) and EVENT (41) is not used by any name.
	 */
	public static final byte GASTA_READY = 33;
	public static final byte GASTA_PLAY = 34;
	public static final byte GASTA_PASS = 35;
	public static final byte GASTA_OVER = 36;
	public static final byte GASTA_FINISH = 37;
	public static final byte GASTA_PAUSE = 38;
	public static final byte GASTA_QUIT = 39;
	public static final byte GASTA_EVENT = 41;
	public static final byte GASTA_TITLE = 42;
	public static final byte GASTA_STORY = 43;
	public static final byte GASTA_MAP = 44;
	public static final byte GASTA_MINI = 45;
	public static final byte GASTA_EQ = 46;
	public static final byte GASTA_HS = 47;
	public static final byte GASTA_BUST = 48;
	public static final byte GASTA_FIGHT = 49;
	public static final byte GASTA_FCOMM = 50;
	public static final byte GASTA_STATE = 51;
	public static final byte GASTA_SHOP = 52;
	public static final byte GASTA_WARNING = 53;
	public static final byte GASTA_FREADY = 54;
	public static final byte GASTA_BREPORT = 56;
	/**
	 * When adding a state, pick a value not yet taken. Two names sharing a value would make them
	 * impossible to tell apart in any switch or comparison.
	 */
	public static final byte GASTA_INN = 55;
	//  for st
	public static final byte START_MAP = 0;
	/**
	 * START_CELL is the only short in the class, so it can hold cell numbers above 127. The
	 * byte-typed START_MAP cannot.
	 */
	public static final short START_CELL = 44;
	// for anim
	public static final byte SCO_W = 6;
	/**
	 * SCO_W and SCO_H are 6 and 10.
	 */
	public static final byte SCO_H = 10;
	// for enemy ReCycleData
	public static final byte RCD_DATA = 1;
	//for xy
	public static final byte UIXY_LENGTN = 28;
	/**
	 * Offsets into a UI layout array whose length is UIXY_LENGTN (28). Each box is stored as
	 * consecutive slots; for example, the dialog box is DLGX 19, DLGY 20, DLGW 21 and DLGH 22.
	 */
	public static final byte UIXY_MENUX = 0;
	public static final byte UIXY_MENUY = 1;
	public static final byte UIXY_MENUW = 2;
	public static final byte UIXY_MENUH = 3;
	public static final byte UIXY_CMDX1 = 4;
	public static final byte UIXY_CMDX2 = 5;
	public static final byte UIXY_CMDY = 6;
	public static final byte UIXY_FRAMEX = 7;
	public static final byte UIXY_FRAMEY = 8;
	public static final byte UIXY_FRAMEW = 9;
	public static final byte UIXY_FRAMEH = 10;
	public static final byte UIXY_HPW = 11;
	public static final byte UIXY_HPH = 12;
	public static final byte UIXY_HPX = 13;
	public static final byte UIXY_HPY = 14;
	public static final byte UIXY_MPX = 15;
	public static final byte UIXY_MPY = 16;
	public static final byte UIXY_MPW = 17;
	public static final byte UIXY_MPH = 18;
	public static final byte UIXY_DLGX = 19;
	public static final byte UIXY_DLGY = 20;
	public static final byte UIXY_DLGW = 21;
	public static final byte UIXY_DLGH = 22;
	public static final byte UIXY_FACEX = 23;
	public static final byte UIXY_FACEY = 24;
	public static final byte UIXY_FACEW = 25;
	public static final byte UIXY_FACEH = 26;
	// for enemy
	public static final byte ACT_NUM = 0x06;
	/**
	 * ACT_NUM and MAXTYPE are both 6. The ACT_ codes below are not contiguous: 3, 4 and 9 have no
	 * name.
	 */
	public static final byte MAXTYPE = 0x06;
	public static final byte ACT_SU = 1;
	public static final byte ACT_WU_S = 2;
	public static final byte ACT_WU_O = 5;
	public static final byte ACT_AU_1 = 6;
	public static final byte ACT_AU_2 = 7;
	public static final byte ACT_HU1 = 8;
	public static final byte ACT_DU1 = 10;
	public static final byte ACT_DU2 = 11;
	public static final byte ACT_BU_1 = 12;
	//将角色信息压缩成的byte数组的下标含义
	public static final byte SPINFO_LENS = 0x0b;
	/**
	 * Per-character info record of 11 bytes (0x0b), with offsets 0 to 10 used exactly once each.
	 * The record for character n starts at n times 11, so HPN for character 2 is at 22 + 6 = 28.
	 */
	public static final byte SPINFO_ID = 0;
	public static final byte SPINFO_FACE = 1;
	public static final byte SPINFO_KEEP = 2;
	public static final byte SPINFO_ACT = 3;
	public static final byte SPINFO_EFCT = 4;
	public static final byte SPINFO_HPM = 5;
	public static final byte SPINFO_HPN = 6;
	public static final byte SPINFO_MOVE = 7;
	public static final byte SPINFO_IMGA = 8;
	public static final byte SPINFO_DEF = 9;
	public static final byte SPINFO_ELT = 10;
	//将角色显示属性信息压缩成的byte数组的下标含义
	public static final byte SPXY_LENS = 0x10;
	/**
	 * Display-coordinate record of 16 bytes (0x10), offsets 0 to 15. The fields come in x,y pairs:
	 * IM, IS, IEM, IES, REM, RES, RM and RS.
	 */
	public static final byte SPXY_IMX = 0;
	public static final byte SPXY_IMY = 1;
	public static final byte SPXY_ISX = 2;
	public static final byte SPXY_ISY = 3;
	public static final byte SPXY_IEMX = 4;
	public static final byte SPXY_IEMY = 5;
	public static final byte SPXY_IESX = 6;
	public static final byte SPXY_IESY = 7;
	public static final byte SPXY_REMX = 8;
	public static final byte SPXY_REMY = 9;
	public static final byte SPXY_RESX = 10;
	public static final byte SPXY_RESY = 11;
	public static final byte SPXY_RMX = 12;
	public static final byte SPXY_RMY = 13;
	public static final byte SPXY_RSX = 14;
	public static final byte SPXY_RSY = 15;
	//将角色图像矩形属性信息压缩成的byte数组的下标含义
	public static final byte SPRECT_LENS = 0x16;
	/**
	 * Image-rectangle record of 22 bytes (0x16), offsets 0 to 21. It is made of three
	 * id-plus-rectangle groups: offsets 0 to 4, then 5 to 9, then 17 to 21 (id, x, y, w, h).
	 * Single fields fill the space between the second and third groups.
	 */
	public static final byte SPRECT_IID = 0;
	public static final byte SPRECT_IX = 1;
	public static final byte SPRECT_IY = 2;
	public static final byte SPRECT_IW = 3;
	public static final byte SPRECT_IH = 4;
	public static final byte SPRECT_IEID = 5;
	public static final byte SPRECT_IEX = 6;
	public static final byte SPRECT_IEY = 7;
	public static final byte SPRECT_IEW = 8;
	public static final byte SPRECT_IEH = 9;
	public static final byte SPRECT_RID = 10;
	public static final byte SPRECT_RW = 11;
	public static final byte SPRECT_RH = 12;
	/**
	 * Offsets 13 to 16 (SPD, KEEP, EF, WAY) sit between the rectangle groups. Reordering them
	 * would shift where the REID group begins.
	 */
	public static final byte SPRECT_SPD = 13;
	public static final byte SPRECT_KEEP = 14;
	public static final byte SPRECT_EF = 15;
	public static final byte SPRECT_WAY = 16;
	public static final byte SPRECT_REID = 17;
	public static final byte SPRECT_REX = 18;
	public static final byte SPRECT_REY = 19;
	public static final byte SPRECT_REW = 20;
	public static final byte SPRECT_REH = 21;
	// rect record length
	public static final byte RECT_LENGS = 5;
	//将角色图效果属性信息压缩成的byte数组的下标含义
	public static final byte EFT_LENS = 6;
	/**
	 * Effect record of 6 bytes: image, x, y, w, h, then N at offset 5.
	 */
	public static final byte EFT_IMG = 0;
	public static final byte EFT_x = 1;
	public static final byte EFT_y = 2;
	public static final byte EFT_w = 3;
	public static final byte EFT_h = 4;
	public static final byte EFT_N = 5;
	//将行动策略信息压缩成的byte数组的下标含义
	public static final byte BOT_LENS = 3;
	/**
	 * Three-byte behaviour record, with AI at 0, S at 1 and T at 2.
	 */
	public static final byte BOT_AI = 0;
	public static final byte BOT_S = 1;
	public static final byte BOT_T = 2;
	//将行动数据信息压缩成的byte数组的下标含义
	public static final byte MAND_LENS = 7;
	/**
	 * The MAND record is 7 bytes long, but named offsets start at 2. Bytes 0 and 1 are part of the
	 * record without a name here, so the record stride stays 7.
	 */
	public static final byte MAND_HP = 2;
	public static final byte MAND_MOVE = 3;
	public static final byte MAND_RNG = 4;
	public static final byte MAND_BS = 5;
	public static final byte MAND_CS = 6;
	public static final byte SP_TEST = 8;
	// background image record
	public static final byte IMGBG_LENS = 3;
	
	/**
	 * Background records are 3 bytes (image, x, y). Entry k starts at k times 3.
	 */
	public static final byte IMGBG_IMG = 0;
	public static final byte IMGBG_X = 1;
	public static final byte IMGBG_Y = 2;
	// sprite image record
	public static final byte IMGSP_LENS = 5;
	
	/**
	 * Sprite image records are 5 bytes with the same image, x, y, w, h layout as RECT_LENGS and
	 * FIGHTIMG_LEN. One indexing routine can serve all three record types if that layout is kept.
	 */
	public static final byte IMGSP_ID = 0;
	public static final byte IMGSP_X = 1;
	public static final byte IMGSP_Y = 2;
	public static final byte IMGSP_W = 3;
	public static final byte IMGSP_H = 4;
	//MakeCell One Screen DataLens
	public static final byte MCOS_LENS = 6;
	/**
	 * A six-byte record for one screen of cells: start x and y at 0 and 1, end x and y at 2 and 3,
	 * and cell counts across and down at 4 and 5.
	 */
	public static final byte MCOS_XOS = 0;
	public static final byte MCOS_YOS = 1;
	public static final byte MCOS_XED = 2;
	public static final byte MCOS_YED = 3;
	public static final byte MCOS_XNUM = 4;
	public static final byte MCOS_YNUM = 5;
	//将精灵的行号下标压缩成的byte数组的下标含义，其含义为：cell的作大系统下标
	public static final byte CELLWH_LENS = 6;
	/**
	 * The stride here is 6, but named offsets cover only 0 to 3. Records must still be read 6
	 * bytes apart.
	 */
	public static final byte CELLWH_W = 0;
	public static final byte CELLWH_H = 1;
	public static final byte CELLWH_RNUM = 2;
	public static final byte CELLWH_CNUM = 3;
	//将地图信息压缩成byte数组后下标的含义
	public static final byte MAPWH_LENS = 8;
	/**
	 * Map record of 8 bytes, offsets 0 to 7, in pairs: whole map w,h; then SX,SY; SW,SH; and
	 * OX,OY.
	 */
	public static final byte MAPWH_W = 0;
	public static final byte MAPWH_H = 1;
	public static final byte MAPWH_SX = 2;
	public static final byte MAPWH_SY = 3;
	public static final byte MAPWH_SW = 4;
	public static final byte MAPWH_SH = 5;
	public static final byte MAPWH_OX = 6;
	public static final byte MAPWH_OY = 7;
	//单位格的高和宽
	public static final byte CELL_W = 24;
	/**
	 * Each cell is 24 by 24 units, so a count of cells converts to units by multiplying by 24. For
	 * example, 5 cells span 120.
	 */
	public static final byte CELL_H = 24;
	/**
	 * MAP_C_LENS is 8 (0x08) and JG is 1.
	 */
	public static final byte MAP_C_LENS = 0x08;
	public static final byte JG = 1;
	//游戏阶数
	public static final byte MAXSTAGE = 0x07;
	/** max pt num */
	public static final byte MAX_PT = 0x04;
	/**
	 * Seven zero entries, the same count as MAXSTAGE (7). The field is final, but its elements can
	 * still be overwritten by any class, and those writes are seen everywhere the array is shared.
	 */
	public static final byte[] Elite = new byte[]{
		0, 0, 0, 0, 0, 0, 0};
	//stage end point
	//将剧情指示压缩成的byte数组的下标含义
	public static final byte SE_LENS = 3;
	
	/**
	 * Three-byte record with x at 0, y at 1 and SEC at 2 (0x02).
	 */
	public static final byte SE_x = 0;
	public static final byte SE_y = 1;
	public static final byte SE_SEC = 0x02;
	//Fight imgFrame data
	public static final byte FIGHTIMG_LEN = 5;
	/**
	 * Fight image frames use the same five-byte image, x, y, w, h layout as sprite records.
	 */
	public static final byte FIGHTIMG_IMG = 0;
	public static final byte FIGHTIMG_X = 1;
	public static final byte FIGHTIMG_Y = 2;
	public static final byte FIGHTIMG_W = 3;
	public static final byte FIGHTIMG_H = 4;
	
	//fight act id:: for anima frame
	public static final byte FIGHTACT_PWAIT1 = 0x01;
	/**
	 * Fight action frame ids are chosen values, not a range. 0x77 is 119 and is the largest here,
	 * close to the 127 ceiling of a byte. A larger id would need a wider type.
	 */
	public static final byte FIGHTACT_PWAIT2 = 0x77;
	
	public static final byte FIGHTACT_DWAIT1 = 0x63;
	public static final byte FIGHTACT_DWAIT2 = 0x65;
	
	public static final byte FIGHTACT_PDEAD = 0x0a;
	/**
	 * Most of these ids come in pairs, such as 0x1d and 0x1e, or 0x1f and 0x20. Each pair is two
	 * distinct ids rather than a start-and-count.
	 */
	public static final byte FIGHTACT_DDEAD = 0x64;	
	
	public static final byte FIGHTACT_POSION1 = 0x1d;
	public static final byte FIGHTACT_POSION2 = 0x1e;
	
	public static final byte FIGHTACT_SLEEP1 = 0x1f;
	public static final byte FIGHTACT_SLEEP2 = 0x20;
	
	public static final byte FIGHTACT_NOWORD1 = 0x21;
	public static final byte FIGHTACT_NOWORD2 = 0x22;
	
	// fight anim frame data
	public static final byte F_A_LEN = 3;
	
	/**
	 * Three-byte animation frame: image, x, y.
	 */
	public static final byte F_A_IMG = 0;
	public static final byte F_A_X = 1;
	public static final byte F_A_Y = 2;
	//fight act list
	public static final byte A_LIST_P_LEN = 9;
	/**
	 * An action-list entry is 9 bytes made of three triples of A_LIST_P_ONE (3) bytes each. The P
	 * triple is at 0, the E triple at 3 and the O triple at 6, each holding image, x, y.
	 */
	public static final byte A_LIST_P_ONE = 3;
	public static final byte A_LIST_P_PIMG = 0;
	public static final byte A_LIST_P_PX = 1;
	public static final byte A_LIST_P_PY = 2;
	public static final byte A_LIST_P_EIMG = 3;
	public static final byte A_LIST_P_EX = 4;
	public static final byte A_LIST_P_EY = 5;
	public static final byte A_LIST_P_OIMG = 6;
	public static final byte A_LIST_P_OX = 7;
	public static final byte A_LIST_P_OY = 8;
	//fight skill list
	public static final byte SKILLLIST_LEN = 7;
	/**
	 * Skill list records are 7 bytes, with offsets 0 to 6 each used once. Skill k starts at k
	 * times 7, so DMG for skill 3 sits at 21 + 1 = 22.
	 */
	public static final byte SKILLLIST_SP = 0;
	public static final byte SKILLLIST_DMG = 1;
	public static final byte SKILLLIST_STA = 2;
	public static final byte SKILLLIST_FLASH = 3;
	public static final byte SKILLLIST_ANIMI = 4;
	public static final byte SKILLLIST_FRAME = 5;
	public static final byte SKILLLIST_ALLTAG = 6;
	
	// fight rect
	public static final byte FIGHTREC_LEN = 24;
	/**
	 * A 24-byte fight rectangle block laid out as four runs of six: all x values at 0 to 5, y at 6
	 * to 11, w at 12 to 17 and h at 18 to 23. The i-th rectangle's height is at 18 + i.
	 */
	public static final byte FIGHTREC_X = 0;
	public static final byte FIGHTREC_Y = 6;
	public static final byte FIGHTREC_W = 12;
	public static final byte FIGHTREC_H = 18;
	// ball type animip
	public static final byte BALLTE_RAG = 0x32;
	//EnemyPack ID ->E1+E2+E3
	public static final byte ENEMYID_LEN = 0x03;
	// enemy set pos
	public static final byte ENEMY_XY_LEN = 4;
	/**
	 * Enemy placement uses one shared x at offset 0 and a separate y for each of the three
	 * enemies, to match ENEMYID_LEN (3).
	 */
	public static final byte ENEMY_XY_E_X = 0;
	public static final byte ENEMY_XY_E1_Y = 1;
	public static final byte ENEMY_XY_E2_Y = 2;
	public static final byte ENEMY_XY_E3_Y = 3;
	public static final byte ENEMY_MAX = 16;
	//fight_ui_data
	public static final byte F_UI_LEN = 22;
	/**
	 * Fight UI layout array of 22 bytes, offsets 0 to 21. The last eight slots are four x,y pairs,
	 * BOTM1 to BOTM4.
	 */
	public static final byte F_UI_BACKY = 0;
	public static final byte F_UI_CLOSEY = 1;
	public static final byte F_UI_WINY = 2;
	public static final byte F_UI_PEOY = 3;
	public static final byte F_UI_DONY = 4;
	public static final byte F_UI_PEOX = 5;
	public static final byte F_UI_STAX = 6;
	public static final byte F_UI_STAY1 = 7;
	public static final byte F_UI_STAY2 = 8;
	public static final byte F_UI_RAGX = 9;
	public static final byte F_UI_RAGY1 = 10;
	public static final byte F_UI_RAGY2 = 11;
	public static final byte F_UI_COMX = 12;
	public static final byte F_UI_COMY = 13;
	public static final byte F_UI_BOTM1X = 14;
	public static final byte F_UI_BOTM1Y = 15;
	public static final byte F_UI_BOTM2X = 16;
	public static final byte F_UI_BOTM2Y = 17;
	public static final byte F_UI_BOTM3X = 18;
	public static final byte F_UI_BOTM3Y = 19;
	public static final byte F_UI_BOTM4X = 20;
	public static final byte F_UI_BOTM4Y = 21;
	
	/// step
	public static final byte F_STEP_PDO = 0;
	/**
	 * Step ids use the same 0 to 4 numbering as the ACT_LIST indices below, P, D, E1, E2, E3. A
	 * step value can index the action list directly only while these two groups stay aligned.
	 */
	public static final byte F_STEP_DDO = 1;
	public static final byte F_STEP_E1DO = 2;
	public static final byte F_STEP_E2DO = 3;
	public static final byte F_STEP_E3DO = 4;
	// act list_len
	public static final byte ACT_LIST_LEN = 5;
	/// act list index
	public static final byte ACT_LIST_P = 0;
	/**
	 * ACT_LIST_LEN (5) matches these five indices, so any array sized by it has one slot per
	 * participant.
	 */
	public static final byte ACT_LIST_D = 1;
	public static final byte ACT_LIST_E1 = 2;
	public static final byte ACT_LIST_E2 = 3;
	public static final byte ACT_LIST_E3 = 4;
	// fight_status
	public static final byte F_STA_COM = 0;
	/**
	 * Fight status ids 0 to 6.
	 */
	public static final byte F_STA_SKL = 1;
	public static final byte F_STA_ITM = 2;
	public static final byte F_STA_RUN = 3;
	public static final byte F_STA_TAGE = 4;
	public static final byte F_STA_TAGP = 5;
	public static final byte F_STA_TALK = 6;
	///max commd skl
	public static final byte F_MAX_COM = 4;
	public static final byte F_MAX_SKL = 5;
	// enemy for fight data
	public static final byte FIGHT_ENEMYD_LEN = 6;
	/**
	 * Per-enemy fight record of 6 bytes. HP at 3 and HPMAX at 4 are adjacent, so current and
	 * maximum values are read from neighbouring bytes.
	 */
	public static final byte FIGHT_ENEMYD_ID = 0;
	public static final byte FIGHT_ENEMYD_ACT = 1;
	public static final byte FIGHT_ENEMYD_ATK = 2;
	public static final byte FIGHT_ENEMYD_HP = 3;
	public static final byte FIGHT_ENEMYD_HPMAX = 4;
	public static final byte FIGHT_ENEMYD_TAG = 5;
	
	public static final byte ENEMY_DATA_LEN = 9;
	/// Enemy type data
	public static final byte ENEMY_DATA_IMG = 0;
	public static final byte ENEMY_DATA_HP = 1;
	public static final byte ENEMY_DATA_EXP = 2;
	public static final byte ENEMY_DATA_MONEY = 3;
	public static final byte ENEMY_DATA_ATK = 4;
	public static final byte ENEMY_DATA_SKL1 = 5;
	public static final byte ENEMY_DATA_SKL2 = 6;
	public static final byte ENEMY_DATA_SKL3 = 7;
	public static final byte ENEMY_DATA_SKL4 = 8;
	// player + card for data
	public static final byte PLA_DATA_LEN = 24;
	/**
	 * The 24-byte party record is two 12-byte halves: player fields at 0 to 11 and the matching
	 * second character's fields at 12 to 23.
	 */
	public static final byte PLA_DATA_ONE = 12;
	public static final byte PLA_DATA_HP = 0;
	public static final byte PLA_DATA_HPMAX = 1;
	public static final byte PLA_DATA_MP = 2;
	public static final byte PLA_DATA_MPMAX = 3;
	public static final byte PLA_DATA_ATK = 4;
	public static final byte PLA_DATA_DEF = 5;
	public static final byte PLA_DATA_ACT = 6;
	public static final byte PLA_DATA_TAG = 7;
	public static final byte PLA_DATA_STA = 8;
	public static final byte PLA_DATA_LV = 9;
	public static final byte PLA_DATA_EXP = 10;
	public static final byte PLA_DATA_RAG = 11;
	/**
	 * Each DRA_ offset is the PLA_ offset plus PLA_DATA_ONE (12). For example, DRA_DATA_ATK is 4 +
	 * 12 = 16, so one routine can serve either half by adding 0 or 12.
	 */
	public static final byte DRA_DATA_HP = 12;
	public static final byte DRA_DATA_HPMAX = 13;
	public static final byte DRA_DATA_MP = 14;
	public static final byte DRA_DATA_MPMAX = 15;
	public static final byte DRA_DATA_ATK = 16;
	public static final byte DRA_DATA_DEF = 17;
	public static final byte DRA_DATA_ACT = 18;
	public static final byte DRA_DATA_TAG = 19;
	public static final byte DRA_DATA_STA = 20;
	public static final byte DRA_DATA_LV = 21;
	public static final byte DRA_DATA_EXP = 22;
	public static final byte DRA_DATA_RAG = 23;
	/// player status id
	public static final byte PLA_STA_DEAD = 4;
	/**
	 * Status values run 0 to 4 with GOOD as 0, even though DEAD (4) is declared first.
	 */
	public static final byte PLA_STA_GOOD = 0;
	public static final byte PLA_STA_POSION = 1;
	public static final byte PLA_STA_SLEEP = 2;
	public static final byte PLA_STA_NOWORD = 3;
	// enemy act for fight type
	public static final byte F_ACT_FIGP = 9;
	/**
	 * Action codes form value ranges: 9 to 14 for P (FIGP to MAXP), 15 to 19 for D (FIGD to MAXD),
	 * then ITM at 20. Changing one bound means checking that the ranges next to it still meet
	 * without overlap.
	 */
	public static final byte F_ACT_FIGD = 15;
	public static final byte F_ACT_ITM = 20;
	public static final byte F_ACT_MAXP = 14;
	public static final byte F_ACT_MAXD = 19;
	// STAWIN xy
	public static final byte STAWIN_XY_LEN = 17;
	/**
	 * Four window boxes in a 17-byte array. W2 to W4 each take four consecutive slots starting at
	 * 5, 9 and 13.
	 */
	public static final byte STAWIN_XY_W1X = 0;
	public static final byte STAWIN_XY_W1Y = 1;
	public static final byte STAWIN_XY_W1W = 3;
	public static final byte STAWIN_XY_W1H = 4;
	public static final byte STAWIN_XY_W2X = 5;
	public static final byte STAWIN_XY_W2Y = 6;
	public static final byte STAWIN_XY_W2W = 7;
	public static final byte STAWIN_XY_W2H = 8;
	public static final byte STAWIN_XY_W3X = 9;
	public static final byte STAWIN_XY_W3Y = 10;
	public static final byte STAWIN_XY_W3W = 11;
	public static final byte STAWIN_XY_W3H = 12;
	public static final byte STAWIN_XY_W4X = 13;
	public static final byte STAWIN_XY_W4Y = 14;
	public static final byte STAWIN_XY_W4W = 15;
	public static final byte STAWIN_XY_W4H = 16;
	// STAWIN TXT POS
	public static final byte STATXT_XY_LEN = 8;
	/**
	 * Text anchors for the same four windows, stored as x,y pairs in 8 bytes.
	 */
	public static final byte STATXT_XY_W1X = 0;
	public static final byte STATXT_XY_W1Y = 1;
	public static final byte STATXT_XY_W2X = 2;
	public static final byte STATXT_XY_W2Y = 3;
	public static final byte STATXT_XY_W3X = 4;
	public static final byte STATXT_XY_W3Y = 5;
	public static final byte STATXT_XY_W4X = 6;
	public static final byte STATXT_XY_W4Y = 7;
	// npc
	public static final byte NPC_LEN = 5;
	/// img
	public static final byte NPC_GIRL = 0;
	/**
	 * NPC ids cover 0 to 4, one for each of the NPC_LEN (5) slots, although they are not declared
	 * in numeric order.
	 */
	public static final byte NPC_OLD = 2;
	public static final byte NPC_WOMAN = 1;
	public static final byte NPC_SHOP = 3;
	public static final byte NPC_INN = 4;
	// event
	public static final byte EVENT_LEN = 11;
	/**
	 * Event records are 11 bytes, offsets 0 to 10. Two map/cell pairs sit at 0 to 1 and 3 to 4,
	 * and three enemy slots sit at 7 to 9.
	 */
	public static final byte EVENT_RMAP = 0;
	public static final byte EVENT_RCELL = 1;
	public static final byte EVENT_TALK = 2;
	public static final byte EVENT_MMAP = 3;
	public static final byte EVENT_MCELL = 4;
	public static final byte EVENT_ITEM1 = 5;
	public static final byte EVENT_ITEM2 = 6;
	public static final byte EVENT_E1 = 7;
	public static final byte EVENT_E2 = 8;
	public static final byte EVENT_E3 = 9;
	public static final byte EVENT_TITLE = 10;
	// TXT
	public static final byte TXT_STORY = 3;
	/**
	 * Text ids for the story, the ending and the NPCs. TXT_STORY reuses the value 3 that TXT_ITEM
	 * already has above, so the two are the same id when compared.
	 */
	public static final byte TXT_END = 22;
	public static final byte TXT_GIRL = 23;
	public static final byte TXT_OLD = 27;
	public static final byte TXT_WOMAN = 32;
	public static final byte TXT_SHOP = 36;
	public static final byte TXT_INN = 37;
	// ITEM
	public static final byte ITEM_NUM = 32;
	public static final byte ITEM_LIST_LEN = 8;
	/**
	 * Item list records are 8 bytes, offsets 0 to 7, used once each. Item k begins at k times 8.
	 */
	public static final byte ITEM_LIST_ID = 0;
	public static final byte ITEM_LIST_EQID = 1;
	public static final byte ITEM_LIST_MONEY = 2;
	public static final byte ITEM_LIST_RHP = 3;
	public static final byte ITEM_LIST_RMP = 4;
	public static final byte ITEM_LIST_RSTA = 5;
	public static final byte ITEM_LIST_DEF = 6;
	public static final byte ITEM_LIST_ATK = 7;
	/**
	 * ITEM_WEAPON (27) lies inside the item id range bounded by ITEM_NUM (32).
	 */
	public static final byte ITEM_WEAPON = 27;
	public static final byte ITEM_USE_LEN = 9;
	// EQUIP
	public static final byte EQUIP_LEN = 5;
	// map xy
	public static final byte MAPXY_LEN = 14;
	/**
	 * Map screen coordinates in 14 bytes: a title x,y pair, then six point pairs. Point p,
	 * counting from 1, is at 2p and 2p + 1.
	 */
	public static final byte MAPXY_TITX = 0;
	public static final byte MAPXY_TITY = 1;
	public static final byte MAPXY_POT1X = 2;
	public static final byte MAPXY_POT1Y = 3;
	public static final byte MAPXY_POT2X = 4;
	public static final byte MAPXY_POT2Y = 5;
	public static final byte MAPXY_POT3X = 6;
	public static final byte MAPXY_POT3Y = 7;
	public static final byte MAPXY_POT4X = 8;
	public static final byte MAPXY_POT4Y = 9;
	public static final byte MAPXY_POT5X = 10;
	public static final byte MAPXY_POT5Y = 11;
	public static final byte MAPXY_POT6X = 12;
	public static final byte MAPXY_POT6Y = 13;
	// shop xy
	public static final byte SHOP_XY_LEN = 13;
	/**
	 * Shop layout offsets 0 to 12, matching SHOP_XY_LEN (13).
	 */
	public static final byte SHOP_XY_WINX = 0;
	public static final byte SHOP_XY_WINY = 1;
	public static final byte SHOP_XY_WINW = 2;
	public static final byte SHOP_XY_WINH = 3;
	public static final byte SHOP_XY_OKX = 4;
	public static final byte SHOP_XY_OKY = 5;
	public static final byte SHOP_XY_YNX = 6;
	public static final byte SHOP_XY_YNY = 7;
	public static final byte SHOP_XY_NAMEX = 8;
	public static final byte SHOP_XY_TAGY = 9;
	public static final byte SHOP_XY_TXTX = 10;
	public static final byte SHOP_XY_MONEYX = 11;
	public static final byte SHOP_XY_SELY = 12;
	// shop_list;
	public static final byte SHOP_LIST_LEN = 17;
	// shop_dis;
	public static final byte SHOP_DIS_LEN = 7;
	// warning ui
	public static final byte WARNING_UI_LEN = 4;
	/**
	 * Warning box stored as x, y, w, h in four bytes.
	 */
	public static final byte WARNING_UI_X = 0;
	public static final byte WARNING_UI_Y = 1;
	public static final byte WARNING_UI_W = 2;
	public static final byte WARNING_UI_H = 3;
}
