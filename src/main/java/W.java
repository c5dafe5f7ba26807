public class W {
  String[] str;

  public void Close() {
    for (short i = 0; i < str.length; i++) {
      if (str[i] != null) {
        str[i] = null;
      }
    }
    str = null;
  }

  public void Init(byte[] strD) {
    short L = 0;
    for (short i = 0; i < strD.length; i++) {
      // Only lines ending in CR LF in UTF-16LE are counted; trailing text without one is dropped.
      if (strD[i] == 0x0D && i + 2 < strD.length && strD[i + 2] == 0x0A) {
        L++;
      }
    }
    str = new String[L];
    short k = 0;
    if (strD != null) {
      int datasize = strD.length;
      StringBuffer sb = null;
      sb = new StringBuffer("");
      // Starts after the two-byte mark; each character is two little-endian bytes.
      for (int i = 2; i < datasize; i = i + 2) {
        if (strD[i] == 0x0D && strD[i + 1] == 0x00) {
          str[k] = sb.toString();
          k++;
          sb = null;
          sb = new StringBuffer("");
          // Together with the loop step, this skips the LF character.
          i += 2;
        }
        else {
          sb.append(
              (char) (
              ( ( ( (int) strD[i + 1] & 0xFF) << 8) +
               ( (int) strD[i] & 0xFF))));
        }
      }
    }
  }
}
