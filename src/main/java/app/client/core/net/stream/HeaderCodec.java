package app.client.core.net.stream;

import app.client.core.DataListener;
import app.net.header.PacketHeader;
import app.util.ByteUtils;
import base.common.net.transport.ProtocolStep;
import base.common.net.transport.TransportException;

/**
 * Reads the packet header of each frame, hands its listener the header's bytes and passes the rest on.
 */
public class HeaderCodec extends ProtocolStep {
    private DataListener listener;
    private boolean strict;

    /**
     * Instantiates a new header codec.
     *
     * @param listener the listener
     * @param strict whether a size that does not match the rest fails it
     */
    public HeaderCodec(DataListener listener, boolean strict) {
        this.listener = listener;
        this.strict = strict;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the header's size over.
     */
    public void useDefaults() {
        this.strict = false;
    }

    @Override
    protected int process() throws TransportException {
        boolean ok = isSuccessful() || !isComplete();
        setFinished(true);
        setSuccessful(false);
        byte[] frame = readInput();
        PacketHeader header = new PacketHeader();
        int length = Math.min(frame.length, header.getLength());
        byte[] head = ByteUtils.subArray(frame, 0, length);
        header.fromBytes(head);
        byte[] rest = ByteUtils.subArray(frame, length, frame.length - length);
        if (this.strict && header.getSize() != rest.length) {
            throw new TransportException("header size " + header.getSize() + " for " + rest.length + " bytes");
        }
        if (this.listener != null) {
            this.listener.onData(head);
        }
        send(rest);
        setSuccessful(ok);
        return frame.length;
    }
}
