/*
 * A mutable pair of an int status and a MessageContext, which the example and tests often leave
 * null when no sequence is needed.
 */
package app.client.core;

/**
 * A status and its context.
 */
public class Message {
    private int status;
    /**
     * PacketTest shows a set context's sequence surviving a ResponseMessage byte round trip.
     */
    private MessageContext context;

    public Message(int status, MessageContext context) {
        this.status = status;
        this.context = context;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MessageContext getContext() {
        return this.context;
    }

    public void setContext(MessageContext context) {
        this.context = context;
    }
}
