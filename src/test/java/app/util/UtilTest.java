/*
 * Checks ByteUtils' little-endian int and long conversion, unsigned byte reading, concat and
 * bounds-checked subArray, and its gzip round trip and failure. It also checks ObjectQueue's
 * first-in, first-out order and failure when empty, and VersionChecker's comparison of
 * single-number versions.
 */
package app.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import org.junit.jupiter.api.Test;

class UtilTest {

    @Test
    void bytesConvertLittleEndianAndBackAndSliceWithinBounds() {
        // 0x0201 becomes bytes 1, 2, 0, 0: the lowest byte comes first.
        assertArrayEquals(new byte[] {1, 2, 0, 0}, ByteUtils.intToBytes(0x0201));
        assertEquals(-5, ByteUtils.bytesToInt(ByteUtils.intToBytes(-5)));
        assertEquals(Long.MIN_VALUE + 7, ByteUtils.bytesToLong(ByteUtils.longToBytes(Long.MIN_VALUE + 7)));
        // (byte) 200 holds -56 as a signed byte; unsignedByte gives back 200.
        assertEquals(200, ByteUtils.unsignedByte((byte) 200));
        byte[] joined = ByteUtils.concat(new byte[] {1, 2}, new byte[] {3});
        assertArrayEquals(new byte[] {1, 2, 3}, joined);
        assertArrayEquals(new byte[] {2, 3}, ByteUtils.subArray(joined, 1, 2));
        // Offset 2 with length 2 would read index 3 of a 3-byte array, so subArray throws instead
        // of truncating.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ByteUtils.subArray(joined, 2, 2));
    }

    @Test
    void gzipRoundTripsAndBadBytesFailWithTheirCause() throws DataException {
        byte[] data = "some data, some data, some data".getBytes();
        assertArrayEquals(data, ByteUtils.gunzip(ByteUtils.gzip(data)));
        // Three bytes are not a gzip stream; the IOException is kept as the DataException's cause.
        DataException e = assertThrows(DataException.class, () -> ByteUtils.gunzip(new byte[] {1, 2, 3}));
        assertInstanceOf(IOException.class, e.getCause());
    }

    @Test
    void queueKeepsOrderAndFailsWhenEmpty() throws DataException {
        ObjectQueue queue = new ObjectQueue();
        queue.add("a");
        queue.add("b");
        assertEquals("a", queue.peek());
        assertEquals("a", queue.remove());
        assertEquals("b", queue.remove());
        // An empty queue throws DataException instead of returning null.
        assertThrows(DataException.class, queue::peek);
        assertThrows(DataException.class, queue::remove);
    }

    @Test
    void versionAtLeastComparesOneNumberVersions() {
        assertTrue(VersionChecker.versionAtLeast("17", "11"));
        assertTrue(VersionChecker.versionAtLeast("11", "11"));
        assertFalse(VersionChecker.versionAtLeast("8", "11"));
        // A null version is never at least the required one.
        assertFalse(VersionChecker.versionAtLeast(null, "11"));
    }
}
