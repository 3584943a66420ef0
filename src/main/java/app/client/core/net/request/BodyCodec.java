package app.client.core.net.request;

import app.client.core.Message;
import app.client.core.ResponseListener;
import app.net.request.ResponseMessage;
import app.util.ByteUtils;
import base.common.net.transport.ProtocolStep;
import base.common.net.transport.TransportException;

/**
 * Reads the response message at the front of each frame, with its listener set, and passes the rest on.
 */
public class BodyCodec extends ProtocolStep {
    private ResponseListener listener;
    private boolean strict;
    private final boolean atEnd;

    /**
     * Instantiates a new body codec.
     *
     * @param listener the listener
     * @param strict whether a frame too short for the message fails it
     */
    public BodyCodec(ResponseListener listener, boolean strict) {
        this(listener, strict, false);
    }

    BodyCodec(ResponseListener listener, boolean strict, boolean atEnd) {
        this.listener = listener;
        this.strict = strict;
        this.atEnd = atEnd;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Passes a frame too short for the message on as it is.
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
        ResponseMessage message = new ResponseMessage(new Message(0, null));
        int length = message.getLength();
        if (frame.length < length) {
            if (this.strict) {
                throw new TransportException(frame.length + " bytes hold no response message");
            }
            send(frame);
        } else {
            message.setListener(this.listener);
            message.fromBytes(ByteUtils.subArray(frame, this.atEnd ? frame.length - length : 0, length));
            send(ByteUtils.subArray(frame, this.atEnd ? 0 : length, frame.length - length));
        }
        setSuccessful(ok);
        return frame.length;
    }
}
