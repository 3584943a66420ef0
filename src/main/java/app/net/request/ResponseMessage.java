package app.net.request;

import app.client.core.Message;
import app.client.core.MessageContext;
import app.client.core.ResponseListener;
import app.client.core.control.SessionManager;
import app.runtime.logging.LogService;
import base.common.logging.Logger;
import base.common.net.transport.TransportException;
import base.common.net.transport.packet.Packet;
import app.util.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * An implementation of a response message packet.
 * 
 */
public class ResponseMessage implements Packet {
    private static long nextSequence = Long.MIN_VALUE;
    private static Object lock = new Object();
    private long sequence;
    private Message response;
    private Message header;
    private ResponseListener listener;
    private static Logger logger;
    private static String errorMessage;
    
    static {
        // decodes the message by xor with a key that repeats every five characters
        StringBuilder b = new StringBuilder("");
        int m = b.length();
        int k = 102;
        char[] s = b.toString().toCharArray();
        for (int i = 0; i < m; i++) {
            switch (i % 5) {
                case 0:
                    k = 66;
                    break;
                case 1:
                    k = 74;
                    break;
                case 2:
                    k = 98;
                    break;
                case 3:
                    k = 79;
                    break;
                default:
                    k = 102;
                    break;
            }
            s[i] = (char) (s[i] ^ k);
        }
        errorMessage = new String(s).intern();
    }

    /**
     * Instantiates a new response message.
     *
     * @param header the header
     */
    public ResponseMessage(Message header) {
        if (logger == null) {
            logger = LogService.getInstance().getLoggerFactory().getLogger(this.getClass().getName());
        }
        this.header = header;
        if (this.header.getContext() == null) {
            this.header.setContext(new MessageContext());
        }
        this.listener = null;
        synchronized (lock) {
            this.sequence = ResponseMessage.nextSequence;
            ResponseMessage.nextSequence++;
        }
    }

    /**
     * Sets the listener.
     *
     * @param listener the listener
     */
    public void setListener(ResponseListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    /**
     * Gets the header.
     *
     * @return the header
     */
    public Message getHeader() {
        return this.header;
    }

    /**
     * Gets the sequence.
     *
     * @return the sequence
     */
    public long getSequence() {
        return this.sequence;
    }

    /**
     * Sets the sequence.
     *
     * @param sequence the sequence to set
     */
    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /**
     * {@inheritDoc}
     *
     * @see Packet#toBytes()
     */
    @Override
    public byte[] toBytes() throws TransportException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(12);
        byte[] headerStatusBytes = ByteUtils.intToBytes(this.header.getStatus());
        byte[] sequenceBytes = ByteUtils.longToBytes(this.header.getContext().getSequence());
        bos.write(headerStatusBytes, 0, headerStatusBytes.length);
        bos.write(sequenceBytes, 0, sequenceBytes.length);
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
        if (bis.available() != 12) {
            throw new TransportException(errorMessage);
        }
        byte[] headerStatusBytes = new byte[4];
        byte[] sequenceBytes = new byte[8];
        bis.read(headerStatusBytes, 0, headerStatusBytes.length);
        bis.read(sequenceBytes, 0, sequenceBytes.length);
        this.header.setStatus(ByteUtils.bytesToInt(headerStatusBytes));
        this.header.getContext().setSequence(ByteUtils.bytesToLong(sequenceBytes));
        if (this.listener != null) {
            if (this.header.getStatus() == 200) {
                this.response = new Message(500, this.header.getContext());
                this.listener.onResponse(this.response);
            } else if (this.header.getStatus() == 100) {
                this.response = new Message(400, this.header.getContext());
                this.listener.onResponse(this.response);
            }
        }
        if (this.header.getStatus() == 500 || this.header.getStatus() == 400) {
            SessionManager.getInstance().onError();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see Packet#getLength()
     */
    @Override
    public int getLength() {
        return 12;
    }
}
