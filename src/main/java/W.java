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
    for (int i = 2; i + 1 < strD.length; i += 2) {
      // Lines are counted by their CR, as the loop below ends them, skipping the character after
      // it; trailing text without one is dropped.
      if (strD[i] == 0x0D && strD[i + 1] == 0x00) {
        L++;
        i += 2;
      }
    }
    str = new String[L];
    short k = 0;
    if (strD != null) {
      int datasize = strD.length;
      StringBuffer sb = new StringBuffer();
      // Starts after the two-byte mark; each character is two little-endian bytes.
      for (int i = 2; i < datasize; i = i + 2) {
        if (strD[i] == 0x0D && strD[i + 1] == 0x00) {
          str[k] = sb.toString();
          k++;
          sb = new StringBuffer();
          // Together with the loop step, this skips the LF character.
          i += 2;
        }
        else {
          sb.append((char) (((strD[i + 1] & 0xFF) << 8) + (strD[i] & 0xFF)));
        }
      }
    }
  }
}
