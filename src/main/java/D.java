/*
 * Reads a whole resource into memory. The bytes can then be read one after another through the
 * cursor id, or decoded all at once as an image.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class D {
  byte[] data;
  int iSize, id;

  public D(String name) {
    // Any failure, such as a missing resource, is swallowed and leaves data null. Later reads
    // would then fail.
    try {
      InputStream in = getClass().getResourceAsStream("/" + name);
      ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
      byte[] buffer = new byte[128];
      int i;
      while ((i = in.read(buffer)) != -1)
        bos.write(buffer, 0, i);
      data = bos.toByteArray();
      iSize = data.length;
      in.close();
      bos.close();
    } catch (Exception e) {
    }
  }

  public void Close() {
    data = null;
  }

  public short rInt() {
    int a;
    // Little-endian order: the bytes 0x34, 0x12 give 0x1234. The result is cast to short, so
    // values of 0x8000 and above come out negative.
    a = ((data[id + 1] & 0xff) << 8) + (data[id] & 0xff);
    id += 2;
    return (short) a;
  }

  public byte rByte() {
    id++;
    return data[id - 1];
  }

  public Image readImage() {

    return Image.createImage(data, 0, iSize);
  }
}
