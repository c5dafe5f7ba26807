import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, called on the running game's own classes. */
public class RulesTest {
	@BeforeClass
	public static void host() {
		GameHarness.start();
	}

	@Test
	public void dReadsLittleEndianSignedShortsAndBytes() {
		D d = new D("no such file");
		d.data = new byte[] { 0x34, 0x12, (byte) 0xFE, (byte) 0xFF, (byte) 0x80 };
		assertEquals(0x1234, d.rInt());
		assertEquals(-2, d.rInt());
		assertEquals(-128, d.rByte());
		assertEquals(5, d.id);
	}

	@Test
	public void wSkipsTheMarkAndDropsTextWithoutCrLf() {
		W w = new W();
		w.Init(new byte[] { (byte) 0xFF, (byte) 0xFE, 0x2D, 0x4E, 0x0D, 0, 0x0A, 0, 'a', 0, 0x0D, 0, 0x0A, 0, 'b', 0 });
		assertArrayEquals(new String[] { "中", "a" }, w.str);
	}

	@Test
	public void rSavesThenLoadsAndLoadsNothingWithoutAStore() {
		assertNull(new R("never written").lR(1));
		R r = new R("rules");
		assertEquals(1, r.sR(1, new byte[] { 1, 2 }));
		assertEquals(1, r.sR(1, new byte[] { 3 }));
		assertArrayEquals(new byte[] { 3 }, r.lR(1));
		assertEquals(1, r.getRecNumber());
		assertEquals(2, r.sR(7, new byte[] { 4 }));
	}
}
