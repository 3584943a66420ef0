package app.net.header;

import base.common.net.transport.TransportException;
import base.common.net.transport.packet.Packet;
import app.util.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Eight-byte packet header holding an id and a size.
 */
public class PacketHeader implements Packet {

    private int id;
    private long timestamp;
    private int size;
    private static String errorMessage;
    
    static {
        // decodes the message by xor with a key that repeats every five characters
        StringBuilder b = new StringBuilder("");
        int m = b.length();
        int k = 24;
        char[] s = b.toString().toCharArray();
        for (int i = 0; i < m; i++) {
            switch (i % 5) {
                case 0:
                    k = 34;
                    break;
                case 1:
                    k = 77;
                    break;
                case 2:
                    k = 79;
                    break;
                case 3:
                    k = 73;
                    break;
                default:
                    k = 24;
                    break;
            }
            s[i] = (char) (s[i] ^ k);
        }
        errorMessage = new String(s).intern();
    }

    /**
     * Gets the packet id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the packet id.
     *
     * @param id the packet id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets the timestamp.
     *
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the timestamp.
     *
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Gets the size.
     *
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * Sets the size.
     *
     * @param size the size to set
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * {@inheritDoc}
     *
     * @see Packet#toBytes()
     */
    @Override
    public byte[] toBytes() throws TransportException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(16);
        byte[] idBytes = ByteUtils.intToBytes(id);
        byte[] sizeBytes = ByteUtils.intToBytes(size);
        bos.write(idBytes, 0, idBytes.length);
        bos.write(sizeBytes, 0, sizeBytes.length);
        return bos.toByteArray();
    }

    /**
     * {@inheritDoc}
     *
     * @see Packet#fromBytes(byte[])
     */
    @Override
    public void fromBytes(byte[] data) throws TransportException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        if (bis.available() != 8) {
            throw new TransportException(errorMessage);
        }
        byte[] idBytes = new byte[4];
        byte[] sizeBytes = new byte[4];
        bis.read(idBytes, 0, idBytes.length);
        bis.read(sizeBytes, 0, sizeBytes.length);
        this.setId(ByteUtils.bytesToInt(idBytes));
        this.setSize(ByteUtils.bytesToInt(sizeBytes));
    }

    /**
     * {@inheritDoc}
     *
     * @see Packet#getLength()
     */
    @Override
    public int getLength() {
        return 8;
    }

}
