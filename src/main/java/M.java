/*
 * Holds a map of 24-pixel square cells. Each cell's index is row*cellCN+col into cTypeB
 * (background) and cTypeD (door). The type arrays and cellImage must be filled before drawCell or
 * the lookup methods run. init reads the header from the G.theBin stream and centres a window of
 * visible cells on G.newCell. drawCell paints that window, and the is* methods turn pixel
 * coordinates into a cell index and classify it. cellOS is static, so ScreenMove shifts the same
 * window that init sets.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class M {
  short[] EndCell;
  short[] DrtCell;//位置细胞
  static byte cellRN, cellCN;//nums
  short[]/*x,y,w,h,ow*/mapWH;//位置细胞
  static byte[]/*c,r,cw,ch,oc,or*/cellOS;//位置细胞
  short[]/*x,y,w,h,ow*/xyOS;
  byte[] cTypeB;
  byte[] cTypeD;
  byte[] cellImage;
  byte cellID;
  final byte[] noblock = {1, 63};
  final short[] telpot = {54, 135, 294, 378};
  final short[] telto = {134, 55, 399, 273};
  final short[] shop = {128, 129, 67, 68};
  final byte[] block = {
      46, 47, 36, 37, 38, 8, 18, 57, 67, 77, 87, 97, 94, 104, 85, 75, 65, 55, 45,
      16, 9, 19, 29, 49, 98, 58, 68, 78, 88};
  short ox, oy;
  static Image imgBD;
  static Graphics gBD;

  public M() {
    EndCell = new short[8];
    DrtCell = new short[8];
    mapWH = new short[H.MAPWH_LENS];
    cellOS = new byte[H.MCOS_LENS];
    xyOS = new short[H.MCOS_LENS];
  }

  public void close() {
    EndCell = mapWH = null;
    cellOS = null;
    xyOS = null;
    cTypeB = cTypeD = null;
    imgBD = null;
  }

  /**
   * The stream must be at this map's header. Two 16-bit values are skipped, then 8 EndCell and 8
   * DrtCell values are read. cellCN and cellRN are not set here and must already hold the map's
   * size.
   */
  public void init(byte thbin) {
    G.theBin[thbin].rInt();
    G.theBin[thbin].rInt();
    mapWH[0] = (short) (24 * cellCN);
    mapWH[1] = (short) (24 * cellRN);
    mapWH[2] = 0;
    mapWH[3] = 0;
    mapWH[6] = mapWH[2];
    mapWH[7] = mapWH[3];
    mapWH[4] = G.iWidth;
    mapWH[5] = G.iHeight;
    // The window is the screen's cell count plus two spare cells. A 240-pixel width gives 240/24+2
    // = 12 columns, so xyOS[4] = 288.
    cellOS[4] = (byte) ( (mapWH[4] / 24) + 2);
    cellOS[5] = (byte) ( (mapWH[5] / 24) + 2);
    xyOS[4] = (short) (cellOS[4] * 24);
    xyOS[5] = (short) (cellOS[5] * 24);
    int col = G.newCell % cellCN; //column
    int row = G.newCell / cellCN; //row
    // Centres the column on the start cell and clamps it to the map. With cellCN=20, width 12 and
    // col 18: the start is 12 and the end would be 24. That exceeds 21, so the end becomes 21 and
    // the start 9.
    if ( (col - (cellOS[4] >> 1)) > 0) {
      cellOS[0] = (byte) (col - (cellOS[4] >> 1));
    }
    else {
      cellOS[0] = 0;
    }
    cellOS[2] = (byte) (cellOS[0] + cellOS[4]);
    if (cellOS[2] > cellCN + 1) {
      cellOS[2] = (byte) (cellCN + 1);
      cellOS[0] = (byte) (cellOS[2] - cellOS[4]);
    }
    if ( (row - (cellOS[5] >> 1)) > 0) {
      cellOS[1] = (byte) (row - (cellOS[5] >> 1));
    }
    else {
      cellOS[1] = 0;
    }
    cellOS[3] = (byte) (cellOS[1] + cellOS[5]);
    if (cellOS[3] > cellRN + 1) {
      cellOS[3] = (byte) (cellRN + 1);
      cellOS[1] = (byte) (cellOS[3] - cellOS[5]);
    }
    xyOS[0] = 0;
    xyOS[1] = 0;
    xyOS[2] = mapWH[4];
    xyOS[3] = mapWH[5];
    for (byte i = 0; i < 8; i++) {
      EndCell[i] = G.theBin[thbin].rInt();
    }
    for (byte i = 0; i < 8; i++) {
      DrtCell[i] = G.theBin[thbin].rInt();
    }
  }

  public void drawCell(Graphics g) {

    int gx = mapWH[2] + xyOS[0];
    int gy = mapWH[3] + xyOS[1];
    // Index of the window's top-left cell.
    int n = cellOS[1] * cellCN + cellOS[0];
    byte h = 0;
    while (gy < mapWH[3] + xyOS[3]) {
      // Rows beyond the array still move gy down, so the loop reaches its end.
      if (n >= cTypeB.length) {
        gy += 24;
        gx = mapWH[2] + xyOS[0];
        n += cellCN;
        h = 0;
        continue;
      }
      while (gx < mapWH[2] + xyOS[2]) {
        // The column test stops a row from wrapping into the next map row.
        if ( (n + h) < 0 || (n + h) >= cTypeB.length || (h + cellOS[0]) >= cellCN) {}
        else {
          if (cTypeB[n + h] > 0) {
            // Times 3 because each cellImage entry is a triple: image index, x offset, y offset.
            fillCell(g, ( (int) cTypeB[n + h]) * 3, gx, gy); //back
          }
          if (cTypeD[n + h] > 0) {
            fillCell(g, ( (int) cTypeD[n + h]) * 3, gx, gy); //door
          }
          for (byte k = 0; k < 8; k++) {
            if ( (n + h) == EndCell[k]) {}
          }
        }
        gx += 24;
        h++;
      }
      gy += 24;
      gx = mapWH[2] + xyOS[0];
      n += cellCN;
      h = 0;
    }
  }

  public void fillCell(Graphics g, int n, int cx, int cy) {
    // A negative image index means the cell has nothing to draw.
    if (cellImage[n + 0] < 0) {
      return;
    }
    // The clip shows only one 24x24 region of the source image. Subtracting the offsets puts that
    // region on the cell. Anchor 20 is TOP|LEFT.
    g.setClip(cx, cy, 24, 24);
    g.drawImage(G.theImg[cellImage[n + 0]],
                cx - ( (int) (cellImage[n + 1] & 0xFF)),
                cy - ( (int) (cellImage[n + 2] & 0xFF)), 20);
  }

  public byte isBlock(int x, int y) {
    // Returns -2 for blocked or off-map, 2 for passable. A noblock door type is checked first and
    // overrides both the door test and the background block list.
    if ( (y < 0) || (y >= mapWH[1]) || (x < 0) || (x >= mapWH[0])) {
      return -2;
    }
    // With cellCN=20, pixel (50,30) gives row 1, column 2, so cell 22.
    int a = (y / 24) * cellCN + (x / 24);
    for (byte i = 0; i < noblock.length; i++) {
      if (cTypeD[a] == noblock[i]) {
        return 2;
      }
    }
    if (cTypeD[a] > 0) {
      return -2;
    }
    for (byte i = 0; i < block.length; i++) {
      if (cTypeB[a] == block[i]) {
        return -2;
      }
    }
    return 2;
  }

  public byte isEnd(int x, int y) {
    int a = ( (y / 24) * cellCN + (x / 24));
    for (byte i = 0; i < EndCell.length; i++) {
      if (a == EndCell[i]) {
        // Returns 100 plus the EndCell slot.
        return (byte) (100 + i);
      }
    }
    return -1;
  }

  public byte isShop(int x, int y) {
    int a = ( (y / 24) * cellCN + (x / 24));
    for (byte i = 0; i < shop.length; i++) {
      if (a == shop[i]) {
        return (byte) (100 + i);
      }
    }
    return -1;
  }

  /**
   * Returns the slot in telpot, not a cell number.
   */
  public byte isTel(int x, int y) {
    int a = ( (y / 24) * cellCN + (x / 24));
    for (byte i = 0; i < telpot.length; i++) {
      if (a == telpot[i]) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Applies init's clamped centring to a given column and row.
   */
  public static void ScreenMove(short col, short row) {
    if ( (col - (cellOS[4] >> 1)) > 0) {
      cellOS[0] = (byte) (col - (cellOS[4] >> 1));
    }
    else {
      cellOS[0] = 0;
    }
    cellOS[2] = (byte) (cellOS[0] + cellOS[4]);
    if (cellOS[2] > cellCN + 1) {
      cellOS[2] = (byte) (cellCN + 1);
      cellOS[0] = (byte) (cellOS[2] - cellOS[4]);
    }
    if ( (row - (cellOS[5] >> 1)) > 0) {
      cellOS[1] = (byte) (row - (cellOS[5] >> 1));
    }
    else {
      cellOS[1] = 0;
    }
    cellOS[3] = (byte) (cellOS[1] + cellOS[5]);
    if (cellOS[3] > cellRN + 1) {
      cellOS[3] = (byte) (cellRN + 1);
      cellOS[1] = (byte) (cellOS[3] - cellOS[5]);
    }
  }
}
