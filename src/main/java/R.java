import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public final class R {
  private RecordStore store;
  String strRecordName;

  public R(String strRecordName) {
    this.strRecordName = strRecordName;
  }

  public int getRecNumber() {
    int num = 0;
    try {
      store = RecordStore.openRecordStore(strRecordName, true);
      num = store.getNumRecords();
      store.closeRecordStore();
    } catch (Exception e) {}
    return num;
  }

  /**
   * 写纪录
   * @param rc int
   * @param data byte[]
   * @return int
   */
  public int sR(int rc, byte[] data) {
    int id = rc;
    try {
      store = RecordStore.openRecordStore(strRecordName, true);

      try {
        // An unknown id throws InvalidRecordIDException; the data is then appended and the new id
        // returned instead of rc.
        store.getRecord(rc);
        store.setRecord(rc, data, 0, data.length);
      }
      catch (InvalidRecordIDException err) {
        id = store.addRecord(data, 0, data.length);
      }

      store.closeRecordStore();
    }
    catch (Exception e) {}
    return id;
  }

  /**
   * 读纪录
   * @param rc int
   * @return byte[]
   */
  public byte[] lR(int rc) {
    try {
      // The store is not created here, so a missing store or record returns null.
      store = RecordStore.openRecordStore(strRecordName, false);
      byte[] data = store.getRecord(rc);

      store.closeRecordStore();

      return data;
    }
    catch (Exception e) {}
    return null;
  }

}
